/*
 * Immutable event carrying one course id; subscribers compare it to find which course changed.
 */
package com.brileto.jc.event;

/**
 * 线下课程自我评价提交的事件，courseId 为课程 PID
 */
public class OffLineCourseAppraiseEvent {

    private String courseId;

    public OffLineCourseAppraiseEvent(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
