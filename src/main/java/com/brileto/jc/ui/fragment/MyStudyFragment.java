/*
 * Shows the user's course list in a pull-to-refresh, paged RecyclerView and lets the user filter
 * it by study state. initView sets up the refresh layout, a vlayout DelegateAdapter holding one
 * course sub-adapter, and the reload button, then asks the presenter for page 1. The presenter
 * answers through onGetListSuccess or onGetListFailure. Those callbacks read the refresh layout's
 * current state to decide whether to replace the list, append a page, or show an empty or error
 * screen. The fields page and queryState carry the last page metadata and the active filter
 * between these calls.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpFragment;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.mvp.study.MyStudyCovenant;
import com.brileto.jc.mvp.study.MyStudyPresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.utils.BundleBuilder;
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

/**
 * Implements MyStudyCovenant.View. The presenter made in createPresenter gets this fragment,
 * results come back through onGetListSuccess and onGetListFailure, and getQueryState exposes the
 * filter through the view interface.
 */
public class MyStudyFragment extends BaseMvpFragment<MyStudyPresenter> implements MyStudyCovenant.View {

    /**
     * Assigned by MyStudyFragment_ViewBinding from the fragment layout and set to null again by
     * its unbind, so these fields must not be used after the view is released.
     */
    TextView tvTitle;
    TextView tvTitleRight;
    RelativeLayout rlHeadContainer;
    RecyclerView mRecycler;
    SmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;

    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<CourseInfo> curriculumAdapter;

    /**
     * Metadata of the most recent page received. It is null until the first success and is reset
     * to null when a plain load returns no data, which makes onLoadMore stop at once.
     */
    private BasePage<CourseInfo> page;
    /**
     * Active filter: an empty string means all courses, and "1", "2" and "3" are the other menu
     * choices set in onViewCliced.
     */
    private String queryState = "";

