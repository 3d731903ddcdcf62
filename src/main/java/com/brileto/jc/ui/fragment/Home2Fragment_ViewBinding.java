/*
 * Binds Home2Fragment's view fields by resource id from the inflated layout, and routes clicks on
 * the search container and the more-courses text to onViewClicked. The constructor does every
 * lookup at once and fails if a required view is missing or has the wrong type. unbind undoes
 * this: it nulls every bound field and detaches both click listeners. It may run only once per
 * binding, since it clears target and throws on a second call.
 */
package com.brileto.jc.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.brileto.jc.R;
import com.brileto.jc.widget.NonSlidingGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class Home2Fragment_ViewBinding implements Unbinder {
    private Home2Fragment target;
    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View rrlShearchContainerView;
    private View tvCourseMoreView;

    public Home2Fragment_ViewBinding(final Home2Fragment target, View source) {
        this.target = target;
        target.titleBar = (TitleBarView) Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        View view = Utils.findRequiredView(source, R.id.rrl_shearch_container, "field 'rrlShearchContainer' and method 'onViewClicked'");
        target.rrlShearchContainer = (RadiusRelativeLayout) Utils.castView(view, R.id.rrl_shearch_container, "field 'rrlShearchContainer'", RadiusRelativeLayout.class);
        this.rrlShearchContainerView = view;
        // A debounced listener that forwards the click to onViewClicked, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ultraViewPager = (UltraViewPager) Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
        target.nsgvLaborGrid = (NonSlidingGridView) Utils.findRequiredViewAsType(source, R.id.nsgv_labor_grid, "field 'nsgvLaborGrid'", NonSlidingGridView.class);
        target.ntvpTempPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.ntvp_temp_pager, "field 'ntvpTempPager'", ViewPager.class);
        target.stlChooseTab = (SlidingTabLayout) Utils.findRequiredViewAsType(source, R.id.stl_choose_tab, "field 'stlChooseTab'", SlidingTabLayout.class);
        // The same view both fills tvCourseMore and receives a click listener, as with the search
        // container.
        View view2 = Utils.findRequiredView(source, R.id.tv_course_more, "field 'tvCourseMore' and method 'onViewClicked'");
        target.tvCourseMore = (TextView) Utils.castView(view2, R.id.tv_course_more, "field 'tvCourseMore'", TextView.class);
        this.tvCourseMoreView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.nsgvCourseGrid = (NonSlidingGridView) Utils.findRequiredViewAsType(source, R.id.nsgv_course_grid, "field 'nsgvCourseGrid'", NonSlidingGridView.class);
        target.tvJcsjTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_jcsj_title, "field 'tvJcsjTitle'", TextView.class);
        target.mRecycler = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.refreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        Home2Fragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.rrlShearchContainer = null;
        target.ultraViewPager = null;
        target.nsgvLaborGrid = null;
        target.ntvpTempPager = null;
        target.stlChooseTab = null;
        target.tvCourseMore = null;
        target.nsgvCourseGrid = null;
        target.tvJcsjTitle = null;
        target.mRecycler = null;
        target.refreshLayout = null;
        // Removing the listeners means the views no longer reference the fragment after unbinding.
        this.rrlShearchContainerView.setOnClickListener(null);
        this.rrlShearchContainerView = null;
        this.tvCourseMoreView.setOnClickListener(null);
        this.tvCourseMoreView = null;
    }
}
