/*
 * Binds StudentOpusDetailsActivity's seven view fields by id and routes the video panel's clicks
 * to the activity's onViewClicked through a debouncing listener; unbind reverses both.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;

public class StudentOpusDetailsActivity_ViewBinding implements Unbinder {
  private StudentOpusDetailsActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's rlVideoPanel field has
   * been nulled.
   */
  private View rlVideoPanelView;

  @UiThread
  public StudentOpusDetailsActivity_ViewBinding(StudentOpusDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentOpusDetailsActivity_ViewBinding(final StudentOpusDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvOpusTitle = Utils.findRequiredViewAsType(source, R.id.tv_opus_title, "field 'tvOpusTitle'", TextView.class);
    target.tvOpusTime = Utils.findRequiredViewAsType(source, R.id.tv_opus_time, "field 'tvOpusTime'", TextView.class);
    target.tvOpusStatus = Utils.findRequiredViewAsType(source, R.id.tv_opus_status, "field 'tvOpusStatus'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // The panel is looked up as a plain View first, because the same view serves both the field
    // cast below and the click handler.
    view = Utils.findRequiredView(source, R.id.rl_video_panel, "field 'rlVideoPanel' and method 'onViewClicked'");
    target.rlVideoPanel = Utils.castView(view, R.id.rl_video_panel, "field 'rlVideoPanel'", RelativeLayout.class);
    rlVideoPanelView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so onViewClicked does not open
    // several players at once. The anonymous listener captures the target activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentOpusDetailsActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpusTitle = null;
    target.tvOpusTime = null;
    target.tvOpusStatus = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.rlVideoPanel = null;
    target.loadingLayout = null;

    // Removing the listener drops the panel's reference to the captured activity once the bindings
    // are cleared.
    rlVideoPanelView.setOnClickListener(null);
    rlVideoPanelView = null;
  }
}
