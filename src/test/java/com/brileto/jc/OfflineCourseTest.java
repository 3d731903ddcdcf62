/*
 * Exercises the offline course detail page, CurriculumSynopsis2Activity, together with its join
 * and self-evaluation screens. Each test resets the server and logs in a student; the assertions
 * show that PHONE1 has already joined of1 and PHONE2 has not. detail opens the page with a
 * curriculumId extra and waits for the title. tab selects a section, and page reads that section's
 * view from the pager adapter. Section web pages are inspected through their ShadowWebView and the
 * "androidH5" JavaScript interface, called by reflection. Ratings are read as star progress and
 * set by synthetic touches. The join tests pick a term from a dialog and a team from a GridView,
 * and answered inspects the presenter's pending calls.
 */
package com.brileto.jc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.OffLineCourseAppraiseActivity;
import com.brileto.jc.ui.activity.OffLineCourseJoinActivity;
import com.cb.ratingbar.CBRatingBar;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Offline practice courses: the detail page as the course lists open it, joining and self-evaluation. */
@RunWith(AppTestRunner.class)
public class OfflineCourseTest {
    @Before
    public void setUp() {
        // Only the reset is shared; each test logs in the student whose join state it needs.
        server().reset();
    }

    @Test
    public void viewAnOfflineCourseAndFavouriteIt() throws Exception {
        login(PHONE1);
        CurriculumSynopsis2Activity a = detail("of1");
        // of1 shows its player and hides the cover image; of3, checked at the end, shows the
        // reverse.
        assertTrue(a.findViewById(R.id.synopsis2_detail_player).isShown());
        assertFalse(a.findViewById(R.id.iv_curriculum_image).isShown());
        assertEquals("校园农场种植实践（阳光实验中学劳动教育中心）", text(a, R.id.tv_curriculum_title));
        // Star progress runs 0–100 while the text shows a score out of 5: 4.0 stars → 4 × 20 = 80.
        assertEquals(80f, stars(a.getWindow().getDecorView(), R.id.cbrb_curriculum_rating), 0.01);
        assertEquals("4.0", text(a, R.id.tv_curriculum_rating));
        assertEquals("81人在学习", text(a, R.id.tv_curriculum_join_count));
        assertEquals("免费", text(a, R.id.tv_curriculum_price));
        // PHONE1 has already joined of1, so the join button is hidden and self evaluation is
        // offered instead.
        assertFalse(a.findViewById(R.id.rtv_join_study).isShown());
        assertTrue(a.findViewById(R.id.rtv_self_appraise).isShown());

        ShadowWebView intro = web(page(a, 0));
        // The introduction loads a bundled asset page, and the course text reaches it through the
        // JavaScript interface rather than through the URL.
        assertEquals("file:///android_asset/web/curriculumIntroduce2.html", intro.getLastLoadedUrl());
        assertTrue(html(intro).contains("校园农场种植实践：春种秋收。"));
        tab(a, "环节安排");
        assertTrue(html(web(page(a, 1))).contains("安全教育"));
        tab(a, "课程评价");
        View appraise = page(a, 2);
        // The teacher's scores are 85 and 95 (4.25 and 4.75 stars). The student's own score is 0
        // because PHONE1 has not evaluated yet.
        assertEquals(85f, stars(appraise, R.id.cbrb_appraise_te_ldtd), 0.01);
        assertEquals(95f, stars(appraise, R.id.cbrb_appraise_te_tdhz), 0.01);
        assertEquals(0f, stars(appraise, R.id.cbrb_appraise_my_ldtd), 0.01);
        tab(a, "过程展示");
        View process = page(a, 3);
        assertEquals("2024年春季（3月-6月）每周三下午", ((TextView) process.findViewById(R.id.tv_join_time)).getText().toString());
        assertTrue(texts(process).contains("同学们分组完成了校园农场种植实践。"));
        GridView photos = process.findViewById(R.id.nsgv_images_grid);
        // The process page has two photos. Tapping the second opens a viewer whose first text is
        // the position "2/2".
        assertEquals(2, photos.getChildCount());
        click(photos.getChildAt(1).findViewById(R.id.iv_item_img));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals("2/2", texts(viewer.getWindow().getDecorView()).get(0));
        // The viewer is dismissed so that it is no longer the latest dialog or the visible window
        // for the checks that follow.
        viewer.dismiss();
        tab(a, "成果展示");
        assertTrue(texts(page(a, 4)).contains("展示了校园农场种植实践的成果。"));

        click(a, R.id.tv_collection);
        waitFor(() -> text(a, R.id.tv_collection).equals("取消收藏"));
        // A freshly opened page for of1 also shows 取消收藏, so the favourite was stored on the server
        // and not only in this screen.
        assertEquals("取消收藏", text(detail("of1"), R.id.tv_collection));

        CurriculumSynopsis2Activity priced = detail("of3");
        // A paid course shows its price formatted as "¥20.0" instead of 免费.
        assertEquals("¥20.0", text(priced, R.id.tv_curriculum_price));
        assertTrue(priced.findViewById(R.id.iv_curriculum_image).isShown());
        assertFalse(priced.findViewById(R.id.synopsis2_detail_player).isShown());
    }

