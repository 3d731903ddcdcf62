/*
 * Drives the logged-in main screen and its Home tab through the app's own views, using the Screens
 * helpers such as server(), login(), click(), texts() and waitFor(). Every test starts from a
 * reset server and a fresh login as PHONE1. setUp waits until the Home works list has rows, so
 * every test reads the same loaded data. The tests cover the bottom tabs and the double back
 * press, the Home grids and the paged works list, the banners and the screens they start, the
 * category and "more" links, and the work pager with its likes. The private helpers find views by
 * text or position, clear the double-tap guards so taps are not dropped, and carry intents across
 * screens.
 */
package com.brileto.jc;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.InformationDetailsActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.StudentWorkTikTokActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.ui.activity.course_more.CourseMoreActivity;
import com.brileto.jc.ui.fragment.CurriculumCategoryFragment;
import com.brileto.jc.ui.fragment.Home2Fragment;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its Home tab (jobs J10–J14), from the login, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * MainActivity returned by login(PHONE1), used by the tests that switch tabs or look up
     * attached fragments.
     */
    private MainActivity main;
    /**
     * Root view of the Home2Fragment page, which the helpers search by id and by shown text.
     */
    private View home;

    @Before
    public void setUp() {
        // Clears server-side changes, such as likes, left by an earlier test, so the counts
        // asserted below start from the same data.
        server().reset();
        main = login(PHONE1);
        // page() throws when no Home2Fragment is attached, so this also checks that login lands on
        // the Home page.
        home = page(main, Home2Fragment.class).getView();
        // Once the works list has rows, the Home data has arrived, so tests can read texts and
        // positions straight away.
        waitFor(() -> recycler(home).getChildCount() > 0);
    }

    @Test
    public void tabsShowTheirPagesAndBackTwiceLeavesTheApp() {
        ViewPager pager = main.findViewById(R.id.main_NoTouchViewPager);
        ViewGroup tabs = main.findViewById(R.id.main_PageBottomTabLayout);
        assertEquals(Arrays.asList("首页", "学习中心", "发现", "我的"), texts(tabs));
        String[] shown = {"精彩瞬间", "我的课程", "热点资讯", "李明"};
        // The tabs are visited in the order 3, 1, 2 and finally 0, so the loop ends back on Home.
        // shown[tab] is the text that tab's page must show; for example, tab 1 waits for its page
        // to contain the second string.
        for (int tab : new int[]{3, 1, 2, 0}) {
            click(tabs.getChildAt(tab));
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(tab).isSelected());
            // The fragment the adapter gives for this position is the one whose view must come to
            // show the expected text.
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
            waitFor(() -> texts(page.getView()).contains(shown[tab]));
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the warning toast checked next, and the activity stays
        // open.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次将退出", toast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so restoring the old manager in finally and other
        // privileged calls keep working. checkExit turns System.exit into a SecurityException that
        // carries the status, and the test JVM goes on running.
        System.setSecurityManager(new SecurityManager() { // the app leaves through System.exit
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The second press comes right after the first and must reach System.exit. Getting to
            // fail means no exit was attempted.
            main.dispatchKeyEvent(back);
            fail("the second back did not leave the app");
        } catch (SecurityException exit) {
            // The exit status, 0 here, is read back from the exception message built in checkExit.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Runs even when an assertion fails, so later tests never run with the exit trap in
            // place.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsSchoolCategoriesCoursesAndWorksAndPagesThroughTheWorks() {
        // The first shown text of the Home page is the school name.
        assertEquals("阳光实验中学", texts(home).get(0));
        assertEquals(Arrays.asList("日常生活劳动", "生产劳动", "服务性劳动"), texts(home.findViewById(R.id.nsgv_labor_grid)));
        View courses = home.findViewById(R.id.nsgv_course_grid);
        // Each course cell yields five texts: title, subtitle, category, learner count and label.
        // subList(0, 5) is therefore exactly the first cell.
        assertEquals(Arrays.asList("个人卫生好习惯", "勤洗手、讲卫生", "个人清洁", "60", "人学习"), texts(courses).subList(0, 5));
        // The recommended grid holds five courses before switching to the newest list.
        assertEquals(5, ((AdapterView<?>) courses).getCount());
        click(withText(home, "最新上架"));
        // titles() keeps every fifth text, so these six titles come from thirty texts in the grid.
        assertEquals(Arrays.asList("编织中国结", "校园清洁日", "小鸡饲养观察", "个人卫生好习惯", "竹编工艺体验", "小木凳制作"), titles(courses));

        RecyclerView works = recycler(home);
        assertEquals(Arrays.asList("扫落叶", "做蛋炒饭", "社区捡垃圾", "擦窗户"), texts(works).subList(0, 4));
        // The first page holds ten works.
        assertEquals(10, works.getAdapter().getItemCount());
        View refresh = home.findViewById(R.id.refreshLayout);
        // The AppBarLayout is two parents above the heading TextView. Collapsing it lets the list
        // reach its last rows.
        AppBarLayout header = (AppBarLayout) withText(home, "精彩瞬间").getParent().getParent();
        header.setExpanded(false, false); // scrolled down to the last works
        works.scrollToPosition(9);
        idle();
        // A negative amount is the pull-up. Afterwards the adapter grows from 10 to 12, so the
        // second page holds two works.
        swipe(refresh, -0.6f);
        waitFor(() -> works.getAdapter().getItemCount() == 12);
        works.scrollToPosition(11);
        waitFor(() -> texts(works).contains("我的第一道菜"));
        swipe(refresh, -0.6f); // the last page is in: paging stops
        // The footer shows its no-more text and the count stays at 12, so no third page was
        // fetched.
        assertTrue(texts(refresh).contains("没有更多数据了"));
        assertEquals(12, works.getAdapter().getItemCount());

        // The list goes back to the top and the header is expanded again, so the positive pull
        // below reaches the refresh header.
        works.scrollToPosition(0);
        header.setExpanded(true, false);
        idle();
        swipe(refresh, 0.6f);
        // Refreshing replaces the list with the first page again, so the count falls from 12 back
        // to 10. The footer goes back to its load-more text.
        waitFor(() -> texts(refresh).contains("刷新完成") && works.getAdapter().getItemCount() == 10);
        assertTrue(texts(refresh).contains("上拉加载更多"));
    }

    @Test
    public void bannersOpenTheirPagesByType() {
        // The banners are moved relative to the pager's starting item rather than to fixed
        // indexes.
        ViewPager pages = ((UltraViewPager) home.findViewById(R.id.ultra_viewpager)).getViewPager();
        int first = pages.getCurrentItem();
        Set<String> seen = new HashSet<>();
        // Four banners are tapped, one for each screen type checked in the branches below.
        for (int k = 0; k < 4; k++) {
            pages.setCurrentItem(first + k, false); // swiped to the next banner
            idle();
            // shownPage picks the banner page whose position matches the pager's scroll, so the
            // tap lands on the banner just moved to.
            click(shownPage(pages).findViewById(R.id.iv_item_image));
            Intent started = nextStarted();
            String screen = started.getComponent().getClassName();
            // seen.add returns false for a screen that was already opened, so the four banners
            // must start four different screens. The assertion message names any screen that
            // repeats.
            assertTrue(screen, seen.add(screen));
            if (screen.equals(WebActivity.class.getName())) {
                // The web banner passes a full URL built from the server base and the article id.
                assertEquals(server().baseUrl() + "/File/article/info.html?id=a1", started.getStringExtra("url"));
                assertTrue(texts(open(WebActivity.class, started)).contains("公告详情"));
            } else if (screen.equals(InformationDetailsActivity.class.getName())) {
                assertEquals("a2", started.getStringExtra("id"));
                InformationDetailsActivity article = open(InformationDetailsActivity.class, started);
                WebView web = webView(article.getWindow().getDecorView());
                // Robolectric's WebView loads nothing by itself, so the test calls the
                // page-finished callback, and the activity then pushes the article into the page.
                shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page is loaded
                waitFor(() -> texts(article).contains("春季植树活动圆满结束"));
                // The article goes into the page through a javascript: URL, and its text must hold
                // the article body.
                assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setContentHtml("));
                assertTrue(shadowOf(web).getLastLoadedUrl().contains("春季植树活动圆满结束。同学们积极参与，收获满满。"));
            } else if (screen.equals(CurriculumSynopsisActivity.class.getName())) {
                assertEquals("co1", started.getStringExtra("curriculumId"));
                Activity course = open(CurriculumSynopsisActivity.class, started);
                waitFor(() -> texts(course).contains("整理房间小能手"));
            } else {
                // Any screen not matched above must be the second synopsis type, with its own
                // course id.
                assertEquals(CurriculumSynopsis2Activity.class.getName(), screen);
                assertEquals("of1", started.getStringExtra("curriculumId"));
                Activity course = open(CurriculumSynopsis2Activity.class, started);
                waitFor(() -> texts(course).contains("校园农场种植实践（阳光实验中学劳动教育中心）"));
            }
        }
    }

    @Test
    public void anArticleBannerWithoutALinkShowsTheEmptyPage() {
        // A null id, as a banner without a link would carry, is put into an intent that opens the
        // details screen directly.
        Intent started = new Intent(main, InformationDetailsActivity.class).putExtra("id", (String) null);
        assertTrue(texts(open(InformationDetailsActivity.class, started)).contains("暂无信息"));
    }

    @Test
    public void aCategoryOpensTheCourseCentreWithItSelected() {
        AdapterView<?> labor = home.findViewById(R.id.nsgv_labor_grid);
        // Taps position 1 of the category grid. The main pager moves to tab 1, and the course
        // centre shows the subcategories of the second category, not of the first.
        tapItem(labor, 1);
        ViewPager pager = main.findViewById(R.id.main_NoTouchViewPager);
        assertEquals(1, pager.getCurrentItem());
        View centre = page(main, CurriculumCategoryFragment.class).getView();
        List<String> shown = texts(centre);
        assertTrue(shown.containsAll(Arrays.asList("农业生产", "传统工艺", "全部", "种植")));
        // A subcategory that belongs to another category must not be shown.
        assertFalse(shown.contains("清洁与卫生"));
        // The course list for the selected category loads as well.
        waitFor(() -> texts(centre).contains("小鸡饲养观察"));
    }

    @Test
    public void moreListsRecommendedOrNewestCoursesThatOpenByType() {
        click(home.findViewById(R.id.tv_course_more));
        CourseMoreActivity more = follow(CourseMoreActivity.class);
        // The recommended list is opened with the Type extra "4".
        assertEquals("4", more.getIntent().getStringExtra("Type"));
        RecyclerView list = more.findViewById(R.id.recycler);
        // The recommended list holds five courses.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("课程推荐", texts(more).get(0));
        assertEquals("阳台种菜入门", texts(item(list, 1)).get(0));
        // Rows 3 and 1 open different activity types: row 3 opens the second synopsis with of1,
        // and row 1 opens the first with co4. The screen is chosen per course.
        tap(item(list, 3));
        assertEquals("of1", follow(CurriculumSynopsis2Activity.class).getIntent().getStringExtra("curriculumId"));
        tap(item(list, 1));
        assertEquals("co4", follow(CurriculumSynopsisActivity.class).getIntent().getStringExtra("curriculumId"));

        // Back on Home, switching to the newest list and tapping "more" again opens the same
        // screen with the newest heading and ten rows.
        click(withText(home, "最新上架"));
        click(home.findViewById(R.id.tv_course_more));
        CourseMoreActivity newest = follow(CourseMoreActivity.class);
        RecyclerView list2 = newest.findViewById(R.id.recycler);
        waitFor(() -> list2.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("最新上架", "编织中国结"), texts(newest).subList(0, 2));
    }

    @Test
    public void aWorkPlaysInThePagerWhereLikesToggleAndHomeFollows() {
        // Opens the second work. Its texts are the like count, the author and the title.
        View work = openWork(home, 1);
        assertEquals(Arrays.asList("3", "@王芳", "做蛋炒饭"), texts(work));
        // The work starts liked with 3 likes. The tap below drops the count to 2 and switches the
        // icon resource.
        assertEquals(R.mipmap.ic_sc_xing_s, heart(work));
        like(work, "2", R.mipmap.ic_sc_xing_us);
        ((Activity) work.getContext()).finish();

        View again = openWork(home, 1); // the home grid followed the like
        assertEquals(Arrays.asList("2", "@王芳", "做蛋炒饭"), texts(again));
        assertEquals(R.mipmap.ic_sc_xing_us, heart(again));
        like(again, "3", R.mipmap.ic_sc_xing_s); // and toggles back
        like(again, "2", R.mipmap.ic_sc_xing_us);
        ((Activity) again.getContext()).finish();

        View fresh = openWork(page(open(MainActivity.class), Home2Fragment.class).getView(), 1); // what the server holds
        assertEquals(Arrays.asList("2", "@王芳", "做蛋炒饭"), texts(fresh));
        assertEquals(R.mipmap.ic_sc_xing_us, heart(fresh));
        RecyclerView list = (RecyclerView) fresh.getParent();
        swipeTo(list, 8); // near the end the next page comes
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        swipeTo(list, 10); // the last page is in: no more requests
        swipeTo(list, 11);
        // Position 11 is the last work of the second page.
        assertEquals(Arrays.asList("1", "@李明", "我的第一道菜"), texts(list.getLayoutManager().findViewByPosition(11)));
        // Reaching the end fetched no third page, so the count stays at 12.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** Taps the work at position in the home grid and returns its page in the video pager it opens. */
    private static View openWork(View home, int position) {
        // The home list must have laid out more rows than position before child position can be
        // tapped.
        waitFor(() -> recycler(home).getChildCount() > position);
        tap(recycler(home).getChildAt(position));
        // The video screen receives its extras after they pass through a parcel.
        RecyclerView videos = followParcelled(StudentWorkTikTokActivity.class).findViewById(R.id.recycler);
        // The video pager opens at the same index as the tapped row, so the test waits for that
        // position to be laid out.
        waitFor(() -> videos.getLayoutManager().findViewByPosition(position) != null);
        return videos.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Taps the like area, waits until the first text (the count) equals count, then checks the
     * icon resource.
     */
    private static void like(View work, String count, int heart) {
        tap(work.findViewById(R.id.ll_item_zan_container));
        waitFor(() -> texts(work).get(0).equals(count));
        assertEquals(heart, heart(work));
    }

    /** Swipes the video pager on to the page at position. */
    private static void swipeTo(RecyclerView pager, int position) {
        pager.smoothScrollToPosition(position);
        // Both conditions must hold: scrolling has stopped and the target page is laid out.
        waitFor(() -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && pager.getLayoutManager().findViewByPosition(position) != null);
    }

    /** The row at position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only lays the row out on a later pass, so the test waits for it.
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A tap (Screens.click) on a view whose listener drops taps within a second of wall time (NoDoubleClickListener). */
    private static void tap(View view) {
        Object listener = shadowOf(view).getOnClickListener();
        // A lastClickTime of 0 makes the guard treat the previous tap as long past. Any other
        // listener is clicked unchanged.
        if (listener instanceof NoDoubleClickListener) ReflectionHelpers.setField(listener, "lastClickTime", 0L);
        click(view);
    }

    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the requested type. The throw below fails the
        // test when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView recycler(View home) {
        return home.findViewById(R.id.recycler);
    }

    /** The first shown TextView under root with exactly this text. */
    private static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /**
     * Searches depth-first in child order. isShown is false when the view or any ancestor is
     * hidden, so text in hidden views is skipped. Returns null when no view matches.
     */
    private static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The course titles of the home course grid (each cell: title, subtitle, category, learners, label). */
    private static List<String> titles(View grid) {
        List<String> all = texts(grid), titles = new ArrayList<>();
        // Steps through the texts in fives. For example, 30 texts give indexes 0, 5, …, 25, which
        // is six titles.
        for (int i = 0; i < all.size(); i += 5) titles.add(all.get(i));
        return titles;
    }

    private static int heart(View work) {
        // Robolectric records the resource a drawable was created from, which tells the two like
        // icons apart.
        return shadowOf(((ImageView) work.findViewById(R.id.iv_item_zan)).getDrawable()).getCreatedFromResId();
    }

    /** The banner page in view. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager moves its pages by scrollX, so the child whose left edge equals scrollX is
            // the one in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no banner in view");
    }

    /**
     * Searches depth-first and returns the first WebView under view, or null when there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /** Taps an item of a list or grid, some time after the last tap (see Screens.click). */
    private static void tapItem(AdapterView<?> list, int position) {
        // The clock moves on a second and the static lastClickTime is cleared, so
        // NoDoubleClickUtils lets the item click through. idle then runs the work the click
        // posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Follows the next screen with its extras carried across as the system carries them (a parcel). */
    private static <T extends Activity> T followParcelled(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is written to a parcel and read back, so the screen gets extras as they come
        // out of a parcel rather than the same objects.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(intent, 0);
        // The parcel is rewound to its start before reading, otherwise the read would begin after
        // the written data.
        parcel.setDataPosition(0);
        Intent copy = parcel.readParcelable(Intent.class.getClassLoader());
        // The parcel goes back to its pool only after the copy has been read from it.
        parcel.recycle();
        return open(screen, copy);
    }
}
