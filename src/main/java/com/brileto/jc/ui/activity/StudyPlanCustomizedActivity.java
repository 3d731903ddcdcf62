/*
 * Shows a form for a custom study plan: days per week and minutes per study day, picked on two
 * seek bars, plus a declaration text, handed to StudyPlanCustomizedPresenter when the save button
 * is clicked. An optional StudyPlanInfo passed under the extra key "entity" prefills the form;
 * without it the defaults of 3 days and 100 minutes apply. The seek bar listeners keep studyDay
 * and studyTime in step with the user's drags, and the presenter reads the values back through the
 * getters of the Covenant view interface. On success the activity posts StudyPlanSaveEvent and
 * leaves after a delay; on failure it shows the result's message.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.StudyPlanInfo;
import com.brileto.jc.event.StudyPlanSaveEvent;
import com.brileto.jc.mvp.study.StudyPlanCustomizedCovenant;
import com.brileto.jc.mvp.study.StudyPlanCustomizedPresenter;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;

import org.greenrobot.eventbus.EventBus;

/**
 * 定制计划
 */
public class StudyPlanCustomizedActivity extends BaseMvpActivity<StudyPlanCustomizedPresenter> implements StudyPlanCustomizedCovenant.View {


    /**
     * Assigned by StudyPlanCustomizedActivity_ViewBinding from the layout; they are null before
     * that binding runs and after its unbind.
     */
    EditText et_study_declaration;
    SeekBar sb_study_day;
    SeekBar sb_study_time;
    TextView tv_week_study_day;
    TextView tv_study_day_time;
    /**
     * Null when no "entity" extra was passed; besides prefilling the form, it decides which
     * success message is shown.
     */
    private StudyPlanInfo studyPlanInfo;

    /**
     * Defaults kept when nothing was passed; they are what the getters return if the user never
     * drags the seek bars.
     */
    private int studyDay = 3; // 每周学习3天
    private int studyTime = 100; // 每个学习日学习100分钟

    @Override
    protected int getLayout() {
        return R.layout.activity_study_plan_customized;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studyPlanInfo = (StudyPlanInfo) bundle.getSerializable("entity");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("定制计划");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        // The seek bars are set before their listeners are attached, so these programmatic changes
        // bypass the listeners and the fields are copied directly instead.
        if (null != studyPlanInfo) {
            studyDay = studyPlanInfo.getStudyDay();
            studyTime = studyPlanInfo.getStudyTime();
            sb_study_day.setProgress(studyDay);
            sb_study_time.setProgress(studyTime);
            et_study_declaration.setText(studyPlanInfo.getLearnSign());
        }
        // The labels are built from the fields, not read from the seek bars; e.g. a stored
        // studyTime of 45 shows "45分钟".
        tv_week_study_day.setText(String.format("%d天", studyDay));
        tv_study_day_time.setText(String.format("%d分钟", studyTime));
        sb_study_day.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the field; e.g. dragging to 5 sets studyDay to 5 and the
                // label to "5天".
                if (fromUser) {
                    studyDay = progress;
                    tv_week_study_day.setText(String.format("%d天", studyDay));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sb_study_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    studyTime = progress;
                    tv_study_day_time.setText(String.format("%d分钟", studyTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected StudyPlanCustomizedPresenter createPresenter() {
        return new StudyPlanCustomizedPresenter(this);
    }

    public void onViewClicked(View view) {
        // Drops the click when NoDoubleClickUtils.isDoubleClick reports true, in addition to the
        // debouncing listener installed by the binding.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rtv_custom_plan:
                mvpPresenter.savePlan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSavePlanSuccess(BaseModel<Object> result) {
        // An incoming plan means this save edits an existing one, so the message says it takes
        // effect next week rather than immediately.
        if (null == studyPlanInfo) {
            showToast("保存成功,计划立即生效");
        } else {
            showToast("保存成功,计划将在下周生效");
        }
        // EventBus subscribers are notified before the screen closes through onBackPressedDelayed
        // with 1000 ms.
        EventBus.getDefault().post(new StudyPlanSaveEvent());
        onBackPressedDelayed(1000L, "保存成功");
    }

    @Override
    public void onSavePlanFailure(BaseModel<Object> result) {
        showToast(result.getResultInfo());
    }

    @Override
    public String getLearnSign() {
        // Leading and trailing whitespace is trimmed, so a declaration of only spaces comes back
        // as an empty string.
        return et_study_declaration.getText().toString().trim();
    }

    @Override
    public int getStudyDay() {
        return studyDay;
    }

    @Override
    public int getStudyTime() {
        return studyTime;
    }
}
