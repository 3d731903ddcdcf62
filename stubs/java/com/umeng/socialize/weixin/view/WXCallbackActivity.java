/* Stand-in for Umeng share (com.umeng.socialize), which no registry serves; plain: it does not sign in. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat callback screen: with no WeChat sign-in there is nothing to handle, so it closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
