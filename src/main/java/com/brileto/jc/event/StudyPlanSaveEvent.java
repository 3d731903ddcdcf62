/*
 * Carries no data; its arrival alone signals the plan was saved.
 */
package com.brileto.jc.event;

/**
 * 学习规划保存的事件
 */
public class StudyPlanSaveEvent {

    public StudyPlanSaveEvent() {
    }
}