    @Test
    public void joinAnOfflineCourseInATermAndTeam() {
        // PHONE2 has not joined of1, so the join button is present.
        login(PHONE2);
        CurriculumSynopsis2Activity a = detail("of1");
        click(a, R.id.rtv_join_study);
        OffLineCourseJoinActivity j = follow(OffLineCourseJoinActivity.class);
        GridView teams = j.findViewById(R.id.nsgv_active_group);
        // of1's default term offers two teams, and the first, 向日葵组, starts selected.
        waitFor(() -> teams.getChildCount() == 2);
        assertEquals("2024年春季（3月-6月）每周三下午", text(j, R.id.rtv_join_tion));
        assertTrue(team(teams, "向日葵组").isSelected());
        // Selection moves to the tapped team and leaves the previous one, so exactly one team is
        // selected.
        tapTeam(teams, "小麦组");
        assertTrue(team(teams, "小麦组").isSelected());
        assertFalse(team(teams, "向日葵组").isSelected());
        click(j, R.id.rtv_submit);
        waitForToast("加入成功");
        waitFor(() -> !a.findViewById(R.id.rtv_join_study).isShown());
        // Joining raises the learner count shown on the still-open detail page from 81 to 82.
        assertEquals("82人在学习", text(a, R.id.tv_curriculum_join_count));
        // The detail page's own courseInfo field must now hold the chosen term t1 and team tm2.
        CourseInfo joined = ReflectionHelpers.getField(a, "courseInfo");
        assertEquals("t1", joined.getTermID());
        assertEquals("tm2", joined.getTeamID());
        waitFor(j::isFinishing);
    }

    @Test
    public void evaluateAJoinedOfflineCourse() {
        login(PHONE1);
        CurriculumSynopsis2Activity a = detail("of1");
        click(a, R.id.rtv_self_appraise);
        OffLineCourseAppraiseActivity e = follow(OffLineCourseAppraiseActivity.class);
        rate(e, R.id.cbrb_appraise_my_ldtd, 4);
        rate(e, R.id.cbrb_appraise_my_ldjn, 5);
        rate(e, R.id.cbrb_appraise_my_ldcg, 3);
        rate(e, R.id.cbrb_appraise_my_tdhz, 5);
        click(e, R.id.rtv_submit);
        waitForToast("自评成功");
        // The self-evaluation button disappears from the detail page once the evaluation is
        // accepted.
        waitFor(() -> !a.findViewById(R.id.rtv_self_appraise).isShown());
        tab(a, "课程评价");
        View appraise = page(a, 2);
        // Each tapped star count becomes progress × 20: 4 → 80, 5 → 100, 3 → 60, 5 → 100. The
        // teacher's 85 is unchanged.
        assertEquals(80f, stars(appraise, R.id.cbrb_appraise_my_ldtd), 0.01);
        assertEquals(100f, stars(appraise, R.id.cbrb_appraise_my_ldjn), 0.01);
        assertEquals(60f, stars(appraise, R.id.cbrb_appraise_my_ldcg), 0.01);
        assertEquals(100f, stars(appraise, R.id.cbrb_appraise_my_tdhz), 0.01);
        assertEquals(85f, stars(appraise, R.id.cbrb_appraise_te_ldtd), 0.01);
        waitFor(e::isFinishing);
    }

    @Test
    public void evaluatingBeforeJoiningIsRefused() {
        login(PHONE2);
        CurriculumSynopsis2Activity a = detail("of1");
        click(a, R.id.rtv_self_appraise);
        OffLineCourseAppraiseActivity e = follow(OffLineCourseAppraiseActivity.class);
        rate(e, R.id.cbrb_appraise_my_ldtd, 5);
        click(e, R.id.rtv_submit);
        // The refusal is read at once, with no wait.
        assertEquals("请先加入学习", toast());
        // A refused evaluation keeps the screen open, and a fresh detail page still offers self
        // evaluation.
        assertFalse(e.isFinishing());
        assertTrue(detail("of1").findViewById(R.id.rtv_self_appraise).isShown());
    }

    @Test
    public void joiningNeedsATermWithATeamAndIsRefusedASecondTime() {
        login(PHONE1);
        CurriculumSynopsis2Activity a = detail("of4");
        click(a, R.id.rtv_join_study);
        // The join intent is kept so that the same join screen can be opened a second time below.
        Intent join = nextStarted();
        OffLineCourseJoinActivity j = open(OffLineCourseJoinActivity.class, join);
        GridView teams = j.findViewById(R.id.nsgv_active_group);
        waitFor(() -> teams.getChildCount() == 1);
        // After choosing a term that has no teams, the wait is on the presenter's replies, since
        // the grid itself gives nothing new to wait for.
        chooseTerm(j, "每月第三个周一"); // a term that has no teams yet
        waitFor(() -> answered(j));
        assertEquals("每月第三个周一", text(j, R.id.rtv_join_tion));
        click(j, R.id.rtv_submit);
        // Without a team the submit is refused, and the grid is empty for that term.
        assertEquals("请选择活动小组", toast());
        assertEquals(0, teams.getChildCount());
        chooseTerm(j, "每月第一个周一");
        waitFor(() -> teams.getChildCount() == 1);
        click(j, R.id.rtv_submit);
        waitForToast("加入成功");
        waitFor(() -> !a.findViewById(R.id.rtv_join_study).isShown());
        // The learner count read by the still-open detail page rises to 121.
        assertEquals("121人在学习", text(a, R.id.tv_curriculum_join_count));

        // A second join screen built from the same intent loads the one team, but its submit is
        // refused and it stays open. The count remains 121.
        OffLineCourseJoinActivity again = open(OffLineCourseJoinActivity.class, join);
        waitFor(() -> ((GridView) again.findViewById(R.id.nsgv_active_group)).getChildCount() == 1);
        click(again, R.id.rtv_submit);
        waitForToast("您已加入该课程");
        assertFalse(again.isFinishing());
        assertEquals("121人在学习", text(detail("of4"), R.id.tv_curriculum_join_count));
    }

