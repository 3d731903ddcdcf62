/*
 * Wraps the push registration id for EventBus; it is null when the broadcast carried none.
 */
package com.brileto.jc.event;

/**
 * 收到极光推送 registrationId 的事件
 */
public class ReceiveRegistrationIdEvent {

    private String registrationId;

    public ReceiveRegistrationIdEvent(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
