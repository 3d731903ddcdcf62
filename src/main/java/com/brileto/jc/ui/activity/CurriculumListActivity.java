/*
 * Shows a paged list of courses for a class id and type passed in the intent, with pull-to-refresh
 * and load-more. initView sets up the refresh and loading views, builds the adapters, and then
 * asks the presenter for page 1. The presenter answers through onGetListSuccess or
 * onGetListFailure. Both callbacks pick their branch from the refresh layout's current state:
 * refreshing replaces the list, loading appends to it, and any other state counts as the first
 * load. The page field links the callbacks to onLoadMore, which reads the last page's index and
 * total to decide whether to fetch more.
 */
package com.brileto.jc.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.mvp.curriculum.CurriculumListCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumListPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class CurriculumListActivity extends BaseMvpActivity<CurriculumListPresenter> implements CurriculumListCovenant.View {
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both may stay null if the intent had no extras; getClassId and getType turn null or empty
     * into "".
     */
    private String classId;
    private String type;
    private boolean isTablet;
    private DelegateAdapter listAdapter;
    /**
     * The last page returned by a successful request; it stays null until the first success, which
     * makes onLoadMore stop at once.
     */
    private BasePage<CourseInfo> page;
    private CommVLayoutAdapter<CourseInfo> curriculumAdapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_list;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString("classId");
            type = bundle.getString("type");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("课程列表");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: isTablet must be set before initCurriculumAdapter reads it, and
        // curriculumAdapter must exist before getList can call back or onLoadMore can read its
        // data.
        isTablet = isTablet();
        initRefresh();
        initListAdapter();
        initCurriculumAdapter();
        mvpPresenter.getList(1);
    }

    private void initRefresh() {
        // 4: loading state
        loadingLayout.setStatus(LoadingLayout.LOADING);
        //下拉刷新和上滑加载是否可用
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //加载时禁止操作内容
        refreshLayout.setDisableContentWhenLoading(true);
        //刷新时禁止操作内容
        refreshLayout.setDisableContentWhenRefresh(true);
        //加载更多是否跟随Footer移动
        //true表示跟随移动，false固定不动
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more is not offered while the items do not fill the screen, so a short first page
        // never triggers it.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More is fetched only while the server total exceeds what is shown. For example,
                // with a total of 25, 20 items shown and pageIndex 2, this requests page 3; with
                // 25 of 25 shown, it ends with no more data.
                if (page != null && page.getTotalRecordCount() > curriculumAdapter.getData().size()) {
                    mvpPresenter.getList(page.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload returns the screen to its loading state and starts again from page 1, as
                // a pull-down refresh would.
                loadingLayout.setStatus(LoadingLayout.LOADING);
                mvpPresenter.getList(1);
            }
        });
    }

    private void initListAdapter() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(virtualLayoutManager);
        //设置复用池子
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(recycledViewPool);
        // Up to 20 recycled holders of view type 0 are kept in this pool.
        recycledViewPool.setMaxRecycledViews(0, 20);
        listAdapter = new DelegateAdapter(virtualLayoutManager, false);
        mRecycler.setAdapter(listAdapter);
    }

    private void initCurriculumAdapter() {
        // The 10dp value serves as the gap between items in the linear helper and as the block's
        // inset on every side.
        int padding = SizeUtils.dp2px(10f);
        LinearLayoutHelper curriculumListHelper = new LinearLayoutHelper(padding);
        // On tablets the inset is an outer margin with a transparent background; on phones it is
        // inner padding over a white background.
        if (isTablet) {
            curriculumListHelper.setMargin(padding, padding, padding, padding);
            curriculumListHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        } else {
            curriculumListHelper.setPadding(padding, padding, padding, padding);
            curriculumListHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
        (curriculumAdapter = new CommVLayoutAdapter<CourseInfo>(mContext, new ArrayList<>(), R.layout.item_curriculum_list, curriculumListHelper) {
            @Override
            public void convert(ViewHolder holder, int position, CourseInfo courseInfo) {
                CustomRoundAngleImageView curriculumImage = (CustomRoundAngleImageView) holder.getView(R.id.iv_item_image);
                // A type of 0 selects the first icon and any other value selects the second; the
                // same test chooses the target activity in the click handler.
                holder.setImageResource(R.id.iv_item_course_type, courseInfo.getType() == 0 ? R.mipmap.ic_new_xskc : R.mipmap.ic_new_xxkc);
                // The gray rounded shape appears while the image loads and stays if loading fails.
                Glide.with((Activity) CurriculumListActivity.this.mContext).load(courseInfo.getImage()).error(R.drawable.shape_round_5_gray).placeholder(R.drawable.shape_round_5_gray).into(curriculumImage);
                holder.setText(R.id.tv_item_name, courseInfo.getTitle());
                holder.setText(R.id.tv_item_soruce, courseInfo.getSourceNote());
                holder.setText(R.id.tv_item_type, courseInfo.getFTitle());
                holder.setText(R.id.rtv_item_tip, courseInfo.getClassName());
                holder.setText(R.id.tv_item_chapter_count, "共" + courseInfo.getChapterNum() + "讲");
            }
        }).setItemClickListener((view, position, course) -> {
            // Clicks that NoDoubleClickUtils judges to be repeats are dropped, so one tap opens
            // one screen.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Sends the course PID under the key "curriculumId" to the details screen chosen by
            // the course type.
            startActivity(course.getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class,
                    new BundleBuilder().putSerializable("curriculumId", course.getPID()).create());
        });
        listAdapter.addAdapter(curriculumAdapter);
    }

    @Override
    protected CurriculumListPresenter createPresenter() {
        return new CurriculumListPresenter(this);
    }

    @Override
    public String getClassId() {
        return StringUtils.isEmpty(classId) ? "" : classId;
    }

    @Override
    public String getType() {
        return StringUtils.isEmpty(type) ? "" : type;
    }

    @Override
    public void onGetListSuccess(BaseModel<BasePage<CourseInfo>> model) {
        // page is stored before branching, so a later onLoadMore uses this response's index and
        // total.
        page = model.getData();
        // 0: success state
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // Refreshing replaces the whole list. Loading appends, then compares the total to the new
        // size: for example, a total of 25 with 25 now shown ends load-more for good. Any other
        // state, such as the first load from initView or a reload, also replaces the list.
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
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> model) {
        // -800: no data; status 1: empty, 2: error
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (curriculumAdapter.getData().size() > 0) {
                    curriculumAdapter.getData().clear();
                    curriculumAdapter.notifyDataSetChanged();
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
            // For other failures, the running gesture is ended as unsuccessful. The full-screen
            // error view appears only when nothing is listed; otherwise the rows stay and the
            // message is shown as a toast.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (curriculumAdapter.getData().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getResultInfo());
            } else {
                showToast(model.getResultInfo());
            }
        }
    }
}
