/*
 * Connects SendOpusActivity to its layout. It looks up the caption field, player, delete icon,
 * video container and chooser by id, and stores each in the activity's fields. Clicks on the
 * delete icon, the chooser and the submit button are routed to onViewClicked through debouncing
 * listeners. unbind reverses all of this once; a second call throws.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.brileto.jc.R;
import com.brileto.jc.widget.LandLayoutVideo;

public class SendOpusActivity_ViewBinding implements Unbinder {
  private SendOpusActivity target;

  private View ivDeleteVideoView;

  private View rlChooseVideoView;

  private View rtvSubmitView;

  /**
   * Binds against the activity window's decor view, so the layout must already be set before this
   * constructor runs.
   */
  public SendOpusActivity_ViewBinding(SendOpusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendOpusActivity_ViewBinding(final SendOpusActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent from the
    // layout, instead of leaving the field null.
    target.etWorkContent = Utils.findRequiredViewAsType(source, R.id.et_work_content, "field 'etWorkContent'", RadiusEditText.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.llv_video_player, "field 'videoPlayer'", LandLayoutVideo.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'ivDeleteVideo' and method 'onViewClicked'");
    target.ivDeleteVideo = Utils.castView(view, R.id.iv_delete_video, "field 'ivDeleteVideo'", ImageView.class);
    ivDeleteVideoView = view;
    // The debouncing listener drops clicks that arrive too soon after another, which adds to the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rlVideoContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_video, "field 'rlChooseVideo' and method 'onViewClicked'");
    target.rlChooseVideo = Utils.castView(view, R.id.rl_choose_video, "field 'rlChooseVideo'", RelativeLayout.class);
    rlChooseVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button gets only a click listener and no field. Its view is kept here solely so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "method 'onViewClicked'");
    rtvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendOpusActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than silently null fields on an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWorkContent = null;
    target.videoPlayer = null;
    target.ivDeleteVideo = null;
    target.rlVideoContainer = null;
    target.rlChooseVideo = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    ivDeleteVideoView.setOnClickListener(null);
    ivDeleteVideoView = null;
    rlChooseVideoView.setOnClickListener(null);
    rlChooseVideoView = null;
    rtvSubmitView.setOnClickListener(null);
    rtvSubmitView = null;
  }
}
