/*
 * Holds one study plan: plan ID, learning goal, month, total study days, completed days, a total
 * study time in seconds and the list of plan days. LearnSign and Month read back as "" when null,
 * getPlanID returns the raw value, and getDays never returns null.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyPlanInfo implements Serializable {

    // 学习计划ID
    private String PlanID;
    // 学习目标
    private String LearnSign;
    // 月份
    private String Month;
    // 学习总天数
    private int StudyDay;
    // 学习总时长，单位秒，假期使用
    private int StudyTime;
    // 已经完成天数
    private int CompleteDay;
    // 学习天
    private List<StudyPlanDayInfo> Days;

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getLearnSign() {
        return LearnSign == null ? "" : LearnSign;
    }

    public void setLearnSign(String learnSign) {
        LearnSign = learnSign;
    }

    public String getMonth() {
        return Month == null ? "" : Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public int getStudyDay() {
        return StudyDay;
    }

    public void setStudyDay(int studyDay) {
        StudyDay = studyDay;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        StudyTime = studyTime;
    }

    public int getCompleteDay() {
        return CompleteDay;
    }

    public void setCompleteDay(int completeDay) {
        CompleteDay = completeDay;
    }

    /**
     * A null Days is replaced by a stored empty list. Items added to the returned list therefore
     * stay in this plan, and later calls see them; setDays(null) resets it to that state.
     */
    public List<StudyPlanDayInfo> getDays() {
        if (Days == null) {
            Days = new ArrayList<>();
        }
        return Days;
    }

    public void setDays(List<StudyPlanDayInfo> days) {
        Days = days;
    }
}
