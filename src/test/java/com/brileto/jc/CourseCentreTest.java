/*
 * Drives the course centre, reached through the 学习中心 tab after a phone login, with the server
 * reset before each test. Category, level and type filters are exercised by tapping their labels
 * and then waiting until the list's adapter data equals the expected titles. Taps that open a
 * course are checked either through the started intent or through the followed detail activity.
 * The local tap helper clicks the nearest ancestor that has a click listener. When the text sits
 * in an AdapterView row with no such listener, it fires an item click on that row instead.
 */
package com.brileto.jc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.brileto.jc.entity.CourseInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;

import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.study.StudyActivity;
import com.brileto.jc.ui.fragment.CurriculumCategoryFragment;
import com.brileto.jc.widget.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;

/** The course centre, MainActivity's second tab: browsing by category and my course counts. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CourseCentreTest {
    /**
     * Root view of CurriculumCategoryFragment. Every lookup and tap in these tests searches under
     * it, so it stays null and the tests fail if no such fragment is attached.
     */
    private View centre;

    @Before
    public void setUp() {
        // Reset before logging in, so the lists and the joined-course counts start from the
        // server's initial data.
        server().reset();
        MainActivity main = login(PHONE1);
        tap(main.getWindow().getDecorView(), "学习中心");
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CurriculumCategoryFragment) centre = f.getView();
    }

    @Test
    public void browseByCategoryListsCoursesOfEachLevelAndTypeAndOpensTheirDetail() {
        // The default list of the first category. The filters tapped afterwards narrow or switch
        // it step by step.
        waitFor(() -> courses().equals(Arrays.asList("个人卫生好习惯", "整理房间小能手")));
        tap(centre, "生产劳动");
        waitFor(() -> courses().equals(Arrays.asList("小鸡饲养观察", "阳台种菜入门")));
        assertNotNull(find(centre, "农业生产"));
        tap(centre, "传统工艺");
        waitFor(() -> courses().equals(Arrays.asList("编织中国结", "小木凳制作")));
        assertNotNull(find(centre, "全部"));
        tap(centre, "编织");
        waitFor(() -> courses().equals(Arrays.asList("编织中国结")));
        assertEquals("共2讲", text(find(centre, "编织中国结"), R.id.tv_item_chapter_count));
        tap(centre, "线下课程");
        waitFor(() -> courses().equals(Arrays.asList("竹编工艺体验")));
        tap(centre, "木工");
        // An empty result is detected through the LoadingLayout's EMPTY status. courses() is then
        // empty either because the RecyclerView is hidden or because its data is empty.
        LoadingLayout list = centre.findViewById(R.id.loadingLayout);
        waitFor(() -> list.getStatus() == LoadingLayout.EMPTY);
        assertTrue(courses().isEmpty());

        // 线下课程 is still selected, so 编织 now leaves only the offline course. Tapping it starts
        // CurriculumSynopsis2Activity with of3 in curriculumId.
        tap(centre, "编织");
        waitFor(() -> courses().equals(Arrays.asList("竹编工艺体验")));
        tap(centre, "竹编工艺体验");
        Intent offline = nextStarted();
        assertEquals(CurriculumSynopsis2Activity.class.getName(), offline.getComponent().getClassName());
        assertEquals("of3", offline.getStringExtra("curriculumId"));
        tap(centre, "线上课程");
        waitFor(() -> courses().equals(Arrays.asList("编织中国结")));
        tap(centre, "编织中国结");
        CurriculumSynopsisActivity detail = follow(CurriculumSynopsisActivity.class);
        waitFor(() -> "编织中国结".equals(Screens.text(detail, R.id.tv_curriculum_title)));
    }

    @Test
    public void myCourseCountsShowJoinedCoursesAndThePanelOpensStudy() {
        waitFor(() -> find(centre, "共 3 个线上课程，1 个 线下实践") != null);
        click(centre.findViewById(R.id.rrl_my_course_panel));
        follow(StudyActivity.class);
    }

    /** Titles of the course list shown (all rows, laid out or not). */
    private List<String> courses() {
        // Reads the adapter's data rather than the laid-out children, so rows scrolled off screen
        // still count. A hidden list yields an empty result.
        List<String> titles = new java.util.ArrayList<>();
        RecyclerView list = centre.findViewById(R.id.recycler);
        if (list.isShown())
            for (Object c : ((CommonAdapter<?>) list.getAdapter()).getDatas()) titles.add(((CourseInfo) c).getTitle());
        return titles;
    }

    private static String text(View row, int id) {
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(id)).getText().toString();
    }


    /** Taps the text as a user does: on the clickable view holding it, or on its row of a list/grid. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            click(v);
        } else {
            // Such a row is clicked through performItemClick with its position and item id, as a
            // tap on the row would be, and idle() runs afterwards.
            AdapterView<?> a = (AdapterView<?>) v.getParent();
            int pos = a.getPositionForView(v);
            a.performItemClick(v, pos, a.getItemIdAtPosition(pos));
            idle();
        }
    }
}
