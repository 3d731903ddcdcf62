/*
 * Shows a ranking screen with two sections, online and offline courses, each made of one fixed
 * header row and a ranked list. initView adds four child adapters to one DelegateAdapter in
 * display order, then requests ranking data. Pull-to-refresh and reload from the status view
 * repeat the same request. The success callback replaces both lists together, and the failure
 * callback shows either an empty or an error state. Each row shows a medal image chosen by its
 * position and opens a course detail screen with the course PID.
 */
package com.brileto.jc.ui.activity.rank;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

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
import com.brileto.jc.entity.rank.RankInfo;
import com.brileto.jc.entity.rank.RankOfflinesInfo;
import com.brileto.jc.entity.rank.RankOnlinesInfo;
import com.brileto.jc.mvp.rank.RankCovenant;
import com.brileto.jc.mvp.rank.RankPresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomLinearLayoutHelper;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Implements the rank view contract; the presenter reports back through onGetRankInfoSuccess and
 * onGetRankInfoFailure.
 */
public class RankActivity extends BaseMvpActivity<RankPresenter> implements RankCovenant.View{

    @BindView(R.id.rv_rank)
    RecyclerView mRecycler;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Children are drawn in the order they are added: online header, online list, offline header,
     * offline list.
     */
    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<String> singleTitle1Adapter;//线上课程排行榜头部
    private CommVLayoutAdapter<RankOnlinesInfo> onlineCourseAdapter;//线上课程排行榜数据
    private CommVLayoutAdapter<String> singleTitle2Adapter;//线下课程排行榜头部
    private CommVLayoutAdapter<RankOfflinesInfo> offlineCourseAdapter;//线下课程排行榜数据


