/*
 * Connects a CurriculumCategoryFragment to its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view under source, casts it and stores it in
 * the fragment's fields. It also sends clicks on the search panel and the my-course panel to the
 * same onViewClicked method. unbind() reverses this by clearing every view field and detaching
 * both listeners, and it can succeed only once per binding.
 */
package com.brileto.jc.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurriculumCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind() sets this to null, and that null is how a second
   * unbind() call is detected.
   */
  private CurriculumCategoryFragment target;

  /**
   * Holds the search panel view so that unbind() can still remove its click listener after the
   * fragment's own field has been cleared.
   */
  private View view7f080208;

  /**
   * Same role as the field above, for the my-course panel.
   */
  private View view7f080207;

  public CurriculumCategoryFragment_ViewBinding(final CurriculumCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw instead of returning null when the id is missing or
    // the view has the wrong class. The quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    // The view is fetched once and cast separately because it serves both as the fragment field
    // and as the click source kept below.
    view = Utils.findRequiredView(source, R.id.rrl_search_panel, "field 'rrlSearchPanel' and method 'onViewClicked'");
    target.rrlSearchPanel = Utils.castView(view, R.id.rrl_search_panel, "field 'rrlSearchPanel'", RadiusRelativeLayout.class);
    view7f080208 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself. Both
    // panels route to one onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_my_course_content, "field 'tvMyCourseContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rrl_my_course_panel, "field 'rrlMyCoursePanel' and method 'onViewClicked'");
    target.rrlMyCoursePanel = Utils.castView(view, R.id.rrl_my_course_panel, "field 'rrlMyCoursePanel'", RadiusRelativeLayout.class);
    view7f080207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsgvFirstTypeGrid = Utils.findRequiredViewAsType(source, R.id.nsgv_first_type_grid, "field 'nsgvFirstTypeGrid'", NonSlidingGridView.class);
    target.hsvScrollPanel = Utils.findRequiredViewAsType(source, R.id.hsv_scroll_panel, "field 'hsvScrollPanel'", HorizontalScrollView.class);
    target.ctlChildTab = Utils.findRequiredViewAsType(source, R.id.ctl_child_tab, "field 'ctlChildTab'", SlidingTabLayout.class);
    target.rl_child_tab_container = Utils.findRequiredViewAsType(source, R.id.rl_child_tab_container, "field 'rl_child_tab_container'", RelativeLayout.class);
    target.vp_temp = Utils.findRequiredViewAsType(source, R.id.vp_temp, "field 'vp_temp'", ViewPager.class);
    target.rvLeftChild = Utils.findRequiredViewAsType(source, R.id.rv_left_child, "field 'rvLeftChild'", RecyclerView.class);
    target.ctlCourseType = Utils.findRequiredViewAsType(source, R.id.ctl_course_type, "field 'ctlCourseType'", CommonTabLayout.class);
    // The right course list is looked up under the generic recycler id, not an id that matches the
    // field name.
    target.rvRightCourse = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvRightCourse'", RecyclerView.class);
    target.out_loadingLayout = Utils.findRequiredViewAsType(source, R.id.out_loadingLayout, "field 'out_loadingLayout'", LoadingLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CurriculumCategoryFragment target = this.target;
    // A second unbind() fails here, because target is the only record of whether the bindings are
    // still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rrlSearchPanel = null;
    target.tvMyCourseContent = null;
    target.rrlMyCoursePanel = null;
    target.nsgvFirstTypeGrid = null;
    target.hsvScrollPanel = null;
    target.ctlChildTab = null;
    target.rl_child_tab_container = null;
    target.vp_temp = null;
    target.rvLeftChild = null;
    target.ctlCourseType = null;
    target.rvRightCourse = null;
    target.out_loadingLayout = null;
    target.loadingLayout = null;
    target.refreshLayout = null;

    // Listeners are removed through the held view references, since the fragment's fields were
    // nulled above.
    view7f080208.setOnClickListener(null);
    view7f080208 = null;
    view7f080207.setOnClickListener(null);
    view7f080207 = null;
  }
}
