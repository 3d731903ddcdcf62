/*
 * Wraps the default EventBus so that register and unregister ignore null and check isRegistered
 * first. A repeat register is therefore skipped instead of making EventBus throw. post and
 * postSticky forward to the same default bus.
 */
package com.brileto.jc.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册/注销的封装（发送事件直接用 EventBus.getDefault().post）
 */
public class EventBusUtil {

    /**
     * 注册，已注册时忽略
     */
    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销，未注册时忽略
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 是否已注册
     */
    public static boolean isRegister(Object subscriber) {
        return subscriber != null && EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * 发送事件
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件
     */
    public static void postSticky(Object event) {
        // A sticky event is kept on the bus, so a subscriber registered later still receives the
        // most recent one of its type.
        EventBus.getDefault().postSticky(event);
    }
}
