/*
 * Fills the activity's three view fields from its layout by id and clears them again. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails when a
 * view is missing or has the wrong type.
 */
package com.brileto.jc.ui.activity.classic_example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassicExampleActivity_ViewBinding implements Unbinder {
  private ClassicExampleActivity target;

  @UiThread
  public ClassicExampleActivity_ViewBinding(ClassicExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassicExampleActivity_ViewBinding(ClassicExampleActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassicExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a second unbind throws instead of clearing an
    // activity twice.
    this.target = null;

    target.loadingLayout = null;
    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
