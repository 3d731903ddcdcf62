/*
 * Connects AboutMeActivity to its layout by looking up the two text views by ID and storing them
 * in the activity's fields. It also hooks the two container rows to onViewClicked through
 * debounced listeners. unbind reverses all of this by nulling the fields and detaching the
 * listeners, and a binding can be unbound only once.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  /**
   * These row references are kept only so unbind can detach their listeners later.
   */
  private View rlYhxyContainerView;
  private View rlYszcContainerView;

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // Uses the window's decor view as the search root, so IDs are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvAboutInfo = Utils.findRequiredViewAsType(source, R.id.tv_about_info, "field 'tvAboutInfo'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yhxy_container, "method 'onViewClicked'");
    rlYhxyContainerView = view;
    // DebouncingOnClickListener swallows repeat taps that arrive before the current click has
    // finished dispatching, so one tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yszc_container, "method 'onViewClicked'");
    rlYszcContainerView = view;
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
    AboutMeActivity target = this.target;
    // target doubles as the unbound flag, so a second call fails here instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutInfo = null;
    target.tvVersion = null;

    // Removing the listeners drops their captured reference to the activity.
    rlYhxyContainerView.setOnClickListener(null);
    rlYhxyContainerView = null;
    rlYszcContainerView.setOnClickListener(null);
    rlYszcContainerView = null;
  }
}
