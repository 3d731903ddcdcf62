/*
 * Looks up the recycler, refresh layout and loading layout by id in a root view and assigns them
 * to the matching fields of a RankActivity. unbind later sets those fields back to null. The
 * one-argument constructor uses the activity window's decor view as the root. A binding can be
 * unbound only once.
 */
package com.brileto.jc.ui.activity.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is absent from the root view or has
    // another type, so all three views must exist in the inflated layout.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently doing nothing.
    this.target = null;

    target.mRecycler = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
  }
}
