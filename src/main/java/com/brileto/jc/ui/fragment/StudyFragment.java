/*
 * Hosts two tabs, the user's courses and the study plan, as child fragments in a view pager driven
 * by a segment control placed in the title bar. initTitleView inflates the title layout and finds
 * the segment control, so it must run before initView. initView sets the tab labels, fills the
 * pager and links each tab selection to the pager page with the same index.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.aries.ui.view.title.TitleBarView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseFragment;
import com.brileto.jc.widget.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment {

    TitleBarView titleBar;
    NoTouchViewPager vpStudyPage;
    SegmentTabLayout studySegment;

    /**
     * Tab labels. Their order must match childList, because a tab's position is used directly as
     * the pager index.
     */
    private String[] mTitles = {"我的学习", "学习计划"};
    private List<Fragment> childList = new ArrayList<>();

    public static StudyFragment getInstance() {
        return new StudyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initTitleView(Bundle savedInstanceState) {
        // The segment control lives in this inflated title view, not in the fragment layout, so it
        // is looked up here rather than bound with the other fields.
        View titleView = View.inflate(mActivity, R.layout.layout_title_action_study, null);
        studySegment = (SegmentTabLayout) titleView.findViewById(R.id.stl_study_segment);
        titleBar.setLeftTextDrawable(0)
                .setBgColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
                .setDividerVisible(true)
                .addCenterAction(titleBar.new ViewAction(titleView));
        titleBar.setStatusBackground(ContextCompat.getDrawable(mActivity,
                R.mipmap.ic_public_title_bg));
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        studySegment.setTabData(mTitles);
        // Index 0 is MyStudyFragment and index 1 is StudyPlanFragment, matching the order of
        // mTitles.
        childList = new ArrayList<>();
        childList.add(MyStudyFragment.getInstance());
        childList.add(StudyPlanFragment.getInstance());
        vpStudyPage.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(),
                childList, mTitles));
        studySegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches the page without animation; reselecting the current tab does nothing.
                vpStudyPage.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Lets a caller select a tab from outside. Both the segment control and the pager are set so
     * they stay in step, and the index is expected to be 0 or 1.
     */
    public void setSelectIndex(int index) {
        studySegment.setCurrentTab(index);
        vpStudyPage.setCurrentItem(index, false);
    }

}
