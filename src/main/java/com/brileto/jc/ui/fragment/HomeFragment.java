/*
 * Builds the home screen as one RecyclerView whose sections are stacked by a vlayout
 * DelegateAdapter: search box, banner carousel, category grid, a tabbed course card, a section
 * title and a two-column grid of student works. initView adds the sections in a fixed order and
 * then auto-refreshes; onRefresh asks the presenter for home data. On success,
 * onGetHomeDataSuccess fills the banner, category and course lists and then requests page 1 of
 * student works. Pull-up load-more requests later pages from the stored page object, and
 * onGetStudentWorkSuccess appends when the refresh layout is in Loading state and replaces the
 * list otherwise. Every presenter callback is responsible for closing whichever refresh or
 * load-more state refreshLayout is in.
 */
package com.brileto.jc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.HomeInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.entity.StudentWorkInfo;
import com.brileto.jc.mvp.home.HomeCovenant;
import com.brileto.jc.mvp.home.HomePresenter;
import com.brileto.jc.ui.activity.CategoryChildActivity;
import com.brileto.jc.ui.activity.CurriculumListActivity;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.InformationListActivity;
import com.brileto.jc.ui.activity.SearchActivity;
import com.brileto.jc.ui.activity.StudentWorkTikTokActivity;
import com.brileto.jc.ui.activity.course_more.CourseMoreActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.FixedSpeedScroller;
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

/**
 * 描述：首页
 */


