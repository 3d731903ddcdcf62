/*
 * Binds IntegralInfoActivity's recycler and refresh layout by resource id on construction and
 * nulls both in unbind, which may run only once.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralInfoActivity_ViewBinding implements Unbinder {
  private IntegralInfoActivity target;

  @UiThread
  public IntegralInfoActivity_ViewBinding(IntegralInfoActivity target) {
    // Searches from the window's decor view, so the activity's whole layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralInfoActivity_ViewBinding(IntegralInfoActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or not of the expected type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralInfoActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
