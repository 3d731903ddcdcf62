/*
 * Connects StudyPlanFragment to its inflated layout in the Butter Knife manner: the constructor
 * looks up each view by id in source, stores it in the fragment's fields, and gives
 * rtv_custom_plan and iv_plan_edit debouncing click listeners that forward to onViewClicked.
 * unbind undoes all of this and may run only once per binding.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;

public class StudyPlanFragment_ViewBinding implements Unbinder {
  private StudyPlanFragment target;

  /**
   * The two clicked views are held so unbind can remove their listeners.
   */
  private View rtvCustomPlanView;

  /**
   * iv_plan_edit has no field in the fragment, so this is its only reference.
   */
  private View ivPlanEditView;

  public StudyPlanFragment_ViewBinding(final StudyPlanFragment target, View source) {
    this.target = target;

    // A required lookup fails at once with the quoted description if the id is missing or of
    // another type, instead of leaving a null field to fail later.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rtv_custom_plan, "field 'rtvCustomPlan' and method 'onViewClicked'");
    target.rtvCustomPlan = Utils.castView(view, R.id.rtv_custom_plan, "field 'rtvCustomPlan'", RadiusTextView.class);
    rtvCustomPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoPhanContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_phan_container, "field 'llNoPhanContainer'", LinearLayout.class);
    target.llStudyPlanContainer = Utils.findRequiredViewAsType(source, R.id.ll_study_plan_container, "field 'llStudyPlanContainer'", LinearLayout.class);
    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tvProgressTitle'", TextView.class);
    target.tvNowDayProgress = Utils.findRequiredViewAsType(source, R.id.tv_now_day_progress, "field 'tvNowDayProgress'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvWeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_week_progress, "field 'tvWeekProgress'", TextView.class);
    target.nsgvWeekGrid = Utils.findRequiredViewAsType(source, R.id.nsgv_week_grid, "field 'nsgvWeekGrid'", NonSlidingGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_plan_edit, "method 'onViewClicked'");
    ivPlanEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudyPlanFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rtvCustomPlan = null;
    target.llNoPhanContainer = null;
    target.llStudyPlanContainer = null;
    target.tvProgressTitle = null;
    target.tvNowDayProgress = null;
    target.tvMonth = null;
    target.tvWeekProgress = null;
    target.nsgvWeekGrid = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    rtvCustomPlanView.setOnClickListener(null);
    rtvCustomPlanView = null;
    ivPlanEditView.setOnClickListener(null);
    ivPlanEditView = null;
  }
}
