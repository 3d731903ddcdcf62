/*
 * Binds the activity's three view fields to views looked up by id under a root view, and later
 * clears them. The one-argument constructor uses the window's decor view as root.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type.
 */
package com.brileto.jc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CurriculumCollectionActivity_ViewBinding implements Unbinder {
  private CurriculumCollectionActivity target;

  public CurriculumCollectionActivity_ViewBinding(CurriculumCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurriculumCollectionActivity_ViewBinding(CurriculumCollectionActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CurriculumCollectionActivity target = this.target;
    // unbind nulls the stored target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