public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeCovenant.View {

    /**
     * Holds one placeholder string so the banner row is bound exactly once; the banner images
     * themselves live in homeBannerAdapter.
     */
    private CommVLayoutAdapter<String> bannerAdapter;//首页轮播
    private CommVLayoutAdapter<String> searchAdapter;//搜索
    private CommVLayoutAdapter<String> singleTitle1;//热点资讯
    private CommVLayoutAdapter<String> singleTitle2;
    private CommVLayoutAdapter<String> singleTitle3;
    private CommVLayoutAdapter<String> singleTitle4;//精彩瞬间
    /**
     * Filled with the categories from home data, replacing the old list on every home reload.
     */
    private CommVLayoutAdapter<CategoryInfo> laborAdapter;//劳动教育
    private CommVLayoutAdapter<ArticleInfo> informationAdapter;//头条资讯
    private CommonAdapter<ArticleInfo> informationHorizontalAdapter;//横载头条资讯
    private List<ArticleInfo> informationHorizontalData;//横载头条资讯
    private CommVLayoutAdapter<CourseInfo> curriculumAdapter;//热门课程
    private CommVLayoutAdapter<CourseInfo> curriculumNewestAdapter;//最新课程
    /**
     * Carries a single placeholder item so that one card holding the course tabs and both course
     * grids is rendered.
     */
    private CommVLayoutAdapter<String> courseAdapter;//推荐课程和最新上架
    /**
     * Accumulates student works across pages; onLoadMore compares its size against the page total
     * to decide whether another page exists.
     */
    private CommVLayoutAdapter<StudentWorkInfo> studentWorksAdapter;//学生作品

    /**
     * The root adapter; the order in which sub-adapters are added to it is the order in which the
     * sections appear on screen.
     */
    private DelegateAdapter listAdapter;
    private HomeBannerAdapter homeBannerAdapter;

    /**
     * These three views are used in initTitleView and initView without null checks, so they must
     * already be set when those methods run.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecycler;
    TitleBarView titleBar;

    /**
     * The latest student-work page returned; it supplies the next page index and total count for
     * load-more and is also passed on when a work is opened.
     */
    private BasePage<StudentWorkInfo> page;
    /**
     * Read by initTitleView for the school name, so beforeSetView must have loaded it before the
     * title is set up.
     */
    private StudentInfo studentInfo;

    /**
     * Both grid views are captured each time the course card binds and are filled later by
     * initHomeCourse from home data.
     */
    private RecyclerView rv_home_course_content;
    private RecyclerView rv_home_course_content_new;

    /**
     * The pager adapter and its fragment list are rebuilt on every bind of the course card.
     */
    private FragmentViewPagerAdapter pagerAdapter;//推荐课程和新上课程的适配器
    private List<Fragment> fragments;//切换推荐课程和新上课程的页面

    /**
     * The length of this array also sets how many tab pages are created and the pager's offscreen
     * page limit.
     */
    private String[] titles = {"推荐课程", "最新上架"};//推荐课程和新上课程标题
    private SlidingTabLayout stl_choose_tab;//推荐课和新上课程布局

    /**
     * Creates a fresh instance with no arguments; all state is loaded later through the lifecycle
     * hooks.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected void beforeSetView() {
        // Loads the stored student record before the views are built, because initTitleView
        // dereferences it.
        studentInfo = SerializableSpTools.getStudentInfo();
    }

    @Override
    protected void initTitleView(Bundle savedInstanceState) {
        // Removes the left drawable and shows the school name as the title.
        titleBar.setLeftTextDrawable(null);
        titleBar.setTitleMainText(studentInfo.getSchoolName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    /**
     * Enables both pull-to-refresh and load-more; a drag rate of 0.5 makes the content move half
     * as far as the finger does.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only home data is requested here; the student-work reload is chained from
                // onGetHomeDataSuccess.
                mvpPresenter.getHomeData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues only while the server's total exceeds the number of works
                // loaded. For example, with a total of 25 and 20 loaded, page pageIndex+1 is
                // requested; with all 25 loaded, no-more-data is shown. The parameter here shadows
                // the field of the same name.
                if (page != null && page.getTotalRecordCount() > studentWorksAdapter.getData().size()) {
                    mvpPresenter.getStudentWork(page.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Uses vlayout's layout manager so each sub-adapter can have its own layout helper, and turns
     * off change animations so a rebound section does not cross-fade. A dedicated view pool keeps
     * up to 20 recycled views of type 0. Passing false to DelegateAdapter gives each sub-adapter
     * its own view types instead of sharing them by item type.
     */
    private void initListAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecycler.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initListAdapter must run before any section is added, since addAdapter needs
        // listAdapter. initSearchAdapter and initCourse add their own sections, so the final order
        // is search, banner, categories, courses, title, student works.
        initRefresh();
        initListAdapter();
        initSearchAdapter();
        initBannerAdapter();
        listAdapter.addAdapter(bannerAdapter);
        initLaborAdapter();
        listAdapter.addAdapter(laborAdapter);
        initCourse();
        initTitleAdapter();
        listAdapter.addAdapter(singleTitle4);
        initStudentWorksAdapter();
        listAdapter.addAdapter(studentWorksAdapter);
        // autoRefresh starts the first load through onRefresh.
        refreshLayout.autoRefresh(0, 1000, 1.5f);
    }

    /*推荐课程和最新上架*/
    private void initCourse() {
        // Builds a single-row section with 10dp margins on every side that hosts the two course
        // tabs.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        int dp = SizeUtils.dp2px(10f);

        layoutHelper.setMargin(dp, dp, dp, dp);
        courseAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_home_course, layoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                // Each bind builds new tab fragments using the activity's fragment manager and
                // attaches them to the pager, and the tab strip follows that pager.
                stl_choose_tab = holder.getView(R.id.stl_choose_tab);
                ViewPager vp = holder.getView(R.id.ntvp_temp_pager);
                fragments = new ArrayList<>();
                for (int i = 0; i < titles.length; i++) {
                    Fragment fragment = TempFragment.getInstance();
                    fragments.add(fragment);
                }
                pagerAdapter = new FragmentViewPagerAdapter(mActivity.getSupportFragmentManager(), fragments, titles);
                vp.setOffscreenPageLimit(titles.length);
                vp.setAdapter(pagerAdapter);
                stl_choose_tab.setViewPager(vp);
                rv_home_course_content = holder.getView(R.id.rv_home_course_content);
                TextView rv_home_course = holder.getView(R.id.rv_home_course);
                rv_home_course_content_new = holder.getView(R.id.rv_home_course_content_new);
                TextView rv_home_course_new = holder.getView(R.id.rv_home_course_new);
                RadiusRelativeLayout rv_home_course_rr = holder.getView(R.id.rv_home_course_rr);
                RadiusRelativeLayout rv_home_course_new_rr = holder.getView(R.id.rv_home_course_new_rr);
                stl_choose_tab.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Tab 0 shows the recommended-course container and hides the newest one;
                        // any other tab does the reverse.
                        if (position == 0) {
                            rv_home_course_new_rr.setVisibility(View.GONE);
                            rv_home_course_rr.setVisibility(View.VISIBLE);
                        } else {
                            rv_home_course_rr.setVisibility(View.GONE);
                            rv_home_course_new_rr.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });
                rv_home_course.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "more" link for recommended courses opens the course list with Type
                        // "4"; the link below uses "5" for the newest courses.
                        startActivity(CourseMoreActivity.class, new BundleBuilder()
                                .putString("Type", "4")
                                .create());
                    }
                });
                rv_home_course_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(CourseMoreActivity.class, new BundleBuilder()
                                .putString("Type", "5")
                                .create());
                    }
                });
            }

        };
        // Clearing the data and then adding one placeholder guarantees the section has exactly one
        // row, whatever its text.
        courseAdapter.clearData();
        courseAdapter.getData().add("切换");
        listAdapter.addAdapter(courseAdapter);
    }

    /**
     * Attaches a new two-column grid adapter that wraps the given list directly, so each home
     * reload replaces the grid contents. The parameter shadows the field of the same name and
     * takes whichever grid the caller passes.
     */
    private void initHomeCourse(List<CourseInfo> dataItem, RecyclerView rv_home_course_content) {
        //  设置可以使上下滑动的网格
        rv_home_course_content.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv_home_course_content.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<CourseInfo>(mActivity, R.layout.item_rv_home_course_content, dataItem) {
            @Override
            protected void convert(ViewHolder holder, CourseInfo courseInfo, int position) {
                CustomRoundAngleImageView iv_coach_head_portrait = holder.getView(R.id.rv_home_course_title_img);
                Glide.with(mContext)
                        .load(courseInfo.getImage())
                        .error(R.drawable.shape_round_5_gray)
                        .placeholder(R.drawable.shape_round_5_gray)
                        .into(iv_coach_head_portrait);
                // An empty subtitle or class name is shown as two spaces rather than as an empty
                // string.
                if ((courseInfo.getFTitle().length() == 0)) {
                    holder.setText(R.id.rv_home_course_title_address, "  ");
                } else {
                    holder.setText(R.id.rv_home_course_title_address, courseInfo.getFTitle());
                }
                holder.setText(R.id.rv_home_course_title, courseInfo.getTitle());
                // Concatenating with an empty string turns the numeric join count into a String
                // for setText.
                holder.setText(R.id.home_course_title_number_people, "" + courseInfo.getJoinNum());
                if ((courseInfo.getClassName().length() == 0)) {
                    holder.setText(R.id.home_course_title_type, "  ");
                } else {
                    holder.setText(R.id.home_course_title_type, courseInfo.getClassName());
                }
                holder.setOnClickListener(R.id.rv_home_course_title_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 opens the first synopsis screen and any other type opens the
                        // second; both receive the course's PID as "curriculumId".
                        if (courseInfo.getType() == 0) {
                            startActivity(CurriculumSynopsisActivity.class, new BundleBuilder()
                                    .putSerializable("curriculumId", courseInfo.getPID())
                                    .create());
                        } else {
                            startActivity(CurriculumSynopsis2Activity.class, new BundleBuilder()
                                    .putSerializable("curriculumId", courseInfo.getPID())
                                    .create());
                        }
                    }
                });
            }
        });
        rv_home_course_content.getAdapter().notifyDataSetChanged();
    }

    /**
     * A single-row search section with 10dp margins; the string item only gives it one row and is
     * not displayed by convert.
     */
    private void initSearchAdapter() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        int dp = SizeUtils.dp2px(10f);
        layoutHelper.setMargin(dp, dp, dp, dp);
        searchAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.layout_title_action_search, layoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                TextView textView = holder.getView(R.id.tv_search_text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(SearchActivity.class);
                    }
                });
            }
        };
        searchAdapter.clearData();
        searchAdapter.getData().add("搜索感兴趣的内容");
        listAdapter.addAdapter(searchAdapter);
    }

    private void initStudentWorksAdapter() {
        // Two columns with 10dp margins on the left, right and bottom, no top margin, and a 5dp
        // gap between items.
        GridLayoutHelper studentWorksHelper = new GridLayoutHelper(2);
        int dp_10 = SizeUtils.dp2px(10.0f);
        int dp_5 = SizeUtils.dp2px(5.0f);
        studentWorksHelper.setMargin(dp_10, 0, dp_10, dp_10);
        studentWorksHelper.setGap(dp_5);
        studentWorksHelper.setAutoExpand(false);
        studentWorksHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));

        studentWorksAdapter = new CommVLayoutAdapter<StudentWorkInfo>(mActivity, new ArrayList<>(), R.layout.item_home_student_works, studentWorksHelper) {
            @Override
            public void convert(ViewHolder holder, int position, StudentWorkInfo data) {
                holder.setText(R.id.tv_item_title, data.getName());
                CustomRoundAngleImageView iv_item_image = holder.getView(R.id.iv_item_image);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_item_image.getLayoutParams();
                // Item width is the screen width minus the 5dp gap and the two 10dp margins,
                // halved; height keeps a 175:250 ratio. For example, on a 1080px screen at 3x
                // density: (1080 − (15 + 60)) / 2 = 502 and 250 × 502 / 175 = 717 with integer
                // division.
                params.width = (ScreenUtils.getScreenWidth() - (dp_5 + dp_10 * 2)) / 2;
                params.height = 250 * params.width / 175;
                iv_item_image.setLayoutParams(params);
                // When there is no cover image, a snapshot query string is appended to the video
                // URL so a frame of the video is loaded instead.
                if (data.getVideoCover().length() == 0) {
                    String imgUrl = data.getVideo() + "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast";
                    Glide.with(mActivity).load(imgUrl).into(iv_item_image);
                } else {
                    Glide.with(mActivity).load(data.getVideoCover()).into(iv_item_image);
                }

            }
        };
        // Repeated taps are ignored, and the whole loaded list, the current page and the tapped
        // position are passed to the player screen.
        studentWorksAdapter.setItemClickListener((view, position, data) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            startActivity(StudentWorkTikTokActivity.class, new BundleBuilder()
                    .putSerializableList("list", studentWorksAdapter.getData())
                    .putSerializable("page", page)
                    .putInt("playPosition", position)
                    .create());
        });

    }

    /*劳动教育*/
    private void initLaborAdapter() {
        // A three-column grid. On tablets it has no vertical padding and a transparent background;
        // on phones it has 10dp padding all round and a white background.
        boolean isPad = isTablet();
        GridLayoutHelper laborHelper = new GridLayoutHelper(3);

        int margin = SizeUtils.dp2px(10);
        /*平板端不设上下内边距*/
        laborHelper.setPadding(margin, isPad ? 0 : margin, margin, isPad ? 0 : margin);
        laborHelper.setGap(SizeUtils.dp2px(5));
        laborHelper.setAutoExpand(false);
        laborHelper.setBgColor(ContextCompat.getColor(mActivity, isPad ? R.color.colorTransparent : R.color.colorWhite));

        laborAdapter = new CommVLayoutAdapter<CategoryInfo>(mActivity, new ArrayList<>(), R.layout.item_home_labor, laborHelper) {
            @Override
            public void convert(ViewHolder holder, int position, CategoryInfo data) {
                RadiusRelativeLayout radiusRelativeLayout = (RadiusRelativeLayout) holder.getConvertView();
                // Color.parseColor throws IllegalArgumentException if the server-supplied color
                // string cannot be parsed.
                radiusRelativeLayout.getDelegate().setBackgroundColor(Color.parseColor(data.getColor()));

                TextView tv_item_title = holder.getView(R.id.tv_item_title);
                tv_item_title.setText(data.getName());

                ImageView iv_item_icon = holder.getView(R.id.iv_item_icon);
                GlideUtil.loadImageViewCrop(mActivity, data.getIcon(), iv_item_icon, R.drawable.shape_square, R.drawable.shape_square);

            }
        };

        // Opens the child-category screen with the tapped category, ignoring double taps.
        laborAdapter.setItemClickListener((view, position, data) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            startActivity(CategoryChildActivity.class, new BundleBuilder()
                    .putSerializable("category", data)
                    .create());
        });

    }


    /*首页轮播*/
    private void initBannerAdapter() {
        // Builds the banner row. homeBannerAdapter starts empty and is refilled in place by
        // onGetHomeDataSuccess; initView adds this section to the list.
        SingleLayoutHelper bannerHelper = new SingleLayoutHelper();
        bannerHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));

        int dp = SizeUtils.dp2px(10.0f);

        homeBannerAdapter = new HomeBannerAdapter(new ArrayList<>(), isTablet(), mActivity);

        bannerAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_home_banner, bannerHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                UltraViewPager ultraViewPager = holder.getView(R.id.ultra_viewpager);
                ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                // The page's private scroller is replaced through reflection so that each page
                // change takes a fixed 1000 ms. Any failure is swallowed, and the pager then keeps
                // its default scroller.
                try {
                    //通过反射动态修改ViewPager的mScroller属性
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    FixedSpeedScroller mScroller = new FixedSpeedScroller(mActivity, new AccelerateInterpolator());
                    mScroller.setmDuration(1000);
                    mField.set(ultraViewPager.getViewPager(), mScroller);
                } catch (Exception e) {
                }
                ultraViewPager.setAutoMeasureHeight(false);
                /*平板设备上banner四周留出间隙*/
                if (isTablet()) {
                    ultraViewPager.setItemMargin(dp, dp, dp, dp);
                }


                // The pager adapter and indicator are set up again on every bind. The indicator
                // sits at the bottom centre, 25dp above the bottom on tablets and 15dp on phones.
                ultraViewPager.setAdapter(homeBannerAdapter);
                ultraViewPager.initIndicator();
                ultraViewPager
                        .getIndicator()
                        .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(ContextCompat.getColor(mActivity, R.color.app_color))
                        .setNormalColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
                        .setRadius(SizeUtils.dp2px(5));
                ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                ultraViewPager.getIndicator().setMargin(0, 0, 0, SizeUtils.dp2px(isTablet() ? 25f : 15f));
                ultraViewPager.getIndicator().build();
                // Pages loop endlessly and advance automatically every 5000 ms.
                ultraViewPager.setInfiniteLoop(true);
                ultraViewPager.setAutoScroll(5000);
            }
        };

    }

    /**
     * Builds four single-row title sections that share one item layout. Titles 1 and 3 show a
     * right-hand link to the information list and the course list respectively, while 2 and 4 hide
     * it. Each section gets its own SingleLayoutHelper because a vlayout helper carries the item
     * range of a single sub-adapter.
     */
    private void initTitleAdapter() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        helper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
        singleTitle1 = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_single_title, helper) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                holder.setText(R.id.tv_item_title, data);

                holder.getView(R.id.tv_item_title_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_item_title_right).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(InformationListActivity.class);
                    }
                });
            }
        };

        SingleLayoutHelper helper2 = new SingleLayoutHelper();
        helper2.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
        singleTitle2 = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_single_title, helper2) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                holder.setText(R.id.tv_item_title, data);

                holder.getView(R.id.tv_item_title_right).setVisibility(View.GONE);
            }
        };


        SingleLayoutHelper helper3 = new SingleLayoutHelper();
        helper3.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
        singleTitle3 = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_single_title, helper3) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                holder.setText(R.id.tv_item_title, data);

                holder.getView(R.id.tv_item_title_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_item_title_right).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(CurriculumListActivity.class);
                    }
                });

            }
        };

        SingleLayoutHelper helper4 = new SingleLayoutHelper();
        helper4.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
        singleTitle4 = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(), R.layout.item_single_title, helper4) {
            @Override
            public void convert(ViewHolder holder, int position, String data) {
                holder.setText(R.id.tv_item_title, data);

                holder.getView(R.id.tv_item_title_right).setVisibility(View.GONE);

            }
        };


    }


    /**
     * Finishes the refresh only if one is running, so a call outside a pull does not touch the
     * layout state. When data is null, only the refresh is closed.
     */
    @Override
    public void onGetHomeDataSuccess(BaseModel<HomeInfo> model) {
        mRecycler.setVisibility(View.VISIBLE);
        if (model.getData() != null) {
            mRecycler.setVisibility(View.VISIBLE);

            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
            }
            /*banner*/
            bannerAdapter.clearData();
            homeBannerAdapter.getDataList().clear();

            homeBannerAdapter.getDataList().addAll(model.getData().getBanners());
            bannerAdapter.getData().add("bannerOnly");
            bannerAdapter.notifyDataSetChanged();

            /*劳动教育*/
            laborAdapter.clearData();
            laborAdapter.getData().addAll(model.getData().getCategorys());
            laborAdapter.notifyDataSetChanged();

            // A course list is applied only when it is non-empty, so an empty list leaves the
            // previous grid on screen.
            if ((model.getData().getRecommendCourses().size() > 0)) {
                initHomeCourse(model.getData().getRecommendCourses(), rv_home_course_content);
            }
            if ((model.getData().getNewCourses().size() > 0)) {
                initHomeCourse((model.getData().getNewCourses()), rv_home_course_content_new);
                List<CourseInfo> newCourses = model.getData().getNewCourses();
            }
            // By the time this reply returns, the refresh has already finished, so the layout is
            // not in Loading state and onGetStudentWorkSuccess takes the replace branch.
            mvpPresenter.getStudentWork(1);

        } else if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
    }


    @Override
    public void onGetHomeDataFailure(BaseModel<Object> model) {
        // Marks the refresh as failed; load-more state is untouched here because only onRefresh
        // requests home data.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onGetStudentWorkSuccess(BaseModel<BasePage<StudentWorkInfo>> model) {

        // The page is stored first because onLoadMore and the work-tap handler read it later.
        page = model.getData();
        // In the load-more case the new items are appended and reported as a range insert starting
        // at the old size. For example, with 20 loaded and 10 new items, the insert is at position
        // 20 with count 10. The section title is added only if it is still missing.
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (singleTitle4.getData().size() <= 0) {
                singleTitle4.clearData();
                singleTitle4.getData().add("精彩瞬间");
                singleTitle4.notifyDataSetChanged();
            }
            int size = studentWorksAdapter.getData().size();
            studentWorksAdapter.getData().addAll(page.getItems());
            studentWorksAdapter.notifyItemRangeInserted(size, page.getItems().size());
            refreshLayout.finishLoadMore(true);
        } else {
            // Any other state means a first load or reload, so the title is set again and the
            // whole work list is replaced.
            singleTitle4.clearData();
            singleTitle4.getData().add("精彩瞬间");
            singleTitle4.notifyDataSetChanged();

            studentWorksAdapter.getData().clear();
            studentWorksAdapter.getData().addAll(model.getData().getItems());
            studentWorksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetStudentWorkFailure(BaseModel<Object> model) {
        // An empty-page result code is treated as an end of data rather than an error: a refresh
        // finishes successfully and a load-more shows no more data. Any other code closes
        // whichever state is active as a failure.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; no extra cleanup is done here.
        super.onDestroy();
    }
}
