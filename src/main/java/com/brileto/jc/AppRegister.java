/*
 * On every broadcast it receives, creates a WeChat API object for the given context and registers
 * the app's id with WeChat.
 */
package com.brileto.jc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收sdk相关的广播
 *
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //调用 WXAPIFactory 类的方法获得 IWXAPI 对象。
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        //将 app 的 appid注册到微信。
        api.registerApp("");
    }
}
