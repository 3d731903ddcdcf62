/*
 * Shows one article, either as a web page or as fetched content placed into a local HTML template.
 * The articleId taken from the "id" extra decides which path runs. If isHttpUrl accepts the id,
 * the WebView loads it directly and the finished page marks success. Otherwise the asset page
 * articleDetails.html loads first; when it finishes, the presenter fetches the article, and the
 * success callback sets the title and pushes the content into the page through setContentHtml.
 * loadingLayout shows the loading, empty or error state along the way, and the page can also pull
 * the content through the androidH5 script bridge.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.mvp.home.InformationDetailsCovenant;
import com.brileto.jc.mvp.home.InformationDetailsPresenter;
import com.brileto.jc.utils.HtmlFormat;
import com.brileto.jc.widget.LoadingLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资讯详情
 *
 * */
public class InformationDetailsActivity extends BaseMvpActivity<InformationDetailsPresenter> implements InformationDetailsCovenant.View   {
    LoadingLayout loadingLayout;
    WebView wvArticleContent;
    /**
     * This holds either a web address or an article id, and the presenter reads it through
     * getArticleId.
     */
    private String articleId;
    /**
     * This is assigned only in onGetArticleInfoSuccess.
     */
    private ArticleInfo articleInfo;
    /**
     * This is the name under which BaseHYBRID is exposed to page scripts.
     */
    protected final String HYBRID = "androidH5";

    @Override
    protected int getLayout() {
        return R.layout.activity_information_details;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            articleId = bundle.getString("id");
        }
    }

    @Override
    protected void setTitleBar() {
        // Web addresses get the title "链接"; other ids get "热点资讯", which the article's own title
        // replaces after it loads.
        if(isHttpUrl(articleId)){
            titleBar.setTitleMainTextMarquee(true).setTitleMainText("链接");
        }else{
            titleBar.setTitleMainTextMarquee(true).setTitleMainText("热点资讯");

        }

    }

    /**
     * 判断是否为网址
     */
    public static boolean isHttpUrl(String url){
        //用来验证HTTP格式的正则表达
        String pattern = "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        boolean isurl;
        Pattern pat = Pattern.compile(pattern.trim());
        // matches() requires the whole trimmed string to fit the pattern, not just a part of it,
        // and a null url is tested as an empty string.
        Matcher mat = pat.matcher(url == null ? "" : url.trim());
        isurl = mat.matches();
        return isurl;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Reload retries only the article fetch, not the page load.
        loadingLayout.setOnReloadListener(v -> mvpPresenter.getArticleInfo());

        // A blank or missing id shows the empty state and never sets up the WebView.
        if(!StringUtils.isTrimEmpty(articleId)){
            initWebView();
        }else{
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无信息");
        }

    }

    @Override
    protected InformationDetailsPresenter createPresenter() {
        return new InformationDetailsPresenter(this);
    }

    private void initWebView() {
        WebSettings webSettings = wvArticleContent.getSettings();
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport and overview mode are used together to fit the page to the screen
        // width.
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        // 设置不支持缩放
        webSettings.setSupportZoom(false);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 禁掉掉缩放工具条
        webSettings.setDisplayZoomControls(false);

        webSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A fixed user agent string replaces the WebView's default one.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 5.1.1; zh-cn;) " +
                "AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 Chrome/37.0.0.0 MQQBrowser/6.3 Mobile Safari/537.36");
        wvArticleContent.setWebViewClient(new CustomwebViewClient());

        // BaseHYBRID's annotated methods become callable from page scripts on an object named
        // androidH5.
        wvArticleContent.addJavascriptInterface(new BaseHYBRID(), HYBRID);

        // This is the same test setTitleBar uses, so the title and the loaded page follow the same
        // branch.
        if(isHttpUrl(articleId)){
            wvArticleContent.loadUrl(articleId);

        }else{
            // This template page receives the article content later through setContentHtml.
            wvArticleContent.loadUrl("file:///android_asset/web/articleDetails.html");

        }


    }
    private void changeWebViewContent() {
        String content = HtmlFormat.getNewContent(articleInfo.getContent());
        // This runs the template's setContentHtml function, with the formatted content embedded as
        // a single-quoted string argument.
        wvArticleContent.loadUrl("javascript:setContentHtml('"+content+"')");
    }
    public class BaseHYBRID {
        @JavascriptInterface
        public String getContentHtml() {
            // This lets the page request the same formatted content itself instead of waiting for
            // it to be pushed.
            return HtmlFormat.getNewContent(articleInfo.getContent());
        }
        @JavascriptInterface
        public void resize(float wb) {

        }
    }
    private class CustomwebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s){
            // Every link navigation stays inside this WebView; returning true reports that the
            // load was handled here.
            webView.loadUrl(s);
            return true;
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Nothing more is done once isFinish reports that the activity is ending.
            if (isFinish()){
                return;
            }
            if(isHttpUrl(articleId)){
                loadingLayout.setStatus(LoadingLayout.SUCCESS);

            }else{
                // The fetch starts only after the template has finished loading, so setContentHtml
                // is defined by the time the content is pushed.
                mvpPresenter.getArticleInfo();

            }


        }
    }

    @Override
    public void onGetArticleInfoSuccess(BaseModel<ArticleInfo> baseModel) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);

        articleInfo = baseModel.getData();
        // A blank title falls back to "标题".
        titleBar.setTitleMainText(StringUtils.isTrimEmpty(articleInfo.getTitle()) ? "标题" : articleInfo.getTitle());
        changeWebViewContent();
    }

    @Override
    public void onGetArticleInfoFailure(BaseModel<Object> baseModel) {
        // The PAGE_DATA_EMPTY result code shows the empty state; any other failure shows the
        // server's result info as the error text.
        if(Constants.PAGE_DATA_EMPTY == baseModel.getResultCode()){
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无文章信息");
        }else{
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(baseModel.getResultInfo());

        }
    }

    @Override
    public String getArticleId() {

        // This never returns null; a missing id becomes an empty string.
        return articleId == null ? "" : articleId;
    }
}
