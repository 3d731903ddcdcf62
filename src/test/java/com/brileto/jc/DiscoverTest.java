/*
 * Exercises the Discover tab, opened as MainActivity's third bottom tab after login, and the
 * screens reached from it, with server data reset before each test. Setup waits until the first
 * article and the banner are present. scrolledTexts and scrollTo read a RecyclerView from its top
 * in half-height steps. pull feeds a synthetic drag into the refresh layout to load more or to
 * refresh. only() filters the collected texts to the ones a test names, so their order can be
 * compared. Taps that open course detail screens are checked by the started intent's class and its
 * curriculumId extra.
 */
package com.brileto.jc;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileto.jc.adapter.find.FindBannerAdapter;
import com.brileto.jc.entity.course_more.CourseMoreInfo;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.ui.activity.classic_course.ClassicCourseActivity;
import com.brileto.jc.ui.activity.classic_example.ClassicExampleActivity;
import com.brileto.jc.ui.activity.course_more.CourseMoreActivity;
import com.brileto.jc.ui.activity.rank.RankActivity;
import com.brileto.jc.ui.activity.special.SpecialActivity;
import com.brileto.jc.ui.activity.special_title.SpecialTitleActivity;
import com.brileto.jc.ui.fragment.FindFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebView;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;

/** The Discover tab (MainActivity's third page) and the screens it opens, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class DiscoverTest {
    /**
     * All 13 article titles in display order. The list shows them five per page: 5 after loading,
     * 10 after one pull up, and all 13 after a third page.
     */
    private static final List<String> ARTICLES = Arrays.asList("新学期劳动课程上线", "劳动模范进校园", "优秀劳动作品展",
            "暑期劳动实践指南", "垃圾分类知识竞赛", "厨艺比赛报名开始", "劳动周活动安排", "志愿服务表彰大会", "非遗竹编进校园",
            "校园农场迎来丰收", "家务劳动清单发布", "春季植树活动圆满结束", "劳动教育走进课堂");
    /**
     * Root view of FindFragment. The Discover helpers search, scroll and pull under it.
     */
    private View find;

    @Before
    public void setUp() {
        server().reset();
        MainActivity main = login(PHONE1);
        // Index 2 of the bottom tab layout's children is the third tab.
        click(((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(2));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FindFragment) find = f.getView();
        // Waiting for both the first article and the banner view lets every test start from a
        // fully loaded page.
        waitFor(() -> texts(find).contains("新学期劳动课程上线") && find.findViewById(R.id.ultra_viewpager) != null);
    }

    @Test
    public void theBannerShowsSlotEightAndOpensEachCourseByItsType() {
        UltraViewPager banner = find.findViewById(R.id.ultra_viewpager);
        // The PIDs come from the adapter's data, not the pages, since only nearby pages are laid
        // out. The order checked is the order the banner uses.
        List<String> shown = ((FindBannerAdapter) banner.getAdapter()).getDataList().stream().map(CourseMoreInfo::getPID).collect(Collectors.toList());
        assertEquals(Arrays.asList("of3", "co4", "of1", "co1"), shown);
        // The first page, of3, starts CurriculumSynopsis2Activity. The next page, co4, opens
        // CurriculumSynopsisActivity, whose screen shows 阳台种菜入门.
        click(currentPage(banner.getViewPager()).findViewById(R.id.iv_item_image));
        assertCourse(nextStarted(), CurriculumSynopsis2Activity.class, "of3");
        // Moving one item without animation and then idling leaves the pager's scroll exactly on a
        // page edge, which currentPage relies on.
        banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1, false);
        idle();
        click(currentPage(banner.getViewPager()).findViewById(R.id.iv_item_image));
        CurriculumSynopsisActivity course = follow(CurriculumSynopsisActivity.class);
        waitFor(() -> texts(course).contains("阳台种菜入门"));
    }

    @Test
    public void hotNewsLoadsFiveMoreOnPullUpRefreshesOnPullDownAndOpensAnArticle() {
        assertEquals(ARTICLES.subList(0, 5), articlesShown());
        // A pull up loads the second page (10 articles). The pull down that follows refreshes back
        // to the first 5.
        pull(find, true);
        waitFor(() -> articlesShown().size() == 10);
        assertEquals(ARTICLES.subList(0, 10), articlesShown());
        pull(find, false);
        waitFor(() -> articlesShown().size() == 5);
        // After the refresh the first article is back near the top. Its web page URL carries id
        // a13.
        click(scrollTo(find, find.findViewById(R.id.find_rv), "新学期劳动课程上线"));
        WebActivity page = follow(WebActivity.class);
        assertTrue(texts(page).contains("文章详情"));
        assertEquals("http://app.example/File/article/info.html?id=a13", ((WebView) page.findViewById(R.id.wv_web_content)).getUrl());
    }

    @Test
    public void fineCasesListPlainSummariesAndOpenTheCasePage() {
        // The click goes to the whole list row holding the 精品案例 label, not to the label itself.
        click(row(find(find, "精品案例")));
        ClassicExampleActivity cases = follow(ClassicExampleActivity.class);
        waitFor(() -> texts(cases).contains("精品案例5：敬老院里的下午"));
        // The case's summary and time are checked as the plain texts shown in the list.
        assertTrue(texts(cases).contains("敬老院里的下午的优秀实践案例，记录了学生劳动的全过程。"));
        assertTrue(texts(cases).contains("2024-04-05 10:00:00"));
        click(row(find(cases.getWindow().getDecorView(), "精品案例5：敬老院里的下午")));
        WebActivity page = follow(WebActivity.class);
        assertEquals("http://cases.example/File/fine/info.html?id=fc5", ((WebView) page.findViewById(R.id.wv_web_content)).getUrl());
    }

    @Test
    public void fineCoursesShowOnlineAndOfflineAndTheirMoreLists() {
        click(row(find(find, "精品课程")));
        ClassicCourseActivity fine = follow(ClassicCourseActivity.class);
        View root = fine.getWindow().getDecorView();
        // Waiting for the last online and the last offline title ensures both sections have loaded
        // before the ordered comparison.
        waitFor(() -> scrolledTexts(root, fine.findViewById(R.id.recycler)).containsAll(Arrays.asList("整理房间小能手", "校园农场种植实践")));
        // only() drops headers and other texts. 手工包饺子 and 竹编工艺体验 are in the filter but not
        // expected, so if either is shown the equality fails.
        assertEquals(Arrays.asList("线上精品课程", "编织中国结", "阳台种菜入门", "学做番茄炒蛋", "整理房间小能手", "线下精品课程", "社区敬老志愿服务", "校园农场种植实践"),
                only(scrolledTexts(root, fine.findViewById(R.id.recycler)), "线上精品课程", "线下精品课程", "编织中国结", "阳台种菜入门", "学做番茄炒蛋",
                        "整理房间小能手", "手工包饺子", "社区敬老志愿服务", "校园农场种植实践", "竹编工艺体验"));

        // The view on the right of each section header opens that section's more list. The offline
        // row tapped there starts CurriculumSynopsis2Activity with of1.
        click(scrollTo(fine, "线下精品课程").findViewById(R.id.tv_item_title_right));
        CourseMoreActivity offline = follow(CourseMoreActivity.class);
        assertTrue(texts(offline).containsAll(Arrays.asList("线下精品课程", "社区敬老志愿服务", "校园农场种植实践")));
        click(row(find(offline.getWindow().getDecorView(), "校园农场种植实践")));
        assertCourse(nextStarted(), CurriculumSynopsis2Activity.class, "of1");

        // fine is scrolled again because scrollTo always restarts from the list's top.
        click(scrollTo(fine, "线上精品课程").findViewById(R.id.tv_item_title_right));
        CourseMoreActivity online = follow(CourseMoreActivity.class);
        assertTrue(texts(online).containsAll(Arrays.asList("线上精品课程", "编织中国结", "阳台种菜入门")));
        click(row(find(online.getWindow().getDecorView(), "阳台种菜入门")));
        assertCourse(nextStarted(), CurriculumSynopsisActivity.class, "co4");
    }

    @Test
    public void themesListByThreeAndATopicShowsItsCourses() {
        click(row(find(find, "专题")));
        SpecialActivity themes = follow(SpecialActivity.class);
        waitFor(() -> texts(themes).contains("居家劳动周"));
        // Only three themes fit the first page. 志愿服务月 is in the filter so that its presence before
        // paging fails the check; pagingStopsAtTheLastPage loads it as the fourth.
        assertEquals(Arrays.asList("居家劳动周", "春耕时节", "工匠精神"),
                only(scrolledTexts(themes.getWindow().getDecorView(), themes.findViewById(R.id.recycler)), "居家劳动周", "春耕时节", "工匠精神", "志愿服务月"));
        click(scrollTo(themes, "春耕时节"));
        SpecialTitleActivity topic = follow(SpecialTitleActivity.class);
        waitFor(() -> texts(topic).contains("校园农场种植实践"));
        // The topic screen reads as a header, the topic title, a section, then its courses.
        // 整理房间小能手 is in the filter so that its appearance fails.
        assertEquals(Arrays.asList("公共专题", "春耕时节", "走进田野", "阳台种菜入门", "校园农场种植实践"),
                only(texts(topic), "公共专题", "春耕时节", "走进田野", "阳台种菜入门", "校园农场种植实践", "整理房间小能手"));
        click(row(find(topic.getWindow().getDecorView(), "校园农场种植实践")));
        assertCourse(nextStarted(), CurriculumSynopsis2Activity.class, "of1");
    }

    @Test
    public void rankingListsOnlineAndOfflineCoursesByLearners() {
        click(row(find(find, "排行榜")));
        RankActivity rank = follow(RankActivity.class);
        waitFor(() -> texts(rank).contains("阳台种菜入门"));
        List<String> all = scrolledTexts(rank.getWindow().getDecorView(), rank.findViewById(R.id.recycler));
        // Each title is followed by its learner count, in descending order within each section.
        // The draft course is in the filter so that any appearance fails.
        assertEquals(Arrays.asList("线上课程排行榜", "阳台种菜入门", "151", "整理房间小能手", "122", "学做番茄炒蛋", "99", "手工包饺子", "76",
                "个人卫生好习惯", "60", "编织中国结", "52", "小木凳制作", "45", "小鸡饲养观察", "30",
                "线下课程排行榜", "校园清洁日", "120", "校园农场种植实践", "81", "社区敬老志愿服务", "67", "竹编工艺体验", "40"),
                only(all, "线上课程排行榜", "阳台种菜入门", "151", "整理房间小能手", "122", "学做番茄炒蛋", "99", "手工包饺子", "76",
                        "个人卫生好习惯", "60", "编织中国结", "52", "小木凳制作", "45", "小鸡饲养观察", "30", "草稿课程（未发布）",
                        "线下课程排行榜", "校园清洁日", "120", "校园农场种植实践", "81", "社区敬老志愿服务", "67", "竹编工艺体验", "40"));
        // 竹编工艺体验 opens the offline screen with of3, and 阳台种菜入门 opens the online screen with co4.
        click(scrollTo(rank, "竹编工艺体验"));
        assertCourse(nextStarted(), CurriculumSynopsis2Activity.class, "of3");
        click(scrollTo(rank, "阳台种菜入门"));
        assertCourse(nextStarted(), CurriculumSynopsisActivity.class, "co4");
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        RecyclerView list = find.findViewById(R.id.find_rv);
        for (int page = 2; page <= 3; page++) {
            // Rows per page: page 2 gives min(13, 10) = 10 and page 3 gives min(13, 15) = 13. The
            // adapter holds 6 items besides the articles, so the counts waited for are 16 and then
            // 19.
            int rows = Math.min(13, page * 5);
            pull(find, true);
            waitFor(() -> list.getAdapter().getItemCount() == 6 + rows);
        }
        waitFor(() -> texts(find).contains("没有更多数据了"));
        assertEquals(ARTICLES, articlesShown());
        // A pull after the last page starts no load. The refresh layout is back at None right
        // after the drag, and the count stays at 19.
        pull(find, true);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) find.findViewById(R.id.refreshLayout)).getState());
        assertEquals(6 + 13, list.getAdapter().getItemCount());

        click(scrollTo(find, list, "专题"));
        SpecialActivity themes = follow(SpecialActivity.class);
        waitFor(() -> texts(themes).contains("居家劳动周"));
        // The theme list pages too. A pull up adds 志愿服务月, makes 4 items and shows the end text.
        pull(themes.getWindow().getDecorView(), true);
        waitFor(() -> texts(themes).contains("志愿服务月") && texts(themes).contains("没有更多数据了"));
        assertEquals(4, ((RecyclerView) themes.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void rankingFollowsJoins() {
        click(row(find(find, "排行榜")));
        RankActivity rank = follow(RankActivity.class);
        waitFor(() -> texts(rank).contains("阳台种菜入门"));
        // Joining 編织中国结 raises its learner count from 52 to 53.
        click(scrollTo(rank, "编织中国结"));
        CurriculumSynopsisActivity course = follow(CurriculumSynopsisActivity.class);
        waitFor(() -> course.findViewById(R.id.rtv_join_study).isShown());
        click(course, R.id.rtv_join_study);
        waitFor(() -> !course.findViewById(R.id.rtv_join_study).isShown());
        // Finishing the detail screen returns to the ranking, which only picks up the new count
        // after the pull-down refresh below.
        course.finish();

        pull(rank.getWindow().getDecorView(), false);
        waitFor(() -> "53".equals(((TextView) scrollTo(rank, "编织中国结").findViewById(R.id.rank_title_number_people)).getText().toString()));
        // 53 still sits between 60 and 45, so the order is unchanged. 52 is in the filter so that
        // a stale count shown beside the new one fails.
        assertEquals(Arrays.asList("151", "122", "99", "76", "60", "53", "45", "30"),
                only(scrolledTexts(rank.getWindow().getDecorView(), rank.findViewById(R.id.recycler)), "151", "122", "99", "76", "60", "53", "52", "45", "30"));
    }

    private List<String> articlesShown() {
        // Restricts the list's texts to article titles, in display order.
        return only(scrolledTexts(find, find.findViewById(R.id.find_rv)), ARTICLES.toArray(new String[0]));
    }

    private static void assertCourse(Intent intent, Class<? extends Activity> screen, String pid) {
        // Checks only the started intent's target class and its curriculumId extra.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(pid, intent.getExtras().getString("curriculumId"));
    }

    /** The texts of list, in order, that are among wanted. */
    private static List<String> only(List<String> list, String... wanted) {
        // Order and repeats come from list. wanted only decides membership, so its own order
        // doesn't matter.
        List<String> w = Arrays.asList(wanted);
        return list.stream().filter(w::contains).collect(Collectors.toList());
    }

    /** What the user reads scrolling the list from top to bottom (each text once). */
    private static List<String> scrolledTexts(View root, RecyclerView list) {
        List<String> all = new ArrayList<>();
        // Scrolling up by far more than any list height brings the list to its top.
        list.scrollBy(0, -100000);
        idle();
        while (true) {
            // Texts already seen are skipped, so rows visible in two overlapping steps count once.
            // The same text in two different rows is also kept only once.
            for (String t : texts(root)) if (!all.contains(t)) all.add(t);
            // The texts of the last screen are collected before the bottom check ends the loop.
            if (!list.canScrollVertically(1)) return all;
            // Half-height steps make consecutive screens overlap, so no row is skipped between two
            // reads.
            list.scrollBy(0, list.getHeight() / 2);
            idle();
        }
    }

    /** Scrolls the screen's list from its top until the row showing text is on screen, and returns that row. */
    private static View scrollTo(Activity screen, String text) {
        return scrollTo(screen.getWindow().getDecorView(), screen.findViewById(R.id.recycler), text);
    }

    private static View scrollTo(View root, RecyclerView list, String text) {
        list.scrollBy(0, -100000);
        idle();
        // If the text never appears, the loop stops at the bottom and row() fails its null check.
        while (find(root, text) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            idle();
        }
        return row(find(root, text));
    }

    /** The list row holding the view. */
    private static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View currentPage(ViewPager pager) {
        // The shown page is the child whose left edge equals the pager's scroll offset. With the
        // offset between pages, none matches and the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    /** Drags the refresh layout under root: up at the list's end (load more) or down at its top (refresh). */
    private static void pull(View root, boolean up) {
        View layout = root.findViewById(R.id.refreshLayout);
        ((ViewGroup) layout).getChildAt(0).scrollBy(0, up ? 100000 : -100000);
        idle();
        // The drag runs along the horizontal middle, from 90% to 10% of the height for up and the
        // reverse for down. For a 600 px layout, up goes from y 540 to y 60.
        float h = layout.getHeight(), from = up ? h * 0.9f : h * 0.1f, to = up ? h * 0.1f : h * 0.9f, x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 10 ms apart, then the UP at 120 ms, give the layout a steady drag to track.
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }
}
