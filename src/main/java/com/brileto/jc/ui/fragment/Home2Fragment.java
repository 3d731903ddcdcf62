/*
 * Builds the home screen: a pull-to-refresh page with an auto-scrolling banner, a grid of
 * categories, a two-tab course grid and a paged two-column list of student works. initView gives
 * each adapter an empty list and then asks HomePresenter for home data. The success callback fills
 * the banner, category and course lists, and only then requests page 1 of student works. Load-more
 * asks for later pages using the stored page. The presenter callbacks close whichever refresh or
 * load-more state they find active. A like event changes the matching work in place.
 */
package com.brileto.jc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.adapter.HomeBannerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpFragment;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.HomeInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.entity.StudentWorkInfo;
import com.brileto.jc.event.StudentWorkLikeEvent;
import com.brileto.jc.mvp.home.HomeCovenant;
import com.brileto.jc.mvp.home.HomePresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.SearchActivity;
import com.brileto.jc.ui.activity.StudentWorkTikTokActivity;
import com.brileto.jc.ui.activity.course_more.CourseMoreActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.FixedSpeedScroller;
import com.brileto.jc.widget.NonSlidingGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Home2Fragment extends BaseMvpFragment<HomePresenter> implements HomeCovenant.View {
    private CommonAdapter<CourseInfo> courseAdapter;
    /**
     * The list handed to courseAdapter; setCoursePageData refills it in place from courseData1 or
     * courseData2, depending on the selected tab.
     */
    private List<CourseInfo> courseData;
    /**
     * Recommended and newest courses from the last home-data response; courseData1 backs tab 0 and
     * courseData2 backs every other tab.
     */
    private List<CourseInfo> courseData1;
    private List<CourseInfo> courseData2;
    private List<Fragment> fragments;
    private HomeBannerAdapter homeBannerAdapter;
    private CommonAdapter<CategoryInfo> laborAdapter;
    private List<CategoryInfo> laborData;
    private DelegateAdapter listAdapter;
    NonSlidingGridView nsgvCourseGrid;
    NonSlidingGridView nsgvLaborGrid;
    ViewPager ntvpTempPager;
    /**
     * The last student-works page received; it stays null until the first success, and load-more
     * reads its total count and index to decide whether to fetch another page.
     */
    private BasePage<StudentWorkInfo> page;
    private FragmentViewPagerAdapter pagerAdapter;
    RecyclerView mRecycler;
    SmartRefreshLayout refreshLayout;
    RadiusRelativeLayout rrlShearchContainer;
    SlidingTabLayout stlChooseTab;
    private StudentInfo studentInfo;
    private CommVLayoutAdapter<StudentWorkInfo> studentWorksAdapter;
    TitleBarView titleBar;
    TextView tvCourseMore;
    TextView tvJcsjTitle;
    UltraViewPager ultraViewPager;
    /**
     * Tab titles; their count also sets how many course fragments are created and how many pager
     * pages are kept alive off-screen.
     */
    private String[] titles = {"推荐课程", "最新上架"};

    public static Home2Fragment getInstance() {
        return new Home2Fragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void beforeSetView() {
        // initTitleView reads studentInfo, so it must be loaded before the title is set.
        this.studentInfo = SerializableSpTools.getStudentInfo();
    }

    @Override
    protected void initTitleView(Bundle savedInstanceState) {
        this.titleBar.setLeftTextDrawable(0);
        // Falls back to the fixed text when the student's school name is empty.
        this.titleBar.setTitleMainText(StringUtils.isEmpty(this.studentInfo.getSchoolName()) ? "首页" : this.studentInfo.getSchoolName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every adapter must exist before getHomeData runs, because its callbacks refill the
        // category, course and student-works adapters.
        initRefresh();
        initBanner();
        initLabor();
        initCourse();
        initStudentWork();
        ((HomePresenter) this.mvpPresenter).getHomeData();
    }

    private void initStudentWork() {
        final int dp_10 = SizeUtils.dp2px(10.0f);
        final int dp_5 = SizeUtils.dp2px(5.0f);
        VirtualLayoutManager manager = new VirtualLayoutManager(this.mActivity);
        this.mRecycler.setLayoutManager(manager);
        ((SimpleItemAnimator) this.mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        this.mRecycler.setRecycledViewPool(pool);
        // Keeps up to 20 spare views of view type 0 in this shared pool.
        pool.setMaxRecycledViews(0, 20);
        // DelegateAdapter lets the RecyclerView host sub-adapters; only the student-works adapter
        // is added, at the end of this method.
        this.listAdapter = new DelegateAdapter(manager, false);
        this.mRecycler.setAdapter(this.listAdapter);
        // Two-column grid with 10dp left, right and bottom margins and a 5dp gap between cells.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setMargin(dp_10, 0, dp_10, dp_10);
        helper.setGap(dp_5);
        helper.setAutoExpand(false);
        helper.setBgColor(ContextCompat.getColor(this.mActivity, R.color.colorTransparent));
        // Starts with an empty list; onGetStudentWorkSuccess fills or extends it through
        // getData().
        this.studentWorksAdapter = new CommVLayoutAdapter<StudentWorkInfo>(this.mActivity, new ArrayList(), R.layout.item_home_student_works, helper) {
            @Override
            public void convert(ViewHolder holder, int position, StudentWorkInfo item) {
                holder.setText(R.id.tv_item_title, item.getName());
                CustomRoundAngleImageView view = (CustomRoundAngleImageView) holder.getView(R.id.iv_item_image);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Two columns sharing the screen width, each image in a 175:250 aspect ratio
                layoutParams.width = (ScreenUtils.getScreenWidth() - (dp_5 + (dp_10 * 2))) / 2;
                // Example: a 1080px screen at density 3 gives dp_10 = 30 and dp_5 = 15, so width =
                // (1080 - 75) / 2 = 502 and height = 502 * 250 / 175 = 717 after integer division.
                layoutParams.height = layoutParams.width * 250 / 175;
                view.setLayoutParams(layoutParams);
                // With no cover, the image is loaded from the video URL itself with a processing
                // query appended; otherwise the cover URL is used.
                if (item.getVideoCover().length() == 0) {
                    Glide.with(Home2Fragment.this.mActivity).load(item.getVideo() + "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast").into(view);
                } else {
                    Glide.with(Home2Fragment.this.mActivity).load(item.getVideoCover()).into(view);
                }
            }
        };
        this.studentWorksAdapter.setItemClickListener((holder, position, item) -> {
            // Ignores the tap when NoDoubleClickUtils reports a repeat click.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Passes the whole loaded list, the current page and the tapped position so the player
            // activity can open at the tapped item.
            startActivity(StudentWorkTikTokActivity.class, new BundleBuilder().putSerializableList("list", this.studentWorksAdapter.getData()).putSerializable("page", this.page).putInt("playPosition", position).create());
        });
        this.listAdapter.addAdapter(this.studentWorksAdapter);
    }

    private void initCourse() {
        this.fragments = new ArrayList();
        for (int i = 0; i < this.titles.length; i++) {
            this.fragments.add(TempFragment.getInstance());
        }
        this.pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), this.fragments, this.titles);
        // The limit equals the page count, so all course fragments stay alive when switching tabs.
        this.ntvpTempPager.setOffscreenPageLimit(this.titles.length);
        this.ntvpTempPager.setAdapter(this.pagerAdapter);
        this.stlChooseTab.setViewPager(this.ntvpTempPager);
        this.stlChooseTab.setSnapOnTabClick(true);
        this.stlChooseTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs swaps the contents of the grid below the tabs; the pager
                // fragments are not given course data here.
                Home2Fragment.this.setCoursePageData(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        this.courseData = new ArrayList();
        this.courseData1 = new ArrayList();
        this.courseData2 = new ArrayList();
        this.courseAdapter = new CommonAdapter<CourseInfo>(this.mActivity, R.layout.item_rv_home_course_content, this.courseData) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CourseInfo info, int position) {
                CustomRoundAngleImageView view = (CustomRoundAngleImageView) holder.getView(R.id.rv_home_course_title_img);
                Glide.with(this.mContext).load(info.getImage()).error(R.drawable.shape_round_5_gray).placeholder(R.drawable.shape_round_5_gray).into(view);
                // Empty sub-title and class-name fields are shown as two spaces instead of empty
                // text.
                if (info.getFTitle().length() == 0) {
                    holder.setText(R.id.rv_home_course_title_address, "  ");
                } else {
                    holder.setText(R.id.rv_home_course_title_address, info.getFTitle());
                }
                holder.setText(R.id.rv_home_course_title, info.getTitle());
                holder.setText(R.id.home_course_title_number_people, info.getJoinNum() + "");
                if (info.getClassName().length() == 0) {
                    holder.setText(R.id.home_course_title_type, "  ");
                } else {
                    holder.setText(R.id.home_course_title_type, info.getClassName());
                }
            }
        };
        this.nsgvCourseGrid.setAdapter(this.courseAdapter);
        this.nsgvCourseGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Type 0 opens CurriculumSynopsisActivity and any other type opens
            // CurriculumSynopsis2Activity; both get the course PID as curriculumId. The position
            // indexes courseData, the list the grid currently shows.
            startActivity(this.courseData.get(position).getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class, new BundleBuilder().putSerializable("curriculumId", this.courseData.get(position).getPID()).create());
        });
    }

    private void setCoursePageData(int position) {
        this.courseData.clear();
        // Position 0 copies courseData1 and any other position copies courseData2, after the old
        // contents are cleared.
        this.courseData.addAll(position == 0 ? this.courseData1 : this.courseData2);
        this.courseAdapter.notifyDataSetChanged();
    }

    private void initLabor() {
        this.laborData = new ArrayList();
        this.laborAdapter = new CommonAdapter<CategoryInfo>(this.mActivity, R.layout.item_home_labor, this.laborData) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CategoryInfo info, int position) {
                ((RadiusRelativeLayout) holder.getConvertView()).getDelegate().setBackgroundColor(Color.parseColor(info.getColor()));
                ((TextView) holder.getView(R.id.tv_item_title)).setText(info.getName());
                GlideUtil.loadImageViewCrop(Home2Fragment.this.mActivity, info.getIcon(), (ImageView) holder.getView(R.id.iv_item_icon), R.drawable.shape_square, R.drawable.shape_square);
            }
        };
        this.nsgvLaborGrid.setAdapter(this.laborAdapter);
        this.nsgvLaborGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            ((MainActivity) this.mActivity).changeTabToCategory(this.laborData.get(position).getPID());
        });
    }

    private void initBanner() {
        final int dp_10 = SizeUtils.dp2px(10.0f);
        // Starts with an empty banner list; onGetHomeDataSuccess replaces the whole adapter once
        // data arrives.
        this.homeBannerAdapter = new HomeBannerAdapter(new ArrayList(), isTablet(), this.mActivity);
        this.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // Swap in a scroller with a fixed duration to slow down page transitions
        try {
            // Reflection swaps ViewPager's private scroller for a FixedSpeedScroller set to 1000
            // ms, so each page change takes that long; if the lookup or assignment throws, the
            // exception is ignored and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this.mActivity, new AccelerateInterpolator());
            scroller.setmDuration(1000);
            field.set(this.ultraViewPager.getViewPager(), scroller);
        } catch (Exception e) {
        }
        this.ultraViewPager.setAutoMeasureHeight(false);
        // Tablets get 10dp margins around each banner item and a larger indicator bottom margin,
        // 25dp instead of 15dp.
        if (isTablet()) {
            this.ultraViewPager.setItemMargin(dp_10, dp_10, dp_10, dp_10);
        }
        this.ultraViewPager.setAdapter(this.homeBannerAdapter);
        this.ultraViewPager.initIndicator();
        this.ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(ContextCompat.getColor(this.mActivity, R.color.app_color)).setNormalColor(ContextCompat.getColor(this.mActivity, R.color.colorWhite)).setRadius(SizeUtils.dp2px(5.0f));
        this.ultraViewPager.getIndicator().setGravity(81);
        this.ultraViewPager.getIndicator().setMargin(0, 0, 0, SizeUtils.dp2px(isTablet() ? 25.0f : 15.0f));
        this.ultraViewPager.getIndicator().build();
        // Loops endlessly and advances one page every 5000 ms.
        this.ultraViewPager.setInfiniteLoop(true);
        this.ultraViewPager.setAutoScroll(5000);
    }

    private void initRefresh() {
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(true);
        // Content cannot be touched while a refresh or load-more is running.
        this.refreshLayout.setDisableContentWhenLoading(true);
        this.refreshLayout.setDisableContentWhenRefresh(true);
        this.refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more is not offered when the list does not fill the screen.
        this.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        this.refreshLayout.setEnableScrollContentWhenRefreshed(true);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((HomePresenter) Home2Fragment.this.mvpPresenter).getHomeData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stops paging when no page has arrived yet or the loaded count has reached the
                // total. Example: a total of 25 with 20 loaded requests pageIndex + 1, while a
                // total of 20 with 20 loaded shows no more data.
                if (Home2Fragment.this.page == null || Home2Fragment.this.page.getTotalRecordCount() <= Home2Fragment.this.studentWorksAdapter.getData().size()) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    ((HomePresenter) Home2Fragment.this.mvpPresenter).getStudentWork(Home2Fragment.this.page.getPageIndex() + 1);
                }
            }
        });
    }

    @Override
    public void onGetHomeDataSuccess(BaseModel<HomeInfo> model) {
        // Finishes the pull-to-refresh only when one is in progress.
        if (this.refreshLayout.getState() == RefreshState.Refreshing) {
            this.refreshLayout.finishRefresh(true);
        }
        // With null data nothing else changes and student works are not requested.
        if (model.getData() != null) {
            this.homeBannerAdapter = new HomeBannerAdapter(model.getData().getBanners(), isTablet(), this.mActivity);
            this.ultraViewPager.setAdapter(this.homeBannerAdapter);
            this.laborData.clear();
            this.laborData.addAll(model.getData().getCategorys());
            this.laborAdapter.notifyDataSetChanged();
            this.courseData1 = model.getData().getRecommendCourses();
            this.courseData2 = model.getData().getNewCourses();
            // Reuses the pager's current item so the visible tab keeps its selection after a
            // refresh.
            setCoursePageData(this.ntvpTempPager.getCurrentItem());
            ((HomePresenter) this.mvpPresenter).getStudentWork(1);
        }
    }

    @Override
    public void onGetHomeDataFailure(BaseModel<Object> model) {
        if (this.refreshLayout.getState() == RefreshState.Refreshing) {
            this.refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onGetStudentWorkSuccess(BaseModel<BasePage<StudentWorkInfo>> model) {
        // The new page is stored before branching, so the next load-more uses its index and total.
        this.page = model.getData();
        // The Loading state marks a load-more result: items are appended and only the new range is
        // announced. Example: 20 loaded plus a page of 10 gives notifyItemRangeInserted(20, 10).
        if (this.refreshLayout.getState() == RefreshState.Loading) {
            int offsetSize = this.studentWorksAdapter.getData().size();
            this.studentWorksAdapter.getData().addAll(this.page.getItems());
            this.studentWorksAdapter.notifyItemRangeInserted(offsetSize, this.page.getItems().size());
            this.refreshLayout.finishLoadMore(true);
            return;
        }
        // In any other state, such as the page 1 request chained after home data, the whole list
        // is replaced.
        this.studentWorksAdapter.getData().clear();
        this.studentWorksAdapter.getData().addAll(model.getData().getItems());
        this.studentWorksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetStudentWorkFailure(BaseModel<Object> model) {
        // A PAGE_DATA_EMPTY result counts as success with no data: a refresh finishes successfully
        // and load-more is marked as having no more data.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            if (this.refreshLayout.getState() == RefreshState.Refreshing) {
                this.refreshLayout.finishRefresh(true);
            } else if (this.refreshLayout.getState() == RefreshState.Loading) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Other failures close whichever refresh or load-more is active as failed.
            if (this.refreshLayout.getState() == RefreshState.Refreshing) {
                this.refreshLayout.finishRefresh(false);
            }
            if (this.refreshLayout.getState() == RefreshState.Loading) {
                this.refreshLayout.finishLoadMore(false);
            }
        }
    }

    public void onViewClicked(View view) {
        String code;
        int id = view.getId();
        if (id == R.id.rrl_shearch_container) {
            startActivity(SearchActivity.class);
        } else if (id == R.id.tv_course_more) {
            BundleBuilder builder = new BundleBuilder();
            // Tab 0 opens the more-courses screen with Type "4", and any other tab with "5".
            if (this.stlChooseTab.getCurrentTab() == 0) {
                code = "4";
            } else {
                code = "5";
            }
            startActivity(CourseMoreActivity.class, builder.putString("Type", code).create());
        }
    }

    // Toggles the like state and count of the matching student work
    @Subscribe
    public void onStudentWorkLikeEvent(StudentWorkLikeEvent event) {
        // Ignores events whose id is empty or only whitespace, and returns early when the adapter
        // is not built or its list is empty.
        if (event != null && !StringUtils.isTrimEmpty(event.getId())) {
            CommVLayoutAdapter<StudentWorkInfo> commVLayoutAdapter = this.studentWorksAdapter;
            if (commVLayoutAdapter == null || commVLayoutAdapter.getData().size() <= 0) {
                return;
            }
            for (int i = 0; i < this.studentWorksAdapter.getData().size(); i++) {
                // Only the first work whose PID matches is changed. Example: liked with 12 likes
                // becomes unliked with 11, and unliked with 12 becomes liked with 13.
                if (this.studentWorksAdapter.getData().get(i).getPID().equals(event.getId())) {
                    boolean like = this.studentWorksAdapter.getData().get(i).isLike();
                    int likeCount = this.studentWorksAdapter.getData().get(i).getLikeNum();
                    this.studentWorksAdapter.getData().get(i).setLikeNum(likeCount + (like ? -1 : 1));
                    this.studentWorksAdapter.getData().get(i).setLike(!like);
                    return;
                }
            }
        }
    }
}
