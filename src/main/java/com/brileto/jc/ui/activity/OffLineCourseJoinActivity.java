/*
 * Lets the user join an offline course by picking a join time and then a team, and then submits
 * the pair. On start the presenter loads the times. A successful load selects the first time and
 * asks for that time's teams, and a successful team load selects the first team, so timeId and
 * teamId follow what is shown. Picking a different time in the action sheet clears the team list
 * and teamId before teams are fetched again. The presenter reads the course, time and team IDs
 * through the three getters when joining, and a successful join posts an event carrying the course
 * ID and then closes the screen.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.JoinTeamInfo;
import com.brileto.jc.entity.JoinTimeInfo;
import com.brileto.jc.event.OffLineCourseJoinEvent;
import com.brileto.jc.mvp.curriculum.OffLineCourseJoinCovenant;
import com.brileto.jc.mvp.curriculum.OffLineCourseJoinPresenter;
import com.brileto.jc.widget.NonSlidingGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OffLineCourseJoinActivity extends BaseMvpActivity<OffLineCourseJoinPresenter> implements OffLineCourseJoinCovenant.View {
    /**
     * These four view fields are not private because OffLineCourseJoinActivity_ViewBinding assigns
     * them from outside the class. They are null again after that binding is unbound.
     */
    RadiusTextView rtvJoinTion;
    TextView tvChooseTime;
    NonSlidingGridView nsgvActiveGroup;
    RadiusTextView rtvSubmit;
    /**
     * Never null once beforeSetView has run, because an empty CourseInfo replaces a missing extra.
     * It supplies the course ID for the join request and for the join event.
     */
    private CourseInfo courseInfo;
    private CommonAdapter<JoinTeamInfo> teamAdapter;
    /**
     * The order of this list is the order of the action sheet items, so a sheet position can be
     * used directly as an index into it.
     */
    private List<JoinTimeInfo> timeList;
    private List<JoinTeamInfo> teamList;
    /**
     * The selected time and team IDs, which the presenter reads through getTimeID and getTeamID.
     * Null means nothing is currently selected.
     */
    private String timeId;
    private String teamId;

    @Override
    protected int getLayout() {
        return R.layout.activity_off_line_course_join;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The course comes from the serializable "entity" extra. A missing bundle or a missing
            // key leaves courseInfo null, and the next check handles that.
            courseInfo = (CourseInfo) bundle.getSerializable("entity");
        }
        if (courseInfo == null) {
            // The fallback keeps getCourseID and the success event from dereferencing null. The
            // course ID is then whatever an empty CourseInfo returns from getPID.
            courseInfo = new CourseInfo();
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("加入学习");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        timeList = new ArrayList<>();
        teamList = new ArrayList<>();
        // The adapter renders teamList directly, so changing the list and then calling
        // notifyDataSetChanged is enough to redraw the grid.
        teamAdapter = new CommonAdapter<JoinTeamInfo>(mContext, R.layout.item_only_radius_text, teamList) {
            @Override
            protected void convert(ViewHolder holder, JoinTeamInfo itemData, int position) {
                RadiusTextView radiusTextView = holder.getView(R.id.rtv_item_text);
                radiusTextView.setText(itemData.getName());
                radiusTextView.setSelected(itemData.isSelected());
                // Re-initialises the RadiusTextView delegate after its text and selected state
                // change, so a reused cell shows the current selection.
                radiusTextView.getDelegate().init();
            }
        };
        nsgvActiveGroup.setAdapter(teamAdapter);
        nsgvActiveGroup.setOnItemClickListener((parent, view, position, id) -> {
            // Single selection: every team is cleared first and then only the tapped one is
            // marked. For example, tapping position 2 of 4 leaves only index 2 selected and sets
            // teamId to that team's ID.
            for (int i = 0; i < teamList.size(); i++) {
                teamList.get(i).setSelected(false);
            }
            teamList.get(position).setSelected(true);
            teamAdapter.notifyDataSetChanged();
            teamId = teamList.get(position).getTeamID();
        });
        // Starts the chain in which the team load is only requested after a time has been chosen.
        mvpPresenter.getJoinTime();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_time:
                showChooseTimeSheet();
                break;
            case R.id.rtv_submit:
                mvpPresenter.joinCourse();
                break;
        }
    }

    private void showChooseTimeSheet() {
        // An empty list, such as after a failed time load, shows a toast instead of an empty
        // sheet.
        if (timeList.size() > 0) {
            UIActionSheetDialog.ListWeChatBuilder builder = new UIActionSheetDialog.ListWeChatBuilder(mContext).
                    setTitle("选择时间").setOnItemClickListener((dialog, view, position) -> {
                        timeId = timeList.get(position).getTermID();
                        rtvJoinTion.setText(timeList.get(position).getJoinTime());
                        // The team list and teamId are reset before the new request, so a submit
                        // made during the reload sends a null team instead of a team belonging to
                        // the previous time.
                        teamList.clear();
                        teamAdapter.notifyDataSetChanged();
                        teamId = null;
                        mvpPresenter.getJoinTeam();
                    }).setCancel("取消");
            // Items are added in list order, which keeps sheet positions in step with timeList
            // indices.
            for (int i = 0; i < timeList.size(); i++) {
                builder.addItem(timeList.get(i).getJoinTime());
            }
            builder.create().show();
        } else {
            showToast("暂无可选择的参加时间");
        }
    }

    @Override
    protected OffLineCourseJoinPresenter createPresenter() {
        return new OffLineCourseJoinPresenter(this);
    }

    @Override
    public void onGetJoinTimeSuccess(BaseModel<List<JoinTimeInfo>> baseModel) {
        // The new data replaces the old list. The first entry becomes the default time, and its
        // teams are requested straight away.
        timeList.clear();
        timeList.addAll(baseModel.getData());
        timeId = timeList.get(0).getTermID();
        rtvJoinTion.setText(timeList.get(0).getJoinTime());
        mvpPresenter.getJoinTeam();
    }

    @Override
    public void onGetJoinTimeFailure(BaseModel<Object> baseModel) {
        // Clearing the list and timeId means the next tap on the time view shows the toast rather
        // than stale times.
        rtvJoinTion.setText("");
        timeId = null;
        timeList.clear();

    }

    @Override
    public void onGetJoinTeamSuccess(BaseModel<List<JoinTeamInfo>> baseModel) {
        teamList.clear();
        teamList.addAll(baseModel.getData());
        // The first team is selected by default, so a submit without tapping the grid still sends
        // a team ID.
        teamList.get(0).setSelected(true);
        teamAdapter.notifyDataSetChanged();
        teamId = teamList.get(0).getTeamID();
    }

    @Override
    public void onGetJoinTeamFailure(BaseModel<Object> baseModel) {
        // The grid is emptied and teamId is set to null, so no team from an earlier load remains
        // selected.
        teamList.clear();
        teamAdapter.notifyDataSetChanged();
        teamId = null;
    }

    @Override
    public void onJoinCourseSuccess(BaseModel<Object> baseModel) {
        showToast("加入成功");
        // The event carries the course's PID, so subscribers can tell which course was joined.
        EventBus.getDefault().post(new OffLineCourseJoinEvent(courseInfo.getPID()));
        // The screen closes after a 500 ms delay, leaving the success toast time to appear.
        onBackPressedDelayed(500L, "加入成功");
    }

    @Override
    public void onJoinCourseFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getResultInfo());
    }

    @Override
    public String getCourseID() {
        return courseInfo.getPID();
    }

    @Override
    public String getTimeID() {
        return timeId;
    }

    @Override
    public String getTeamID() {
        return teamId;
    }
}
