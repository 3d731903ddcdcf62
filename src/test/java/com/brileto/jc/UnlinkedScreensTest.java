/*
 * Starts screens that no menu of the app leads to, either directly with an intent or, for page
 * fragments, inside the bare Host activity. Each test then checks what the screen shows, using the
 * server's data, which is reset before every test; most tests log in with PHONE1 first. The
 * helpers at the end work around what Robolectric lacks: a tap is made by walking up from a text
 * to its clickable ancestor, and a grid pick resets the double-click guard. A WebView page load is
 * reported to the page's client by hand, and a load-more is done with a synthetic drag.
 */
package com.brileto.jc;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.ui.activity.CategoryChildActivity;
import com.brileto.jc.ui.activity.CategoryListActivity;
import com.brileto.jc.ui.activity.CurriculumListActivity;
import com.brileto.jc.ui.activity.CurriculumWorkDetailsActivity;
import com.brileto.jc.ui.activity.InformationListActivity;
import com.brileto.jc.ui.activity.LoginActivity_bank;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.ui.activity.classic_example_content.ClassicExampleDetailsActivity;
import com.brileto.jc.ui.fragment.CurriculumCategoryFragmentBank;
import com.brileto.jc.ui.fragment.HomeFragment;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.widget.verification.VerificationCodeInputView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens of the first commit that the app's navigation does not open, started as the code that would start them
 * does: the SMS-code login, the category pages, the course list by class and type, the work and case details and
 * the news list; and the second copies of the home and course-centre pages, shown in a plain host screen.
 */
@RunWith(AppTestRunner.class)
public class UnlinkedScreensTest {
    /** A plain screen to show a page fragment in, as MainActivity's pager does. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayout() {
            // A framework layout only gives BaseActivity something to inflate; host() puts the
            // page into android.R.id.content, replacing whatever this layout shows.
            return android.R.layout.simple_list_item_1;
        }

        /**
         * Empty so the host adds no title bar above the page.
         */
        @Override
        protected void setTitleBar() {
        }

