/*
 * Declares an empty activity that inherits all its behavior from Umeng's WXCallbackActivity.
 */
package com.brileto.jc.login.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
