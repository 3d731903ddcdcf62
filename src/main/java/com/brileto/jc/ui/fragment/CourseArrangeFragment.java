/*
 * Shows a course's arrangement inside a web view that loads a bundled HTML page, and page script
 * can fetch the course's link description through a bridge named androidH5. getInstance puts the
 * course in the arguments and keeps the pager and the page index, and onCreateView registers the
 * root view with that pager. initView configures the web view, and lazyLoad loads the page once
 * the fragment is visible. After each load, injected script reports the body height and resize
 * sets the view's height from it, using a larger minimum and larger padding than the evaluation
 * page.
 */
package com.brileto.jc.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseLazyLoadFragment;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.utils.HtmlFormat;
import com.brileto.jc.widget.NoTouchAutoHeightViewPager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import butterknife.BindView;

/**
 * 描述： 课程安排
 */
public class CourseArrangeFragment extends BaseLazyLoadFragment {


    @BindView(R.id.wv_curriculum_introduce)
    WebView wvCurriculumIntroduce;

    private CourseInfo courseInfo;

    protected final String HYBRID = "androidH5";

    /**
     * Set only by the two-argument constructor and never saved in the arguments; after a rebuild
     * through the no-arg constructor it is null and onCreateView skips registration.
     */
    private NoTouchAutoHeightViewPager noTouchAutoHeightViewPager;
    private int pagePosition;

    public static CourseArrangeFragment getInstance(CourseInfo courseInfo, NoTouchAutoHeightViewPager viewPager, int pagePosition) {
        CourseArrangeFragment introduceFragment = new CourseArrangeFragment(viewPager, pagePosition);
        Bundle args = new Bundle();
        args.putSerializable("entity", courseInfo);
        introduceFragment.setArguments(args);
        return introduceFragment;
    }

    public CourseArrangeFragment() {
    }

    public CourseArrangeFragment(NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        this.noTouchAutoHeightViewPager = noTouchAutoHeightViewPager;
        this.pagePosition = pagePosition;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Without a pager, the view is returned unregistered.
        if (noTouchAutoHeightViewPager != null) {
            noTouchAutoHeightViewPager.setObjectForPosition(view, pagePosition);
        }
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Requires the "entity" argument from getInstance; it is read here but used only when the
        // page asks for its HTML.
        courseInfo = (CourseInfo) getArguments().getSerializable("entity");
        WebSettings webSettings = wvCurriculumIntroduce.getSettings();
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //启用或禁用阻塞网络图像。在HTML页面加载完毕之前图像是否阻塞
        webSettings.setBlockNetworkImage(false);
        //不阻止网络加载
        webSettings.setBlockNetworkLoads(false);
        //是否使用内置缩放机制, 设置为true, 则表示放缩控制开启
        webSettings.setBuiltInZoomControls(false);
        //是否支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(false);
        //是否显示缩放按钮，默认false
        webSettings.setDisplayZoomControls(false);
        //设置开启DOM存储功能
        webSettings.setDomStorageEnabled(true);
        //启用定位
        webSettings.setGeolocationEnabled(true);
        //单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 5.1.1; zh-cn;) " +
                "AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 Chrome/37.0.0.0 MQQBrowser/6.3 " +
                "Mobile Safari/537.36");

        wvCurriculumIntroduce.setWebViewClient(new CustomwebViewClient());
        wvCurriculumIntroduce.setWebChromeClient(new WebChromeClient());


        // The bridge is added before isPrepared is set, so it exists before lazyLoad can load the
        // page that calls it.
        wvCurriculumIntroduce.addJavascriptInterface(getJavascriptInterface(), HYBRID);
        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the fragment is visible, initView has set it up and nothing has loaded
        // yet; setting mHasLoadedOnce below makes this a one-time load.
        if (!isVisible || !isPrepared || mHasLoadedOnce) {
            return;
        }
        wvCurriculumIntroduce.loadUrl("file:///android_asset/web/curriculumIntroduce2.html");
        mHasLoadedOnce = true;
    }

    public class BaseHYBRID {
        /**
         * 改变webView的高度
         *
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void resize(final float height) {
            // Bridge calls may arrive off the UI thread, so the layout change is posted to the UI
            // thread.
            mActivity.runOnUiThread(() -> {
                // 设置webview的最小高度
                int viewHeight = SizeUtils.dp2px(100f);
                // The CSS height is multiplied by density, padded by 40dp and held to at least
                // 100dp. At density 2, a height of 300 gives 600 + 80 = 680 px, while a height of
                // 50 gives 180 px, which is raised to 200 px.
                int pxHeight = (int) (height * getResources().getDisplayMetrics().density);
                int pxHeight0 = SizeUtils.dp2px(40f);
                pxHeight += pxHeight0;
                if (pxHeight <= viewHeight) {
                    pxHeight = viewHeight;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, pxHeight);
                wvCurriculumIntroduce.setLayoutParams(params);
            });

        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getIntroduceHtml() {
            // Returns the course's link description to the page script after it passes through
            // HtmlFormat.getNewContent.
            return HtmlFormat.getNewContent(courseInfo.getLinkDesc());
        }
    }

    private class CustomwebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Links open in this same view, and returning true stops the default handling.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (isFinish()) {
                return;
            }
            // Asks the page for its body height and passes it back to resize through the androidH5
            // bridge.
            wvCurriculumIntroduce.loadUrl("javascript:window.androidH5.resize(document.body.getBoundingClientRect().height)");

        }
    }

    protected BaseHYBRID getJavascriptInterface() {
        return new BaseHYBRID();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loading, drops the child views and destroys the view; setting the field to null
        // makes a repeated call skip this block.
        if (wvCurriculumIntroduce != null) {
            wvCurriculumIntroduce.stopLoading();
            wvCurriculumIntroduce.removeAllViews();
            wvCurriculumIntroduce.destroy();
            wvCurriculumIntroduce = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_arrange;
    }
}
