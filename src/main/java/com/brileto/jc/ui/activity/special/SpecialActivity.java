/*
 * Shows a paged list of SpecialInfo items with pull-to-refresh and load-more, filled through
 * SpecialPresenter. initView configures the refresh layout, builds the adapter and requests page
 * 1. The presenter answers through onGetListSuccess or onGetListFailure, and each checks the
 * refresh layout's current state to decide whether to replace the list, append to it, or show an
 * empty or error view. The last page received is kept in page, and onLoadMore reads it to choose
 * the next page index. Tapping an item opens SpecialTitleActivity with that item under the key
 * "entity".
 */
package com.brileto.jc.ui.activity.special;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.special.SpecialInfo;
import com.brileto.jc.mvp.special.SpecialCovenant;
import com.brileto.jc.mvp.special.SpecialPresenter;
import com.brileto.jc.ui.activity.special_title.SpecialTitleActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 专题
 */

public class SpecialActivity extends BaseMvpActivity<SpecialPresenter> implements SpecialCovenant.View {

    /**
     * Package-private so SpecialActivity_ViewBinding, in the same package, can assign them.
     */
    RecyclerView mRecycler;
    SmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;


    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    /**
     * Its data list is the only copy of the shown items; the callbacks edit it in place and then
     * call notifyDataSetChanged.
     */
    private CommonAdapter<SpecialInfo> listAdapter;

    @Override
    protected SpecialPresenter createPresenter() {
        return new SpecialPresenter(this);
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("专题");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading view stays up until the first success or failure callback changes its
        // status.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//底部是否跟随内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and the success handler then replaces the
                // list.
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with 25 records in total, 20 shown and pageIndex 2, it requests
                // page 3. If no page has arrived yet, or every record is already shown, it ends
                // load-more with no request.
                if (page != null && page.getTotalRecordCount() > listAdapter.getDatas().size()) {
                    mvpPresenter.getList(page.getPageIndex() + 1);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Retry from the empty or error view reloads from page 1 and shows the loading view again.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getList(1);
        });

         // The list starts empty and is filled only by onGetListSuccess.
         listAdapter = new CommonAdapter<SpecialInfo>(
                mContext, R.layout.item_rv_special, new ArrayList<SpecialInfo>()) {

            @Override
            protected void convert(ViewHolder holder, SpecialInfo item, final int position) {
                 holder.setText(R.id.speacial_title,item.getTitle());
                GlideUtil.loadImageViewCrop(mContext, item.getImage(), (ImageView) holder.getView(R.id.speacial_iv),R.drawable.shape_square,R.drawable.shape_square);
            }
        };


         listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                 /**--------  防止快速点击 -------**/
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // position indexes the same list the adapter binds, so the tapped SpecialInfo is
                // passed as a Serializable extra.
                startActivity(SpecialTitleActivity.class,
                        new BundleBuilder().putSerializable("entity",
                                listAdapter.getDatas().get(position))
                                .create());

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(listAdapter);
        // This first request runs while the layout is neither refreshing nor loading, so its
        // result goes through the last branch of each callback.
        mvpPresenter.getList(1);
    }

    /**
     * The last page received; null until the first success.
     */
    private BasePage<SpecialInfo> page;

    @Override
    public void onGetListSuccess(BaseModel<BasePage<SpecialInfo>> model) {
         // Stored before the branches so that onLoadMore uses the newest pageIndex and
         // totalRecordCount.
         page = model.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // Pull-to-refresh: the page-1 items replace the whole list.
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
            // The initial load or a retry replaces the list, just as a refresh does.
            refreshLayout.finishRefresh();
            listAdapter.getDatas().clear();
            listAdapter.getDatas().addAll(page.getItems());
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> model) {
        // An empty result on refresh or first load clears the list and shows the empty view with
        // the server message. During load-more it only marks that there is no more data, so the
        // shown items stay.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (listAdapter.getDatas().size() > 0) {
                    listAdapter.getDatas().clear();
                    listAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getResultInfo());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getResultInfo());
            }
        } else {
            // For any other failure, the active gesture is ended as failed. The full error view
            // appears only when nothing is shown; otherwise a toast keeps the existing list
            // visible.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                //结束加载更多，标记为失败
                refreshLayout.finishLoadMore(false);
            }
            if (listAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getResultInfo());
            } else {
                showToast(model.getResultInfo());
            }
        }
    }


}
