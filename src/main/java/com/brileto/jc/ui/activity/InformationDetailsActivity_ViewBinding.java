/*
 * Binds InformationDetailsActivity's loading layout and WebView fields to its layout through
 * ButterKnife's required lookups, and unbind clears them. No click listeners are attached, so
 * unbind only nulls the two fields after checking that it has not already run.
 */
package com.brileto.jc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.tencent.smtt.sdk.WebView;

public class InformationDetailsActivity_ViewBinding implements Unbinder {
  private InformationDetailsActivity target;

  public InformationDetailsActivity_ViewBinding(InformationDetailsActivity target) {
    // The decor view is used as the source, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailsActivity_ViewBinding(InformationDetailsActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    // The type check requires a com.tencent.smtt.sdk.WebView at this id; a plain
    // android.webkit.WebView there would fail.
    target.wvArticleContent = Utils.findRequiredViewAsType(source, R.id.wv_article_content, "field 'wvArticleContent'", WebView.class);
  }

  @Override
  public void unbind() {
    InformationDetailsActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.wvArticleContent = null;
  }
}
