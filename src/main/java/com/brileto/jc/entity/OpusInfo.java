/*
 * Holds one uploaded work with its video, cover, like count and like flag, author details and
 * review state. Three getters derive display pieces from PubTime, parsed as yyyy-MM-dd HH:mm:ss: a
 * two-digit day, a month label ending in 月, and the year's last two digits. Each of the three
 * caches its result in its own field, so parsing happens once per object. getStateStr maps the
 * numeric review state to a label.
 */
package com.brileto.jc.entity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OpusInfo implements Serializable {
    // 作品ID
    private String PID;
    // 作品发布时间
    private String PubTime;
    // 日期 显示
    private String DateStr;
    // 月份 显示
    private String Monthchiness;
    // 年份 显示
    private String YearStrHalf;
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
    // 审核状态 0：待审核 1：审核通过 2：审核不通过
    private int State;
    /**
     * Paired with State; getAuditResult returns "" in place of null.
     */
    private String AuditResult;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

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

    public int getState() {
        return State;
    }

    /**
     * Codes 0, 1 and 2 map to the three review labels. Any other State value, including a negative
     * one, gives "".
     */
    public String getStateStr() {
        String stateStr = "";
        if (State == 0) {
            stateStr = "待审核";
        } else if (State == 1) {
            stateStr = "审核通过";
        } else if (State == 2) {
            stateStr = "审核不通过";
        }
        return stateStr;
    }

    public void setState(int state) {
        State = state;
    }

    public String getAuditResult() {
        return AuditResult == null ? "" : AuditResult;
    }

    public void setAuditResult(String auditResult) {
        AuditResult = auditResult;
    }

    /**
     * A non-null DateStr is returned as is, so after the first call the result stays fixed even if
     * setPubTime later changes PubTime. A blank or unparseable PubTime stores and returns "", so
     * it is not parsed again either.
     */
    public String getDateStr() {
        if (DateStr != null) {
            return DateStr;
        }
        if (StringUtils.isTrimEmpty(this.PubTime)) {
            DateStr = "";
            return "";
        }
        Date date = TimeUtils.string2Date(this.PubTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        if (date == null) {
            DateStr = "";
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr;
        // Pads single-digit days with a leading zero: day 7 gives "07", while day 15 gives "15".
        if (day > 9) {
            dayStr = "" + day;
        } else {
            dayStr = "0" + day;
        }
        DateStr = dayStr;
        return dayStr;
    }

    /**
     * Same cache rule as getDateStr, with Monthchiness as the cache field.
     */
    public String getMonthchiness() {
        if (Monthchiness != null) {
            return Monthchiness;
        }
        if (StringUtils.isTrimEmpty(this.PubTime)) {
            Monthchiness = "";
            return "";
        }
        Date date = TimeUtils.string2Date(this.PubTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        if (date == null) {
            Monthchiness = "";
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH counts from 0, hence the + 1. The addition runs before the string join,
        // so month 2 becomes 3 and then "3月", not "21月".
        int month = calendar.get(Calendar.MONTH);
        return Monthchiness = month + 1 + "月";
    }

    /**
     * Same cache rule as getDateStr, with YearStrHalf as the cache field.
     */
    public String getYearStrHalf() {
        if (YearStrHalf != null) {
            return YearStrHalf;
        }
        if (StringUtils.isTrimEmpty(this.PubTime)) {
            YearStrHalf = "";
            return "";
        }
        Date date = TimeUtils.string2Date(this.PubTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        if (date == null) {
            YearStrHalf = "";
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        // year / 100 * 100 drops the year to its century, so the subtraction keeps the last two
        // digits. Year 1987 gives 1987 - 1900 = 87, and year 1905 gives "5" with no leading zero.
        return YearStrHalf = year - year / 100 * 100 + "";
    }
}