    @Override
    protected int getLayout() {
        return R.layout.activity_rank;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("排名榜");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int space = SizeUtils.dp2px(10f);

        // The page stays in the loading state until the first success or failure callback changes
        // it.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Reload shows loading again and repeats the full request.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getRankInfo();
        });
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is on; load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Content moves half as far as the finger, so a 200px pull shows as a 100px drag.
        refreshLayout.setDragRate(0.5f);
        // Each pull repeats the full request; the success or failure callback finishes it.
        refreshLayout.setOnRefreshListener(refreshLayout -> mvpPresenter.getRankInfo());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);//使用VirtualLayoutManager
        mRecycler.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);//设置不刷新动画
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();//设置复用池
        mRecycler.setRecycledViewPool(viewPool);
        // Caps cached views of view type 0 at 20; other view types keep the pool's default limit.
        viewPool.setMaxRecycledViews(0, 20);
        // With false, the four child adapters do not share item view types.
        listAdapter = new DelegateAdapter(layoutManager, false);//设置适配器
        mRecycler.setAdapter(listAdapter);

        // Header section: one full-width row with a vertical margin only, so it sits above the
        // white card.
        SingleLayoutHelper singleLayoutHelper1 = new SingleLayoutHelper();
        singleLayoutHelper1.setMargin(0, space, 0, space);
        singleLayoutHelper1.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        List<String> data1 = new ArrayList<>();
        data1.add("线上课程排行榜");
        // The list holds one fixed string, so this adapter always renders exactly one row.
        singleTitle1Adapter = new CommVLayoutAdapter<String>(mContext, data1, R.layout.item_single_title, singleLayoutHelper1) {
            @Override
            public void convert(ViewHolder holder, int position, String entity) {
                holder.setText(R.id.tv_item_title, entity);
                // The header layout's right-hand view is hidden in both sections.
                holder.getView(R.id.tv_item_title_right).setVisibility(View.GONE);
            }
        };
        listAdapter.addAdapter(singleTitle1Adapter);

        LinearLayoutHelper onlineCourseLayoutHelper = new CustomLinearLayoutHelper(space);
        // Horizontal margins only; the header's own margins give the vertical gap above this card.
        onlineCourseLayoutHelper.setMargin(space, 0, space, 0);//边距
        onlineCourseLayoutHelper.setPadding(space, space, space, space);//填充
        onlineCourseLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        // Online rows bind into item_rv_rank_content; their medal image, separator and click
        // behaviour depend on position.
        onlineCourseAdapter = new CommVLayoutAdapter<RankOnlinesInfo>(mContext, new ArrayList<>(), R.layout.item_rv_rank_content, onlineCourseLayoutHelper)  {
            @Override
            public void convert(ViewHolder holder, int position, RankOnlinesInfo entity) {
                GlideUtil.loadImageViewCrop(RankActivity.this.mContext, entity.getImage(), holder.getView(R.id.rv_rank_title_img), R.drawable.shape_square, R.drawable.shape_square);
                holder.setText(R.id.rv_rank_title, entity.getTitle());
                holder.setText(R.id.rv_rank_title_address, entity.getClassName());
                holder.setText(R.id.rank_title_number_people,entity.getJoinNum()+"");
                holder.setText(R.id.rank_title_type,entity.getClassName());
                // Position is zero-based; ranks 1 to 4 get their own images and every rank from 5
                // on shares rank5, so position 6 (rank 7) shows rank5.
                int rank_num = position+1;
                if (rank_num == 1){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank1);
                }else if (rank_num == 2){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank2);
                }else if (rank_num == 3){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank3);
                }else if (rank_num == 4){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank4);
                }else{
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank5);
                }
                // The last row hides its separator and all other rows show it; both branches are
                // needed because recycled holders keep whatever visibility was set before.
                if (position == getItemCount()-1){
                    holder.getView(R.id.rank_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.rank_line).setVisibility(View.VISIBLE);
                }
            }
        };
        listAdapter.addAdapter(onlineCourseAdapter);
        // Reads the item from the adapter's current data by position, so the clicked row maps to
        // the course now shown there.
        onlineCourseAdapter.setItemClickListener((view, position, data) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Online rows always open CurriculumSynopsisActivity; unlike the offline list, the
            // type is not checked.
            startActivity(CurriculumSynopsisActivity.class, new BundleBuilder().putSerializable("curriculumId", onlineCourseAdapter.getData().get(position).getPID()).create());
        });

        SingleLayoutHelper singleLayoutHelper2 = new SingleLayoutHelper();
        singleLayoutHelper2.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        singleLayoutHelper2.setMargin(0, space, 0, space);
        List<String> data2 = new ArrayList<>();
        data2.add("线下课程排行榜");
        singleTitle2Adapter = new CommVLayoutAdapter<String>(mContext, data2, R.layout.item_single_title, singleLayoutHelper2) {
            @Override
            public void convert(ViewHolder holder, int position, String entity) {
                holder.setText(R.id.tv_item_title, entity);
                holder.getView(R.id.tv_item_title_right).setVisibility(View.GONE);
            }
        };
        listAdapter.addAdapter(singleTitle2Adapter);

        LinearLayoutHelper offlineCourseLayoutHelper = new CustomLinearLayoutHelper(space);
        // Unlike the online card, this one also has a bottom margin, leaving space after the last
        // section.
        offlineCourseLayoutHelper.setMargin(space, 0, space, space);//边距
        offlineCourseLayoutHelper.setPadding(space, space, space, space);//填充
        offlineCourseLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        offlineCourseAdapter = new CommVLayoutAdapter<RankOfflinesInfo>(mContext, new ArrayList<>(), R.layout.item_rv_rank_content, offlineCourseLayoutHelper)  {
            @Override
            public void convert(ViewHolder holder, int position, RankOfflinesInfo entity) {
                // Same binding as the online rows, including medal by position and hiding the last
                // separator.
                GlideUtil.loadImageViewCrop(RankActivity.this.mContext, entity.getImage(), holder.getView(R.id.rv_rank_title_img), R.drawable.shape_square, R.drawable.shape_square);
                holder.setText(R.id.rv_rank_title, entity.getTitle());
                holder.setText(R.id.rv_rank_title_address, entity.getClassName());
                holder.setText(R.id.rank_title_number_people,entity.getJoinNum()+"");
                holder.setText(R.id.rank_title_type,entity.getClassName());
                int rank_num = position+1;
                if (rank_num == 1){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank1);
                }else if (rank_num == 2){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank2);
                }else if (rank_num == 3){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank3);
                }else if (rank_num == 4){
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank4);
                }else{
                    holder.setImageResource(R.id.rv_rank_id,R.mipmap.rank5);
                }
                if (position == getItemCount()-1){
                    holder.getView(R.id.rank_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.rank_line).setVisibility(View.VISIBLE);
                }
            }
        };
        listAdapter.addAdapter(offlineCourseAdapter);
        offlineCourseAdapter.setItemClickListener((view, position, data) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Type 0 opens CurriculumSynopsisActivity, and any other type opens
            // CurriculumSynopsis2Activity, each with the PID as "curriculumId".
            if (offlineCourseAdapter.getData().get(position).getType() == 0){
                startActivity(CurriculumSynopsisActivity.class, new BundleBuilder().putSerializable("curriculumId", offlineCourseAdapter.getData().get(position).getPID()).create());
            }else {
                startActivity(CurriculumSynopsis2Activity.class, new BundleBuilder().putSerializable("curriculumId", offlineCourseAdapter.getData().get(position).getPID()).create());
            }
        });
        // Sent only after all four adapters exist, so the callback can fill both lists.
        mvpPresenter.getRankInfo();
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter(this);
    }

    //排名列表
    @Override
    public void onGetRankInfoSuccess(BaseModel<RankInfo> response) {
        // Finishes the pull only while one is running; the first load and a reload have no refresh
        // to end.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        loadingLayout.setStatus(LoadingLayout.SUCCESS);

        // Both lists are replaced whole, so a shorter new ranking drops the old extra rows; the
        // header rows are not touched.
        onlineCourseAdapter.getData().clear();
        onlineCourseAdapter.getData().addAll(response.getData().getOnlines());
        onlineCourseAdapter.notifyDataSetChanged();

        offlineCourseAdapter.getData().clear();
        offlineCourseAdapter.getData().addAll(response.getData().getOfflines());
        offlineCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRankInfoFailure(BaseModel<Object> response) {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            // Passing false marks the pull as failed.
            refreshLayout.finishRefresh(false);
        }
        // PAGE_DATA_EMPTY shows the empty view with fixed text; any other result code shows the
        // error view with the response's result info.
        if (response.getResultCode() == Constants.PAGE_DATA_EMPTY) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无数据");
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(response.getResultInfo());
        }
    }

}
