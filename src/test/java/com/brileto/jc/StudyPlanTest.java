/*
 * Each test drives the app through the Screens helpers against a server that is reset first. Every
 * flow starts by logging in with a seeded phone and opening the course count from the fourth
 * bottom tab, which gives StudyActivity; plan() builds on study() and switches to the plan
 * segment. The tests then check the course filter menu, the week plan worked out from seeded study
 * days, saving and editing a plan in StudyPlanCustomizedActivity, and the checks that refuse an
 * incomplete plan.
 */
package com.brileto.jc;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.StudyPlanCustomizedActivity;
import com.brileto.jc.ui.activity.study.StudyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My courses and the study plan, reached from the Mine tab. */
@RunWith(AppTestRunner.class)
public class StudyPlanTest {
    @Before
    public void setUp() {
        // Each test starts from the server's reset data, so a plan saved for PHONE2 by one test is
        // not there when the next test expects PHONE2 to have none.
        server().reset();
    }

    /** Logs in, opens the fourth tab and taps its course count: the "我的课程" screen. */
    private static StudyActivity study(String phone) {
        MainActivity main = login(phone);
        // The tab is found only by its position, so reordering the bottom tabs would send these
        // tests to another screen.
        click(((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(3));
        click(main.findViewById(R.id.ll_head_course_count));
        return follow(StudyActivity.class);
    }

    /** The study screen on its "学习计划" segment, once the plan (or its absence) has loaded. */
    private static StudyActivity plan(String phone) {
        StudyActivity study = study(phone);
        // The segment label may sit in a child view that has no listener, so the tap goes to the
        // nearest ancestor that has one.
        click(tappable(startingWith(study.getWindow().getDecorView(), "学习计划")));
        // Either text means the segment has finished loading: "今日目标" for a seeded plan, "定制学习计划"
        // when the user has none yet.
        waitFor(() -> startingWith(study, "今日目标") != null || startingWith(study, "定制学习计划") != null);
        return study;
    }


    /**
     * Climbs from the view to the first ancestor with an OnClickListener; if none is found up to
     * the decor view, the cast of its non-View parent throws.
     */
    private static View tappable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** A finger sliding the seek bar id from its middle to fraction of its width (0: the left end). */
    private static void slideTo(Activity a, int id, float fraction) {
        View bar = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Example: a bar 600 px wide with fraction 0.1 gives from = 300 and to = 60, with y on the
        // bar's middle line.
        float y = bar.getHeight() / 2f, from = bar.getWidth() / 2f, to = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 20 ms apart, each a tenth of the way: for i = 5 the finger is at 300 + (60 -
        // 300) * 5 / 10 = 180.
        for (int i = 1; i <= 10; i++) bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        // The finger lifts 100 ms after the last move, at the target x, so the bar settles at that
        // fraction.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to, y, 0));
        idle();
    }

    @Test
    public void myCoursesShowProgressFilterByStateAndOpenTheDetail() {
        StudyActivity study = study(PHONE1);
        waitFor(() -> startingWith(study, "整理房间小能手") != null);
        // The progress is read from the row that holds this title, through the title's parent, so
        // another course's progress cannot match by chance.
        assertEquals("46%", ((TextView) ((View) startingWith(study, "整理房间小能手").getParent()).findViewById(R.id.tv_item_progress)).getText().toString());
        String[] all = {"校园农场种植实践", "阳台种菜入门", "学做番茄炒蛋", "整理房间小能手"};
        int[] menu = {R.id.tv_menu_no_start, R.id.tv_menu_starting, R.id.tv_menu_started, R.id.tv_menu_all};
        // shown[k] lists the courses that menu[k] should leave on screen, and label[k] is the text
        // the title button should then show.
        String[] label = {"未完成", "学习中", "已完成", "全部"}, shown = {"校园农场种植实践 阳台种菜入门", "整理房间小能手", "学做番茄炒蛋", String.join(" ", all)};
        for (int k = 0; k < menu.length; k++) {
            click(study, R.id.tv_title_right);
            // The filter menu is a popup window, so its items are found in the latest popup's
            // content view.
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menu[k]));
            String want = shown[k];
            // The wait ends only when every course is on screen exactly when its name is in the
            // expected string.
            waitFor(() -> { for (String c : all) if ((startingWith(study, c) != null) != want.contains(c)) return false; return true; });
            assertEquals(label[k], text(study, R.id.tv_title_right));
        }
        click(tappable(startingWith(study, "学做番茄炒蛋")));
        // The detail screen receives the course's id as the "curriculumId" extra.
        assertEquals("co2", follow(CurriculumSynopsisActivity.class).getIntent().getStringExtra("curriculumId"));
    }

    /** Seed plan: 3 days a week, 30 minutes a day; study 30, 40, 10 and 20 minutes 1, 2, 3 and 5 days ago. */
    @Test
    public void thePlanShowsTodaysTargetAndTheDaysOfThisWeekDone() {
        StudyActivity study = plan(PHONE1);
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
        // Of the seeded days, only 1 and 2 days ago reach the 30-minute target, and each counts
        // only if it falls in this week. Example: on a Monday both lie before Monday, giving 0/3;
        // on a Wednesday both count, giving 2/3.
        int done = (today.minusDays(1).isBefore(monday) ? 0 : 1) + (today.minusDays(2).isBefore(monday) ? 0 : 1);
        assertEquals("0/30", text(study, R.id.tv_now_day_progress));
        assertEquals(done + "/3", text(study, R.id.tv_week_progress));
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(study, R.id.tv_month));
        GridView week = study.findViewById(R.id.nsgv_week_grid);
        assertEquals(7, week.getChildCount());
        for (int k = 0; k < 7; k++) {
            LocalDate day = monday.plusDays(k);
            View cell = week.getChildAt(k);
            assertEquals(String.valueOf(day.getDayOfMonth()), ((TextView) cell.findViewById(R.id.rtv_item_text)).getText().toString());
            // A dot is expected on today and on the two days that met the target; the 10- and
            // 20-minute days 3 and 5 days ago show none.
            boolean dot = day.equals(today) || day.equals(today.minusDays(1)) || day.equals(today.minusDays(2));
            // The date is the assertion's message, so a failure names the cell.
            assertEquals(day.toString(), dot, cell.findViewById(R.id.rtv_item_dot).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aNewPlanCountsAtOnceAndAnEditFromNextWeek() {
        StudyActivity study = plan(PHONE2);
        // PHONE2 has no plan, so the plan segment offers the customise button.
        click(study, R.id.rtv_custom_plan);
        StudyPlanCustomizedActivity make = follow(StudyPlanCustomizedActivity.class);
        type(make, R.id.et_study_declaration, "每天坚持");
        // Only the declaration is filled in, so the plan is saved with the form's default days and
        // minutes, 3 and 100, as the later reads show.
        click(make, R.id.rtv_custom_plan);
        waitForToast("保存成功,计划立即生效");
        waitFor(() -> "0/100".equals(text(study, R.id.tv_now_day_progress)));
        assertEquals("0/3", text(study, R.id.tv_week_progress));

        // The edit form must come back filled with the saved values, read in the three lines
        // below.
        click(study, R.id.iv_plan_edit);
        StudyPlanCustomizedActivity edit = follow(StudyPlanCustomizedActivity.class);
        assertEquals("每天坚持", text(edit, R.id.et_study_declaration));
        assertEquals("3天", text(edit, R.id.tv_week_study_day));
        assertEquals("100分钟", text(edit, R.id.tv_study_day_time));
        // Sliding the minutes to a tenth of the bar changes the plan, which is then saved as an
        // edit.
        slideTo(edit, R.id.sb_study_time, 0.1f);
        click(edit, R.id.rtv_custom_plan);
        waitForToast("保存成功,计划将在下周生效");
        waitFor(() -> startingWith(study, "今日目标") != null);
        // The edit only takes effect next week, so today's target stays at 100 minutes.
        assertEquals("0/100", text(study, R.id.tv_now_day_progress));
    }

    @Test
    public void aPlanNeedsADeclarationAndPositiveDaysAndMinutes() {
        StudyActivity study = plan(PHONE2);
        click(study, R.id.rtv_custom_plan);
        StudyPlanCustomizedActivity make = follow(StudyPlanCustomizedActivity.class);
        // With nothing typed, the declaration is the first field refused.
        click(make, R.id.rtv_custom_plan);
        assertEquals("请输入学习宣言", toast());
        type(make, R.id.et_study_declaration, "每天坚持");
        // The left end of the days bar gives 0 days.
        slideTo(make, R.id.sb_study_day, 0);
        assertEquals("0天", text(make, R.id.tv_week_study_day));
        click(make, R.id.rtv_custom_plan);
        assertEquals("请选择每周学习天数", toast());
        // The days go back to the middle so that only the minutes are left invalid for the next
        // save.
        slideTo(make, R.id.sb_study_day, 0.5f);
        slideTo(make, R.id.sb_study_time, 0);
        assertEquals("0分钟", text(make, R.id.tv_study_day_time));
        click(make, R.id.rtv_custom_plan);
        assertEquals("请选择每天学习天数", toast());
        // After three refused saves, the study screen still shows its no-plan button.
        idle();
        assertNotNull(startingWith(study, "定制学习计划"));
    }
}
