/*
 * Shows the about screen: the title bar text, the app name, and a version label made of "V" plus
 * the installed version name. Two rows each open WebActivity with a title and a page address
 * passed in a bundle. Both rows reach onViewClicked through AboutMeActivity_ViewBinding, which
 * also fills the two text fields.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.mvp.mine.AboutMeCovenant;
import com.brileto.jc.mvp.mine.AboutMePresenter;
import com.brileto.jc.utils.BundleBuilder;

/**
 * 描述：关于
 */
public class AboutMeActivity extends BaseMvpActivity<AboutMePresenter> implements AboutMeCovenant.View {

    /**
     * Both text fields are assigned by AboutMeActivity_ViewBinding from the layout IDs
     * tv_about_info and tv_version.
     */
    TextView tvAboutInfo;
    TextView tvVersion;

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("关于");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvAboutInfo.setText(getStringSource(R.string.app_name));
        // The label is built from the installed version name; for example, version name 1.2.0
        // shows as V1.2.0.
        tvVersion.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    protected AboutMePresenter createPresenter() {
        return new AboutMePresenter(this);
    }

    /**
     * Invoked by the binding's debounced click listeners. It chooses the page by the tapped view's
     * ID, and any other ID does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_yhxy_container:
                // The title and address travel under the keys "title" and "url" in the bundle
                // built here.
                startActivity(WebActivity.class, new BundleBuilder()
                        .putString("title", "用户协议")
                        .putString("url", "http://docs.example/copy.html").create());
                break;
            case R.id.rl_yszc_container:
                startActivity(WebActivity.class, new BundleBuilder()
                        .putString("title", "隐私政策")
                        .putString("url", "http://docs.example/copyright2.html").create());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_me;
    }

}
