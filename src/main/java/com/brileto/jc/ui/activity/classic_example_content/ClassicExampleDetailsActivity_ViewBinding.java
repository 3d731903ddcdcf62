/*
 * Fills the detail activity's loading layout, WebView and title view from its layout by id and
 * clears them again. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.brileto.jc.ui.activity.classic_example_content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.tencent.smtt.sdk.WebView;

public class ClassicExampleDetailsActivity_ViewBinding implements Unbinder {
  private ClassicExampleDetailsActivity target;

  @UiThread
  public ClassicExampleDetailsActivity_ViewBinding(ClassicExampleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassicExampleDetailsActivity_ViewBinding(ClassicExampleDetailsActivity target,
      View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.wvArticleContent = Utils.findRequiredViewAsType(source, R.id.wv_article_content, "field 'wvArticleContent'", WebView.class);
    target.information_details_title = Utils.findRequiredViewAsType(source, R.id.information_details_title, "field 'information_details_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassicExampleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws IllegalStateException instead of running
    // again.
    this.target = null;

    target.loadingLayout = null;
    target.wvArticleContent = null;
    target.information_details_title = null;
  }
}
