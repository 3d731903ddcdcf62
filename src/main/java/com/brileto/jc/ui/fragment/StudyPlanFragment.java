/*
 * Shows the user's study plan and the current week. initView sets up the week grid adapter, puts
 * the LoadingLayout into its loading state and asks the presenter for plan info. The presenter
 * answers through onGetPlanInfoSuccess or onGetPlanInfoFailure, which switch between the plan
 * container, the no-plan container and the error state. A successful result is kept in
 * studyPlanInfo and drawn by setPlanData, which refills the weekList shared with the adapter. The
 * reload button and each StudyPlanSaveEvent repeat the same loading-then-request sequence, while
 * the view fields and click routing come from StudyPlanFragment_ViewBinding.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpFragment;
import com.brileto.jc.entity.StudyPlanDayInfo;
import com.brileto.jc.entity.StudyPlanInfo;
import com.brileto.jc.event.StudyPlanSaveEvent;
import com.brileto.jc.mvp.study.StudyPlanCovenant;
import com.brileto.jc.mvp.study.StudyPlanPresenter;
import com.brileto.jc.ui.activity.StudyPlanCustomizedActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StudyPlanFragment extends BaseMvpFragment<StudyPlanPresenter> implements StudyPlanCovenant.View {

    LoadingLayout loadingLayout;
    RadiusTextView rtvCustomPlan;
    LinearLayout llNoPhanContainer;
    LinearLayout llStudyPlanContainer;
    TextView tvProgressTitle;
    TextView tvNowDayProgress;
    TextView tvMonth;
    TextView tvWeekProgress;
    NonSlidingGridView nsgvWeekGrid;
    /**
     * Last plan returned by the presenter; it stays null until the first success, so an edit click
     * before then sends a null "entity" extra.
     */
    private StudyPlanInfo studyPlanInfo;
    /**
     * Same list instance the adapter was built with, so setPlanData changes it in place; a new
     * list would not be seen by the adapter.
     */
    private List<StudyPlanDayInfo> weekList;
    private CommonAdapter<StudyPlanDayInfo> weekAdapter;

    public static StudyPlanFragment getInstance() {
        return new StudyPlanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_plan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        weekList = new ArrayList<>();
        // Grid cells are recycled, so each branch resets every colour, the dot width and its
        // visibility; leaving one out would carry another day's look into the cell.
        weekAdapter = new CommonAdapter<StudyPlanDayInfo>(mActivity, R.layout.item_study_plan_week, weekList) {
            @Override
            protected void convert(ViewHolder viewHolder, StudyPlanDayInfo item, int position) {
                RadiusTextView rtvDayText = viewHolder.getView(R.id.rtv_item_text);
                RadiusTextView rtvDayDot = viewHolder.getView(R.id.rtv_item_dot);
                rtvDayText.setText(item.getDayOfMonth());
                if (item.isToday()) {
                    rtvDayText.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_35D29D));
                    rtvDayText.getDelegate().setTextColor(ContextCompat.getColor(mContext, R.color.c_35D29D));
                    rtvDayDot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_35D29D));
                    rtvDayDot.getDelegate().init();
                    rtvDayDot.setVisibility(View.VISIBLE);
                    // Today's dot becomes a bar ten times as wide as it is tall, e.g. a height of
                    // 6 gives a width of 60.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rtvDayDot.getLayoutParams();
                    layoutParams.width = layoutParams.height * 10;
                    rtvDayDot.setLayoutParams(layoutParams);
                } else {
                    rtvDayText.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.colorWhitePress));
                    rtvDayText.getDelegate().setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                    rtvDayDot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_666666));
                    rtvDayDot.getDelegate().init();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rtvDayDot.getLayoutParams();
                    layoutParams.width = layoutParams.height;
                    rtvDayDot.setLayoutParams(layoutParams);
                    // INVISIBLE rather than GONE keeps the dot's space, so days with and without a
                    // dot stay aligned.
                    rtvDayDot.setVisibility(item.isComplete() ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
        nsgvWeekGrid.setAdapter(weekAdapter);
        // 4: loading
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getPlanInfo();
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getPlanInfo();
        });
    }

    /**
     * Reached from rtv_custom_plan and iv_plan_edit via the binding class; a click
     * NoDoubleClickUtils judges too close to the previous one is dropped.
     */
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rtv_custom_plan:
                startActivity(StudyPlanCustomizedActivity.class);
                break;
            case R.id.iv_plan_edit:
                // Passes the loaded plan under "entity" so the customization screen can start from
                // it; the custom-plan button opens the same screen without extras.
                startActivity(StudyPlanCustomizedActivity.class, new BundleBuilder().putSerializable("entity", studyPlanInfo).create());
                break;
        }
    }

    /**
     * Needs studyPlanInfo and its days list to be non-null. Today's progress defaults to 0 over
     * the daily target and is replaced by the first day flagged as today, e.g. a target of 60 with
     * 25 done shows "25/60"; the week line shows completed over planned days, such as "3/5".
     */
    private void setPlanData() {
        tvProgressTitle.setText("今日目标");
        tvNowDayProgress.setText("0/0");
        tvNowDayProgress.setText(String.format("%d/%d", 0, studyPlanInfo.getStudyTime()));
        tvMonth.setText(studyPlanInfo.getMonth());
        tvWeekProgress.setText(String.format("%d/%d", studyPlanInfo.getCompleteDay(), studyPlanInfo.getStudyDay()));
        if (studyPlanInfo.getDays().size() > 0) {
            for (int i = 0; i < studyPlanInfo.getDays().size(); i++) {
                if (studyPlanInfo.getDays().get(i).isToday()) {
                    tvNowDayProgress.setText(String.format("%d/%d", studyPlanInfo.getDays().get(i).getStudyTime(), studyPlanInfo.getStudyTime()));
                    break;
                }
            }
        }
        weekList.clear();
        weekList.addAll(studyPlanInfo.getDays());
        weekAdapter.notifyDataSetChanged();
    }

    /**
     * Re-fetches whenever a saved plan is announced, so edits show without reopening the fragment.
     */
    @Subscribe
    public void onStudyPlanSaveEvent(StudyPlanSaveEvent event) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getPlanInfo();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // onStudyPlanSaveEvent is only delivered while the fragment is registered with EventBus;
        // returning true asks the base class for that registration.
        return true;
    }

    @Override
    protected StudyPlanPresenter createPresenter() {
        return new StudyPlanPresenter(this);
    }

    @Override
    public void onGetPlanInfoSuccess(BaseModel<StudyPlanInfo> model) {
        // 0: success
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        studyPlanInfo = model.getData();
        // Both containers are set each time, since an earlier empty result may have left the
        // no-plan container showing.
        llStudyPlanContainer.setVisibility(View.VISIBLE);
        llNoPhanContainer.setVisibility(View.GONE);
        setPlanData();
    }

    @Override
    public void onGetPlanInfoFailure(BaseModel<Object> model) {
        // -800: no plan has been set up yet
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            llStudyPlanContainer.setVisibility(View.GONE);
            llNoPhanContainer.setVisibility(View.VISIBLE);
        } else {
            // 2: error
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setEmptyText(model.getResultInfo());
        }
    }
}
