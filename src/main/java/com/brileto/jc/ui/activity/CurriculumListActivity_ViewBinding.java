/*
 * Connects the course-list layout to CurriculumListActivity: the constructor finds the loading
 * layout, recycler and refresh layout by id and stores them in the activity's fields. It searches
 * the window's decor view unless a source view is given, and a missing id or wrong view type makes
 * the lookup throw. unbind clears those fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurriculumListActivity_ViewBinding implements Unbinder {
  private CurriculumListActivity target;

  @UiThread
  public CurriculumListActivity_ViewBinding(CurriculumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumListActivity_ViewBinding(CurriculumListActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
