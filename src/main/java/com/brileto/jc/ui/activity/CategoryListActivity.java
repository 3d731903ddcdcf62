/*
 * Shows one category's sub-categories: a header card for the category passed in the intent, then
 * one row per sub-category group, each holding a grid of its children. initView builds a vlayout
 * DelegateAdapter from two sub-adapters, asks the presenter for the child list, and the success
 * callback fills only the lower adapter. Tapping the header or any grid cell opens
 * CurriculumListActivity with that category's ID and the same "type" extra. beforeSetView must run
 * before initView, because the guard in initView depends on the category it reads.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.mvp.category.CategoryListCovenant;
import com.brileto.jc.mvp.category.CategoryListPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 分类 - 子分类list
 */
public class CategoryListActivity extends BaseMvpActivity<CategoryListPresenter> implements CategoryListCovenant.View {

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the header adapter and then the group adapter; the order of the addAdapter calls fixes
     * their order on screen.
     */
    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<CategoryInfo> categoryTitleAdapter;
    private CommVLayoutAdapter<CategoryInfo> categoryAdapter;

    /**
     * Set only from the intent. If it is null or its ID is blank, initView shows the empty state
     * and never sends a request, so getCategoryId is reached only when it is non-null.
     */
    private CategoryInfo categoryInfo;
    /**
     * Not read here; it is forwarded unchanged to CurriculumListActivity and may be null.
     */
    private String type;

    @Override
    protected void beforeSetView() {
        // With no extras both fields stay null, which sends initView into its empty-state branch.
        if (getIntent().getExtras() != null) {
            categoryInfo = (CategoryInfo) getIntent().getSerializableExtra("category");
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void setTitleBar() {
        // Uses a fixed default title when there is no category or its name is blank.
        titleBar.setTitleMainText(categoryInfo == null || StringUtils.isTrimEmpty(categoryInfo.getName()) ? "课程分类" : categoryInfo.getName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a usable ID there is nothing to query, so the page stops at the empty state and
        // no adapters are set up.
        if (categoryInfo == null || StringUtils.isTrimEmpty(categoryInfo.getID())) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无数据");
            return;
        }

        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Pull-to-refresh and load-more are off; only the over-scroll drag at half rate remains,
        // as a bounce effect.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDragRate(0.5f);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Caps cached holders of view type 0 at 20 in a pool owned by this list.
        viewPool.setMaxRecycledViews(0, 20);

        // The false flag makes the DelegateAdapter give each sub-adapter its own view-type range,
        // so header and group rows never share holders.
        listAdapter = new DelegateAdapter(virtualLayoutManager, false);
        mRecycler.setAdapter(listAdapter);

        // One 10dp value in pixels serves as the header's margin on every side and as the gap
        // between group rows.
        int margin = SizeUtils.dp2px(10);
        SingleLayoutHelper titleLayoutHelper = new SingleLayoutHelper();
        titleLayoutHelper.setMargin(margin, margin, margin, margin);
        titleLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.app_color));
        // Inside convert, the parameter categoryInfo hides the field of the same name. For
        // classNum 3 and courseNum 12, the info line reads "共3个分类，12门课程".
        categoryTitleAdapter = new CommVLayoutAdapter<CategoryInfo>(mContext, new ArrayList<>(), R.layout.item_category_list_title, titleLayoutHelper) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, int position, CategoryInfo categoryInfo) {
                ImageView ivItemTypeIcon = holder.getView(R.id.iv_item_type_icon);
                GlideUtil.loadImageViewCrop(CategoryListActivity.this.mContext, categoryInfo.getIcon(), ivItemTypeIcon, R.drawable.shape_square, R.drawable.shape_square);
                holder.setText(R.id.tv_item_label, categoryInfo.getName());
                holder.setText(R.id.tv_item_info, "共" + categoryInfo.getClassNum() + "个分类，"
                        + categoryInfo.getCourseNum() + "门课程");
            }
        };
        // The header's single item is the intent's category, added here and never replaced by the
        // network response.
        categoryTitleAdapter.getData().add(categoryInfo);
        listAdapter.addAdapter(categoryTitleAdapter);
        categoryTitleAdapter.setItemClickListener((view, childPos, itemData) -> {
            // A second tap that falls within the double-click window is ignored, so the screen
            // opens only once.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            // The header opens the curriculum list for the parent category itself.
            startActivity(CurriculumListActivity.class,
                    new BundleBuilder()
                            .putString("classId", categoryTitleAdapter.getData().get(childPos).getID())
                            .putString("type", type)
                            .create());
        });

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(margin);
        // The top margin is 0 so the header's bottom margin alone sets the gap above the first
        // group.
        linearLayoutHelper.setMargin(margin, 0, margin, margin);
        linearLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        categoryAdapter = new CommVLayoutAdapter<CategoryInfo>(mContext, new ArrayList<>(), R.layout.item_category_list, linearLayoutHelper) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, int position, CategoryInfo categoryInfo) {
                TextView tvItemLabel = holder.getView(R.id.tv_item_label);
                tvItemLabel.setText("~~" + categoryInfo.getName() + "~~");
                NonSlidingGridView nsgvItemChild = holder.getView(R.id.nsgv_item_child);
                nsgvItemChild.setFocusable(false);
                nsgvItemChild.setFocusableInTouchMode(false);
                // Each bind builds a fresh grid adapter over the bound row's childs list.
                CommonAdapter<CategoryInfo> adapter = new CommonAdapter<CategoryInfo>(CategoryListActivity.this.mContext, R.layout.item_category_list_child, categoryInfo.getChilds()) {
                    @Override
                    protected void convert(ViewHolder holder, CategoryInfo categoryInfo, int position) {
                        holder.setText(R.id.tv_item_label, categoryInfo.getName());
                        ImageView ivItemIcon = holder.getView(R.id.iv_item_icon);
                        GlideUtil.loadImageViewCrop(mContext, categoryInfo.getIcon(), ivItemIcon, R.drawable.shape_square, R.drawable.shape_square);
                    }
                };
                nsgvItemChild.setAdapter(adapter);
                nsgvItemChild.setOnItemClickListener((parent, view, childPos, id) -> {
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }

                    // categoryInfo here is the bound row, not the field, and childPos indexes into
                    // its childs.
                    startActivity(CurriculumListActivity.class,
                            new BundleBuilder()
                                    .putString("classId", categoryInfo.getChilds().get(childPos).getID())
                                    .putString("type", type)
                                    .create());
                });
            }
        };
        listAdapter.addAdapter(categoryAdapter);

        // Retry from the error or empty view returns to loading and repeats the same request.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getChildCategoryList();
        });

        mvpPresenter.getChildCategoryList();
    }

    @Override
    protected CategoryListPresenter createPresenter() {
        return new CategoryListPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_category_list;
    }

    @Override
    public void onGetChildCategoryListSuccess(BaseModel<List<CategoryInfo>> model) {
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        categoryAdapter.getData().clear();
        // Assumes the response list has at least one entry. Only the first entry's childs become
        // the group rows, replacing earlier rows.
        categoryAdapter.getData().addAll(model.getData().get(0).getChilds());
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetChildCategoryListFailure(BaseModel<Object> model) {
        // A result code equal to PAGE_DATA_EMPTY shows the empty view with the server's message.
        // Any other code shows the error view, which offers the reload set up in initView.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(model.getResultInfo());
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(model.getResultInfo());
        }
    }

    @Override
    public String getCategoryId() {
        // Called only after initView's guard has confirmed a non-null category with a non-blank
        // ID.
        return categoryInfo.getID();
    }
}