        /**
         * Empty: all the content comes from the fragment added afterwards.
         */
        @Override
        protected void initView(Bundle savedInstanceState) {
        }
    }

    @Before
    public void setUp() {
        server().reset();
    }

    @Test
    public void logInWithAnSmsCode() {
        // The screen opens on the phone-number panel, with the password panel hidden.
        LoginActivity_bank login = open(LoginActivity_bank.class);
        assertTrue(login.findViewById(R.id.ll_phone_login_container).isShown());
        assertFalse(login.findViewById(R.id.ll_account_pwd_login_container).isShown());
        type(login, R.id.et_phone, PHONE2);
        click(login, R.id.rtv_phone_login_next);
        waitFor(() -> login.findViewById(R.id.ll_login_get_code_container).isShown());
        assertEquals("验证码已发送至" + PHONE2, text(login, R.id.tv_login_get_code_tips));
        // The code is read from the server's last SMS to this phone, so the test does not depend
        // on how codes are generated.
        enterCode(login, server().lastSmsCode(PHONE2));
        follow(MainActivity.class);
        // A successful login both starts MainActivity and closes the login screen.
        assertTrue(login.isFinishing());
        assertTrue(SerializableSpTools.isLogin());
        assertEquals(PHONE2, SerializableSpTools.getStudentInfo().getPhone());
    }

    @Test
    public void theLoginTabsSwitchPanelsAndAWrongSmsCodeIsRefused() {
        LoginActivity_bank login = open(LoginActivity_bank.class);
        // The tab is found by its text inside the tab layout and then clicked.
        click(find(login.findViewById(R.id.stl_choose_tab), "密码登录"));
        assertTrue(login.findViewById(R.id.ll_account_pwd_login_container).isShown());
        assertTrue(login.findViewById(R.id.tv_forget_password).isShown());
        assertFalse(login.findViewById(R.id.ll_phone_login_container).isShown());
        click(find(login.findViewById(R.id.stl_choose_tab), "验证码登录"));
        assertTrue(login.findViewById(R.id.ll_phone_login_container).isShown());
        assertFalse(login.findViewById(R.id.ll_account_pwd_login_container).isShown());

        type(login, R.id.et_phone, PHONE1);
        click(login, R.id.rtv_phone_login_next);
        waitFor(() -> login.findViewById(R.id.ll_login_get_code_container).isShown());
        String code = server().lastSmsCode(PHONE1);
        // Picks a code that differs from the sent one: 111111 when 000000 was sent, otherwise
        // 000000.
        enterCode(login, "000000".equals(code) ? "111111" : "000000");
        waitForToast("验证码错误");
        // After a refused code the boxes are emptied, so the user can type again.
        assertEquals("", ((VerificationCodeInputView) login.findViewById(R.id.vciv_login_code)).getCode());
        assertFalse(login.isFinishing());
        // Back from the code panel returns to the phone panel instead of leaving the screen.
        login.onBackPressed();
        assertTrue(login.findViewById(R.id.ll_phone_login_container).isShown());
        assertFalse(login.findViewById(R.id.ll_login_get_code_container).isShown());
    }

    @Test
    public void theAllListHomeOpensALaborCategoryAndItsChildPages() {
        login(PHONE1);
        Host home = host(HomeFragment.getInstance());
        // The wait ends on a category name; the next line checks the rest of the page once it is
        // there.
        waitFor(() -> texts(home).contains("服务性劳动"));
        assertTrue(texts(home).containsAll(Arrays.asList("阳光实验中学", "日常生活劳动", "生产劳动", "推荐课程", "个人卫生好习惯")));
        tap(home.getWindow().getDecorView(), "日常生活劳动");

        CategoryChildActivity c = follow(CategoryChildActivity.class);
        View right = c.findViewById(R.id.recycler);
        waitFor(() -> texts(right).contains("整理房间小能手"));
        assertEquals("日常生活劳动", text(c, R.id.tv_label));
        // The header sums the category's 2 child categories and their 4 courses.
        assertEquals("共2个分类，4门课程", text(c, R.id.tv_info));
        assertEquals(Arrays.asList("清洁与卫生", "烹饪与营养"), texts(c.findViewById(R.id.left_recycler)));
        assertTrue(texts(right).containsAll(Arrays.asList("全部", "个人清洁", "家居清洁", "个人卫生好习惯")));

        // Picking another child category on the left reloads the right-hand list with its
        // subcategories and courses.
        tap(c.findViewById(R.id.left_recycler), "烹饪与营养");
        waitFor(() -> texts(right).contains("手工包饺子"));
        assertTrue(texts(right).containsAll(Arrays.asList("家常菜", "面点制作", "学做番茄炒蛋")));
        assertFalse(texts(right).contains("整理房间小能手"));
        // Choosing a subcategory narrows the courses, so the other subcategory's course
        // disappears.
        tap(right, "面点制作");
        waitFor(() -> !texts(right).contains("学做番茄炒蛋"));
        assertTrue(texts(right).contains("手工包饺子"));

        click(c, R.id.rrl_head_info);
        // nextStarted only inspects the intent the tap started; the course list is checked by its
        // class and its "classId" extra, not opened.
        Intent all = nextStarted();
        assertEquals(CurriculumListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("classId"));
    }

    @Test
    public void theCourseCentreCardsOpenTheCategoryListAndTheCoursesOfAClassAndType() {
        login(PHONE1);
        Host centre = host(CurriculumCategoryFragmentBank.getInstance());
        // The summary line counts the online and offline courses; once it shows, the cards have
        // loaded.
        waitFor(() -> texts(centre).contains("共 3 个线上课程，1 个 线下实践"));
        View daily = card(centre, "日常生活劳动");
        GridView online = daily.findViewById(R.id.nsgv_item_child);
        assertEquals(Arrays.asList("清洁与卫生", "烹饪与营养", "全部"), texts(online));
        // The last cell of the online grid, "全部", opens the list of every child category.
        pick(online, "全部");

        CategoryListActivity list = follow(CategoryListActivity.class);
        View rows = list.findViewById(R.id.recycler);
        waitFor(() -> texts(rows).contains("~~烹饪与营养~~"));
        // The first nine texts, in order, are the title, the header counts and each child category
        // followed by its subcategories.
        assertEquals(Arrays.asList("日常生活劳动", "日常生活劳动", "共2个分类，4门课程", "~~清洁与卫生~~", "个人清洁", "家居清洁",
                "~~烹饪与营养~~", "家常菜", "面点制作"), texts(list).subList(0, 9));
        // The grid that sits beside the category's label is found, and a subcategory is picked
        // from it.
        pick(grid(rows, "~~清洁与卫生~~"), "家居清洁");
        CurriculumListActivity courses = follow(CurriculumListActivity.class);
        waitFor(() -> texts(courses).contains("整理房间小能手"));
        assertEquals(1, count(courses));

        // The course-centre host is still alive after the lists were opened, so its offline grid
        // can be picked from.
        pick(card(centre, "生产劳动").findViewById(R.id.offline_item_child), "农业生产");
        CurriculumListActivity offline = follow(CurriculumListActivity.class);
        waitFor(() -> texts(offline).contains("校园农场种植实践"));
        assertEquals(1, count(offline));
        // An offline pick passes "1" as the "type" extra.
        assertEquals("1", offline.getIntent().getStringExtra("type"));
    }

    @Test
    public void theWorkDetailShowsTheSubmittedWork() {
        login(PHONE1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurriculumWorkDetailsActivity.class);
        CurriculumWorkDetailsActivity w = open(CurriculumWorkDetailsActivity.class, intent.putExtra("workId", "w1"));
        // The wait ends when the work's content has loaded; the demand, photo and video parts are
        // then read.
        waitFor(() -> text(w, R.id.et_work_content).equals("我把书桌整理干净了。"));
        assertEquals("完成本讲内容的实践，拍照或录像记录过程，并写下你的收获。", text(w, R.id.tv_work_demand));
        // The submitted work has one photo, so the grid holds one cell.
        assertEquals(1, ((GridView) w.findViewById(R.id.nsgv_photo_grid)).getChildCount());
        assertFalse(w.findViewById(R.id.rl_video_container).isShown());
    }

    @Test
    public void theCaseDetailShowsTheCase() throws Exception {
        login(PHONE1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicExampleDetailsActivity.class);
        ClassicExampleDetailsActivity c = open(ClassicExampleDetailsActivity.class, intent.putExtra("PID", "fc2"));
        // The page only fills in its title and content after its client is told that the page has
        // finished.
        ShadowWebView web = pageLoaded(c.findViewById(R.id.wv_article_content));
        waitFor(() -> text(c, R.id.information_details_title).equals("精品案例2：家务小达人"));
        // The activity does not load HTML directly: it loads a script that asks the androidH5
        // interface for the content.
        assertEquals("javascript:setContentHtml(androidH5.getContentHtml())", web.getLastLoadedUrl());
        Object page = web.getJavascriptInterface("androidH5");
        // Only an Object comes back for the interface, so getContentHtml is called by reflection,
        // as the page script would call it.
        assertTrue(((String) page.getClass().getMethod("getContentHtml").invoke(page)).contains("家务小达人的优秀实践案例"));
    }

    @Test
    public void missingWorksAndCasesShowTheServersError() {
        login(PHONE1);
        Intent work = new Intent(RuntimeEnvironment.getApplication(), CurriculumWorkDetailsActivity.class);
        CurriculumWorkDetailsActivity w = open(CurriculumWorkDetailsActivity.class, work.putExtra("workId", "w404"));
        // The server's error message is shown on the screen, and the demand stays hidden.
        waitFor(() -> texts(w).contains("作业不存在"));
        assertFalse(w.findViewById(R.id.tv_work_demand).isShown());
        Intent fine = new Intent(RuntimeEnvironment.getApplication(), ClassicExampleDetailsActivity.class);
        ClassicExampleDetailsActivity c = open(ClassicExampleDetailsActivity.class, fine.putExtra("PID", "fc404"));
        // The case screen shows its error only after its page client has been told that the page
        // finished.
        pageLoaded(c.findViewById(R.id.wv_article_content));
        waitFor(() -> texts(c).contains("案例不存在"));
    }

    @Test
    public void theNewsListPagesAndOpensAnArticle() {
        login(PHONE1);
        InformationListActivity n = open(InformationListActivity.class);
        RecyclerView items = n.findViewById(R.id.recycler);
        // The first page holds 10 articles.
        waitFor(() -> items.getAdapter().getItemCount() == 10);
        // The first five texts are the section header, then the first article's title, summary and
        // time, then the second title.
        assertEquals(Arrays.asList("热点资讯", "新学期劳动课程上线", "新学期劳动课程上线。同学们积极参与，收获满满。", "2024-04-13 08:30:00",
                "劳动模范进校园"), texts(n).subList(0, 5));
        pullUp(n.findViewById(R.id.refreshLayout), items);
        // Loading more adds a second page of 3 articles, making 13.
        waitFor(() -> items.getAdapter().getItemCount() == 13);
        // RecyclerView only lays out rows near the visible part, so the last row is scrolled to
        // before its text is read.
        items.scrollToPosition(12);
        idle();
        assertTrue(texts(items).contains("劳动教育走进课堂"));

        tap(items, "劳动教育走进课堂");
        Intent article = nextStarted();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("文章详情", article.getStringExtra("title"));
        // The article opens in WebActivity with a fixed title and a page URL that carries the
        // article id.
        assertTrue(article.getStringExtra("url").endsWith("/File/article/info.html?id=a1"));
    }

    /** Shows the page fragment in a host screen. */
    private static Host host(Fragment page) {
        // The host is fully started before the fragment is added.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when idle() runs the work they
        // queued.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        idle();
        return host;
    }

    /** Types the code into the code boxes, as the keyboard does. */
    private static void enterCode(LoginActivity_bank login, String code) {
        // The first EditText inside the code view gets the whole code, as a keyboard would type
        // it.
        edit(login.findViewById(R.id.vciv_login_code)).setText(code);
        // Runs the code view's reactions, including the login request, before the test goes on.
        idle();
    }

    /**
     * Searches depth first and gives the first EditText, the root itself included, or null if
     * there is none.
     */
    private static EditText edit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** The system WebView under the X5 one has loaded its page (no page loads here), and tells the page's client. */
    private static ShadowWebView pageLoaded(WebView x5) {
        // In this host the X5 view's getView() is a system WebView, so Robolectric's shadow can be
        // read from it.
        android.webkit.WebView view = (android.webkit.WebView) x5.getView();
        ShadowWebView web = shadowOf(view);
        // The page's client is called by hand with the last loaded URL; this needs the activity to
        // have set a WebViewClient.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        idle();
        return web;
    }

    /** The category card of the course centre with this name, scrolled into view. */
    private static View card(Host centre, String name) {
        // Scrolls half a screen at a time, for at most 20 steps, until a view showing the name is
        // laid out.
        RecyclerView list = centre.findViewById(R.id.category_recycler);
        for (int i = 0; i < 20 && find(list, name) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            idle();
        }
        View v = find(list, name);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The child grid in the category list row with this label. */
    private static GridView grid(View rows, String label) {
        // Climbs from the label, checking the siblings at each level for a GridView and returning
        // the first one found.
        View v = find(rows, label);
        while (!(v instanceof GridView)) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++)
                if (parent.getChildAt(i) instanceof GridView) return (GridView) parent.getChildAt(i);
            v = parent;
        }
        // Reached only when the label's own view is a GridView.
        return (GridView) v;
    }

    private static void pick(GridView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++)
            if (find(grid.getChildAt(i), label) != null) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a while after the last tap (NoDoubleClickUtils)
                // lastClickTime is also set to 0, so NoDoubleClickUtils takes the pick as a new
                // click whatever the clock reads.
                ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
                // Position and id are both given as the child's index.
                grid.performItemClick(grid.getChildAt(i), i, i);
                idle();
                return;
            }
        // Only grid cells already laid out are searched.
        fail("no " + label);
    }

    private static int count(CurriculumListActivity list) {
        // Counts the adapter's items, including any that are not on screen.
        return ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Taps the list item or button that shows this text. */
    private static void tap(View root, String text) {
        // A text view often has no listener of its own, so the tap goes to the nearest ancestor
        // that has one.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Scrolls the list to its end, then drags it up past the footer, as a user loads more. */
    private static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        // The drag is meant to load more only once the list is at its end, so the last item is
        // shown first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // Example: with a height of 1000 px the finger goes down at y = 900 on the middle line.
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * layout.getHeight() * 0.08f, 0));
        // The finger lifts at the last move's point, 80% of the height above where it started.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - layout.getHeight() * 0.8f, 0));
        idle();
    }

}
