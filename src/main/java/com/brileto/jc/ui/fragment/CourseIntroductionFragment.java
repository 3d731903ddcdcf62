/*
 * Shows a course's description in a WebView that loads a bundled HTML page and lets that page
 * fetch the description and report its own height. getInstance stores the CourseInfo in the
 * arguments. initView reads it back, configures the WebView, registers BaseHYBRID under the name
 * "androidH5" and loads the asset page. When the page finishes, CustomwebViewClient runs script
 * that passes the body height to resize, which then sets the WebView's layout height on the UI
 * thread. onCreateView hands the root view and its index to the enclosing pager, and onDestroy
 * releases the WebView.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseFragment;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.utils.HtmlFormat;
import com.brileto.jc.widget.NoTouchAutoHeightViewPager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CourseIntroductionFragment extends BaseFragment {
    @BindView(R.id.wv_curriculum_introduce)
    WebView wvCurriculumIntroduce;
    /**
     * This name must match the "window.androidH5" used in the script string in onPageFinished;
     * renaming only one of them breaks the height callback.
     */
    protected final String HYBRID = "androidH5";//与js交互时用到的接口名称
    private CourseInfo courseInfo;
    private NoTouchAutoHeightViewPager noTouchAutoHeightViewPager;//自定义高度不可拖动ViewPager
    private int pagePosition;//位置

    public CourseIntroductionFragment() {
    }

    /**
     * The pager and index are held only in fields, not in the arguments, so only instances built
     * through this constructor have them; with the no-arg constructor the pager stays null and
     * onCreateView skips registration.
     */
    public CourseIntroductionFragment(NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        this.noTouchAutoHeightViewPager = noTouchAutoHeightViewPager;
        this.pagePosition = pagePosition;
    }

    /**
     * Only the CourseInfo goes into the bundle under "entity", so it is the one value initView can
     * read back from the arguments.
     */
    public static CourseIntroductionFragment getInstance(CourseInfo courseInfo, NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        CourseIntroductionFragment carts = new CourseIntroductionFragment(noTouchAutoHeightViewPager, pagePosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", courseInfo);
        carts.setArguments(bundle);
        return carts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, so this view is the fragment's root and is the
        // object registered with the pager.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //设置下标
        if (noTouchAutoHeightViewPager != null) {
            noTouchAutoHeightViewPager.setObjectForPosition(view, pagePosition);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introduction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Requires arguments set by getInstance; if the fragment was created without them,
        // getArguments() returns null and this line throws.
        courseInfo = (CourseInfo) getArguments().getSerializable("entity");
        WebSettings settings = wvCurriculumIntroduce.getSettings();
        //让webview支持js
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //不显示缩放按钮
        settings.setBuiltInZoomControls(false);
        // Several of these settings are applied more than once below; the last call for each
        // setting decides its value.
        settings.setDisplayZoomControls(false);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置可以被显示的屏幕控制
        settings.setDisplayZoomControls(false);
        // 开启DOM storage 功能
        settings.setDomStorageEnabled(true);
        //允许网络加载
        settings.setBlockNetworkLoads(false);
        //不阻塞图片的网络加载
        settings.setBlockNetworkImage(false);
        //缩放操作
        settings.setSupportZoom(false);  //不支持缩放，是下面那个的前提。
        settings.setDisplayZoomControls(false);
        //重新布局所有内容以使其适应屏幕大小。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置UA标识
        settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 5.1.1; zh-cn;) AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 Chrome/37.0.0.0 MQQBrowser/6.3 Mobile Safari/537.36");
        //保证点擊WebView时，页面是以webview的形式打开的
        wvCurriculumIntroduce.setWebViewClient(new CustomwebViewClient());
        // A plain WebChromeClient is installed with no overrides.
        wvCurriculumIntroduce.setWebChromeClient(new WebChromeClient());
        //加入js交互HYBRID选项
        wvCurriculumIntroduce.addJavascriptInterface(getJavascriptInterface(), HYBRID);
        //加载页面
        wvCurriculumIntroduce.loadUrl("file:///android_asset/web/curriculumIntroduce2.html");
    }

    //js回调类
    protected BaseHYBRID getJavascriptInterface() {
        // Protected so a subclass can supply a different bridge object; it is still registered
        // under HYBRID.
        return new BaseHYBRID();
    }

    //通过js可以主动回调本地方法
    public class BaseHYBRID {
        @JavascriptInterface
        public void resize(final float height) {//按页面内容高度改变webview高度
            mActivity.runOnUiThread(() -> {
                int min = SizeUtils.dp2px(100);//最小高度100dp
                // The CSS height is turned into pixels and 40dp is added; e.g. height 500 at
                // density 3 gives 1500 + 120 = 1620 px, while height 20 gives 60 + 120 = 180,
                // which is under the 300 px minimum, so 300 is used.
                int value = (int) (height * getResources().getDisplayMetrics().density) + SizeUtils.dp2px(40);
                // The width is always the full screen width in pixels; only the height depends on
                // the page content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, value > min ? value : min);
                wvCurriculumIntroduce.setLayoutParams(params);
            });
        }

        @JavascriptInterface
        public String getIntroduceHtml() {
            // Reads courseInfo, which is assigned in initView, so this has data only after
            // initView has run.
            return HtmlFormat.getNewContent(courseInfo.getDescription());
        }
    }

    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件的
     */
    private class CustomwebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView; returning true tells the WebView the
            // navigation has been handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skips the script when isFinish() is true.
            if (!isFinish()) {
                // Runs script in the loaded page that measures the body and calls back into
                // BaseHYBRID.resize with that height.
                wvCurriculumIntroduce.loadUrl("javascript:window.androidH5.resize(document.body.getBoundingClientRect().height)");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除加载
        if (wvCurriculumIntroduce != null) {
            // Loading is stopped and child views removed before destroy; the field is then nulled
            // so the null check above makes a second call a no-op.
            wvCurriculumIntroduce.stopLoading();
            wvCurriculumIntroduce.removeAllViews();
            wvCurriculumIntroduce.destroy();
            wvCurriculumIntroduce = null;
        }
    }
}
