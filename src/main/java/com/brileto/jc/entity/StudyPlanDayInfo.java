/*
 * Holds one day of a study plan: the date string from the Date key, a completion flag and a study
 * time in seconds. getDayOfMonth parses the date and returns the day number. isToday compares the
 * date with today's date text.
 */
package com.brileto.jc.entity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StudyPlanDayInfo implements Serializable {

    // 日期
    @SerializedName("Date")
    private String date;
    // true：除学期外，已完成所有课程，假期：本地判断
    private boolean IsComplete;
    // 假期专用，天学习时间，单位秒
    private int StudyTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        StudyTime = studyTime;
    }

    public boolean isComplete() {
        return IsComplete;
    }

    public void setComplete(boolean complete) {
        IsComplete = complete;
    }

    /**
     * The day is not zero-padded, so day 7 gives "7". A blank or unparseable date gives "".
     */
    public String getDayOfMonth() {
        if (StringUtils.isTrimEmpty(this.date)) {
            return "";
        }
        Date date = TimeUtils.string2Date(this.date, new SimpleDateFormat("yyyy-MM-dd"));
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_MONTH) + "";
    }

    /**
     * Compares strings, not dates, so the stored value must be exactly yyyy-MM-dd with zero
     * padding. A value with a time part never matches, and "today" uses the default time zone.
     */
    public boolean isToday() {
        if (StringUtils.isTrimEmpty(this.date)) {
            return false;
        }
        return TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd")).equals(this.date);
    }
}
