/*
 * Connects the course-details screen's layout to the activity: the constructor looks up seven
 * views by id and stores them in the activity's fields. It also finds the submit-work view and
 * routes its clicks to the activity's onViewClick. unbind reverses this by clearing those fields
 * and detaching the click listener. The constructor must run after the activity's content view is
 * set, and unbind may be called only once.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brileto.jc.R;
import com.brileto.jc.widget.LandLayoutVideo;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.htmltextview.HtmlTextView;
import com.brileto.jc.widget.step.HorizontalStepView;

public class CurriculumDetailsActivity_ViewBinding implements Unbinder {
  private CurriculumDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to the
   * submit-work view.
   */
  private View viewSubmitWork;

  @UiThread
  public CurriculumDetailsActivity_ViewBinding(CurriculumDetailsActivity target) {
    // Searches from the window's decor view, so every required id must already be present in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumDetailsActivity_ViewBinding(final CurriculumDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.curriculumVideo = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'curriculumVideo'", LandLayoutVideo.class);
    target.hsvPracticalSteps = Utils.findRequiredViewAsType(source, R.id.hsv_practical_steps, "field 'hsvPracticalSteps'", HorizontalStepView.class);
    target.episodes = Utils.findRequiredViewAsType(source, R.id.video_episodes, "field 'episodes'", TabLayout.class);
    target.stlChooseTab = Utils.findRequiredViewAsType(source, R.id.stl_choose_tab, "field 'stlChooseTab'", SlidingTabLayout.class);
    target.ntvpTempPager = Utils.findRequiredViewAsType(source, R.id.ntvp_temp_pager, "field 'ntvpTempPager'", ViewPager.class);
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_submit_work, "method 'onViewClick'");
    viewSubmitWork = view;
    // DebouncingOnClickListener filters repeat clicks that arrive close together, so onViewClick
    // is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumDetailsActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.curriculumVideo = null;
    target.hsvPracticalSteps = null;
    target.episodes = null;
    target.stlChooseTab = null;
    target.ntvpTempPager = null;
    target.html_text = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewSubmitWork.setOnClickListener(null);
    viewSubmitWork = null;
  }
}
