/*
 * Holds one student work: its ID, publish time, name, video and cover, like count, like flag, and
 * author ID, name and photo. Only Name and UserName turn null into ""; every other string getter,
 * including getPubTime, can return null. It has the same fields as OpusInfo apart from review
 * state, but offers no date formatting, so PubTime passes through as the raw string.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class StudentWorkInfo implements Serializable {
    // 作品ID
    private String PID;
    // 作品发布时间
    private String PubTime;
    // 作品名称
    private String Name;
    // 作品视频地址
    private String Video;
    // 作品视频封面
    private String VideoCover;
    // 作品点赞数
    private int LikeNum;
    // true：已赞，false：未赞
    private boolean IsLike;
    // 作者ID
    private String UserID;
    // 作者姓名
    private String UserName;
    // 作者头像
    private String Photo;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    /**
     * Returned unparsed; any display formatting is left to the caller.
     */
    public String getPubTime() {
        return PubTime;
    }

    public void setPubTime(String pubTime) {
        PubTime = pubTime;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getVideoCover() {
        return VideoCover;
    }

    public void setVideoCover(String videoCover) {
        VideoCover = videoCover;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }

    /**
     * The like flag and LikeNum are stored separately, so changing one through its setter leaves
     * the other as it was.
     */
    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }
}
