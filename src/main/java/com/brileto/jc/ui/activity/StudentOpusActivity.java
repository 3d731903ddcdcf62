/*
 * Shows the student's published works in one RecyclerView: a single statistics header with an add
 * button, followed by a paged list of works. Both sections live in one vlayout DelegateAdapter.
 * The presenter fetches statistics and list pages and reports back through the View callbacks
 * here, which fill the adapters' backing lists. The SmartRefreshLayout state decides how a list
 * page is merged: a pull refresh or the first load replaces the list, and a load-more appends and
 * compares the result against the server total. A delete is confirmed in a dialog, then the row is
 * removed and the list reloaded from page 1; a posted OpusSendEvent also triggers a full refresh.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.dialog.StudyMessageDialog;
import com.brileto.jc.entity.OpusInfo;
import com.brileto.jc.entity.OpusStatisticInfo;
import com.brileto.jc.event.OpusSendEvent;
import com.brileto.jc.mvp.opus.StudentOpusCovenant;
import com.brileto.jc.mvp.opus.StudentOpusPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：学生端-作品
 */

public class StudentOpusActivity extends BaseMvpActivity<StudentOpusPresenter>
        implements StudentOpusCovenant.View {
    /**
     * Assigned by StudentOpusActivity_ViewBinding, which is why these three are not private; they
     * are null before binding and again after unbind.
     */
    LoadingLayout loadingLayout;
    RecyclerView mRecycler;
    SmartRefreshLayout refreshLayout;

    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<OpusStatisticInfo> opusHeadAdapter;
    private CommVLayoutAdapter<OpusInfo> opusListAdapter;
    /**
     * Last list page returned by the server, and null until the first successful load; onLoadMore
     * reads its page index and total record count to decide whether another page exists.
     */
    private BasePage<OpusInfo> page;
    protected OrientationUtils orientationUtils;

    @Override
    protected StudentOpusPresenter createPresenter() {
        return new StudentOpusPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_opus;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("发布作品");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading page stays up until the first list response, when onGetOpusListSuccess or
        // onGetOpusListFailure replaces it.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        //刷新控件
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的内容滚动
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的内容滚动
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A pull refresh restarts the list at page 1 and reloads the header statistics;
                // onGetOpusListSuccess then sees the Refreshing state and replaces the list.
                mvpPresenter.getOpusList(1);
                mvpPresenter.getOpusStatistic();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is requested only while the server total exceeds what is loaded:
                // with page index 2, 20 rows shown and a total of 25, page 3 is requested. With a
                // total of 20, or with no page yet, the footer shows no more data.
                if (page != null && page.getTotalRecordCount() > opusListAdapter.getData().size()) {
                    mvpPresenter.getOpusList(page.getPageIndex() + 1);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        //重新加载
        loadingLayout.setOnReloadListener(v -> {
            // Reload from the error page shows the loading page again and repeats the two initial
            // requests.
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getOpusList(1);
            mvpPresenter.getOpusStatistic();
        });
        //设置数据
        //一个VirtualLayoutManager管理整个大RecyclerView控件的布局排列方式
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        //可以通过RecycledViewPool来在不同的RecyclerView中共用子View，类似于ViewPool的概念
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Up to 20 detached views of view type 0 are cached in the pool.
        viewPool.setMaxRecycledViews(0, 20);
        //一个DelegateAdapter管理RecyclerView中，该怎么摆放头部元素，该怎么排列内容元素，该怎么处理侧边栏浮动元素
        //如果有头部或侧边栏元素，可以自己写一个Adapter管理
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();

        // Header section, where SingleLayoutHelper lays out one item. The list starts empty, so
        // the header appears only after a statistics callback, and each callback leaves exactly
        // one item.
        opusHeadAdapter = new CommVLayoutAdapter<OpusStatisticInfo>(mContext, new ArrayList<>(),
                R.layout.item_student_opus_head, singleLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, int position, OpusStatisticInfo item) {
                holder.setText(R.id.tv_item_opus_count, String.format("你已发布%d个作品", item.getProductCount()));
                holder.setText(R.id.tv_item_zan_count, String.format("累计收获%d个赞", item.getLikeCount()));
                holder.setText(R.id.tv_item_single_count, String.format("单个作品最高获得了%d个赞", item.getProductHighLike()));
                holder.getView(R.id.ll_item_add).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The add button opens the publish screen.
                        startActivity(SendOpusActivity.class);
                    }
                });
            }
        };
        //添加适配器
        listAdapter.addAdapter(opusHeadAdapter);

        // List section: a vertical linear layout with a 1 dp gap between rows.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(SizeUtils.dp2px(1));
        (opusListAdapter = new CommVLayoutAdapter<OpusInfo>(mContext, new ArrayList<OpusInfo>(),
                R.layout.item_student_opus, linearLayoutHelper) {
            @Override
            public void convert(ViewHolder holder, final int position, final OpusInfo item) {
                holder.setText(R.id.tv_item_year, item.getDateStr());
                holder.setText(R.id.tv_item_month, item.getMonthchiness());
                holder.setText(R.id.tv_item_title, item.getName());
                holder.setText(R.id.tv_item_collention, item.getLikeNum() + "");
                RadiusTextView rtvStatus = holder.getView(R.id.rtv_item_status);
                rtvStatus.setText(item.getStateStr());
                RadiusTextViewDelegate delegate = rtvStatus.getDelegate();

                // The state picks the badge colour: 0 and 2 use app_color, 1 uses c_35D29D, and
                // any other value uses c_D8D8D8.
                delegate.setBackgroundColor(ContextCompat.getColor(StudentOpusActivity.this.mContext, item.getState() == 0 ? R.color.app_color :
                                (item.getState() == 1 ? R.color.c_35D29D : item.getState() == 2 ? R.color.app_color : R.color.c_D8D8D8)

                        )
                );
                // init() applies the delegate's new background colour to the view. Because holders
                // are recycled, the colour is set again on every bind.
                rtvStatus.getDelegate().init();
                SizeUtils.dp2px(200);
                //播放
                ImageView ivPlay = (ImageView) holder.getView(R.id.iv_item_play);
                //视频
                ImageView ivVideo = (ImageView) holder.getView(R.id.iv_item_video);
                // A snapshot query is appended to the video address so the thumbnail request
                // returns an image rather than the video.
                String url = item.getVideo() + "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast";
                GlideUtil.loadImageViewCrop(StudentOpusActivity.this.mContext, GlideUtil.getUrl(url), ivVideo, R.drawable.shape_square, R.drawable.shape_square);
                //点击视频
                ivVideo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The thumbnail and the play icon both open VideoPlayActivity with the raw
                        // video address under the key "path".
                        startActivity(VideoPlayActivity.class,
                                new BundleBuilder()
                                        .putSerializable("path",
                                                item.getVideo()).create());
                    }
                });
                ivPlay.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(VideoPlayActivity.class,
                                new BundleBuilder()
                                        .putSerializable("path",
                                                item.getVideo()).create());
                    }
                });
                //删除作品
                holder.getView(R.id.tv_item_delete).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The bind-time adapter position goes to the presenter together with the
                        // work's id.
                        deleteVideoItem(position, item.getPID());
                    }
                });
            }

        }).setItemClickListener((view, position, item) -> {
            // A tap elsewhere on the row opens the detail screen, which reads the PID back from
            // the "opusId" extra.
            startActivity(StudentOpusDetailsActivity.class,
                    new BundleBuilder()
                            .putString("opusId",
                                    item.getPID()).create());
        });
        //添加适配器
        listAdapter.addAdapter(opusListAdapter);
        // At this point the refresh layout is neither refreshing nor loading, so
        // onGetOpusListSuccess takes its last branch and replaces the list.
        mvpPresenter.getOpusStatistic();
        mvpPresenter.getOpusList(1);
    }

    /**
     * Asks for confirmation before deleting: tablets get a StudyMessageDialog with yes and no
     * buttons, and other devices an iOS-style alert. Only the confirming button calls the
     * presenter; cancelling just dismisses.
     */
    private void deleteVideoItem(int position, String opusId) {
        if (isTablet()) {
            final StudyMessageDialog studyDialog = new StudyMessageDialog(this, R.layout.study_dialog, new int[]{R.id.study_dialog_yes, R.id.study_dialog_no});
            studyDialog.setOnCenterItemClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.study_dialog_no:
                        dialog.dismiss();
                        break;
                    case R.id.study_dialog_yes:
                        dialog.dismiss();
                        mvpPresenter.deleteOpus(position, opusId);
                        break;
                }
            });
            studyDialog.show();
        } else {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("提示")
                    .setTitleTextColorResource(R.color.colorAlertTitle)
                    .setMessage("确定要删除作品吗？")
                    .setMessageTextColorResource(R.color.colorAlertMessage)
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setNegativeButtonTextColorResource(R.color.colorAlertButton)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        mvpPresenter.deleteOpus(position, opusId);
                    })
                    .setMinHeight(SizeUtils.dp2px(120))
                    .create()
                    .setDimAmount(0.6f)
                    .show();
        }

    }

    @Subscribe
    public void onOpusSendEvent(OpusSendEvent event) {
        // Runs when an OpusSendEvent is posted on the bus (registration is enabled by
        // isRegisterEventBus). autoRefresh animates the header and fires onRefresh, which reloads
        // the statistics and page 1.
        refreshLayout.autoRefresh(0, 1000, 1.5f);
    }

    @Override
    public void onGetOpusStatisticSuccess(BaseModel<OpusStatisticInfo> model) {
        // Clearing first keeps the header list at one item, however often the statistics are
        // reloaded.
        opusHeadAdapter.clearData();
        opusHeadAdapter.getData().add(model.getData());
        opusHeadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOpusStatisticFailure(BaseModel<Object> model) {
        opusHeadAdapter.clearData();
        // On failure a blank OpusStatisticInfo is shown, so the header row and its add button
        // still render.
        opusHeadAdapter.getData().add(new OpusStatisticInfo());
        opusHeadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOpusListSuccess(BaseModel<BasePage<OpusInfo>> model) {
        // Stored before branching, so onLoadMore always works from the latest page index and
        // total.
        this.page = model.getData();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // Refreshing covers a pull refresh and autoRefresh, both of which request page 1, so the
        // list is replaced.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            opusListAdapter.getData().clear();
            opusListAdapter.getData().addAll(page.getItems());
            opusListAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            opusListAdapter.getData().addAll(page.getItems());
            opusListAdapter.notifyDataSetChanged();
            //重置加载状态
            if (page.getTotalRecordCount() <= opusListAdapter.getData().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }

        } else {
            // Neither refreshing nor loading means the first load or a reload from the error page,
            // so the list is replaced.
            refreshLayout.finishRefresh();
            opusListAdapter.getData().clear();
            opusListAdapter.getData().addAll(page.getItems());
            opusListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetOpusListFailure(BaseModel<Object> model) {
        // PAGE_DATA_EMPTY means the request returned no records. A refresh empties the list, a
        // load-more marks the end, and no error page is shown.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (opusListAdapter.getData().size() > 0) {
                    opusListAdapter.getData().clear();
                    opusListAdapter.notifyDataSetChanged();
                }
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Passing false ends the refresh or load-more animation as failed.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // With nothing on screen, the error page carries the server message; rows already
            // shown stay and the message is only toasted.
            if (opusListAdapter.getData().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getResultInfo());
            } else {
                showToast(model.getResultInfo());
            }
        }
    }

    @Override
    public void onDeleteOpusSuccess(BaseModel<Integer> model) {
        showToast(model.getResultInfo());
        // The response data is used as the list index. intValue() makes this call remove(int) by
        // position rather than remove(Object) with the Integer.
        opusListAdapter.getData().remove(model.getData().intValue());
        opusListAdapter.notifyDataSetChanged();
        // Server pages and the total count shift after a delete, so reload from page 1.
        refreshLayout.autoRefresh(0, 1000, 1.5f);
    }

    @Override
    public void onDeleteOpusFailure(BaseModel<Object> model) {
        // On failure the list is left as it was.
        showToast(model.getResultInfo());
    }
}
