/*
 * Holds the liked work's id, so subscribers can update just that item.
 */
package com.brileto.jc.event;

/**
 * 学生作品点赞的事件，id 为作品 PID
 */
public class StudentWorkLikeEvent {

    private String id;

    public StudentWorkLikeEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
