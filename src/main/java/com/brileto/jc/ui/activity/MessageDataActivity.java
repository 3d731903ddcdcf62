/*
 * Shows a paged list of notification messages with pull-to-refresh and load-more, fetches pages
 * through the presenter, and marks a message read when it is tapped. A refresh requests page 1,
 * and load-more requests the page after the last one received, which is held in page. The success
 * and failure callbacks read the refresh layout's state to decide whether to replace the list,
 * append to it, or show an empty or error screen. A new intent, or a push message delivered
 * through EventBus, starts an automatic refresh.
 */
package com.brileto.jc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.MessageInfo;
import com.brileto.jc.jpush.JpushMessage;
import com.brileto.jc.mvp.mine.MessageDataCovenant;
import com.brileto.jc.mvp.mine.MessageDataPresenter;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息通知
 */
public class MessageDataActivity extends BaseMvpActivity<MessageDataPresenter> implements MessageDataCovenant.View {

	LoadingLayout loadingLayout;
	RecyclerView mRecycler;
	SmartRefreshLayout refreshLayout;

	/**
	 * Last page returned by the server. Its index and total record count drive load-more, and it
	 * stays null until the first successful response.
	 */
	private BasePage<MessageInfo> page;
	private CommonAdapter<MessageInfo> listAdapter;
	/**
	 * listAdapter holds this same list, so it is changed in place and never reassigned after
	 * initView.
	 */
	private List<MessageInfo> listData;

	@Override
	protected int getLayout() {
		return R.layout.activity_message_data;
	}

	/**
	 * 注册EventBus
	 *
	 * @return true
	 */
	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	@Override
	protected void setTitleBar() {
		titleBar.setTitleMainText("消息通知");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// autoRefresh leads to onRefresh and a reload of page 1. Any exception thrown here is only
		// printed.
		try {
			refreshLayout.autoRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		loadingLayout.setStatus(LoadingLayout.LOADING);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setDisableContentWhenLoading(true);
		refreshLayout.setDisableContentWhenRefresh(true);
		refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
		refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
		refreshLayout.setEnableScrollContentWhenRefreshed(true);
		listData = new ArrayList<>();
		listAdapter = new CommonAdapter<MessageInfo>(mContext, R.layout.item_message_data, listData) {
			@Override
			protected void convert(ViewHolder holder, MessageInfo info, int position) {
				holder.setText(R.id.tv_item_title, info.getTitle());
				holder.setText(R.id.tv_item_content, info.getContent());
				holder.setText(R.id.tv_item_time, info.getTimeFormat());
				// Read messages hide the badge with INVISIBLE rather than GONE, so the badge keeps
				// its space and the row layout does not shift.
				holder.getView(R.id.rtv_item_status).setVisibility(info.isRead() ? View.INVISIBLE : View.VISIBLE);
			}
		};
		mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		mRecycler.setAdapter(listAdapter);
		listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// This only sends the read request. The badge changes later in onReadMsgSuccess,
				// which looks up the returned PID.
				mvpPresenter.readMsg(listData.get(position).getPID());
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mvpPresenter.getList(1);
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Example: with 25 total records and 20 loaded, page index + 1 is requested. With
				// 25 loaded, or before any page has arrived, load-more ends with no more data and
				// no request is sent.
				if (page == null || page.getTotalRecordCount() <= listData.size()) {
					refreshLayout.finishLoadMoreWithNoMoreData();
				} else {
					mvpPresenter.getList(page.getPageIndex() + 1);
				}
			}
		});
		// Retry from the error or empty screen shows the loading state again and restarts from
		// page 1.
		loadingLayout.setOnReloadListener(view -> {
			loadingLayout.setStatus(LoadingLayout.LOADING);
			mvpPresenter.getList(1);
		});
		mvpPresenter.getList(1);
	}

	@Override
	protected MessageDataPresenter createPresenter() {
		return new MessageDataPresenter(this);
	}

	@Override
	public void onGetListSuccess(BaseModel<BasePage<MessageInfo>> model) {
		// Stored before the branches so the next load-more computes its page number from this
		// response.
		page = model.getData();
		if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
			loadingLayout.setStatus(LoadingLayout.SUCCESS);
		}
		// A refresh replaces the list and load-more appends to it. Example: with a total of 25, 20
		// listed and a page of 5 items, the size becomes 25 and paging ends with no more data.
		if (refreshLayout.getState() == RefreshState.Refreshing) {
			refreshLayout.finishRefresh();
			listData.clear();
			listData.addAll(page.getItems());
			listAdapter.notifyDataSetChanged();
		} else if (refreshLayout.getState() == RefreshState.Loading) {
			listData.addAll(page.getItems());
			listAdapter.notifyDataSetChanged();
			if (page.getTotalRecordCount() <= listData.size()) {
				refreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				refreshLayout.finishLoadMore(true);
			}
		} else {
			// Neither refreshing nor loading, as with the first request from initView, so the list
			// is replaced as on a refresh.
			refreshLayout.finishRefresh();
			listData.clear();
			listData.addAll(page.getItems());
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetListFailure(BaseModel<Object> model) {
		// An empty-page result code is handled apart from other failures. On refresh it clears the
		// list and shows the empty screen with the server text, and on load-more it only ends
		// paging.
		if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
			if (refreshLayout.getState() == RefreshState.Refreshing) {
				refreshLayout.finishRefresh(true);
				if (listData.size() > 0) {
					listData.clear();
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
			// For other failures, any running refresh or load is ended as failed. The error screen
			// appears only when nothing is listed; otherwise the list stays and the message is
			// toasted.
			if (refreshLayout.getState() == RefreshState.Refreshing) {
				refreshLayout.finishRefresh(false);
			}
			if (refreshLayout.getState() == RefreshState.Loading) {
				refreshLayout.finishLoadMore(false);
			}
			if (listData.size() <= 0) {
				loadingLayout.setStatus(LoadingLayout.ERROR);
				loadingLayout.setErrorText(model.getResultInfo());
			} else {
				showToast(model.getResultInfo());
			}
		}
	}

	@Override
	public void onReadMsgSuccess(BaseModel<String> model) {
		// Marks the first message whose PID equals the returned data as read and redraws. If
		// nothing matches, the list is unchanged.
		for (int i = 0; i < listData.size(); i++) {
			if (model.getData().equals(listData.get(i).getPID())) {
				listData.get(i).setRead(true);
				listAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * A failure to mark a message read is ignored, so its badge stays visible.
	 */
	@Override
	public void onReadMsgFailure(BaseModel<Object> model) {
	}

	/**
	 * 接收到推送消息时刷新列表
	 *
	 * @param message JpushMessage
	 */
	@Subscribe
	public void onJpushMessage(JpushMessage message) {
		// Any push event triggers the same refresh as onNewIntent.
		try {
			refreshLayout.autoRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
