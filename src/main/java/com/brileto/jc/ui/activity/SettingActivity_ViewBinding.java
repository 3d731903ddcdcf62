/*
 * Connects SettingActivity to its layout. It fills the cache text, version text, clear-cache row,
 * logout row and refresh layout fields by id. Clicks on the clear-cache, logout and password rows
 * are routed to onViewClicked through debouncing listeners. unbind nulls the fields and detaches
 * the listeners, and it works only once.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlClearCacheContainerView;

  private View rlLoginOutView;

  private View rlSetPasswordContainerView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, so a layout change surfaces
    // here rather than as a null field later.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_cache_container, "field 'rlClearCacheContainer' and method 'onViewClicked'");
    target.rlClearCacheContainer = Utils.castView(view, R.id.rl_clear_cache_container, "field 'rlClearCacheContainer'", RelativeLayout.class);
    rlClearCacheContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_out, "field 'rlLoginOut' and method 'onViewClicked'");
    target.rlLoginOut = Utils.castView(view, R.id.rl_login_out, "field 'rlLoginOut'", RelativeLayout.class);
    rlLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The password row has no field in the activity; the view is kept only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_set_password_container, "method 'onViewClicked'");
    rlSetPasswordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;
    target.tvVersion = null;
    target.rlClearCacheContainer = null;
    target.rlLoginOut = null;
    target.mRefreshLayout = null;

    // Removing the click listeners stops taps from reaching the activity once the bindings are
    // cleared.
    rlClearCacheContainerView.setOnClickListener(null);
    rlClearCacheContainerView = null;
    rlLoginOutView.setOnClickListener(null);
    rlLoginOutView = null;
    rlSetPasswordContainerView.setOnClickListener(null);
    rlSetPasswordContainerView = null;
  }
}
