/*
 * Shows the help center screen: it supplies its layout and the "帮助中心" title, and pairs itself with
 * a HelpCenterPresenter built around this view. initView does nothing, so the content comes from
 * the layout or the presenter.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.mvp.mine.HelpCenterCovenant;
import com.brileto.jc.mvp.mine.HelpCenterPresenter;

/**
 * 帮助中心
 *
 * */
public class HelpCenterActivity extends BaseMvpActivity<HelpCenterPresenter> implements HelpCenterCovenant.View  {

    @Override
    protected int getLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("帮助中心");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected HelpCenterPresenter createPresenter() {
        return new HelpCenterPresenter(this);
    }
}