    @Test
    public void theDetailPageComesBackAfterTheSystemRecreatesIt() {
        login(PHONE1);
        // The controller goes through setup and then recreate, so the new instance must rebuild
        // the page from the intent and any saved state.
        ActivityController<CurriculumSynopsis2Activity> controller = Robolectric.buildActivity(CurriculumSynopsis2Activity.class, detailIntent("of1")).setup();
        waitFor(() -> !text(controller.get(), R.id.tv_curriculum_title).isEmpty());
        CurriculumSynopsis2Activity again = controller.recreate().get();
        waitFor(() -> !text(again, R.id.tv_curriculum_title).isEmpty());
        assertEquals("校园农场种植实践（阳光实验中学劳动教育中心）", text(again, R.id.tv_curriculum_title));
    }

    /** Opens the detail page as the course lists do and waits for the course. */
    private static CurriculumSynopsis2Activity detail(String pid) {
        CurriculumSynopsis2Activity page = open(CurriculumSynopsis2Activity.class, detailIntent(pid));
        waitFor(() -> !text(page, R.id.tv_curriculum_title).isEmpty());
        return page;
    }

    private static Intent detailIntent(String pid) {
        // The page reads the course id from the "curriculumId" extra.
        return new Intent(RuntimeEnvironment.getApplication(), CurriculumSynopsis2Activity.class).putExtra("curriculumId", pid);
    }

    private static View page(CurriculumSynopsis2Activity a, int position) {
        ViewPager pager = a.findViewById(R.id.ntvp_choose_pager);
        // Relies on getItem returning the fragment whose view already exists. Tests select tabs
        // 1–4 with tab before reading those pages.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void tab(CurriculumSynopsis2Activity a, String title) {
        click(find(a.findViewById(R.id.stl_choose_tab), title));
    }

    /** The system WebView the X5 WebView of a page falls back to here. */
    private static ShadowWebView web(View page) {
        // getView on the X5 widget is cast to the platform WebView, which fails if the page did
        // not fall back to it.
        return shadowOf((android.webkit.WebView) ((WebView) page.findViewById(R.id.wv_curriculum_introduce)).getView());
    }

    /** What the page's script gets from the JavaScript interface the fragment adds. */
    private static String html(ShadowWebView web) throws Exception {
        // The interface object's class is not visible to the test, so getIntroduceHtml is looked
        // up and invoked by reflection.
        Object hybrid = web.getJavascriptInterface("androidH5");
        return (String) hybrid.getClass().getMethod("getIntroduceHtml").invoke(hybrid);
    }

    private static float stars(View root, int id) {
        // Progress is on the 0–100 scale the assertions use, 20 per star.
        return ((CBRatingBar) root.findViewById(id)).getStarProgress();
    }

    /** Taps the star-th star of a rating bar. */
    private static void rate(Activity a, int id, int star) {
        CBRatingBar bar = a.findViewById(id);
        // Aims at the centre of the chosen star. For star 4 on a 500 px bar: 500 × 3.5 / 5 = 350
        // px, at half the height.
        float x = bar.getWidth() * (star - 0.5f) / 5, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a single tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void chooseTerm(OffLineCourseJoinActivity j, String term) {
        click(j, R.id.tv_choose_time);
        // The term is tapped by its text in the dialog opened by tv_choose_time.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), term));
    }

    /** True once every reply the screen's presenter asked for has been handled (ApiCallback drops its view then). */
    private static boolean answered(Activity screen) {
        // The presenter's "calls" list holds one entry per request, and each entry's backView is
        // set while its reply is still pending.
        List<?> calls = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mvpPresenter"), "calls");
        for (Object call : calls) if (ReflectionHelpers.getField(call, "backView") != null) return false;
        return true;
    }

    private static View team(GridView teams, String name) {
        return find(teams, name);
    }

    private static void tapTeam(GridView teams, String name) {
        // Uses performItemClick with the child index as both position and id, then idles so posted
        // UI work runs before the caller checks selection.
        for (int i = 0; i < teams.getChildCount(); i++)
            if (find(teams.getChildAt(i), name) != null) teams.performItemClick(teams.getChildAt(i), i, i);
        idle();
    }

}
