/*
 * Holds one day's study time: Gson reads the date string from the JSON key Date, and the time is a
 * float. getDateStrFormat reformats that date for display.
 */
package com.brileto.jc.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StudyDataTimeInfo implements Serializable {

    @SerializedName("Date")
    private String dateStr;
    // 学习时间
    private float Time;

    public String getDateStr() {
        return dateStr == null ? "" : dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public float getTime() {
        return Time;
    }

    public void setTime(float time) {
        Time = time;
    }

    /**
     * Parses dateStr as yyyy-MM-dd and rewrites it as MM.dd, so month 3, day 7 gives "03.07". A
     * null dateStr gives "", and so does unparseable text, which also prints a stack trace.
     */
    public String getDateStrFormat() {
        if (dateStr != null) {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                return new SimpleDateFormat("MM.dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }
}
