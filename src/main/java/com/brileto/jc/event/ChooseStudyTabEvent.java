package com.brileto.jc.event;

/**
 * 切换到学习 tab 的事件
 */
public class ChooseStudyTabEvent {

    public ChooseStudyTabEvent() {
    }
}
