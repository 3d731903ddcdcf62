/*
 * Attaches SearchActivity's loading layout, result list, refresh layout, search box and cancel
 * button from a layout, and sends cancel taps to onClickSearch. The constructor fills the
 * activity's fields and keeps the cancel view so unbind can detach its listener. unbind clears
 * these fields once and throws if called again.
 */
package com.brileto.jc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View retSearchCancelView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

    target.retSearchText = Utils.findRequiredViewAsType(source, R.id.ret_search_text, "field 'retSearchText'", EditText.class);
    // The cancel view is both a field and a click target, so it is fetched once and then cast to
    // TextView; the cast fails if the layout uses a different type.
    View view = Utils.findRequiredView(source, R.id.ret_search_cancel, "field 'ret_search_cancel' and method 'onClickSearch'");
    target.ret_search_cancel = Utils.castView(view, R.id.ret_search_cancel, "field 'ret_search_cancel'", TextView.class);
    retSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mRecycler = null;
    target.refreshLayout = null;

    target.retSearchText = null;
    target.ret_search_cancel = null;

    // Removing the listener drops its hold on the activity before the view reference is released.
    retSearchCancelView.setOnClickListener(null);
    retSearchCancelView = null;
  }
}
