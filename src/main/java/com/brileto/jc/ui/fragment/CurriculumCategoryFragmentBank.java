/*
 * Builds a course-center screen as one RecyclerView whose vlayout DelegateAdapter stacks
 * sub-adapters: a search bar, a banner pager, a my-course summary, a course-list heading, and a
 * list of categories with online and offline child grids. initView creates every sub-adapter
 * either empty or with one placeholder. lazyLoad then asks the presenter for classic courses,
 * my-course counts and categories once the fragment is both visible and prepared. The presenter
 * answers through the View callbacks, and each callback replaces one sub-adapter's data and
 * notifies it. Category success or failure also drives the LoadingLayout status and the
 * mHasLoadedOnce flag, which decides whether lazyLoad fetches again.
 */
package com.brileto.jc.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.adapter.curriculum_category.CCBannerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpLazyLoadFragment;
import com.brileto.jc.entity.CategoryHandleInfo;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.entity.classic_course.ClassicCourseInfo1;
import com.brileto.jc.entity.my_course.MyCourseInfo;
import com.brileto.jc.mvp.category.CurriculumCategoryCovenant_bank;
import com.brileto.jc.mvp.category.CurriculumCategoryPresenter_bank;
import com.brileto.jc.ui.activity.CategoryListActivity;
import com.brileto.jc.ui.activity.CurriculumListActivity;
import com.brileto.jc.ui.activity.SearchActivity;
import com.brileto.jc.ui.activity.study.StudyActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.widget.FixedSpeedScroller;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.tmall.ultraviewpager.UltraViewPager;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Implements the covenant's View so the presenter built in createPresenter can push each result
 * back into the matching sub-adapter.
 */
