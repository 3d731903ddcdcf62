/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.brileto.jc.event;

/**
 * 作品发布成功的事件
 */
public class OpusSendEvent {

    public OpusSendEvent() {
    }
}
