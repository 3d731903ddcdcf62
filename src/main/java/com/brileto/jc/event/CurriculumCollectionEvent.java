/*
 * Carries no data; receiving any instance means collection lists should reload.
 */
package com.brileto.jc.event;

/**
 * 课程收藏状态变化的事件（刷新收藏列表）
 */
public class CurriculumCollectionEvent {

    public CurriculumCollectionEvent() {
    }
}
