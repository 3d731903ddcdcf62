/*
 * Lets the user rate an offline course on four star bars and submit the ratings as a self
 * appraisal. A click on submit calls the presenter, and the getters expose the course id, the team
 * id and the four ratings as strings. On success, an event carrying the course id is posted on
 * EventBus and the screen closes after a delay.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;

import com.aries.ui.view.radius.RadiusTextView;
import com.cb.ratingbar.CBRatingBar;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.event.OffLineCourseAppraiseEvent;
import com.brileto.jc.mvp.curriculum.OffLineCourseAppraiseCovenant;
import com.brileto.jc.mvp.curriculum.OffLineCourseAppraisePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 线下自评
 */
public class OffLineCourseAppraiseActivity extends BaseMvpActivity<OffLineCourseAppraisePresenter> implements OffLineCourseAppraiseCovenant.View {

    CBRatingBar cbrbAppraiseMyLdtd;
    CBRatingBar cbrbAppraiseMyLdjn;
    CBRatingBar cbrbAppraiseMyLdcg;
    CBRatingBar cbrbAppraiseMyTdhz;
    RadiusTextView rtvSubmit;

    /**
     * Read from the serializable "entity" extra. When it is absent, a blank CourseInfo replaces it
     * so the getters never dereference null, though the ids then come from that blank object.
     */
    private CourseInfo courseInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_off_line_course_appraise;
    }

    @Override
    protected void beforeSetView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseInfo = (CourseInfo) extras.getSerializable("entity");
        }
        if (courseInfo == null) {
            courseInfo = new CourseInfo();
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("自我评价");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected OffLineCourseAppraisePresenter createPresenter() {
        return new OffLineCourseAppraisePresenter(this);
    }

    /**
     * 线下课程自评
     *
     * @param model BaseModel<Object>
     */
    @Override
    public void onSelfAppraiseSuccess(BaseModel<Object> model) {
        showToast("自评成功");
        // Posted before the screen closes, carrying the same PID that getCourseID returns.
        EventBus.getDefault().post(new OffLineCourseAppraiseEvent(courseInfo.getPID()));
        onBackPressedDelayed(500L, "自评成功");
    }

    @Override
    public void onSelfAppraiseFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public String getCourseID() {
        return courseInfo.getPID();
    }

    @Override
    public String getTeamID() {
        return courseInfo.getTeamID();
    }

    @Override
    public String getOwnEval1() {
        // Each rating is sent as the string form of its bar's current star progress.
        return cbrbAppraiseMyLdtd.getStarProgress() + "";
    }

    @Override
    public String getOwnEval2() {
        return cbrbAppraiseMyLdjn.getStarProgress() + "";
    }

    @Override
    public String getOwnEval3() {
        return cbrbAppraiseMyLdcg.getStarProgress() + "";
    }

    @Override
    public String getOwnEval4() {
        return cbrbAppraiseMyTdhz.getStarProgress() + "";
    }

    public void onViewClicked() {
        mvpPresenter.selfAppraise();
    }
}
