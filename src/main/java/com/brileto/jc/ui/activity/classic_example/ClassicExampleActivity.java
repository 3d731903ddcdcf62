/*
 * Shows a paged list of case entries in a RecyclerView inside a pull-to-refresh and load-more
 * layout, with a LoadingLayout covering the loading, empty and error states. initView configures
 * the refresh layout, builds the adapter and asks the presenter for page 1. The presenter answers
 * through onGetListSuccess or onGetListFailure, and both check the refresh layout's current state
 * to decide whether to replace the shown items or append to them. The last page received is kept
 * so that load-more can request the next index and compare the total record count with the number
 * of items already shown.
 */
package com.brileto.jc.ui.activity.classic_example;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.classic_example.ClassicExampleInfo;
import com.brileto.jc.mvp.classic_example.ClassicExampleCovenant;
import com.brileto.jc.mvp.classic_example.ClassicExamplePresenter;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.LoadingLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ClassicExampleActivity extends BaseMvpActivity<ClassicExamplePresenter> implements ClassicExampleCovenant.View {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Its data list is the only copy of the shown items; the callbacks change it in place and then
     * call notifyDataSetChanged, and item clicks index into it.
     */
    private CommonAdapter<ClassicExampleInfo> listAdapter;
    /**
     * Stays null until the first successful response, so a load-more before that ends with no more
     * data instead of requesting a page.
     */
    private BasePage<ClassicExampleInfo> page;

    @Override
    protected ClassicExamplePresenter createPresenter() {
        return new ClassicExamplePresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_classic_example;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("精品案例");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Together with the next line, this blocks touches on the list while a refresh or
        // load-more is running, so the list is not used while it is being replaced or extended.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more is not offered when the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With a total of 25 records, 20 items shown and pageIndex 2, this requests page
                // 3; with 20 of 20 shown, it stops with no more data. This relies on pageIndex
                // being the page most recently loaded.
                if (page != null
                        && page.getTotalRecordCount() > listAdapter.getDatas().size()) {
                    int pageIndex = page.getPageIndex();
                    mvpPresenter.getList(pageIndex + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The reload button on the empty or error view shows the spinner again and restarts from
        // page 1.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getList(1);
        });
        listAdapter = new CommonAdapter<ClassicExampleInfo>(mContext, R.layout.item_classic_example_rv, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, ClassicExampleInfo entity, int position) {
                holder.setText(R.id.ce_rv_time, entity.getCreateTime());
                RoundedImageView roundedImageView = ((RoundedImageView) holder.getView(R.id.ce_rv_img));
                GlideUtil.loadImageViewCrop(mContext, entity.getImage(), roundedImageView, R.drawable.shape_square, R.drawable.shape_square);
                holder.setText(R.id.ce_rv_title, entity.getTitle().trim());
                holder.setText(R.id.ce_rv_content, entity.getContent().trim());
            }
        };
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap that isDoubleClick reports as a repeat is dropped, so one detail screen
                // opens per click.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The position indexes the adapter's data list, which is the same list the holder
                // was bound from.
                startActivity(WebActivity.class, new BundleBuilder()
                        .putString("title", "文章详情")
                        .putString("url", "http://cases.example/File/fine/info.html?id=" + listAdapter.getDatas().get(position).getPID())
                        .create());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(listAdapter);
        // This first request runs while the refresh layout is neither refreshing nor loading, so
        // its success falls into the last branch of onGetListSuccess.
        mvpPresenter.getList(1);
    }

    @Override
    public void onGetListSuccess(BaseModel<BasePage<ClassicExampleInfo>> data) {
        // The page is stored before the branching, so the next onLoadMore sees the newest
        // pageIndex and total.
        page = data.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // A pull-to-refresh replaces the whole list with page 1.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            listAdapter.getDatas().clear();
            listAdapter.getDatas().addAll(page.getItems());
            listAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            listAdapter.getDatas().addAll(page.getItems());
            listAdapter.notifyDataSetChanged();
            if (page.getTotalRecordCount() <= listAdapter.getDatas().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            refreshLayout.finishRefresh();
            listAdapter.getDatas().clear();
            listAdapter.getDatas().addAll(page.getItems());
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> data) {
        // PAGE_DATA_EMPTY is handled apart from real errors, as a page with no records.
        if (Constants.PAGE_DATA_EMPTY == data.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // If a refresh comes back empty, the stale items are cleared before the empty view
                // is shown.
                if (listAdapter.getDatas().size() > 0) {
                    listAdapter.getDatas().clear();
                    listAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getResultInfo());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty page during load-more means the end of the list was reached, so only
                // the footer changes.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getResultInfo());
            }
        } else {
            // For any other failure, whichever gesture is running is finished as failed. The error
            // view is shown only when the list has no items; otherwise the items stay visible and
            // the message appears as a toast.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (listAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(data.getResultInfo());
            } else {
                showToast(data.getResultInfo());
            }
        }
    }
}
