/*
 * Holds study statistics: a list of per-date study times, plus totals for study days, study time,
 * courses studied, latest study time and consecutive days. Times are floats and counts are ints,
 * all defaulting to 0. getDates never returns null.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学日程信息
 */
public class StudyDataInfo implements Serializable {

    // 学习时间列表
    private List<StudyDataTimeInfo> Dates;
    private int StudyDay;
    // 总学习时间
    private float StudyTime;
    // 已学课程
    private int CourseNum;
    // 最近学习时间
    private float LatelyStudyTime;
    // 连续学习天数
    private int ContinuityStudyDay;

    /**
     * When Dates is null, each call returns a new empty list without storing it. Items added to
     * that list are therefore not kept; a list has to be assigned through setDates for additions
     * to persist.
     */
    public List<StudyDataTimeInfo> getDates() {
        return Dates == null ? new ArrayList<>() : Dates;
    }

    public void setDates(List<StudyDataTimeInfo> dates) {
        Dates = dates;
    }

    public float getLatelyStudyTime() {
        return LatelyStudyTime;
    }

    public void setLatelyStudyTime(float latelyStudyTime) {
        LatelyStudyTime = latelyStudyTime;
    }

    public int getCourseNum() {
        return CourseNum;
    }

    public void setCourseNum(int courseNum) {
        CourseNum = courseNum;
    }

    public float getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(float studyTime) {
        StudyTime = studyTime;
    }

    public int getStudyDay() {
        return StudyDay;
    }

    public void setStudyDay(int studyDay) {
        StudyDay = studyDay;
    }

    public int getContinuityStudyDay() {
        return ContinuityStudyDay;
    }

    public void setContinuityStudyDay(int continuityStudyDay) {
        ContinuityStudyDay = continuityStudyDay;
    }
}