public class CurriculumCategoryFragmentBank extends BaseMvpLazyLoadFragment<CurriculumCategoryPresenter_bank> implements CurriculumCategoryCovenant_bank.View {

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.category_recycler)
    RecyclerView categoryRecycler;
    RecyclerView menuRecycler;
    private DelegateAdapter leftAdapter; //左边菜单
    private DelegateAdapter rightAdapter; //右边内容
    private CCBannerAdapter ccBannerAdapter;
    private StudentInfo studentInfo; //个人信息
    private CommVLayoutAdapter<MyCourseInfo> myCourseAdapter; //我的课程
    private CommVLayoutAdapter<String> bannerAdapter; //广告
    private CommVLayoutAdapter<String> courseList; //课程目录
    private CommVLayoutAdapter<String> searchAdapter; //搜索
    private CommVLayoutAdapter<CategoryInfo> categoryAdapter; //类别
    private CommVLayoutAdapter<CategoryInfo> categoryTitleAdapter;
    private CommVLayoutAdapter<CategoryInfo> menuAdapter;

    /**
     * Replaced only when onGetCategoryHandle receives a non-empty list.
     */
    private List<CategoryHandleInfo> categoryHandleInfos = new ArrayList<>();

    public static CurriculumCategoryFragmentBank getInstance() {
        return new CurriculumCategoryFragmentBank();
    }

    @Override
    protected CurriculumCategoryPresenter_bank createPresenter() {
        return new CurriculumCategoryPresenter_bank(this);
    }

    @Override
    protected void beforeSetView() {
        // Read before the view is set up because initTitleView dereferences studentInfo to choose
        // the title.
        studentInfo = SerializableSpTools.getStudentInfo();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_category_bank;
    }

    @Override
    protected void initTitleView(Bundle savedInstanceState) {
        titleBar.setLeftTextDrawable(null);
        // Falls back to the fixed title 课程中心 when the school name is null or empty.
        titleBar.setTitleMainText(StringUtils.isEmpty(studentInfo.getSchoolName()) ? "课程中心" : studentInfo.getSchoolName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sub-adapters are appended to rightAdapter in call order, so initLeftRightAdapter must
        // run first. The screen then reads top to bottom as search, banner, my course, course
        // list, categories.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initLeftRightAdapter();
        initSearchAdapter();
        initBannerAdapter();
        initMyCourse();
        initCourseList();
        initCategoryAdapter();

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingLayout.setStatus(LoadingLayout.LOADING);
                // Reload repeats all three presenter requests without checking mHasLoadedOnce, so
                // every section is fetched again.
                mvpPresenter.getMyCourseNum();
                mvpPresenter.getClassicCourse(7);
                mvpPresenter.getCategory();
            }
        });

        // isPrepared is set only after every adapter exists, so the requests started by lazyLoad
        // cannot reach a callback whose adapter is still null.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Fetches at most once per successful load. mHasLoadedOnce turns true on category success
        // and back to false on category failure, so a later visibility change retries. The
        // argument 7 is passed to the presenter as it stands.
        if (isVisible && isPrepared && !mHasLoadedOnce) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getClassicCourse(7);
            mvpPresenter.getMyCourseNum();
            mvpPresenter.getCategory();
        }
    }

    /***
     * 初始化右侧内容
     */
    private void initLeftRightAdapter() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        categoryRecycler.setLayoutManager(virtualLayoutManager);
        // A dedicated pool keeps up to 20 recycled views of view type 0.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        categoryRecycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // Passing false turns off shared item types, so view types are not shared between
        // sub-adapters.
        rightAdapter = new DelegateAdapter(virtualLayoutManager, false);
        categoryRecycler.setAdapter(rightAdapter);
    }

    /***
     * 我的课程
     */
    private void initMyCourse() {
        // Lays out one item with 10dp margins on every side. Nothing renders until
        // onGetMyCourseNum puts one MyCourseInfo into the data.
        SingleLayoutHelper myCourseHelper = new SingleLayoutHelper();
        int p10 = SizeUtils.dp2px(10);
        myCourseHelper.setMargin(p10, p10, p10, p10);
        myCourseAdapter = new CommVLayoutAdapter<MyCourseInfo>(mActivity, new ArrayList<MyCourseInfo>(), R.layout.item_my_course, myCourseHelper) {
            @Override
            public void convert(ViewHolder holder, int position, final MyCourseInfo bean) {
                holder.setOnClickListener(R.id.my_course_rr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(StudyActivity.class);
                    }
                });
                // Example: online 4 and offline 2 give "共 4 个线上课程，2 个 线下实践".
                holder.setText(R.id.my_course_content, "共 " + bean.getOnline() + " 个线上课程，" + bean.getOffline() + " 个 线下实践");
            }
        };

        rightAdapter.addAdapter(myCourseAdapter);
    }

    private void initCourseList() {
        SingleLayoutHelper courseListHelper = new SingleLayoutHelper();
        // convert binds nothing, so the row shows item_course_list as inflated. The single
        // placeholder string only makes the section render once.
        courseList = new CommVLayoutAdapter<String>(mActivity, new ArrayList<String>(), R.layout.item_course_list, courseListHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String bean) {

            }
        };
        courseList.clearData();
        courseList.getData().add("课程目录");
        rightAdapter.addAdapter(courseList);
    }

    /***
     * 搜索栏
     */
    private void initSearchAdapter() {
        SingleLayoutHelper searchHelper = new SingleLayoutHelper();
        int p10 = SizeUtils.dp2px(10);
        searchHelper.setMargin(p10, p10, p10, p10);
        // The one placeholder string added below makes the single-item section appear. Its text is
        // never bound, and a tap on the search text opens SearchActivity.
        searchAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<String>(), R.layout.layout_cc_action_search, searchHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String bean) {
                TextView searchText = holder.getView(R.id.tv_search_text);
                searchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(SearchActivity.class);
                    }
                });
            }
        };
        searchAdapter.clearData();
        searchAdapter.getData().add("想学什么");
        rightAdapter.addAdapter(searchAdapter);
    }

    /***
     * 初始化 Banner
     */
    private void initBannerAdapter() {
        SingleLayoutHelper bannerHelper = new SingleLayoutHelper();
        bannerHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));

        int dp10 = SizeUtils.dp2px(10);
        // ccBannerAdapter holds the course pages. bannerAdapter only hosts the pager row and
        // starts empty, so the banner stays hidden until onGetClassicCourseWorkSuccess adds its
        // placeholder.
        ccBannerAdapter = new CCBannerAdapter(mActivity, new ArrayList<ClassicCourseInfo1>(), isTablet());
        bannerAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<String>(), R.layout.item_cc_banner, bannerHelper) {
            @Override
            public void convert(ViewHolder holder, int position, String bean) {
                UltraViewPager ad = holder.getView(R.id.ultra_viewpager);
                ad.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                // Swaps ViewPager's private mScroller by reflection for a FixedSpeedScroller, so
                // each page change animates over 1000 ms. If reflection fails, the exception is
                // ignored and the default scroller speed stays.
                try {
                    Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    FixedSpeedScroller scroller = new FixedSpeedScroller(mActivity, new AccelerateInterpolator());
                    scroller.setmDuration(1000);
                    mScroller.set(ad.getViewPager(), scroller);
                } catch (Exception e) {

                }
                ad.setAutoMeasureHeight(false);

                // Tablets get 10dp margins around each page and a higher indicator, 25dp above the
                // bottom instead of 15dp.
                if (isTablet()) {
                    ad.setItemMargin(dp10, dp10, dp10, dp10);
                }
                ad.setAdapter(ccBannerAdapter);
                ad.initIndicator();
                ad.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(ContextCompat.getColor(mActivity, R.color.app_color))
                        .setNormalColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
                        .setRadius(SizeUtils.dp2px(5));

                ad.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER);
                ad.getIndicator()
                        .setMargin(0, 0, 0, SizeUtils.dp2px(isTablet() ? 25 : 15));
                ad.getIndicator().build();
                // Pages loop endlessly and advance every 5000 ms.
                ad.setInfiniteLoop(true);
                ad.setAutoScroll(5 * 1000);
            }
        };
        rightAdapter.addAdapter(bannerAdapter);
    }


    /***
     * 初始化分类
     */
    private void initCategoryAdapter() {
        final int dp10 = SizeUtils.dp2px(10);
        // Each category row is spaced 10dp from the next, inside a 10dp outer margin.
        LinearLayoutHelper categoryHelper = new LinearLayoutHelper(dp10);
        categoryHelper.setMargin(dp10, dp10, dp10, dp10);
        categoryHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
        categoryAdapter = new CommVLayoutAdapter<CategoryInfo>(mActivity, new ArrayList<CategoryInfo>(), R.layout.item_curriculum_category, categoryHelper) {
            @Override
            public void convert(ViewHolder holder, int position, final CategoryInfo bean) {

                TextView itemLabel = holder.getView(R.id.tv_item_label);
                itemLabel.setText(bean.getName());
                //颜色
                RadiusRelativeLayout delegate = holder.getView(R.id.rrl_item_left);
                // parseColor needs a string such as #RRGGBB and throws IllegalArgumentException
                // otherwise. init() applies the new background to the rounded layout.
                delegate.getDelegate().setBackgroundColor(Color.parseColor(bean.getColor()));
                delegate.getDelegate().init();
                //图标
                GlideUtil.loadImageViewCrop(mActivity, bean.getIcon(), (ImageView) holder.getView(R.id.iv_item_type_icon), R.drawable.shape_square, R.drawable.shape_square);
                //宫格listView
                final NonSlidingGridView gridView = holder.getView(R.id.nsgv_item_child);
                // Both grids are made non-focusable, so neither takes focus when the row is bound.
                gridView.setFocusable(false);
                gridView.setFocusableInTouchMode(false);
                NonSlidingGridView gridViewOffline = holder.getView(R.id.offline_item_child);
                gridViewOffline.setFocusable(false);
                gridViewOffline.setFocusableInTouchMode(false);
                //判断子分类的个数
                List<CategoryInfo> childs = new ArrayList<>();
                // More than three children are cut to the first three; otherwise the category's
                // own list is used directly. Example: 5 children give a new list of 3, while 2
                // children reuse bean's list itself.
                if ((bean.getChilds()).size() - 1 > 2) {
                    for (int i = 0; i < 3; i++) {
                        childs.add((CategoryInfo) bean.getChilds().get(i));
                    }
                } else {
                    childs = bean.getChilds();
                }
                // Appends an entry flagged as "all", carrying the parent ID, unless the last child
                // already is one. Example: 2 children become 3 cells, and 5 children become 3 plus
                // 全部, which is 4. On the directly used list the entry lands in bean's own
                // children, and the isAll check keeps a rebind from adding a second. With no
                // children, no 全部 cell is added.
                if (childs.size() > 0) {
                    if (!childs.get(childs.size() - 1).isAll()) {
                        CategoryInfo all = new CategoryInfo();
                        all.setPID(bean.getID());
                        all.setAll(true);
                        childs.add(all);
                    }
                }
                // Online and offline grids share the same childs list and show the same cells.
                // They differ only in the item layout and in the type passed on click.
                CommonAdapter<CategoryInfo> gvAdapter = new CommonAdapter<CategoryInfo>(mActivity, R.layout.item_curriculum_category_child, childs) {
                    @Override
                    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CategoryInfo item, int position) {
                        TextView gvLabel = holder.getView(R.id.tv_item_label);
                        ImageView gvImage = holder.getView(R.id.iv_item_icon);
                        if (!item.isAll()) {
                            gvLabel.setText(item.getName());
                            GlideUtil.loadImageViewCrop(mActivity, item.getIcon(), gvImage, R.drawable.shape_square, R.drawable.shape_square);
                        } else {
                            gvLabel.setText("全部");
                            gvImage.setImageResource(R.mipmap.ic_menu_all);
                        }
                    }
                };

                gridView.setAdapter(gvAdapter);

                CommonAdapter<CategoryInfo> gvOfflineAdapter = new CommonAdapter<CategoryInfo>(mActivity, R.layout.item_offline_course_child, childs) {
                    @Override
                    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CategoryInfo item, int position) {
                        TextView gvLabel = holder.getView(R.id.tv_item_label);
                        ImageView gvImage = holder.getView(R.id.iv_item_icon);
                        if (!item.isAll()) {
                            gvLabel.setText(item.getName());
                            GlideUtil.loadImageViewCrop(mActivity, item.getIcon(), gvImage, R.drawable.shape_square, R.drawable.shape_square);
                        } else {
                            gvLabel.setText("全部");
                            gvImage.setImageResource(R.mipmap.ic_menu_all);
                        }
                    }
                };

                gridViewOffline.setAdapter(gvOfflineAdapter);

                // Final copy so the click lambdas can capture the trimmed list.
                final List<CategoryInfo> gridChilds = childs;

                // Tapping 全部 opens CategoryListActivity with the whole parent category. Any other
                // cell opens CurriculumListActivity with the ID of the child at the same index in
                // bean's children. That index matches the grid because the first cells are the
                // same objects.
                gridView.setOnItemClickListener((adapterView, v, i, l) -> {
                    // 0 线上 1 线下
                    if (gridChilds.get(i).isAll()) {
                        startActivity(CategoryListActivity.class, new BundleBuilder().putSerializable("category", bean).putString("type", "0").create());
                        return;
                    }
                    startActivity(CurriculumListActivity.class, new BundleBuilder().putString("classId", ((CategoryInfo) bean.getChilds().get(i)).getID()).putString("type", "0").create());

                });

                // Same routing as the online grid, passing type "1".
                gridViewOffline.setOnItemClickListener((adapterView, view, i, l) -> {
                    // 0 线上 1 线下
                    if (gridChilds.get(i).isAll()) {
                        startActivity(CategoryListActivity.class, new BundleBuilder().putSerializable("category", bean).putString("type", "1").create());
                        return;
                    }
                    startActivity(CurriculumListActivity.class, new BundleBuilder().putString("classId", ((CategoryInfo) bean.getChilds().get(i)).getID()).putString("type", "1").create());
                });

            }
        };
        rightAdapter.addAdapter(categoryAdapter);

    }

    @Override
    public void onGetCategorySuccess(BaseModel<List<CategoryInfo>> categoryInfo) {

        // Only the category result marks the page loaded and shows content; the banner and
        // my-course callbacks leave the loading status untouched.
        mHasLoadedOnce = true;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        if (isTablet) {
            categoryAdapter.clearData();
            categoryAdapter.getData().addAll(categoryInfo.getData());
            categoryAdapter.notifyDataSetChanged();
        } else {
            categoryAdapter.clearData();
            categoryAdapter.getData().addAll(categoryInfo.getData());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCategoryHandle(List<CategoryHandleInfo> categoryHandleInfos) {
        // An empty list keeps the previous contents. Otherwise the old list is cleared and the
        // field then points at the presenter's list.
        if (categoryHandleInfos.size() > 0) {
            this.categoryHandleInfos.clear();
            this.categoryHandleInfos = categoryHandleInfos;
        }
    }

    @Override
    public void onGetCategoryFailure(BaseModel<Object> result) {
        // Resetting the flag lets the next lazyLoad request everything again.
        mHasLoadedOnce = false;

        // A result code equal to Constants.PAGE_DATA_EMPTY shows the empty page; any other code
        // shows the error page. Both display the result info text, and the reload listener is the
        // way back.
        if (Constants.PAGE_DATA_EMPTY == result.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(result.getResultInfo());
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(result.getResultInfo());
        }
    }

    @Override
    public void onGetClassicCourseWorkSuccess(BaseModel<List<ClassicCourseInfo1>> classicCourseInfo) {
        // The pager list is emptied first, so a null or empty result leaves no pages while the
        // host row is still added below.
        ccBannerAdapter.getDataList().clear();
        if (classicCourseInfo.getData() != null && classicCourseInfo.getData().size() > 0)
            ccBannerAdapter.getDataList().addAll(classicCourseInfo.getData());

        // Exactly one placeholder keeps a single banner row however often this runs.
        bannerAdapter.getData().clear();
        bannerAdapter.getData().add("bannerOnly");
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyCourseNum(BaseModel<MyCourseInfo> myCourseInfo) {
        // The section holds one item, the latest counts, replacing whatever was shown before.
        myCourseAdapter.clearData();
        myCourseAdapter.getData().add(myCourseInfo.getData());
        myCourseAdapter.notifyDataSetChanged();
    }


    private void leftMenuCheck(int position) {

    }
}
