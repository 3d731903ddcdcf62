/*
 * Shows a paged list of articles. initView sets up the refresh layout, builds one DelegateAdapter
 * holding a single linear item adapter, and then asks the presenter for page 1. Results come back
 * through onGetListSuccess or onGetListFailure. Each reads the refresh layout's current state to
 * decide whether to replace the rows (refresh or first load) or append to them (load more). The
 * last page received is kept in the page field, and its page index and total record count drive
 * the next load-more request and the end-of-data check. LoadingLayout covers the list with
 * loading, empty or error screens, and its reload button starts again from page 1.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.mvp.home.InformationListCovenant;
import com.brileto.jc.mvp.home.InformationListPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 热点资讯列表
 */
public class InformationListActivity extends BaseMvpActivity<InformationListPresenter> implements InformationListCovenant.View {

    /**
     * Status starts as LOADING in initRefresh and is switched to SUCCESS, EMPTY or ERROR only by
     * the two result callbacks.
     */
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The RecyclerView's only adapter; it delegates rows to the sub-adapters added with
     * addAdapter, here just informationAdapter.
     */
    private DelegateAdapter listAdapter;
    /**
     * Its getData list holds the rows on screen; the callbacks change that list in place and then
     * call notifyDataSetChanged.
     */
    private CommVLayoutAdapter<ArticleInfo> informationAdapter;

    /**
     * Null until the first successful response; onLoadMore treats null as no more data.
     */
    private BasePage<ArticleInfo> page;

    @Override
    protected int getLayout() {
        return R.layout.activity_information_list;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("热点资讯");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initListAdapter must run before initInformationAdapter, which calls
        // listAdapter.addAdapter; the request comes last so the callbacks find both adapters
        // ready.
        initRefresh();
        initListAdapter();
        initInformationAdapter();
        // No refresh gesture is active for this first request, so its success lands in the final
        // else branch of onGetListSuccess and replaces the data.
        mvpPresenter.getList(1);
    }

    private void initRefresh() {
        // Keeps the list covered until the first response arrives.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//完成加载是否跟随内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with a total of 25 and 20 rows loaded, page pageIndex+1 is requested;
                // with a total of 20 and 20 loaded, the footer is set to no more data at once.
                if (page == null || page.getTotalRecordCount() <= informationAdapter.getData().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    mvpPresenter.getList(page.getPageIndex()+1);
                }
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A retry shows the loading cover again and restarts from the first page.
                loadingLayout.setStatus(LoadingLayout.LOADING);
                mvpPresenter.getList(1);
            }
        });
    }

    /**
     * 初始化列表适配器
     */
    private void initListAdapter() {
        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        //RecycledViewPool 可以供多个RecyclerView共享,如果你有多个RecyclerView 可以创建一个唯一的RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Caps recycled holders of view type 0 at 20.
        viewPool.setMaxRecycledViews(0, 20);
        //创建DelegateAdapter，最常用的布局列表
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);
    }

    private void initInformationAdapter() {
        // 10dp in pixels, used as the gap between rows and as the bottom margin after the last
        // row.
        int margin = SizeUtils.dp2px(10);
        LinearLayoutHelper informationHelper = new LinearLayoutHelper(margin);
        informationHelper.setMarginBottom(margin);
        informationAdapter = new CommVLayoutAdapter<ArticleInfo>(mContext, new ArrayList<>(),R.layout.item_information_list,informationHelper) {
            @Override
            public void convert(ViewHolder holder, int position, final ArticleInfo articleInfo) {
                holder.setText(R.id.tv_item_title,articleInfo.getTitle());
                holder.setText(R.id.tv_item_content,articleInfo.getContent());
                holder.setText(R.id.tv_item_time,articleInfo.getCreateTime());

                ImageView ivImage = holder.getView(R.id.iv_item_image);
                GlideUtil.loadImageViewCrop(mContext,articleInfo.getImage(),ivImage);
            }
        };
        informationAdapter.setItemClickListener((v, position, articleInfo) -> {
            // Ignores rapid repeat taps so one click opens only one detail screen.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            BundleBuilder builder = new BundleBuilder().putString("title", "文章详情");
            String articleId = articleInfo.getPID();
            // Opens WebActivity with a fixed title and a detail URL built by appending the
            // article's PID as the id parameter.
            startActivity(WebActivity.class, builder.putString("url", "http://app.example/File/article/info.html?id="+articleId).create());
        });
        listAdapter.addAdapter(informationAdapter);
    }

    @Override
    protected InformationListPresenter createPresenter() {
        return new InformationListPresenter(this);
    }

    /*
   列表功能函数
    */

    @Override
    public void onGetListSuccess(BaseModel<BasePage<ArticleInfo>> result) {
        // Stored before branching so a later onLoadMore uses the newest page index and total.
        page = result.getData();
        // Any success removes whichever loading, empty or error cover is showing.
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // A pull-to-refresh result replaces all rows.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            informationAdapter.getData().clear();
            informationAdapter.getData().addAll(page.getItems());
            informationAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            informationAdapter.getData().addAll(page.getItems());
            informationAdapter.notifyDataSetChanged();
            if (page.getTotalRecordCount() <= informationAdapter.getData().size()) {// 看看查完没
                refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
            } else {
                refreshLayout.finishLoadMore(true);// true为成功
            }
        } else {
            // The first request and LoadingLayout reloads land here because no gesture is running;
            // the rows are replaced as on a refresh.
            refreshLayout.finishRefresh();
            informationAdapter.getData().clear();
            informationAdapter.getData().addAll(page.getItems());
            informationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> result) {
        // PAGE_DATA_EMPTY is handled apart from real failures: the request worked but returned no
        // records.
        if (Constants.PAGE_DATA_EMPTY == result.getResultCode()) {
            // A refresh that finds nothing clears any stale rows and shows the empty cover with
            // the server's message.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (informationAdapter.getData().size() > 0) {
                    informationAdapter.getData().clear();
                    informationAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getResultInfo());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty page during load more means the end of the list was reached.
                refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getResultInfo());
            }
        } else {
            // For other failures, the running refresh or load-more animation is ended with the
            // failure flag.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // With no rows on screen the error cover is shown, and its reload retries page 1;
            // otherwise the existing rows stay and only a toast appears.
            if (informationAdapter.getData().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(result.getResultInfo());
            } else {
                showToast(result.getResultInfo());
            }
        }
    }

}
