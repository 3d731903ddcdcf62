/*
 * Stores the layout's WebView and progress bar into WebActivity's fields, and unbind clears both.
 * Both ids are required. The WebView must be the com.tencent.smtt.sdk class imported here. The
 * one-argument constructor searches the window's decor view.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the WebView and its progress bar for WebActivity. unbind may run only once.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.wvWebContent = Utils.findRequiredViewAsType(source, R.id.wv_web_content, "field 'wvWebContent'", WebView.class);
    target.pbWebProgress = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'pbWebProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this both fields are null, which is why the activity's callbacks check them before
    // use.
    target.wvWebContent = null;
    target.pbWebProgress = null;
  }
}
