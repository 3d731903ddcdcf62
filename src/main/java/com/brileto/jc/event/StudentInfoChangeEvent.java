/*
 * Carries no data; subscribers reload profile details on receiving it.
 */
package com.brileto.jc.event;

/**
 * 个人信息修改的事件
 */
public class StudentInfoChangeEvent {

    public StudentInfoChangeEvent() {
    }
}
