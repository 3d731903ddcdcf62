/*
 * Shows the user's collected courses as a paged, swipeable list inside a pull-to-refresh layout,
 * with a LoadingLayout covering the loading, empty and error states. initView wires refresh, then
 * the container adapter, then the course adapter, and requests page 1 from the presenter.
 * Presenter callbacks decide whether to replace or append rows by reading the refresh layout's
 * current state, and they store the last page so load-more can ask for the next index. Swiping a
 * row reveals a single "cancel" menu item whose success callback removes that row by index. An
 * event-bus event forces a fresh reload.
 */
package com.brileto.jc.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.event.CurriculumCollectionEvent;
import com.brileto.jc.mvp.curriculum.CurriculumCollectionCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumCollectionPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程收藏
 */

public class CurriculumCollectionActivity extends BaseMvpActivity<CurriculumCollectionPresenter> implements CurriculumCollectionCovenant.View {

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    SwipeRecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Container adapter for the VirtualLayoutManager; the course adapter is its only child, so
     * adapter positions equal indexes into the course data list.
     */
    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<CourseInfo> curriculumAdapter;
    private boolean isTablet;//是否是平板
    /**
     * Last page returned by the presenter; null until the first success, and read by onLoadMore
     * for its index and total count.
     */
    private BasePage<CourseInfo> page;

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("课程收藏");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);

        initRefresh();

        // Must run before initCurriculumAdapter, which adds the course adapter to listAdapter and
        // would fail on a null container.
        initListAdapter();

        initCurriculumAdapter();
        mvpPresenter.getList(1);
    }

    private void initRefresh() {
        loadingLayout.setStatus(LoadingLayout.LOADING);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // Blocks touches on the list while a request is running, so a row cannot be swiped or
        // removed while its position may still shift.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: total 25, 20 rows shown, pageIndex 2 gives getList(3); with 25 rows
                // shown, or no page yet, loading ends with no more data.
                if (null != page && page.getTotalRecordCount() > curriculumAdapter.getData().size()) {
                    mvpPresenter.getList(page.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from the error or empty view always restarts at page 1.
                loadingLayout.setStatus(LoadingLayout.LOADING);
                mvpPresenter.getList(1);
            }
        });
    }

    private void initListAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Caps the shared pool at 20 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 20); // 设置Item默认缓存个数

        // 设置适配器
        listAdapter = new DelegateAdapter(layoutManager, false);

        //侧滑menu
        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FD4C34))
                        .setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                        .setText("取消收藏")
                        .setWidth(SizeUtils.dp2px(100))
                        .setHeight(SizeUtils.dp2px(80));
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        });

        mRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Throttles rapid taps so a single removal is not sent twice.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                menuBridge.closeMenu();

                // Direction -1 is the right-side menu and menu position 0 its only item; the row
                // position is passed so onCurriculumCollectSuccess can remove the same index.
                if (-1 == menuBridge.getDirection() && menuBridge.getPosition() == 0) {
                    mvpPresenter.curriculumCollect(position, curriculumAdapter.getData().get(position).getPID());
                }
            }
        });

        mRecycler.setAdapter(listAdapter);
    }

    private void initCurriculumAdapter() {
        // 10dp serves both as the gap between rows (the LinearLayoutHelper argument) and as the
        // section's padding or margin.
        int margin = SizeUtils.dp2px(10);
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(margin);
        // Tablet layout puts the space outside the section on a transparent background; otherwise
        // it goes inside, on white.
        if (isTablet) {
            layoutHelper.setMargin(margin, margin, margin, margin);
            layoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        } else {
            layoutHelper.setPadding(margin, margin, margin, margin);
            layoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }

        curriculumAdapter = new CommVLayoutAdapter<CourseInfo>(mContext, new ArrayList<>(), R.layout.item_curriculum_list, layoutHelper) {

            @Override
            public void convert(ViewHolder holder, int position, CourseInfo data) {
                CustomRoundAngleImageView img = holder.getView(R.id.iv_item_image);
                // Glide.with(Activity) ties the image request to the activity lifecycle; a gray
                // rounded shape shows while loading and on error.
                Glide.with((Activity) mContext)
                        .load(data.getImage())
                        .error(R.drawable.shape_round_5_gray)
                        .placeholder(R.drawable.shape_round_5_gray)
                        .into(img);
                holder.setText(R.id.tv_item_name, data.getTitle());
                holder.setText(R.id.tv_item_soruce, data.getSourceNote());
                // Type 0 selects one badge icon and any other type the second; the click handler
                // below uses the same type split.
                holder.setImageResource(R.id.iv_item_course_type, data.getType() == 0 ? R.mipmap.ic_new_xskc : R.mipmap.ic_new_xxkc);
                holder.setText(R.id.tv_item_soruce, data.getSourceNote());
                holder.setText(R.id.tv_item_type, data.getFTitle());
                holder.setText(R.id.rtv_item_tip, data.getClassName());
            }
        };

        curriculumAdapter.setItemClickListener((view1, position1, data1) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Type 0 opens CurriculumSynopsisActivity and other types open
            // CurriculumSynopsis2Activity, both receiving the course PID under "curriculumId".
            if (data1.getType() == 0) {
                startActivity(CurriculumSynopsisActivity.class, new BundleBuilder().putSerializable("curriculumId", data1.getPID()).create());
            } else {
                startActivity(CurriculumSynopsis2Activity.class, new BundleBuilder().putSerializable("curriculumId", data1.getPID()).create());
            }
        });

        listAdapter.addAdapter(curriculumAdapter);
    }

    @Override
    public void onGetListSuccess(BaseModel<BasePage<CourseInfo>> value) {
        // Stored before any branch so the next onLoadMore reads this page's index and total.
        page = value.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        // A pull-to-refresh replaces all rows with the new page.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
            if (page.getTotalRecordCount() <= curriculumAdapter.getData().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // Neither refreshing nor loading covers the first request from initView and reloads
            // from the LoadingLayout; these also replace the list.
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> model) {
        // An empty-page result code means the server has no records rather than an error.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // Rows left over from before the refresh are cleared so the empty view is not
                // shown over stale items.
                if (curriculumAdapter.getData().size() > 0) {
                    curriculumAdapter.getData().clear();
                    curriculumAdapter.notifyDataSetChanged();
                }

                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getResultInfo());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // During load-more an empty page only marks the end; rows already shown stay.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getResultInfo());
            }
        } else {
            // Any other failure first ends whichever gesture is active, marking it as failed.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // A full-screen error view appears only when nothing is listed; otherwise a toast
            // keeps the existing rows visible.
            if (curriculumAdapter.getData().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getResultInfo());
            } else {
                showToast(model.getResultInfo());
            }
        }
    }

    @Override
    public void onCurriculumCollectSuccess(BaseModel<Integer> value) {
        // The data is the row index sent with curriculumCollect; intValue makes this
        // List.remove(int) by index rather than remove(Object) by value.
        curriculumAdapter.getData().remove(value.getData().intValue());
        curriculumAdapter.notifyDataSetChanged();
        // Removing the last row switches to the empty view with a fixed message.
        if (curriculumAdapter.getData().size() <= 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无收藏记录");
        }
    }

    @Override
    public void onCurriculumCollectFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    protected CurriculumCollectionPresenter createPresenter() {
        return new CurriculumCollectionPresenter(this);
    }

    @Subscribe
    public void onCurriculumCollectionEvent(CurriculumCollectionEvent event) {
        // Starts a refresh with no delay, a 1000ms animation and drag rate 1.5; this fires
        // onRefresh, so the result arrives in the Refreshing state and replaces the list.
        refreshLayout.autoRefresh(0, 1000, 1.5f);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_collection;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so this screen's @Subscribe handler can receive CurriculumCollectionEvent.
        return true;
    }
}
