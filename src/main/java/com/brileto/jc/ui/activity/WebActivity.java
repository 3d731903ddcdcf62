package com.brileto.jc.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页
 * Shows a web page: extras "title" (title bar text) and "url" (page to load). Links open in the
 * same WebView, and back steps through the page history before closing the screen.
 */
public class WebActivity extends BaseActivity {
    /**
     * Assigned by WebActivity_ViewBinding; null before binding and after unbind.
     */
    WebView wvWebContent;
    ProgressBar pbWebProgress;

    private String title;
    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainTextMarquee(true).setTitleMainText(StringUtils.isTrimEmpty(title) ? "详情" : title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        WebSettings settings = wvWebContent.getSettings();
        // 启用JS
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // 页面适应屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        // 不支持缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        wvWebContent.setWebViewClient(new CustomWebViewClient());
        wvWebContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (pbWebProgress == null) return;
                // The bar is hidden once the page is fully loaded.
                pbWebProgress.setProgress(newProgress);
                pbWebProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        if (StringUtils.isTrimEmpty(url)) {
            pbWebProgress.setVisibility(View.GONE);
            showToast("链接地址为空");
            return;
        }
        wvWebContent.loadUrl(url.trim());
    }

    /**
     * Every link is loaded in this WebView instead of an outside browser.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (pbWebProgress != null) {
                pbWebProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (isFinish() || pbWebProgress == null) return;
            pbWebProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The page history is walked back first; only the first page closes the screen.
        if (wvWebContent != null && wvWebContent.canGoBack()) {
            wvWebContent.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (wvWebContent != null) {
            wvWebContent.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wvWebContent != null) {
            wvWebContent.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent and destroyed before the bindings are cleared.
        if (wvWebContent != null) {
            wvWebContent.stopLoading();
            if (wvWebContent.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) wvWebContent.getParent()).removeView(wvWebContent);
            }
            wvWebContent.removeAllViews();
            wvWebContent.destroy();
        }
        super.onDestroy();
    }
}