    public static MyStudyFragment getInstance() {
        return new MyStudyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_study;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts on the loading screen; onGetListSuccess switches it to SUCCESS, and
        // onGetListFailure switches it to EMPTY or ERROR.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);    //是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);    //是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);    //是否在全部加载结束之后Footer跟随内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);        //是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableScrollContentWhenRefreshed(true);    //是否在刷新完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1; onGetListSuccess then sees the
                // Refreshing state and replaces the list.
                mvpPresenter.getList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page only while fewer items are shown than the server total.
                // For example, a total of 25 with 20 loaded and pageIndex 2 requests page 3, while
                // 25 loaded ends with no more data. A null page (no success yet, or an empty
                // result) also ends loading here.
                if (page != null && page.getTotalRecordCount() > curriculumAdapter.getData().size()) {
                    mvpPresenter.getList(page.getPageIndex() + 1);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecycler.setLayoutManager(layoutManager);

        //设置回收复用池大小，（如果一屏内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建 View
        // 如果想让所有类型都可以复用（组件增删改）将参数type设成0）
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Only views of type 0 get a pool limit of 20; other view types keep the pool's default
        // size.
        viewPool.setMaxRecycledViews(0, 20);

        //创建VirtualLayoutManager的适配器
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);

        // A 10dp gap converted to pixels once and used as the bottom margin of the course section.
        final int itemSpace = SizeUtils.dp2px(10);

        //课程模块
        {
            LinearLayoutHelper helper = new LinearLayoutHelper(0);
            helper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorTransparent));
            helper.setMarginBottom(itemSpace);
            helper.setMarginTop(SizeUtils.dp2px(1));
            curriculumAdapter = new CommVLayoutAdapter<CourseInfo>(mActivity, new ArrayList<>(),
                    R.layout.item_my_study_curriculum, helper) {
                @Override
                public void convert(ViewHolder holder, int position, CourseInfo curriculumModel) {
                    holder.setText(R.id.tv_item_name, curriculumModel.getTitle());
                    holder.setText(R.id.tv_item_type, curriculumModel.getClassName());
                    holder.setText(R.id.tv_item_count, String.format("共%d讲", curriculumModel.getChapterNum()));
                    holder.setText(R.id.tv_item_progress, curriculumModel.getStudyProgressStr());
                    // Study progress is shown only for type 0 courses, and the course-type icon
                    // below switches on the same type check.
                    holder.setVisible(R.id.tv_item_progress, curriculumModel.getType() == 0);
                    holder.setText(R.id.tv_item_soruce, curriculumModel.getSourceNote());
                    holder.setImageResource(R.id.iv_item_course_type, curriculumModel.getType() == 0 ?
                            R.mipmap.ic_new_xskc : R.mipmap.ic_new_xxkc);
                    CustomRoundAngleImageView customRoundAngleImageView = (CustomRoundAngleImageView)
                            holder.getView(R.id.iv_item_image);
                    // The gray rounded shape is shown while the image loads and again if loading
                    // fails.
                    Glide.with(mActivity).load(curriculumModel.getImage()).error(R.drawable.shape_round_5_gray)
                            .placeholder(R.drawable.shape_round_5_gray).into(customRoundAngleImageView);
                }
            };
            listAdapter.addAdapter(curriculumAdapter);
            curriculumAdapter.setItemClickListener((view, position, model) -> {
                // Ignores taps that NoDoubleClickUtils reports as a repeat, so a quick double tap
                // opens only one detail screen.
                if (NoDoubleClickUtils.isDoubleClick()) return;

                // Type 0 courses open CurriculumSynopsisActivity and every other type opens
                // CurriculumSynopsis2Activity; both receive the course PID under the key
                // curriculumId.
                Class<? extends android.app.Activity> aClass = CurriculumSynopsisActivity.class;
                if (model.getType() != 0) {
                    aClass = CurriculumSynopsis2Activity.class;
                }
                Bundle bundle = new BundleBuilder()
                        .putString("curriculumId", ((CourseInfo) curriculumAdapter.getData().get(position)).getPID())
                        .create();
                startActivity(aClass, bundle);
            });
        }

        // A retry from the error or empty screen shows the loading state again and reloads page 1
        // without the refresh header, so the success callback takes its last branch.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getList(1);
        });
        // Initial load. The refresh layout is idle, so the result is handled by the branches for
        // neither refreshing nor loading.
        mvpPresenter.getList(1);
    }

    /**
     * 监听点击事件
     *
     * @param view
     */
    public void onViewCliced(View view) {
        // Only the right title view is bound to this method. It opens a popup menu anchored to
        // that view for picking the study-state filter.
        int id = view.getId();
        if (id == R.id.tv_title_right) {
            TransformersTip transformersTip = new TransformersTip(view, R.layout.layout_course_type_tip_menu) {
                @Override
                protected void initView(View view) {
                    NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_menu_all: {
                                    // Choosing the filter that is already active sends no request.
                                    // A new choice updates queryState and the title text, then
                                    // reloads page 1 so the list is replaced rather than appended.
                                    if (!queryState.equals("")) {
                                        queryState = "";
                                        tvTitleRight.setText("全部");
                                        mvpPresenter.getList(1);
                                    }
                                    break;
                                }
                                case R.id.tv_menu_no_start: {
                                    if (!queryState.equals("1")) {
                                        queryState = "1";
                                        tvTitleRight.setText("未完成");
                                        mvpPresenter.getList(1);
                                    }
                                    break;
                                }
                                case R.id.tv_menu_starting: {
                                    if (!queryState.equals("2")) {
                                        queryState = "2";
                                        tvTitleRight.setText("学习中");
                                        mvpPresenter.getList(1);
                                    }
                                    break;
                                }
                                case R.id.tv_menu_started: {
                                    if (!queryState.equals("3")) {
                                        queryState = "3";
                                        tvTitleRight.setText("已完成");
                                        mvpPresenter.getList(1);
                                    }
                                    break;
                                }
                            }
                            // Runs for every menu tap, including a repeat of the current filter,
                            // so the tip always closes.
                            dismissTip(); //点击后消失tip
                        }
                    };
                    view.findViewById(R.id.tv_menu_all).setOnClickListener(mNoDoubleClickListener);
                    view.findViewById(R.id.tv_menu_no_start).setOnClickListener(mNoDoubleClickListener);
                    view.findViewById(R.id.tv_menu_starting).setOnClickListener(mNoDoubleClickListener);
                    view.findViewById(R.id.tv_menu_started).setOnClickListener(mNoDoubleClickListener);
                }
            };
            transformersTip.setTipGravity(144)
                    .setTipOffsetXDp(16)
                    .setTipOffsetYDp(-6)
                    .setBackgroundDimEnabled(true)
                    .setDismissOnTouchOutside(true)
                    .show();
        }
    }

    @Override
    protected MyStudyPresenter createPresenter() {
        return new MyStudyPresenter(this);
    }

    @Override
    public void onGetListSuccess(BaseModel<BasePage<CourseInfo>> baseModel) {
        // Stored before branching, so that onLoadMore can compare getTotalRecordCount with the
        // shown count and compute the next page index.
        page = baseModel.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        //刷新操作
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();

            //加载更多操作
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            // A load-more appends. When the shown count reaches the total, such as 25 of 25, the
            // footer switches to no more data; otherwise it finishes normally, ready for the next
            // pull.
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
            if (page.getTotalRecordCount() <= curriculumAdapter.getData().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }

        } else {
            // Initial, retry and filter loads run while the layout is idle. They also replace the
            // list, and finishRefresh is called even though no refresh header is showing.
            refreshLayout.finishRefresh();
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(page.getItems());
            curriculumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListFailure(BaseModel<Object> baseModel) {
        // A result code meaning no data is handled apart from real errors, and it shows the empty
        // screen with the server message.
        if (Constants.PAGE_DATA_EMPTY == baseModel.getResultCode()) {    //无数据
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (curriculumAdapter.getData().size() > 0) {
                    curriculumAdapter.getData().clear();
                    curriculumAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getResultInfo());

            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty further page only marks the footer as finished; the items already shown
                // stay.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Clearing page makes the next load-more stop at once instead of requesting a page
                // index built from stale data.
                page = null;
                if (curriculumAdapter.getData().size() > 0) {
                    curriculumAdapter.getData().clear();
                    curriculumAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getResultInfo());
            }
        } else {      //错误
            // A real failure ends any running refresh or load-more as unsuccessful.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // With nothing shown, the full error screen with retry appears. With items already
            // shown, they are kept and only a toast shows the message.
            if (curriculumAdapter.getData().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModel.getResultInfo());
            } else {
                showToast(baseModel.getResultInfo());
            }
        }
    }

    @Override
    public String getQueryState() {
        return queryState;
    }
}
