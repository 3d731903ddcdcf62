/*
 * Connects MyStudyFragment's view fields to the views in its inflated layout and routes clicks on
 * the right title view to onViewCliced. The constructor fills every field from the source view.
 * unbind reverses this by clearing the fields and the click listener, and it may be called only
 * once.
 */
package com.brileto.jc.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStudyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private MyStudyFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's own field has been set
   * to null.
   */
  private View tvTitleRightView;

  public MyStudyFragment_ViewBinding(final MyStudyFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click binding, and a missing view fails here with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewCliced'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before passing the
    // click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewCliced(clicked);
      }
    });
    target.rlHeadContainer = Utils.findRequiredViewAsType(source, R.id.rl_head_container, "field 'rlHeadContainer'", RelativeLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    MyStudyFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.rlHeadContainer = null;
    target.mRecycler = null;
    target.refreshLayout = null;
    target.loadingLayout = null;

    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
