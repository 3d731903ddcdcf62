/*
 * Shows the student's score above a paged list of score detail records. beforeSetView reads the
 * cached StudentInfo. initView sets up the refresh layout, builds a DelegateAdapter with a
 * one-item header adapter followed by a linear record adapter, and requests page 1.
 * onGeListSuccess and onGetListFailure use the refresh layout's state to replace or append
 * records, while the page field keeps the last page for load-more decisions. There is no loading
 * cover; depending on the result code, a failure clears rows, stops load more or shows a toast.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.IntegralDetailsInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.mvp.mine.IntegralInfoCovenant;
import com.brileto.jc.mvp.mine.IntegralInfoPresenter;
import com.brileto.jc.utils.SerializableSpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 我的积分界面
 */
public class IntegralInfoActivity extends BaseMvpActivity<IntegralInfoPresenter> implements IntegralInfoCovenant.View {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DelegateAdapter listAdapter;
    /**
     * Holds the score records; its data size is compared with the page total to detect the end of
     * the list.
     */
    private CommVLayoutAdapter<IntegralDetailsInfo> integralListAdapter;
    /**
     * Header adapter whose data is the single StudentInfo added in initView.
     */
    private CommVLayoutAdapter<StudentInfo> headAdapter;

    /**
     * Null until the first success; onLoadMore then treats the list as finished.
     */
    private BasePage<IntegralDetailsInfo> page;

    /**
     * Cached student from SerializableSpTools, placed by initView as the header's only item.
     */
    private StudentInfo studentInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_info;
    }

    @Override
    protected void beforeSetView() {
        studentInfo = SerializableSpTools.getStudentInfo();
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("我的积分");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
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
                // Example: with a total of 30 and 20 records loaded, the next page index is
                // requested; with 30 loaded, loading stops without a request.
                if (page == null || page.getTotalRecordCount() <= integralListAdapter.getData().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    mvpPresenter.getList(page.getPageIndex()+1);
                }
            }
        });
        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        //RecycledViewPool 可以供多个RecyclerView共享,如果你有多个RecyclerView 可以创建一个唯一的RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        //创建DelegateAdapter，最常用的布局列表
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);

        // Lays out the header as a single item.
        SingleLayoutHelper headLayoutHelper = new SingleLayoutHelper();
        headAdapter = new CommVLayoutAdapter<StudentInfo>(mContext, new ArrayList<>(), R.layout.item_integral_info_head, headLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, StudentInfo studentInfo) {
                // Appending an empty string turns the score into text for setText.
                holder.setText(R.id.tv_integral_count,studentInfo.getScore()+"");
            }
        };
        // The header adapter is added before the record adapter, so it sits above the records in
        // the DelegateAdapter.
        headAdapter.getData().add(studentInfo);
        listAdapter.addAdapter(headAdapter);

        // Records are separated by a 1dp gap.
        LinearLayoutHelper integralListLayoutHelper = new LinearLayoutHelper(SizeUtils.dp2px(1));
        integralListAdapter = new CommVLayoutAdapter<IntegralDetailsInfo>(mContext, new ArrayList<>(), R.layout.item_integral_info, integralListLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, IntegralDetailsInfo integralDetailsInfo) {
                holder.setText(R.id.tv_item_title,integralDetailsInfo.getType());
                holder.setText(R.id.tv_item_integral,integralDetailsInfo.getScore());
            }
        };
        listAdapter.addAdapter(integralListAdapter);

        // No gesture is active for this first request, so its success falls into the final else
        // branch and replaces the records.
        mvpPresenter.getList(1);
    }


    @Override
    protected IntegralInfoPresenter createPresenter() {
        return new IntegralInfoPresenter(this);
    }

    /*
  列表功能函数
   */

    @Override
    public void onGeListSuccess(BaseModel<BasePage<IntegralDetailsInfo>> result) {
        // Stored first so onLoadMore reads the newest page index and total.
        page = result.getData();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            integralListAdapter.getData().clear();
            integralListAdapter.getData().addAll(page.getItems());
            integralListAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            integralListAdapter.getData().addAll(page.getItems());
            integralListAdapter.notifyDataSetChanged();
            if (page.getTotalRecordCount() <= integralListAdapter.getData().size()) {// 看看查完没
                refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
            } else {
                refreshLayout.finishLoadMore(true);// true为成功
            }
        } else {
            refreshLayout.finishRefresh();
            integralListAdapter.getData().clear();
            integralListAdapter.getData().addAll(page.getItems());
            integralListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> result) {
        // An empty result while refreshing clears the rows, and during load more marks the end;
        // when neither is running, nothing changes.
        if (Constants.PAGE_DATA_EMPTY == result.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (integralListAdapter.getData().size() > 0) {
                    integralListAdapter.getData().clear();
                    integralListAdapter.notifyDataSetChanged();
                }
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
            }
        } else {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // Any other failure shows the server message as a toast, whether or not records are on
            // screen.
            showToast(result.getResultInfo());
        }
    }

}
