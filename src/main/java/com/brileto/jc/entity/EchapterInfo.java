/*
 * Holds one chapter entry: identity, text, type, media path, preview image, try flag, several
 * numeric time and rate values, and playback position fields. Every getter returns its field
 * unchanged, so Strings may be null and numbers read as 0 when unset.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class EchapterInfo implements Serializable {

    private String PID;
    private String Title;
    private String Desc;
    private int Type;
    private String Path;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    /**
     * These fields are declared after the Type and Path accessors; placement has no effect in
     * Java, and they are still part of the serialized state.
     */
    private String VideoImage;
    /**
     * isTry is a String rather than a boolean, and its accessors are named getIsTry/setIsTry.
     */
    private String isTry;
    /**
     * ChapterTime, Time, lookTime and progress are longs and Rate is an int; no unit or range is
     * set or checked here.
     */
    private long ChapterTime;
    private long Time;
    private int Rate;
    private long lookTime;//播放时长
    private long progress;//播放进度
    private String shortVideoUrl;//短视频链接

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String VideoImage) {
        this.VideoImage = VideoImage;
    }

    public String getIsTry() {
        return isTry;
    }

    public void setIsTry(String isTry) {
        this.isTry = isTry;
    }

    public long getChapterTime() {
        return ChapterTime;
    }

    public void setChapterTime(long chapterTime) {
        ChapterTime = chapterTime;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public long getLookTime() {
        return lookTime;
    }

    public void setLookTime(long lookTime) {
        this.lookTime = lookTime;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getShortVideoUrl() {
        return shortVideoUrl;
    }

    public void setShortVideoUrl(String shortVideoUrl) {
        this.shortVideoUrl = shortVideoUrl;
    }
}
