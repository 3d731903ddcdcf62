/*
 * Handles push broadcasts by action: a registration id is forwarded over EventBus, custom messages
 * and notifications are stored for the logged-in student and then posted, and tapping a
 * notification brings the app forward and opens the message page. Broadcasts without extras are
 * ignored.
 */
package com.brileto.jc.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.brileto.jc.AppApplication;
import com.brileto.jc.event.ReceiveRegistrationIdEvent;
import com.brileto.jc.ui.activity.MessageDataActivity;
import com.brileto.jc.utils.SerializableSpTools;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义接收器
 * 注册id → ReceiveRegistrationIdEvent（登录时上传）；自定义消息和通知 → 保存为当前学生的 JpushMessage 并发送（红点、角标、消息列表刷新）；
 * 点击通知 → app 切到前台，打开消息通知页
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every branch reads from the extras, so a broadcast without them is dropped before its
        // action is checked.
        if (bundle == null) return;
        LogUtils.d(TAG, intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            EventBus.getDefault().post(new ReceiveRegistrationIdEvent(bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom messages keep the sender's content type as the message type.
            saveMessage(bundle.getString(JPushInterface.EXTRA_TITLE), bundle.getString(JPushInterface.EXTRA_MESSAGE),
                    bundle.getString(JPushInterface.EXTRA_EXTRA), bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Notifications carry no content type, so they are saved with a null type.
            saveMessage(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE), bundle.getString(JPushInterface.EXTRA_ALERT),
                    bundle.getString(JPushInterface.EXTRA_EXTRA), null);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            AppApplication.setTopApp(context);
            //消息通知页已在最上面时走 onNewIntent 刷新
            Intent i = new Intent(context, MessageDataActivity.class);
            // NEW_TASK is required to start an activity from a receiver context, which is not an
            // activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(i);
        }
    }

    /**
     * 保存当前登录学生的消息并通知界面
     */
    private void saveMessage(String title, String content, String extras, String type) {
        // The message is tagged with the PID of whoever is logged in when it arrives, so stored
        // messages can be told apart per user.
        JpushMessage message = new JpushMessage(null, SerializableSpTools.getStudentInfo().getPID(), title, content,
                extras, type, System.currentTimeMillis());
        // Inserting first means the posted object already has its database id, and subscribers
        // that query the table find it.
        AppApplication.getInstances().getJpushMessageDao().insert(message);
        EventBus.getDefault().post(message);
    }
}
