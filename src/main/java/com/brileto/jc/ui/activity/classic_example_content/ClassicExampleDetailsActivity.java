/*
 * Shows one article's title and HTML body. The body is rendered by a local asset page in a
 * com.tencent.smtt WebView, and that page pulls the HTML from Java through a JavaScript bridge.
 * The calls run in this order: beforeSetView reads the "PID" extra, and initView sets up the
 * WebView and loads the asset page. When that page finishes, the client asks the presenter for the
 * article. On success the title is set and a javascript: URL makes the page call setContentHtml
 * with the bridge's HTML. Failures switch the LoadingLayout to its empty or error state, and its
 * reload button asks for the article again.
 */
package com.brileto.jc.ui.activity.classic_example_content;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.mvp.classic_example_details.ClassicExampleDetailsCovenant;
import com.brileto.jc.mvp.classic_example_details.ClassicExampleDetailsPresenter;
import com.brileto.jc.utils.HtmlFormat;
import com.brileto.jc.widget.LoadingLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ClassicExampleDetailsActivity extends BaseMvpActivity<ClassicExampleDetailsPresenter> implements ClassicExampleDetailsCovenant.View {
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.wv_article_content)
    WebView wvArticleContent;
    @BindView(R.id.information_details_title)
    TextView information_details_title;


    /**
     * Null until onGetClassicExampleInfoSuccess, which the bridge's getContentHtml reads.
     * changeWebViewContent runs only after it is set.
     */
    private ArticleInfo articleInfo;
    /**
     * Stays null when the intent has no extras; getClassicExampleId turns that into an empty
     * string.
     */
    private String articleId;

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            articleId = bundle.getString("PID");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainTextMarquee(true).setTitleMainText("热点资讯");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initWebView();
        loadingLayout.setOnReloadListener(v -> mvpPresenter.getClassicExampleInfo());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_classic_example_content;
    }

    @Override
    protected ClassicExampleDetailsPresenter createPresenter() {
        return new ClassicExampleDetailsPresenter(this);
    }

    /**
     * This is the name under which BaseHYBRID is exposed to page script. changeWebViewContent
     * builds its javascript: call from the same constant, so both always match.
     */
    protected final String HYBRID = "androidH5";

    private void initWebView() {
        WebSettings settings = this.wvArticleContent.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setDisplayZoomControls(false);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(false);//设置WebView是否使用其内置的变焦机制
        settings.setSupportZoom(false); //设置WebView是否支持缩放
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);

         /*设置布局算法 FIXED 固定布局，SINGLE_COLUMN  单列布局 TEXT_AUTOSIZING 自适应布局 NORMAL  正常布局*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置用户代理
        settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 5.1.1; zh-cn;)" +
                " AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 Chrome/37.0" +
                ".0.0 MQQBrowser/6.3 Mobile Safari/537.36");// 设置 以安卓机发送 请求
        // Every navigation stays inside this WebView, and each finished page load triggers an
        // article request.
        this.wvArticleContent.setWebViewClient(new CustomwebViewClient());
        this.wvArticleContent.addJavascriptInterface(new BaseHYBRID(), HYBRID);
        this.wvArticleContent.loadUrl("file:///android_asset/web/articleDetails.html");
    }

    public class BaseHYBRID {
        @JavascriptInterface
        public void resize(float width) {
        }

        @JavascriptInterface
        public String getContentHtml() {
            // The article HTML passes through HtmlFormat.getNewContent before it is handed to the
            // page.
            return HtmlFormat.getNewContent(articleInfo.getContent());
        }
    }

    private class CustomwebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // The URL is loaded in this same WebView, and returning true marks the navigation as
            // handled.
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // When isFinish() reports true, no request is made for a screen that is going away.
            if (isFinish()) return;
            // The fetch starts only after the asset page has loaded, so the later setContentHtml
            // call runs against a loaded page.
            mvpPresenter.getClassicExampleInfo();
        }
    }

    @Override
    public void onGetClassicExampleInfoSuccess(BaseModel<ArticleInfo> data) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        articleInfo = data.getData();
        // A null, empty or whitespace-only title falls back to the default text.
        information_details_title.setText(StringUtils.isTrimEmpty(articleInfo.getTitle()) ? "标题" : articleInfo.getTitle());
        changeWebViewContent();
    }

    @Override
    public void onGetClassicExampleInfoFailure(BaseModel<Object> data) {
        if (Constants.PAGE_DATA_EMPTY == data.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无文章信息");
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(data.getResultInfo());
        }
    }

    @Override
    public String getClassicExampleId() {
        return articleId == null ? "" : articleId;
    }

    private void changeWebViewContent() {
        // This evaluates javascript:setContentHtml(androidH5.getContentHtml()), so the page calls
        // back into the bridge for the HTML.
        wvArticleContent.loadUrl("javascript:setContentHtml(" + HYBRID + ".getContentHtml())");
    }
}
