/*
 * Shows a course catalogue screen. It has a horizontal grid of top-level categories, a sliding tab
 * strip of the selected category's children, a left list of grandchildren headed by an "all"
 * entry, and a right paged course list filtered by the left selection and the online/offline tab.
 * initView wires adapters and listeners, then requests course counts and categories.
 * onGetCategorySuccess fills the grid and calls changeFirstGridSelect, which builds the tabs and
 * calls changeLeftSelect(-1), which calls changeRightData to request page 1. getCategoryId and
 * getCategoryType expose the current filter through the View interface. Course results are
 * replaced or appended depending on the refresh layout's state.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpFragment;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CategoryTabEntity;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.entity.my_course.MyCourseInfo;
import com.brileto.jc.mvp.category.CurriculumCategoryCovenant;
import com.brileto.jc.mvp.category.CurriculumCategoryPresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.SearchActivity;
import com.brileto.jc.ui.activity.study.StudyActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * MVP view: the presenter is built in createPresenter, and its callbacks (the onGet... methods)
 * drive every list and loading state below.
 */
public class CurriculumCategoryFragment extends BaseMvpFragment<CurriculumCategoryPresenter> implements CurriculumCategoryCovenant.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;

    @BindView(R.id.rrl_search_panel)
    RadiusRelativeLayout rrlSearchPanel;
    @BindView(R.id.nsgv_first_type_grid)
    NonSlidingGridView nsgvFirstTypeGrid;
    @BindView(R.id.ctl_child_tab)
    SlidingTabLayout ctlChildTab;
    @BindView(R.id.hsv_scroll_panel)
    HorizontalScrollView hsvScrollPanel;
    @BindView(R.id.rv_left_child)
    RecyclerView rvLeftChild;
    @BindView(R.id.ctl_course_type)
    CommonTabLayout ctlCourseType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.vp_temp)
    ViewPager vp_temp;
    @BindView(R.id.rv_right_course)
    RecyclerView rvRightCourse;
    @BindView(R.id.rrl_my_course_panel)
    RadiusRelativeLayout rrlMyCoursePanel;
    @BindView(R.id.tv_my_course_content)
    TextView tvMyCourseContent;
    @BindView(R.id.rl_child_tab_container)
    RelativeLayout rl_child_tab_container;
    @BindView(R.id.out_loadingLayout)
    LoadingLayout out_loadingLayout;

    /**
     * Set in beforeSetView and never null afterwards; used only to pick the title text.
     */
    private StudentInfo studentInfo;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static CurriculumCategoryFragment getInstance() {
        return new CurriculumCategoryFragment();
    }

    /**
     * Index into firstCategoryData. It is reset to 0 on each category load and set to -1 by
     * changeFirstGridSelect(-1) when there is nothing to show; grid cells compare against it to
     * draw the selected look.
     */
    private int selectFirstPosition;
    private List<CategoryInfo> firstCategoryData;
    private com.zhy.adapter.abslistview.CommonAdapter<CategoryInfo> firstCategoryAdapter;

    /**
     * Index into leftChildData, where 0 is always the synthetic "all" entry after
     * changeLeftSelect(-1) rebuilds the list.
     */
    private int selectLeftChildPosition;
    private List<CategoryInfo> leftChildData;
    private CommonAdapter<CategoryInfo> leftChildAdapter;

    /**
     * Last page returned by the presenter. onLoadMore reads its pageIndex and total count; it is
     * set to null after an empty result that arrived while neither refreshing nor loading.
     */
    private BasePage<CourseInfo> coursePage;
    private CommonAdapter<CourseInfo> courseAdapter;

    @Override
    protected void beforeSetView() {
        // Runs before the views are set up, so initTitleView can read studentInfo; an empty
        // StudentInfo replaces a missing one so later getters need no null check.
        studentInfo = SerializableSpTools.getStudentInfo();
        if (studentInfo == null) {
            studentInfo = new StudentInfo();
        }
    }

    @Override
    protected void initTitleView(Bundle savedInstanceState) {
        titleBar.setLeftTextDrawable(null);
        // Falls back to the fixed title text when the stored school name is null or empty.
        titleBar.setTitleMainText(StringUtils.isEmpty(studentInfo.getSchoolName()) ? "课程中心" : studentInfo.getSchoolName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The outer loading layout stays in LOADING until changeFirstGridSelect sets SUCCESS or
        // EMPTY after the category request returns.
        out_loadingLayout.setStatus(LoadingLayout.LOADING);
        firstCategoryData = new ArrayList<>();
        firstCategoryAdapter = new com.zhy.adapter.abslistview.CommonAdapter<CategoryInfo>(mActivity, R.layout.item_first_category, firstCategoryData) {
            @Override
            protected void convert(ViewHolder viewHolder, CategoryInfo item, int position) {
                RadiusRelativeLayout rl_item_parent = (RadiusRelativeLayout) viewHolder.getConvertView();
                viewHolder.setText(R.id.tv_item_title, item.getName());
                // Selected cell: white text, the getIcon image and the pressed-colour background;
                // other cells get dark text, the getIconb image and a white background.
                viewHolder.setTextColor(R.id.tv_item_title, ContextCompat.getColor(mActivity, selectFirstPosition == position ? R.color.colorWhite : R.color.c_333333));

                GlideUtil.loadImageViewCrop(mActivity, selectFirstPosition == position ? item.getIcon() : item.getIconb(), (ImageView) viewHolder.getView(R.id.iv_item_icon), R.drawable.shape_square, R.drawable.shape_square);

                rl_item_parent.getDelegate().setBackgroundColor(ContextCompat.getColor(mActivity, selectFirstPosition == position ? R.color.app_color_press : R.color.colorWhite));
                // All radii are cleared first because the grid reuses convert views; without the
                // reset, a view reused at a middle position would keep the rounded corners of an
                // end cell.
                rl_item_parent.getDelegate().setRadius(0);
                rl_item_parent.getDelegate().setTopLeftRadius(0);
                rl_item_parent.getDelegate().setTopRightRadius(0);
                rl_item_parent.getDelegate().setBottomLeftRadius(0);
                rl_item_parent.getDelegate().setBottomRightRadius(0);
                // Only the outer ends of the row get rounded corners
                if (position == 0) {
                    rl_item_parent.getDelegate().setTopLeftRadius(SizeUtils.dp2px(5));
                    rl_item_parent.getDelegate().setBottomLeftRadius(SizeUtils.dp2px(5));
                }
                // With a single category, both checks hold, so that one cell is rounded on all
                // four corners.
                if (position == firstCategoryData.size() - 1) {
                    rl_item_parent.getDelegate().setTopRightRadius(SizeUtils.dp2px(5));
                    rl_item_parent.getDelegate().setBottomRightRadius(SizeUtils.dp2px(5));
                }
                // init applies the delegate's colour and radius settings to the view.
                rl_item_parent.getDelegate().init();
            }
        };
        nsgvFirstTypeGrid.setAdapter(firstCategoryAdapter);
        nsgvFirstTypeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the selected category does nothing, which avoids rebuilding the tabs and
            // reloading the courses.
            if (position == selectFirstPosition) {
                return;
            }
            changeFirstGridSelect(position);
        });

        leftChildData = new ArrayList<>();
        leftChildAdapter = new CommonAdapter<CategoryInfo>(mActivity, R.layout.item_left_child, leftChildData) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, CategoryInfo data, int position) {
                LinearLayout ll_item_parent = (LinearLayout) holder.getConvertView();
                // The selected row gets the shape_square_left background and the others
                // shape_square; every row is rebound through notifyDataSetChanged when the
                // selection moves.
                ll_item_parent.setBackground(ContextCompat.getDrawable(mContext, selectLeftChildPosition == position ? R.drawable.shape_square_left : R.drawable.shape_square));

                holder.setText(R.id.tv_item_label, data.getName());
            }
        };
        leftChildAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unlike changeLeftSelect(-1), this keeps the list as it is; it only moves the
                // highlight and reloads page 1 of the courses.
                selectLeftChildPosition = position;
                leftChildAdapter.notifyDataSetChanged();
                changeRightData();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvLeftChild.setLayoutManager(new LinearLayoutManager(mActivity));
        rvLeftChild.setAdapter(leftChildAdapter);

        // Selecting a child tab rebuilds the left list from the newly current tab and resets it to
        // the "all" entry, which in turn reloads the courses.
        ctlChildTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeLeftSelect(-1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Tab order matters: getCategoryType sends the current tab index, so the first tab (online
        // courses) is "0" and the second (offline courses) is "1".
        ArrayList<CustomTabEntity> tabEntityArrayList = new ArrayList<>();
        CategoryTabEntity CategoryTabEntity = new CategoryTabEntity();
        CategoryTabEntity.setName("线上课程");
        CategoryTabEntity.setIcon(R.mipmap.ic_online_i);
        CategoryTabEntity tabEntity2 = new CategoryTabEntity();
        tabEntity2.setName("线下课程");
        tabEntity2.setIcon(R.mipmap.ic_offline_i);
        tabEntityArrayList.add(CategoryTabEntity);
        tabEntityArrayList.add(tabEntity2);
        ctlCourseType.setTabData(tabEntityArrayList);
        ctlCourseType.setCurrentTab(0);
        // Switching between online and offline keeps the category selection and only reloads page
        // 1.
        ctlCourseType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeRightData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // This inner loading layout covers only the course list, apart from out_loadingLayout,
        // which covers the category area.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more is not triggered while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1 with the current filter.
                mvpPresenter.getCourseList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: total 25, 20 shown, pageIndex 2 → requests page 3; once 25 are shown,
                // it finishes with no more data. A null coursePage also ends with no more data.
                if (coursePage != null
                        && coursePage.getTotalRecordCount() > courseAdapter.getDatas().size()) {
                    mvpPresenter.getCourseList(coursePage.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // The retry on the error page shows loading again and restarts at page 1.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getCourseList(1);
        });

        courseAdapter = new CommonAdapter<CourseInfo>(mActivity, R.layout.item_curriculum_list3, new ArrayList<>()) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, CourseInfo data, int position) {
                CustomRoundAngleImageView iv_item_image = (CustomRoundAngleImageView) holder.getView(R.id.iv_item_image);
                Glide.with(mContext)
                        .load(data.getImage())
                        .error(R.drawable.shape_round_5_gray)
                        .placeholder(R.drawable.shape_round_5_gray)
                        .into(iv_item_image);

                holder.setText(R.id.tv_item_name, data.getTitle());
                holder.setText(R.id.tv_item_soruce, data.getFTitle());
                holder.setText(R.id.tv_item_chapter_count, "共" + data.getChapterNum() + "讲");
            }
        };
        rvRightCourse.setLayoutManager(new LinearLayoutManager(mActivity));
        rvRightCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against opening two detail screens from a fast double tap.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // A course with type 0 opens CurriculumSynopsisActivity, and any other type opens
                // CurriculumSynopsis2Activity; both receive the course PID under the key
                // "curriculumId".
                startActivity(courseAdapter.getDatas().get(position).getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class,
                        new BundleBuilder().putSerializable("curriculumId", courseAdapter.getDatas().get(position).getPID()).create());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // The two requests are independent. Only the category result starts the chain that loads
        // courses.
        mvpPresenter.getMyCourseNum();

        mvpPresenter.getCategory();
    }

    /**
     * Selects a top-level category by ID from outside the fragment. It does nothing when the views
     * have not been set up yet (list still null) or no ID matches. Unlike a grid tap, a match at
     * the already selected index still rebuilds the tabs.
     */
    public void outerchangeFirstGrid(String categoryId) {
        if (firstCategoryData == null) {
            return;
        }
        if (firstCategoryData.size() > 0) {
            for (int i = 0; i < firstCategoryData.size(); i++) {
                if (firstCategoryData.get(i).getID().equals(categoryId)) {
                    changeFirstGridSelect(i);
                    return;
                }
            }
        }
    }

    /**
     * A position of -1 means there are no categories to show. The outer area shows the empty text
     * and the tab strip and left list are hidden.
     */
    private void changeFirstGridSelect(int position) {
        selectFirstPosition = position;
        if (position < 0) {
            out_loadingLayout.setStatus(LoadingLayout.EMPTY);
            out_loadingLayout.setEmptyText("暂无数据");
            hsvScrollPanel.setVisibility(View.GONE);
            rl_child_tab_container.setVisibility(View.GONE);
        } else {
            firstCategoryAdapter.notifyDataSetChanged();
            // A category without children shows the empty text and hides the tab area; the course
            // list is not reloaded in that case.
            if (firstCategoryData.get(selectFirstPosition).getChilds().size() > 0) {
                out_loadingLayout.setStatus(LoadingLayout.SUCCESS);
                rl_child_tab_container.setVisibility(View.VISIBLE);
                hsvScrollPanel.setVisibility(View.VISIBLE);


                // One title and one TempFragment page per child, so the pager's pages and the
                // strip's titles line up by index.
                String[] childTabTitle = new String[firstCategoryData.get(selectFirstPosition).getChilds().size()];
                List<Fragment> tabFragmentArrayList = new ArrayList<>();
                for (int i = 0; i < firstCategoryData.get(selectFirstPosition).getChilds().size(); i++) {
                    childTabTitle[i] = firstCategoryData.get(selectFirstPosition).getChilds().get(i).getName();
                    tabFragmentArrayList.add(TempFragment.getInstance());
                }

                vp_temp.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), tabFragmentArrayList, childTabTitle));

                ctlChildTab.setSnapOnTabClick(true);
                ctlChildTab.setViewPager(vp_temp);
                // Each category change starts again at the first child tab, which
                // changeLeftSelect(-1) then reads through getCurrentTab.
                vp_temp.setCurrentItem(0);
                ctlChildTab.setCurrentTab(0);
                ctlChildTab.notifyDataSetChanged();

                // The left list is rebuilt from the current child tab, which also reloads the
                // courses.
                leftChildData.clear();
                changeLeftSelect(-1);
            } else {
                out_loadingLayout.setStatus(LoadingLayout.EMPTY);
                out_loadingLayout.setEmptyText("暂无数据");

                rl_child_tab_container.setVisibility(View.GONE);
                hsvScrollPanel.setVisibility(View.GONE);
            }
        }
    }

    private void changeLeftSelect(int position) {
        // -1 rebuilds the list for the current child tab. Example: child "A" with ID x and
        // grandchildren B, C gives [all(x), B, C] with index 0 selected, so getCategoryId returns
        // x, the child's own ID.
        if (position < 0) {
            leftChildData.clear();

            CategoryInfo categoryInfo = firstCategoryData.get(selectFirstPosition).getChilds().get(ctlChildTab.getCurrentTab());
            CategoryInfo itemCategoryInfo = new CategoryInfo();
            itemCategoryInfo.setID(categoryInfo.getID());
            itemCategoryInfo.setName("全部");
            leftChildData.add(itemCategoryInfo);
            leftChildData.addAll(categoryInfo.getChilds());

            selectLeftChildPosition = 0;
            leftChildAdapter.notifyDataSetChanged();
            changeRightData();
        } else {
            selectLeftChildPosition = position;
            leftChildAdapter.notifyDataSetChanged();
            changeRightData();
        }

    }

    /**
     * Ends any pull-to-refresh or load-more in progress and shows the loading state before
     * requesting page 1. A result that arrives while the layout is neither refreshing nor loading
     * takes the replace branch of onGetCourseListSuccess.
     */
    private void changeRightData() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getCourseList(1);
    }

    /**
     * Guarded against double taps. The my-course panel opens StudyActivity and the search panel
     * opens SearchActivity.
     */
    @OnClick({R.id.rrl_search_panel, R.id.rrl_my_course_panel})
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rrl_my_course_panel:
                startActivity(StudyActivity.class);
                break;
            case R.id.rrl_search_panel:
                startActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected CurriculumCategoryPresenter createPresenter() {
        return new CurriculumCategoryPresenter(this);
    }

    @Override
    public void onGetCategorySuccess(BaseModel<List<CategoryInfo>> baseModel) {
        // The selection is reset before the data is replaced, so the cells redrawn below highlight
        // the first category.
        selectFirstPosition = 0;
        firstCategoryData.clear();
        firstCategoryData.addAll(baseModel.getData());

        nsgvFirstTypeGrid.setNumColumns(firstCategoryData.size());
        // Three columns fill the visible width; the grid scrolls horizontally for more
        BigDecimal singleWidth = BigDecimal.valueOf(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(22)).divide(BigDecimal.valueOf(3), 2, BigDecimal.ROUND_HALF_UP);
        nsgvFirstTypeGrid.setColumnWidth(singleWidth.intValue());
        firstCategoryAdapter.notifyDataSetChanged();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nsgvFirstTypeGrid.getLayoutParams();
        // The grid width is n columns plus a 1dp gap between neighbours. Example: n=4, 338px
        // columns and 1dp=3px gives 1352+9 = 1361px; intValue truncates any fraction.
        layoutParams.width = singleWidth.multiply(BigDecimal.valueOf(firstCategoryData.size()))
                .add(BigDecimal.valueOf(SizeUtils.dp2px(1))
                        .multiply(BigDecimal.valueOf(firstCategoryData.size() - 1)))
                .intValue();
        nsgvFirstTypeGrid.setLayoutParams(layoutParams);
        // An empty category list goes to the -1 empty state instead of selecting index 0.
        changeFirstGridSelect(firstCategoryData.isEmpty() ? -1 : 0);
    }

    @Override
    public void onGetCategoryFailure(BaseModel<Object> baseModel) {
        // A failed category request is shown the same way as an empty list.
        changeFirstGridSelect(-1);
    }

    @Override
    public void onGetMyCourseNumSuccess(BaseModel<MyCourseInfo> baseModel) {
        // Fills the panel with the online and offline counts from MyCourseInfo.
        tvMyCourseContent.setText(String.format("共 %d 个线上课程，%d 个 线下实践", baseModel.getData().getOnline(), baseModel.getData().getOffline()));
    }

    @Override
    public void onGetMyCourseNumFailure(BaseModel<Object> baseModel) {
        // On failure, the panel shows zero for both counts instead of keeping stale text.
        tvMyCourseContent.setText("共 0 个线上课程，0 个 线下实践");
    }

    @Override
    public void onGetCourseListSuccess(BaseModel<BasePage<CourseInfo>> baseModel) {
        // The page is stored before the branches so that the next onLoadMore reads this page's
        // index and total.
        coursePage = baseModel.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // Pull-to-refresh replaces the list; load-more appends; any other state (initial load,
        // filter change, retry) also replaces.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            courseAdapter.getDatas().clear();
            courseAdapter.getDatas().addAll(coursePage.getItems());
            courseAdapter.notifyDataSetChanged();


        } else if (refreshLayout.getState() == RefreshState.Loading) {
            courseAdapter.getDatas().addAll(coursePage.getItems());
            courseAdapter.notifyDataSetChanged();
            // Example: total 25 with 20 shown plus 5 appended gives 25 ≤ 25, so the footer shows
            // no more data; otherwise further loading stays enabled.
            if (coursePage.getTotalRecordCount() <= courseAdapter.getDatas().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            refreshLayout.finishRefresh();
            courseAdapter.getDatas().clear();
            courseAdapter.getDatas().addAll(coursePage.getItems());
            courseAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onGetCourseListFailure(BaseModel<Object> baseModel) {
        // An empty page while refreshing clears the list and shows the empty image. While loading
        // more, it only ends paging. Otherwise coursePage is also cleared so onLoadMore stops at
        // once.
        if (Constants.PAGE_DATA_EMPTY == baseModel.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (courseAdapter.getDatas().size() > 0) {
                    courseAdapter.getDatas().clear();
                    courseAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("");
                loadingLayout.setEmptyImage(R.mipmap.ic_no_course);
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                coursePage = null;
                if (courseAdapter.getDatas().size() > 0) {
                    courseAdapter.getDatas().clear();
                    courseAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("");
                loadingLayout.setEmptyImage(R.mipmap.ic_no_course);
            }
        } else {
            // For other failures the running animation is finished as failed.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // The error page replaces the list only when nothing is displayed; with courses on
            // screen, they stay and the message is shown as a toast.
            if (courseAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModel.getResultInfo());
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                showToast(baseModel.getResultInfo());
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_category;
    }

    @Override
    public String getCategoryId() {
        // Returns the ID of the selected left entry; index 0 is the "all" entry, which carries the
        // child tab's own ID.
        return leftChildData.get(selectLeftChildPosition).getID();
    }

    @Override
    public String getCategoryType() {
        // Sends the course-type tab index as a string: "0" for the first (online) tab, "1" for the
        // second (offline).
        return "" + ctlCourseType.getCurrentTab();
    }
}
