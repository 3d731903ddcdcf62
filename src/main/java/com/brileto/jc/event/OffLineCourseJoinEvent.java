/*
 * Immutable event carrying one course id, letting subscribers update only the course that was
 * joined.
 */
package com.brileto.jc.event;

/**
 * 线下课程报名的事件，courseId 为课程 PID
 */
public class OffLineCourseJoinEvent {

    private String courseId;

    public OffLineCourseJoinEvent(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
