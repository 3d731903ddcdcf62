/*
 * Shows one category as a two-pane browser. The left list holds sub-categories, and the right side
 * holds a grid of the selected item's children, headed by an added entry, above a paged course
 * list. Startup reads the category extra and requests child categories; on success it fills the
 * left list and header and selects the first left item. Selecting a left item or grid entry
 * rebuilds the grid, stores the chosen ID in tempClassId and requests course page 1, and
 * pull-to-refresh and load-more go through the same getList. List callbacks choose replace or
 * append from the refresh layout's current state.
 */
package com.brileto.jc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.mvp.category.CategoryChildCovenant;
import com.brileto.jc.mvp.category.CategoryChildPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryChildActivity extends BaseMvpActivity<CategoryChildPresenter> implements CategoryChildCovenant.View {

    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    SmartRefreshLayout refreshLayout;
    ImageView ivNext;
    LoadingLayout loadingLayout;
    ImageView ivTypeIcon;
    TextView tvLabel;
    TextView tvInfo;

    /**
     * Set from the launch intent, then replaced by the first element of the child-category
     * response. Read by the header, the banner tap and getCategoryId.
     */
    private CategoryInfo categoryInfo;
    /**
     * Last course page received. It is null before the first list success and is reset to null
     * when an idle request returns no data, which stops load-more at once.
     */
    private BasePage<CourseInfo> page;

    /**
     * ID of the selected grid entry, returned by getClassId. It stays an empty string until the
     * first selection.
     */
    private String tempClassId = "";


    /**
     * leftAdapter drives the left recycler with leftMenuAdapter alone, while rightAdapter stacks
     * rightChildAdapter's grid above rightCourseAdapter's list in one recycler.
     */
    private DelegateAdapter leftAdapter, rightAdapter;
    private CommVLayoutAdapter<CategoryInfo> leftMenuAdapter, rightChildAdapter;
    private CommVLayoutAdapter<CourseInfo> rightCourseAdapter;

    @Override
    protected void beforeSetView() {
        if (getIntent().getExtras() != null) {
            categoryInfo = (CategoryInfo) getIntent().getSerializableExtra("category");
            if (categoryInfo != null) {
                // Copies the value from getPID into ID, so the blank-ID check in initView and
                // getCategoryId both work with it.
                categoryInfo.setID(categoryInfo.getPID());
            }
        }

    }

    @Override
    protected void setTitleBar() {

        // The inflated search view sits in the middle of the title bar; tapping it opens
        // SearchActivity.
        View view = View.inflate(mContext, R.layout.layout_title_action_search, null);
        titleBar.addCenterAction(titleBar.new ViewAction(view));

        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a usable ID, this shows the empty state and returns before any adapter, listener
        // or request is set up, so nothing loads on this screen.
        if (categoryInfo == null || StringUtils.isTrimEmpty(categoryInfo.getID())) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无数据");
            return;
        }
        loadingLayout.setStatus(LoadingLayout.LOADING);

        // This is 10dp in pixels. It is reused for the side margins and as the corner radius of
        // the first and last left-menu items.
        int marginHorizontal = SizeUtils.dp2px(10);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        leftRecycler.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        leftRecycler.setRecycledViewPool(viewPool);
        // Each pool keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        leftAdapter = new DelegateAdapter(virtualLayoutManager, false);
        leftRecycler.setAdapter(leftAdapter);

        //左侧分类父级
        LinearLayoutHelper leftMenuLayoutHelper = new LinearLayoutHelper(SizeUtils.dp2px(1));
        leftMenuLayoutHelper.setMargin(marginHorizontal, 0, 0, marginHorizontal);
        leftMenuLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        (leftMenuAdapter = new CommVLayoutAdapter<CategoryInfo>(mContext, new ArrayList<>(), R.layout.item_category_left_menu, leftMenuLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, CategoryInfo item) {
                TextView textView = holder.getView(R.id.tv_item_label);
                textView.setText(item.getName());
                RadiusRelativeLayout layout = (RadiusRelativeLayout) holder.getConvertView();
                // Holders are reused, so both left corners are reset before the first and last
                // positions round them again. Without the reset, a recycled first-row view would
                // keep its rounded corner at another position.
                layout.getDelegate().setTopLeftRadius(0);
                layout.getDelegate().setBottomLeftRadius(0);
                layout.getDelegate().setBackgroundColor(item.isChecked() ? ContextCompat.getColor(mContext, R.color.app_color) : ContextCompat.getColor(mContext, R.color.colorWhite));
                textView.setTextColor(item.isChecked() ? ContextCompat.getColor(mContext, R.color.colorWhite) : ContextCompat.getColor(mContext, R.color.c_666666));
                if (position == 0) {
                    layout.getDelegate().setTopLeftRadius(marginHorizontal);
                }
                if (position == leftMenuAdapter.getItemCount() - 1) {
                    layout.getDelegate().setBottomLeftRadius(marginHorizontal);
                }
                // init applies the radius and colour changes made on the delegate to the view.
                layout.getDelegate().init();
            }
        }).setItemClickListener((itemView, position, item) -> leftMenuCheck(position));
        leftAdapter.addAdapter(leftMenuAdapter);

        VirtualLayoutManager virtualLayoutManager1 = new VirtualLayoutManager(mContext);
        rightRecycler.setLayoutManager(virtualLayoutManager1);
        RecyclerView.RecycledViewPool viewPool1 = new RecyclerView.RecycledViewPool();
        rightRecycler.setRecycledViewPool(viewPool1);
        viewPool1.setMaxRecycledViews(0, 20);
        rightAdapter = new DelegateAdapter(virtualLayoutManager1, false);
        rightRecycler.setAdapter(rightAdapter);

        //右侧分类子级
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(isTablet ? 4 : 3);
        int space = SizeUtils.dp2px(5);
        gridLayoutHelper.setMargin(marginHorizontal, 0, marginHorizontal, marginHorizontal);
        gridLayoutHelper.setGap(space);
        // Short rows keep column width instead of stretching. For example, 8 entries in 3 columns
        // leave the last row with 2 normal-width cells.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        gridLayoutHelper.setPadding(space, space, space, space);
        (rightChildAdapter = new CommVLayoutAdapter<CategoryInfo>(mContext, new ArrayList<>(), R.layout.item_category_child_radius_text, gridLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, CategoryInfo item) {
                RadiusTextView radiusTextView = (RadiusTextView) holder.getConvertView();
                radiusTextView.setText(item.getName());
                radiusTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, item.isChecked() ? R.color.app_color_press : R.color.colorBackGround));
                radiusTextView.getDelegate().setTextColor(ContextCompat.getColor(mContext, item.isChecked() ? R.color.colorWhite : R.color.c_999999));
                radiusTextView.getDelegate().init();
            }
        }).setItemClickListener(new CommVLayoutAdapter.OnItemClickListener<CategoryInfo>() {
            @Override
            public void onItemClick(View itemView, int position, CategoryInfo item) {
                // Fast repeat taps and taps on the already selected entry are ignored, so the same
                // course page is not requested again.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (item.isChecked()) return;
                changeRightChildCheck(position);
            }
        });
        rightAdapter.addAdapter(rightChildAdapter);

        //课程信息
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(SizeUtils.dp2px(1));
        linearLayoutHelper.setMargin(marginHorizontal, 0, marginHorizontal, marginHorizontal);
        linearLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        rightCourseAdapter = new CommVLayoutAdapter<CourseInfo>(mContext, new ArrayList<>(), R.layout.item_category_child_course, linearLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, CourseInfo item) {
                holder.setText(R.id.tv_item_name, item.getTitle());
                holder.setText(R.id.tv_item_member_count, "" + item.getJoinNum());
                // Course type 0 gets one badge; every other type gets the second.
                holder.setImageResource(R.id.iv_item_course_type, item.getType() == 0 ? R.mipmap.ic_new_xskc : R.mipmap.ic_new_xxkc);
                CustomRoundAngleImageView imageView = holder.getView(R.id.iv_item_image);
                Glide.with((Activity) mContext)
                        .load(item.getImage())
                        .error(R.drawable.shape_round_5_gray)
                        .placeholder(R.drawable.shape_round_5_gray)
                        .into(imageView);
            }
        };
        rightAdapter.addAdapter(rightCourseAdapter);
        rightCourseAdapter.setItemClickListener((itemView, position, item) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Type 0 opens CurriculumSynopsisActivity and any other type opens
            // CurriculumSynopsis2Activity. Both receive the tapped course's PID under
            // curriculumId.
            startActivity(item.getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class, new BundleBuilder()
                    .putString("curriculumId", rightCourseAdapter.getData().get(position).getPID())
                    .create());
        });


        // Retry from the error or empty view repeats the child-category request.
        loadingLayout.setOnReloadListener(v -> mvpPresenter.getChildCategory());

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more triggers only once the list is long enough to fill the screen, and dragging
        // moves content at half the finger distance.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableScrollContentWhenRefreshed(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads page 1. onGetListSuccess sees the Refreshing state and
                // replaces the list.
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page while the server total exceeds the rows held. For
                // example, total 25 with 20 rows on page 2 requests page 3. With no page yet, or
                // all rows loaded, it closes with no more data.
                if (page != null && page.getTotalRecordCount() > rightCourseAdapter.getData().size()) {
                    mvpPresenter.getList(page.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mvpPresenter.getChildCategory();
    }

    /**
     * Header banner tap, wired by the binding, opens the course list for categoryInfo's ID. After
     * a successful load this is the first returned category's ID.
     */
    public void onViewClicked(View view) {
        //点击横幅
        startActivity(CurriculumListActivity.class, new BundleBuilder().putString("classId", categoryInfo.getID()).create());
    }

    @SuppressLint("SetTextI18n")
    private void setHeadViewInfo() {
        GlideUtil.loadImageViewCrop(mContext, categoryInfo.getIcon(), ivTypeIcon, R.drawable.shape_square, R.drawable.shape_square);
        tvLabel.setText(categoryInfo.getName());
        // Builds the summary from the two counts; for example, 3 and 12 give 共3个分类，12门课程.
        tvInfo.setText("共" + categoryInfo.getClassNum() + "个分类，" + categoryInfo.getCourseNum() + "门课程");
    }

    /**
     * Rebuilds the grid for the first checked left item: an added entry carrying that item's ID
     * comes first, then its children. The entry at position is checked, its ID goes into
     * tempClassId, and page 1 is requested. position must be below the rebuilt grid size, and if
     * no left item is checked nothing happens.
     */
    private void changeRightChildCheck(int position) {
        for (int i = 0; i < leftMenuAdapter.getData().size(); i++) {
            if (leftMenuAdapter.getData().get(i).isChecked()) {
                rightChildAdapter.clearData();
                //1.添加全部选项
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setID(leftMenuAdapter.getData().get(i).getID());
                categoryInfo.setName("全部");
                rightChildAdapter.getData().add(categoryInfo);
                //2.添加子级
                rightChildAdapter.getData().addAll(leftMenuAdapter.getData().get(i).getChilds());
                //3.默认选择
                for (int j = 0; j < rightChildAdapter.getData().size(); j++) {
                    // Marks exactly one entry. The children are the same objects the left item
                    // holds, so checks left from an earlier selection must be cleared here.
                    rightChildAdapter.getData().get(j).setChecked(position == j);
                }
                rightChildAdapter.notifyDataSetChanged();
                tempClassId = rightChildAdapter.getData().get(position).getID();
                mvpPresenter.getList(1);
                break;
            }
        }
    }

    /**
     * Makes position the only checked left item, then selects its added first grid entry, which
     * loads courses for the whole left item.
     */
    private void leftMenuCheck(int position) {
        for (int i = 0; i < leftMenuAdapter.getData().size(); i++) {
            leftMenuAdapter.getData().get(i).setChecked(i == position);
        }
        leftMenuAdapter.notifyDataSetChanged();
        changeRightChildCheck(0);
    }

    @Override
    protected CategoryChildPresenter createPresenter() {
        return new CategoryChildPresenter(this);
    }

    @Override
    public void onGetChildCategorySuccess(BaseModel<List<CategoryInfo>> model) {
        // A null or empty list shows the empty state using the name of the category that is still
        // held.
        if (model.getData() != null && model.getData().size() > 0) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // Only the first returned category is used; its children become the left menu.
            categoryInfo = model.getData().get(0);
            leftMenuAdapter.getData().clear();
            leftMenuAdapter.getData().addAll(categoryInfo.getChilds());
            setHeadViewInfo();
            // Selecting the first left item triggers the first course request.
            leftMenuCheck(0);
        } else {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(categoryInfo.getName() + "下暂无课程分类");
        }
    }

    @Override
    public void onGetChildCategoryFailure(BaseModel<Object> model) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        loadingLayout.setErrorText(model.getResultInfo());
    }

    @Override
    public void onGetListSuccess(BaseModel<BasePage<CourseInfo>> model) {
        page = model.getData();
        // Any course response clears a loading, empty or error overlay.
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // The refresh state tells which request this answers: Refreshing replaces, Loading
        // appends, and any other state (a category change) replaces.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();

            rightCourseAdapter.getData().clear();
            rightCourseAdapter.getData().addAll(page.getItems());
            rightCourseAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            rightCourseAdapter.getData().addAll(page.getItems());
            rightCourseAdapter.notifyDataSetChanged();
            // With total 25 and 25 rows after appending, load-more closes with no more data; with
            // 20 rows it finishes normally.
            if (page.getTotalRecordCount() <= rightCourseAdapter.getData().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            rightCourseAdapter.getData().clear();
            rightCourseAdapter.getData().addAll(page.getItems());
            rightCourseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> model) {
        // PAGE_DATA_EMPTY is treated as an empty result, not an error.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                rightCourseAdapter.getData().clear();
                rightCourseAdapter.notifyDataSetChanged();
                showToast("暂无相关课程");
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Clearing page makes the next load-more end at once with no more data.
                page = null;
                rightCourseAdapter.getData().clear();
                rightCourseAdapter.notifyDataSetChanged();
                showToast("暂无相关课程");
            }
        } else {
            // Other failures end a running refresh or load-more as failed, keep the rows already
            // shown, and toast the server's message.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            showToast(model.getResultInfo());
        }
    }

    @Override
    public String getCategoryId() {
        // Returns the launch extra's ID until child categories load, then the first returned
        // category's ID.
        return categoryInfo.getID();
    }

    @Override
    public String getClassId() {
        // Returns an empty string until a grid entry has been selected.
        return tempClassId;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_category_child;
    }

}
