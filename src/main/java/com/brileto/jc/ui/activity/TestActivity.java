/*
 * Test screen with a TiktokLoadView and two buttons: rtv_start calls startLoading and rtv_stop
 * calls stopLoading, both routed to onViewClicked by TestActivity_ViewBinding.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.widget.TiktokLoadView;

public class TestActivity extends BaseActivity {


    TiktokLoadView tlvTest;
    RadiusTextView rtvStart;
    RadiusTextView rtvStop;

    @Override
    protected int getLayout() {
        return R.layout.activity_test;
    }

    /**
     * Nothing to set up here; the views and click handling come from the binding class.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("测试");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_start:
                tlvTest.startLoading();
                break;
            case R.id.rtv_stop:
                tlvTest.stopLoading();
                break;
            default:
                break;
        }
    }
}
