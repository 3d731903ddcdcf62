/*
 * Shows a course's evaluation through a web view that renders a bundled HTML page and through
 * rating bars filled from the course's scores. getInstance stores the course in the arguments and
 * keeps the pager and the page index. initView configures the web view and exposes a script bridge
 * named androidH5, and lazyLoad loads the page and the ratings once the fragment is visible. When
 * the page finishes, injected script reports the body height back through the bridge, and resize
 * sets the web view's height from it.
 */
package com.brileto.jc.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.cb.ratingbar.CBRatingBar;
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
 * 描述： 课程评价
 */
public class CourseAppraiseFragment extends BaseLazyLoadFragment {
    @BindView(R.id.wv_curriculum_introduce)
    WebView wvCurriculumIntroduce;
    @BindView(R.id.cbrb_my_appraise)
    CBRatingBar cbrbMyAppraise;
    @BindView(R.id.tv_my_no_appraise)
    TextView tvMyNoAppraise;
    @BindView(R.id.cbrb_appraise_my_ldtd)
    CBRatingBar cbrbAppraiseMyLdtd;
    @BindView(R.id.cbrb_appraise_te_ldtd)
    CBRatingBar cbrbAppraiseTeLdtd;
    @BindView(R.id.cbrb_appraise_my_ldjn)
    CBRatingBar cbrbAppraiseMyLdjn;
    @BindView(R.id.cbrb_appraise_te_ldjn)
    CBRatingBar cbrbAppraiseTeLdjn;
    @BindView(R.id.cbrb_appraise_my_ldcg)
    CBRatingBar cbrbAppraiseMyLdcg;
    @BindView(R.id.cbrb_appraise_te_ldcg)
    CBRatingBar cbrbAppraiseTeLdcg;
    @BindView(R.id.cbrb_appraise_my_tdhz)
    CBRatingBar cbrbAppraiseMyTdhz;
    @BindView(R.id.cbrb_appraise_te_tdhz)
    CBRatingBar cbrbAppraiseTeTdhz;

    /**
     * Read from the "entity" argument in initView; setAppraiseInfo and getIntroduceHtml both
     * depend on it.
     */
    private CourseInfo courseInfo;

    /**
     * The bridge object is visible to page script as window.androidH5 under this name, and the
     * injected call in onPageFinished uses the same name.
     */
    protected final String HYBRID = "androidH5";

    /**
     * Set only through the two-argument constructor and never saved in the arguments, so a
     * fragment rebuilt through the no-arg constructor has a null pager and skips registration.
     */
    private NoTouchAutoHeightViewPager noTouchAutoHeightViewPager;
    private int pagePosition;

    public static CourseAppraiseFragment getInstance(CourseInfo courseInfo, NoTouchAutoHeightViewPager viewPager, int pagePosition) {
        CourseAppraiseFragment introduceFragment = new CourseAppraiseFragment(viewPager, pagePosition);
        Bundle args = new Bundle();
        args.putSerializable("entity", courseInfo);
        introduceFragment.setArguments(args);
        return introduceFragment;
    }

    public CourseAppraiseFragment() {
    }

    public CourseAppraiseFragment(NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        this.noTouchAutoHeightViewPager = noTouchAutoHeightViewPager;
        this.pagePosition = pagePosition;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Hands this page's root view to the pager under pagePosition, the value given to
        // getInstance, when a pager was given.
        if (noTouchAutoHeightViewPager != null) {
            noTouchAutoHeightViewPager.setObjectForPosition(view, pagePosition);
        }
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Casts back the value that getInstance wrote; a fragment created without arguments fails
        // here.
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

        // The bridge is registered before isPrepared is set, so it is in place before lazyLoad can
        // load the page that calls it.
        wvCurriculumIntroduce.addJavascriptInterface(getJavascriptInterface(), HYBRID);
        // Marks the view setup as done; lazyLoad returns early until this is true.
        isPrepared = true;

    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is visible, initView has run and nothing has loaded yet;
        // mHasLoadedOnce is set below so that later calls return here.
        if (!isVisible || !isPrepared || mHasLoadedOnce) {
            return;
        }
        wvCurriculumIntroduce.loadUrl("file:///android_asset/web/curriculumIntroduce2.html");
        setAppraiseInfo();

        mHasLoadedOnce = true;
    }

    /**
     * Sets the overall rating first, then four pairs of bars, each pair holding the own score and
     * the teacher score for the same item, numbered 1 to 4; getEvalInfo must not return null.
     */
    private void setAppraiseInfo() {
        cbrbMyAppraise.setStarProgress(courseInfo.getEvalInfo().getAllEval());
        cbrbAppraiseMyLdtd.setStarProgress(courseInfo.getEvalInfo().getOwnEval1());
        cbrbAppraiseMyLdjn.setStarProgress(courseInfo.getEvalInfo().getOwnEval2());
        cbrbAppraiseMyLdcg.setStarProgress(courseInfo.getEvalInfo().getOwnEval3());
        cbrbAppraiseMyTdhz.setStarProgress(courseInfo.getEvalInfo().getOwnEval4());
        cbrbAppraiseTeLdtd.setStarProgress(courseInfo.getEvalInfo().getTeachEval1());
        cbrbAppraiseTeLdjn.setStarProgress(courseInfo.getEvalInfo().getTeachEval2());
        cbrbAppraiseTeLdcg.setStarProgress(courseInfo.getEvalInfo().getTeachEval3());
        cbrbAppraiseTeTdhz.setStarProgress(courseInfo.getEvalInfo().getTeachEval4());

    }

    private class CustomwebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link loads in this same view, and returning true stops the default handling.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (isFinish()) {
                return;
            }
            // Runs script in the page that reads the body's height and hands it to resize through
            // the androidH5 bridge.
            wvCurriculumIntroduce.loadUrl("javascript:window.androidH5.resize(document.body.getBoundingClientRect().height)");

        }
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
                int viewHeight = SizeUtils.dp2px(50f);
                // The height arrives in CSS pixels and is scaled by density, padded by 10dp and
                // held to at least 50dp. At density 2, a height of 300 gives 600 + 20 = 620 px,
                // and a height of 10 gives 40 px, which is raised to 100 px.
                int pxHeight = (int) (height * getResources().getDisplayMetrics().density);
                int pxHeight0 = SizeUtils.dp2px(10f);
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
            // Page script gets the course's evaluation text through this call, after it passes
            // through HtmlFormat.getNewContent.
            return HtmlFormat.getNewContent(courseInfo.getEvalDesc());
        }
    }

    protected BaseHYBRID getJavascriptInterface() {
        return new BaseHYBRID();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any load, detaches the children and destroys the view before dropping it; setting
        // the field to null makes a repeated call skip this block.
        if (wvCurriculumIntroduce != null) {
            wvCurriculumIntroduce.stopLoading();
            wvCurriculumIntroduce.removeAllViews();
            wvCurriculumIntroduce.destroy();
            wvCurriculumIntroduce = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_appraise;
    }
}
