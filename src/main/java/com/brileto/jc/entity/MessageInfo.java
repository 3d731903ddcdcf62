/*
 * Holds one system message: ID, integer type, title, content, time string and read flag. Title and
 * content come back as "" when null, while PID and Time are returned raw and can be null.
 * getTimeFormat turns the stored time into display text by parsing it and passing the Date to
 * DateFormatUtil.fromToday.
 */
package com.brileto.jc.entity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brileto.jc.utils.DateFormatUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageInfo implements Serializable {
    // 系统消息ID
    private String PID;
    // 系统消息类型
    private int Type;
    // 系统消息标题
    private String Title;
    // 系统消息内容
    private String Content;
    // 系统消息时间
    private String Time;
    // 系统消息已读状态
    private boolean IsRead;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTime() {
        return Time;
    }

    /**
     * A blank, whitespace-only or unparseable Time gives "" instead of throwing. The string must
     * match yyyy-MM-dd HH:mm:ss for string2Date to yield a non-null Date.
     */
    public String getTimeFormat() {
        if (StringUtils.isTrimEmpty(this.Time)) {
            return "";
        }
        Date date = TimeUtils.string2Date(this.Time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        if (date == null) {
            return "";
        }
        return DateFormatUtil.fromToday(date);
    }

    public void setTime(String time) {
        Time = time;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }
}
