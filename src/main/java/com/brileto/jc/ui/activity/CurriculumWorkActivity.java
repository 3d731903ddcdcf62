/*
 * Shows a course's practice assignment: it reads the course id from the launching intent, asks the
 * presenter for the assignment, and renders its title plus one list row per work step. The
 * presenter can read the id through getCurriculumId and replies through onGetCurriculumWorkSuccess
 * or onGetCurriculumWorkFailure. Those callbacks switch the loading layout between its loading,
 * success, empty and error states. Each row's action button opens the submit screen. A work-change
 * event from the event bus triggers a fresh load, so the list reflects new submissions.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CurriculumWorkInfo;
import com.brileto.jc.entity.WorkInfo;
import com.brileto.jc.event.CurriclumWorkChangeEvent;
import com.brileto.jc.mvp.curriculum.CurriculumWorkCovenant;
import com.brileto.jc.mvp.curriculum.CurriculumWorkPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 课程实践作业
 */
public class CurriculumWorkActivity extends BaseMvpActivity<CurriculumWorkPresenter> implements CurriculumWorkCovenant.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.nslv_step_list)
    NoScrollListView nslvStepList;

    /**
     * Course id from the intent extras; it stays null when the activity starts without extras,
     * which initView treats as the empty case.
     */
    private String curriculumId;
    /**
     * Backing list shared with workInfoAdapter; setWorkInfo refills it in place so the adapter
     * keeps the same list reference.
     */
    private List<WorkInfo> workInfoList;
    private CommonAdapter<WorkInfo> workInfoAdapter;
    /**
     * Holds the last successful response; it is null until the first load succeeds.
     */
    private CurriculumWorkInfo curriculumWorkInfo;

    @Override
    protected boolean isRegisterEventBus() {
        // Opts into event bus registration so the @Subscribe method below can receive change
        // events.
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_curriculum_work;
    }

    @Override
    protected void beforeSetView() {
        Bundle mBundle = getIntent().getExtras();
        // With no extras at all, curriculumId is left null and initView shows the empty state.
        if (mBundle != null) {
            curriculumId = mBundle.getString("curriculumId");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("实践作业");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Pull-to-refresh and load-more are both off. Only elastic over-scroll remains, dragged at
        // half the finger distance, with the header stretching up to 1.5 times its height.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        // Retry from the empty or error view re-requests the same course, since the id is still
        // held in curriculumId.
        loadingLayout.setOnReloadListener(v -> mvpPresenter.getCurriculumWork());

        workInfoList = new ArrayList<>();
        // Binds each WorkInfo to a step row. Rows are recycled, so each visual property set in one
        // branch below is also set in the other.
        workInfoAdapter = new CommonAdapter <WorkInfo>(mContext, R.layout.item_curriculum_work_step, workInfoList) {
            @Override
            protected void convert(ViewHolder holder, WorkInfo workInfo, int position) {
                TextView tvItemTitle = holder.getView(R.id.tv_item_title);
                ImageView ivItemStepIcon = holder.getView(R.id.ic_item_step_icon);
                // 标题
                tvItemTitle.setText(workInfo.getTitle());
                // 作业要求
                holder.setText(R.id.tv_item_description, workInfo.getDesc());
                // 作业状态
                TextView tvItemStatus = holder.getView(R.id.tv_item_status);
                // 操作按钮
                RadiusTextView rtvItemAction = holder.getView(R.id.rtv_item_action);

                View vItemLine = holder.getView(R.id.v_item_line);
                // Hides the connector line under the last row only. For example, with 3 steps,
                // positions 0 and 1 show it and position 2 does not. INVISIBLE keeps the row
                // height unchanged.
                vItemLine.setVisibility(position == workInfoAdapter.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

                // 根据完成状态 配置页面样式
                tvItemStatus.setTextColor(ContextCompat.getColor(mContext, workInfo.isComplete() ? R.color.app_color : R.color.c_999999));

                // Completed steps get a white button with app-coloured text and a check icon.
                // Pending steps get a filled app-coloured button and a grey circle icon.
                if (workInfo.isComplete()) {
                    // 已完成
                    tvItemStatus.setVisibility(View.VISIBLE);
                    rtvItemAction.setText("查看");
                    rtvItemAction.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    rtvItemAction.getDelegate().setBackgroundPressedColor(ContextCompat.getColor(mContext, R.color.colorWhitePress));
                    rtvItemAction.getDelegate().setTextColor(ContextCompat.getColor(mContext, R.color.app_color));
                    rtvItemAction.getDelegate().setTextPressedColor(ContextCompat.getColor(mContext, R.color.app_color_press));
                    tvItemTitle.setTextColor(ContextCompat.getColor(mContext, R.color.app_color_press));
                    ivItemStepIcon.setImageResource(R.mipmap.ic_check_app_1);
                } else {
                    tvItemStatus.setVisibility(View.GONE);
                    rtvItemAction.setText("提交作业");
                    rtvItemAction.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_color));
                    rtvItemAction.getDelegate().setBackgroundPressedColor(ContextCompat.getColor(mContext, R.color.app_color_press));
                    rtvItemAction.getDelegate().setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    rtvItemAction.getDelegate().setTextPressedColor(ContextCompat.getColor(mContext, R.color.colorWhitePress));
                    tvItemTitle.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
                    ivItemStepIcon.setImageResource(R.mipmap.ic_circle_gray_bf);
                }
                // Applies the delegate colours set above to the button's background and text.
                rtvItemAction.getDelegate().init();
                // A no-double-click listener keeps a quick double tap from opening the submit
                // screen twice.
                rtvItemAction.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (workInfo.isComplete()) {
                            // Completed steps open the submit screen with both the work id and the
                            // entity.
                            startActivity(CurriculumWorkSubmitActivity.class, new BundleBuilder()
                                    .putSerializable("workId", workInfo.getWorkID())
                                    .putSerializable("entity", workInfo)
                                    .create()
                            );
                        } else {
                            // Pending steps store the course id on the entity itself, because only
                            // the entity is passed to the submit screen.
                            workInfo.setCourseID(curriculumId);
                            startActivity(CurriculumWorkSubmitActivity.class,
                                    new BundleBuilder().putSerializable("entity", workInfo).create());
                        }
                    }
                });
            }
        };
        nslvStepList.setAdapter(workInfoAdapter);

        // 布局完成加载课程信息
        if (StringUtils.isTrimEmpty(curriculumId)) {
            // A blank or missing course id shows the empty state and sends no request. Otherwise
            // the loading state set at the top stays until the presenter reports back.
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无作业信息");
        } else {
            mvpPresenter.getCurriculumWork();
        }
    }

    @Override
    protected CurriculumWorkPresenter createPresenter() {
        return new CurriculumWorkPresenter(this);
    }

    /**
     * 设置页面内容
     */
    private void setWorkInfo() {
        // Clears before adding, so a reload after a change event replaces the steps rather than
        // appending duplicates.
        tvWorkTitle.setText(curriculumWorkInfo.getTitle());
        workInfoList.clear();
        workInfoList.addAll(curriculumWorkInfo.getWorks());
        workInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCurriculumWorkSuccess(BaseModel <CurriculumWorkInfo> data) {
        // 成功隐藏状态布局
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Stored before setWorkInfo, which reads only from this field.
        curriculumWorkInfo = data.getData();
        setWorkInfo();
    }

    @Override
    public void onGetCurriculumWorkFailure(BaseModel <Object> data) {
        // A result code equal to Constants.PAGE_DATA_EMPTY shows the server message in the empty
        // view. Any other failure shows it in the error view, whose reload listener retries.
        if (Constants.PAGE_DATA_EMPTY == data.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(data.getResultInfo());
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(data.getResultInfo());
        }
    }

    @Override
    public String getCurriculumId() {
        return curriculumId;
    }

    // 作业提交状态改变时，重新获取作业列表
    @Subscribe
    public void onCurriclumWorkChangeEvent(CurriclumWorkChangeEvent event) {
        // Shows the loading state again while the list is re-fetched; the rows are replaced when
        // the response arrives.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getCurriculumWork();
    }
}
