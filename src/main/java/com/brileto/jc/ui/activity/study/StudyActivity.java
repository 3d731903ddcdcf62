/*
 * Shows two study pages in a pager driven by a segmented tab bar. initView gives the tabs their
 * two titles and gives the pager one fragment per title in the same order, so a tab index and a
 * page index always name the same page. Tab taps and setSelectIndex both move the pager without
 * animation.
 */
package com.brileto.jc.ui.activity.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.ui.fragment.MyStudyFragment;
import com.brileto.jc.ui.fragment.StudyPlanFragment;
import com.brileto.jc.widget.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class StudyActivity extends BaseActivity {
    @BindView(R.id.vp_study_page)
    NoTouchViewPager vpStudyPage;
    @BindView(R.id.stl_study_segment)
    SegmentTabLayout studySegment;

    /**
     * Pages in tab order: index 0 pairs with the first title and index 1 with the second.
     */
    private List<Fragment> childList = new ArrayList<>();
    //存放标题栏的名字
    private String[] mTitles = new String[]{"我的学习", "学习计划"};

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("我的课程");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        studySegment.setTabData(mTitles);

        childList = new ArrayList<>();
        childList.add(MyStudyFragment.getInstance());
        childList.add(StudyPlanFragment.getInstance());
        vpStudyPage.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), childList, mTitles));
        studySegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no scroll animation.
                vpStudyPage.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_study;
    }

    /**
     * Selects page i from outside by moving the tab bar and the pager together; i must be 0 or 1,
     * since there are only two pages.
     */
    public void setSelectIndex(int i) {
        studySegment.setCurrentTab(i);
        vpStudyPage.setCurrentItem(i, false);
    }
}
