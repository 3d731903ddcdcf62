/*
 * Field-less marker event; subscribers react to its class alone.
 */
package com.brileto.jc.event;

/**
 * 课程作业提交后的事件（刷新作业列表）
 */
public class CurriclumWorkChangeEvent {

    public CurriclumWorkChangeEvent() {
    }
}
