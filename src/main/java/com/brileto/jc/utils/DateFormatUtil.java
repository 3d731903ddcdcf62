/*
 * Turns a past Date into a relative Chinese phrase from the seconds between it and now, changing
 * wording at one hour, one day, two and three days, a 30-day month and a 360-day year; from two
 * days on it appends the date's clock time or, beyond a year, its month and day.
 */
package com.brileto.jc.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化处理
 *
 */

public class DateFormatUtil {
    private static final long ONE_DAY = 60 * 60 * 24;
    private static final long ONE_HOUR = 60 * 60;
    private static final long ONE_MINUTE = 60;
    private static final long ONE_MONTH = ONE_DAY * 30;
    private static final long ONE_YEAR = ONE_DAY * 30 * 12;

    public static String fromToday(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        long time = date.getTime() / 1000;
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis() / 1000;
        long differ = currentTimeMillis - time;
        if (differ <= ONE_HOUR) {//一小时内
            return differ / ONE_MINUTE + "分钟前";
        } else if (differ <= ONE_DAY) {//一天内
            // e.g. 5,400 seconds gives 1小时30分钟前.
            return differ / ONE_HOUR + "小时" + differ % ONE_HOUR / ONE_MINUTE + "分钟前";
        } else if (differ <= ONE_DAY * 2) {//两天内
            return "昨天" + instance.get(Calendar.HOUR_OF_DAY) + "点" + instance.get(Calendar.MINUTE) + "分";
        } else if (differ <= ONE_DAY * 3) {//三天内
            return "前天" + instance.get(Calendar.HOUR_OF_DAY) + "点" + instance.get(Calendar.MINUTE) + "分";
        } else if (differ <= ONE_MONTH) {//一个月内
            return differ / ONE_DAY + "天前" + instance.get(Calendar.HOUR_OF_DAY) + "点" + instance.get(Calendar.MINUTE) + "分";
        } else if (differ <= ONE_YEAR) {//一年内
            long month = differ / ONE_MONTH;
            // e.g. 40 days is 3,456,000 seconds, giving 1个月10天前 followed by the hour and minute.
            return (month) + "个月" + (differ % ONE_MONTH / ONE_DAY) + "天前" +
                    instance.get(Calendar.HOUR_OF_DAY) + "点" + instance.get(Calendar.MINUTE) + "分";
        } else {
            long year = differ / ONE_YEAR;
            return (year) + "年前" +
                    (instance.get(Calendar.MONTH) + 1) + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日";
        }
    }

}
