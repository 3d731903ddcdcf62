/*
 * Fills the loading layout, recycler and refresh layout fields of a MessageDataActivity from the
 * views with matching ids, and nulls those fields on unbind. Without an explicit root, the lookup
 * searches the activity window's decor view.
 */
package com.brileto.jc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageDataActivity_ViewBinding implements Unbinder {
  private MessageDataActivity target;

  public MessageDataActivity_ViewBinding(MessageDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDataActivity_ViewBinding(MessageDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different class, so the layout
    // must keep all three ids.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
