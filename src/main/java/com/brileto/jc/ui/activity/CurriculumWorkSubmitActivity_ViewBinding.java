/*
 * Binds CurriculumWorkSubmitActivity's views and click handling to its layout, and releases them
 * again in unbind. The constructor looks up six required views into the activity's fields. It then
 * attaches debouncing click listeners to four more views, and all four call the single
 * onViewClicked(View), which has to tell them apart by the view passed in. Each view with a
 * listener is kept in its own field so that unbind can detach that listener, and unbind can
 * succeed only once for each binding.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LandLayoutVideo;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;

public class CurriculumWorkSubmitActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private CurriculumWorkSubmitActivity target;

  /**
   * These four views are held only so that unbind can clear their click listeners.
   */
  private View view2131231211;

  private View view2131231212;

  private View view2131230994;

  private View view2131231268;

  public CurriculumWorkSubmitActivity_ViewBinding(CurriculumWorkSubmitActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CurriculumWorkSubmitActivity_ViewBinding(final CurriculumWorkSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // missing from the layout or the view has another type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.tvWorkDemand = Utils.findRequiredViewAsType(source, R.id.tv_work_demand, "field 'tvWorkDemand'", TextView.class);
    target.etWorkContent = Utils.findRequiredViewAsType(source, R.id.et_work_content, "field 'etWorkContent'", EditText.class);
    target.nsgvPhotoGrid = Utils.findRequiredViewAsType(source, R.id.nsgv_photo_grid, "field 'nsgvPhotoGrid'", NonSlidingGridView.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rlVideoContainer'", RelativeLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.llv_video_player, "field 'videoPlayer'", LandLayoutVideo.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_image, "method 'onViewClicked'");
    view2131231211 = view;
    // A debouncing listener ignores taps that arrive before clicks are re-enabled on the main
    // thread, so quick repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that onViewClicked can branch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_video, "method 'onViewClicked'");
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_video, "method 'onViewClicked'");
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_submit_work, "method 'onViewClicked'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CurriculumWorkSubmitActivity target = this.target;
    // A second unbind throws instead of failing on the already-cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views from this layout after unbinding.
    target.loadingLayout = null;
    target.tvWorkDemand = null;
    target.etWorkContent = null;
    target.nsgvPhotoGrid = null;
    target.rlVideoContainer = null;
    target.videoPlayer = null;

    // Removing each listener drops the anonymous class that captures target.
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
  }
}
