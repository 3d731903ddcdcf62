/*
 * Binds CategoryChildActivity's views by ID into its package-visible fields. Taps on the header
 * info row go to onViewClicked through a debounced listener. unbind clears the activity reference,
 * the bound fields and that listener, and throws if called twice.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryChildActivity_ViewBinding implements Unbinder {
  private CategoryChildActivity target;

  /**
   * The header row has no field in the activity; it is kept here only so unbind can detach its
   * listener.
   */
  private View rrlHeadInfoView;

  @UiThread
  public CategoryChildActivity_ViewBinding(CategoryChildActivity target) {
    // Searches from the window's decor view, so every ID in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryChildActivity_ViewBinding(final CategoryChildActivity target, View source) {
    this.target = target;

    View view;
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'ivTypeIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.leftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'leftRecycler'", RecyclerView.class);
    // The right-hand recycler comes from the generic ID recycler, not from an ID named for the
    // right side.
    target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rightRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A missing header row throws at bind time. A tap on it opens the course list through
    // onViewClicked, with repeat taps swallowed by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.rrl_head_info, "method 'onViewClicked'");
    rrlHeadInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryChildActivity target = this.target;
    // target doubles as the unbound flag, so a second unbind fails instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTypeIcon = null;
    target.tvLabel = null;
    target.tvInfo = null;
    target.ivNext = null;
    target.loadingLayout = null;
    target.leftRecycler = null;
    target.rightRecycler = null;
    target.refreshLayout = null;

    // Removing the listener drops its captured reference to the activity.
    rrlHeadInfoView.setOnClickListener(null);
    rrlHeadInfoView = null;
  }
}
