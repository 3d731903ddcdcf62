/*
 * Builds one scrolling screen with two course sections. Each section is a header row followed by a
 * two-column grid, made by chaining four adapters into a single DelegateAdapter on a
 * VirtualLayoutManager. initView wires up the loading view, pull-to-refresh and the adapters, then
 * asks the presenter for both lists; the first load, a reload and a refresh all send the same two
 * requests. Each of the four presenter callbacks separately sets the loading view to SUCCESS, ends
 * any running refresh and replaces its own grid's data, so either list may arrive first. Each
 * header's "more" link reads its grid's data at tap time.
 */
package com.brileto.jc.ui.activity.classic_course;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.classic_course.ClassicCourseContentInfo;
import com.brileto.jc.mvp.classic_course.ClassicCourseCovenant;
import com.brileto.jc.mvp.classic_course.ClassicCoursePresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.course_more.CourseMoreActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomGridLayoutHelper;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassicCourseActivity extends BaseMvpActivity<ClassicCoursePresenter> implements ClassicCourseCovenant.View {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    /**
     * Root adapter; the order in which child adapters are added to it is the on-screen order:
     * online header, online grid, offline header, offline grid.
     */
    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<String> singleTitle1Adapter;
    /**
     * Its data list is replaced only by the online callbacks, and is read by the first header's
     * "more" link and by the grid's item click handler.
     */
    private CommVLayoutAdapter<ClassicCourseContentInfo> onlineCourseAdapter;
    private CommVLayoutAdapter<String> singleTitle2Adapter;
    private CommVLayoutAdapter<ClassicCourseContentInfo> offlineCourseAdapter;

    @Override
    protected ClassicCoursePresenter createPresenter() {
        return new ClassicCoursePresenter(this);
    }


    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("精品课程");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_classic_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 10dp is converted to pixels once and reused for every section's margins and paddings, so
        // changing it changes all spacing together.
        int margins = SizeUtils.dp2px(10);

        // The screen starts in LOADING; the first callback for either list, success or failure,
        // moves it to SUCCESS.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getClassicOnlineCourseList();
            mvpPresenter.getClassicOfflineCourseList();
        });

        refreshLayout.setEnableRefresh(true);
        // Load-more is off because each response replaces a whole list; the only way to refetch is
        // pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Halves how far the content follows the finger while pulling.
        refreshLayout.setDragRate(0.5f);
        // Sends both requests; the refresh indicator is ended by whichever callback arrives first,
        // because each one checks for the Refreshing state.
        refreshLayout.setOnRefreshListener(refreshl -> {
            mvpPresenter.getClassicOnlineCourseList();
            mvpPresenter.getClassicOfflineCourseList();
        });

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        //防止刷新闪动
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        //复用缓存池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Raises the cache for view type 0 to 20 recycled views in the pool attached just above.
        viewPool.setMaxRecycledViews(0, 20);
        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);
        SingleLayoutHelper singleLayoutHelperFirst = new SingleLayoutHelper();
        // Top and bottom margins separate the header from the grid above and below it.
        singleLayoutHelperFirst.setMargin(0, margins, 0, margins);
        singleLayoutHelperFirst.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        // A one-element list, so this adapter renders exactly one header row.
        List<String> titles = new ArrayList<>();
        titles.add("线上精品课程");
        singleTitle1Adapter = new CommVLayoutAdapter<String>(mContext, titles, R.layout.item_single_title, singleLayoutHelperFirst) {
            @Override
            public void convert(ViewHolder holder, int position, String titleTxt) {
                holder.setText(R.id.tv_item_title, titleTxt);
                // The right-hand link is made visible and given its listener again on every bind
                // of the row.
                holder.getView(R.id.tv_item_title_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_item_title_right).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Passes the grid's list as it is at tap time, so before the online
                        // request returns, or after it fails, the next screen gets an empty list;
                        // the online header sends "6" and the offline header sends "7".
                        startActivity(CourseMoreActivity.class, new BundleBuilder()
                                .putString("Type", "6")
                                .putSerializableList("classic_course", onlineCourseAdapter.getData())
                                .create());
                    }
                });
            }
        };
        listAdapter.addAdapter(singleTitle1Adapter);

        // Two columns per row.
        CustomGridLayoutHelper gridHelper1 = new CustomGridLayoutHelper(2);
        // Only left and right margins here; the vertical gap comes from the next header's top
        // margin, while the last grid (gridHelper2) adds its own bottom margin.
        gridHelper1.setMargin(margins, 0, margins, 0);
        gridHelper1.setPadding(margins, margins, margins, margins);
        gridHelper1.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        // Keeps a lone item in a half-filled last row at single-column width instead of stretching
        // it across the row.
        gridHelper1.setAutoExpand(false);
        // Starts empty; rows appear only after the online callbacks fill the list.
        onlineCourseAdapter = new CommVLayoutAdapter<ClassicCourseContentInfo>(mContext, new ArrayList<>(), R.layout.item_rv_classic_course_content, gridHelper1) {
            @Override
            public void convert(ViewHolder holder, int position, ClassicCourseContentInfo item) {
                GlideUtil.loadImageViewCrop(ClassicCourseActivity.this.mContext, item.getImage(), (ImageView) holder.getView(R.id.rv_ccc_title_img), R.drawable.shape_square, R.drawable.shape_square);
                holder.setText(R.id.rv_ccc_title, item.getTitle());
                holder.setText(R.id.rv_ccc_title_address, item.getClassName());
                // The count is concatenated with "" to turn it into text for setText.
                holder.setText(R.id.ccc_title_number_people, item.getJoinNum() + "");
                holder.setText(R.id.ccc_title_type, item.getClassName());
            }
        };
        listAdapter.addAdapter(onlineCourseAdapter);
        // pos indexes this adapter's own data list, which is looked up again here rather than
        // using the item parameter.
        onlineCourseAdapter.setItemClickListener((view, pos, item) -> {
            // Returns early when a tap comes too soon after the previous one, so a quick second
            // tap does not open a second screen.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Type 0 opens CurriculumSynopsisActivity and any other value opens
            // CurriculumSynopsis2Activity; both receive the PID under the same "curriculumId" key.
            if (onlineCourseAdapter.getData().get(pos).getType() == 0) {
                startActivity(CurriculumSynopsisActivity.class, new BundleBuilder()
                        .putSerializable("curriculumId", onlineCourseAdapter.getData().get(pos).getPID())
                        .create());
            } else {
                startActivity(CurriculumSynopsis2Activity.class, new BundleBuilder()
                        .putSerializable("curriculumId", onlineCourseAdapter.getData().get(pos).getPID())
                        .create());
            }
        });

        // The second header repeats the first one's setup for the offline list.
        SingleLayoutHelper singleLayoutHelper2 = new SingleLayoutHelper();
        singleLayoutHelper2.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        singleLayoutHelper2.setMargin(0, margins, 0, margins);
        List<String> titles1 = new ArrayList<>();
        titles1.add("线下精品课程");
        singleTitle2Adapter = new CommVLayoutAdapter<String>(mContext, titles1, R.layout.item_single_title, singleLayoutHelper2) {
            @Override
            public void convert(ViewHolder holder, int position, String titleTxt) {
                holder.setText(R.id.tv_item_title, titleTxt);
                holder.getView(R.id.tv_item_title_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_item_title_right).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(CourseMoreActivity.class, new BundleBuilder()
                                .putString("Type", "7")
                                .putSerializableList("classic_course", offlineCourseAdapter.getData())
                                .create());
                    }
                });
            }
        };
        listAdapter.addAdapter(singleTitle2Adapter);

        CustomGridLayoutHelper gridHelper2 = new CustomGridLayoutHelper(2);
        gridHelper2.setMargin(margins, 0, margins, margins);
        gridHelper2.setPadding(margins, margins, margins, margins);
        gridHelper2.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        gridHelper2.setAutoExpand(false);
        // Uses the same item layout and binding as the online grid.
        offlineCourseAdapter = new CommVLayoutAdapter<ClassicCourseContentInfo>(mContext, new ArrayList<>(), R.layout.item_rv_classic_course_content, gridHelper2) {
            @Override
            public void convert(ViewHolder holder, int position, ClassicCourseContentInfo item) {
                GlideUtil.loadImageViewCrop(ClassicCourseActivity.this.mContext, item.getImage(), (ImageView) holder.getView(R.id.rv_ccc_title_img), R.drawable.shape_square, R.drawable.shape_square);
                holder.setText(R.id.rv_ccc_title, item.getTitle());
                holder.setText(R.id.rv_ccc_title_address, item.getClassName());
                holder.setText(R.id.ccc_title_number_people, item.getJoinNum() + "");
                holder.setText(R.id.ccc_title_type, item.getClassName());
            }
        };
        listAdapter.addAdapter(offlineCourseAdapter);
        offlineCourseAdapter.setItemClickListener((view, pos, item) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (offlineCourseAdapter.getData().get(pos).getType() == 0) {
                startActivity(CurriculumSynopsisActivity.class, new BundleBuilder()
                        .putSerializable("curriculumId", offlineCourseAdapter.getData().get(pos).getPID())
                        .create());
            } else {
                startActivity(CurriculumSynopsis2Activity.class, new BundleBuilder()
                        .putSerializable("curriculumId", offlineCourseAdapter.getData().get(pos).getPID())
                        .create());
            }
        });

        // Both requests start together; their results come back through the four callbacks below,
        // in either order.
        mvpPresenter.getClassicOnlineCourseList();
        mvpPresenter.getClassicOfflineCourseList();
    }

    @Override
    public void onGetClassicOnlineCourseListSuccess(BaseModel<BasePage<ClassicCourseContentInfo>> response) {
        // The check keeps a later callback from resetting a status the first one has already set.
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        // The first response to arrive ends the refresh indicator even if the other list is still
        // pending.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        // Clearing before addAll replaces the list instead of appending to it; for example, 4
        // items followed by a refresh that returns 3 leaves 3 rows, not 7.
        onlineCourseAdapter.clearData();
        onlineCourseAdapter.getData().addAll(response.getData().getItems());
        // A full redraw; change animations were switched off in initView so this does not flash.
        onlineCourseAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the grid is emptied, so items from an earlier successful load are not left on
     * screen, and the loading view still goes to SUCCESS.
     */
    @Override
    public void onGetClassicOnlineCourseListFailure(BaseModel<Object> response) {
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        onlineCourseAdapter.clearData();
        onlineCourseAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the online success callback, applied to the offline grid.
     */
    @Override
    public void onGetClassicOfflineCourseListSuccess(BaseModel<BasePage<ClassicCourseContentInfo>> response) {
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        offlineCourseAdapter.clearData();
        offlineCourseAdapter.getData().addAll(response.getData().getItems());
        offlineCourseAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the online failure callback, applied to the offline grid.
     */
    @Override
    public void onGetClassicOfflineCourseListFailure(BaseModel<Object> response) {
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        offlineCourseAdapter.clearData();
        offlineCourseAdapter.notifyDataSetChanged();
    }
}
