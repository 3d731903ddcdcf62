/*
 * Drives the Mine tab and the screens it opens: the header counts, daily sign-in and the points
 * ledger, the profile name and photo, favourites and certificates. mine() logs in, switches to the
 * fourth tab and waits for the fragment's first load. Tests then read fields by id or by text
 * prefix with startingWith. Some steps change server data outside the app through call(), which
 * posts as the logged-in user, so a later event or refresh must pick up the change. The touch
 * helpers build drag gestures from MotionEvents, and loadMore scrolls a list to its end and pulls
 * up for the next page.
 */
package com.brileto.jc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileto.jc.event.OpusSendEvent;
import com.brileto.jc.ui.activity.CurriculumCollectionActivity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.EditNameActivity;
import com.brileto.jc.ui.activity.IntegralInfoActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.MyCertificateActivity;
import com.brileto.jc.ui.activity.ProfileActivity;
import com.brileto.jc.ui.fragment.MineFragment;
import com.brileto.jc.utils.SerializableSpTools;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the Mine tab: header, sign-in and points, profile, favourites, certificates. */
@RunWith(AppTestRunner.class)
public class MineTest {
    @Before
    public void setUp() {
        // The server is reset so that the counts, streaks and favourites asserted below start from
        // the same data.
        server().reset();
    }

    /** Logs in and taps the fourth item of the bottom navigation; returns the Mine tab's view once its header shows. */
    private static View mine(String phone) {
        MainActivity main = login(phone);
        // Child 3 of the bottom tab layout is the Mine tab.
        click(((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(3));
        Fragment page = null;
        // The loop keeps the last attached MineFragment, and page stays null when none is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) page = f;
        // page is reassigned in the loop, and the lambda below can only capture effectively final
        // locals, so it gets this copy.
        Fragment mine = page;
        // the header first shows the stored student: wait for the first load, so that it can't overtake a later reload
        waitFor(() -> ReflectionHelpers.<Boolean>getField(mine, "mHasLoadedOnce") && !text(mine.getView(), R.id.tv_user_name).isEmpty());
        return mine.getView();
    }

    private static String text(Activity a, int id) {
        // Declaring text(View, int) in this class hides every statically imported Screens.text, so
        // the Activity form is declared again to keep calls such as text(profile, id) working.
        return Screens.text(a, id);
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** A finger drag over v from (x0, y0) to (x1, y1), held still before lifting so nothing flings. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // All the events share down time t, and the move events are 20 ms apart.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten evenly spaced moves. For example, for a drag from y 100 to y 600, move 5 lands at y
        // 350.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        // A last move at the end point a second later makes the speed at lift close to zero.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static void swipe(View v, int dy) {
        // The drag is centred on v and is dy long: a positive dy moves the finger down, a negative
        // one up. For example, with a height of 1000 and dy 600, the drag runs from y 200 to y
        // 800.
        drag(v, v.getWidth() / 2f, v.getHeight() / 2f - dy / 2f, v.getWidth() / 2f, v.getHeight() / 2f + dy / 2f);
    }

    /** The list row (a child of a RecyclerView) holding v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop above stops at the first ancestor whose parent is a RecyclerView, so v must lie
        // inside one.
        return v;
    }

    /** The nearest view from v up that handles taps. */
    private static View tappable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs until a view has a click listener, so some ancestor of v must have
        // one.
        return v;
    }

    /** Scrolls the list of the refresh layout to its end and pulls up for the next page. */
    private static void loadMore(Activity a) {
        View refresh = a.findViewById(R.id.refreshLayout), list = a.findViewById(R.id.recycler);
        // Makes up to 20 upward swipes of half the list height while the list can still scroll
        // down. One more upward pull of half the refresh layout's height then asks for the next
        // page.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) swipe(refresh, -list.getHeight() / 2);
        swipe(refresh, -refresh.getHeight() / 2);
    }

    /** POSTs a form to the stand-in server as the logged-in user (another device of theirs). */
    private static String call(String path, String form) throws Exception {
        // The path is appended to the server's WebAPI base.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/WebAPI/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The stored token goes unchanged into the Authorization header.
        c.setRequestProperty("Authorization", SerializableSpTools.getAuthInfo().getFToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the response completes the request, and the body comes back as UTF-8 text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theHeaderShowsTheStudentAndReloadsAfterANewWork() throws Exception {
        View mine = mine(PHONE1);
        assertEquals("李明", text(mine, R.id.tv_user_name));
        assertEquals("阳光实验中学", text(mine, R.id.tv_user_school));
        assertEquals("4", text(mine, R.id.tv_course_count));
        assertEquals("7", text(mine, R.id.tv_opus_count));
        assertEquals("90", text(mine, R.id.tv_intagel_count));
        assertEquals("2", text(mine, R.id.tv_certificate_count));
        // Adds a work on the server without the app knowing. The event then makes the page reload,
        // and the count goes from 7 to 8 both on screen and in the stored student.
        call("course/publishProduct", "Name=new&VedioSrc=/Video/x.mp4");
        EventBus.getDefault().post(new OpusSendEvent());
        waitFor(() -> "8".equals(text(mine, R.id.tv_opus_count)));
        assertEquals(8, SerializableSpTools.getStudentInfo().getOpusNum());
    }

    @Test
    public void signInTodayAddsPointsThenTheCardOpensThePagedLedger() {
        View mine = mine(PHONE1);
        // Before signing in, the streak is 3 days and the total is 15.
        waitFor(() -> startingWith(mine, "已连续签到3天") != null);
        assertEquals("累积获得15积分", startingWith(mine, "累积获得").getText().toString());
        click(startingWith(mine, "今日签到"));
        waitForToast("签到成功");
        // Signing in adds 5 points: the points go from 90 to 95, the streak from 3 to 4 and the
        // total from 15 to 20.
        waitFor(() -> "95".equals(text(mine, R.id.tv_intagel_count)));
        assertEquals("已连续签到4天", startingWith(mine, "已连续签到").getText().toString());
        assertEquals("累积获得20积分", startingWith(mine, "累积获得").getText().toString());
        // The sign-in card's text changes after signing in, and tapping it opens the ledger.
        click(startingWith(mine, "已签到"));
        IntegralInfoActivity points = follow(IntegralInfoActivity.class);
        waitFor(() -> startingWith(points, "每日签到") != null);
        assertEquals("95", text(points, R.id.tv_integral_count));
        assertEquals("+5", text(points, R.id.tv_item_integral));
        RecyclerView list = points.findViewById(R.id.recycler);
        // The list shows one row besides the ten entries of the first ledger page. Loading more
        // adds three entries, 14 rows in all.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        loadMore(points);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 13);
    }

    /** u1 signed on the three days before the real today; the server's today is moved two days on. */
    @Test
    public void aMissedDayBreaksTheStreakAndASecondSignInADayIsRefused() throws Exception {
        // The date is set before logging in, so the first load already sees the later date.
        server().setToday(LocalDate.now().plusDays(2));
        View mine = mine(PHONE1);
        waitFor(() -> startingWith(mine, "累积获得15积分") != null);
        // The streak drops to 0, but the total of 15 stays.
        assertEquals("已连续签到0天", startingWith(mine, "已连续签到").getText().toString());
        call("user/studentSign", "timespan="); // signed meanwhile on another device
        // Today is already signed on the server, so the app's own tap is refused.
        click(startingWith(mine, "今日签到"));
        waitForToast("今天已签到");
        // A downward pull refreshes the page and shows the other device's sign-in: streak 1, total
        // 20, points 95.
        swipe(mine.findViewById(R.id.refreshLayout), 600);
        waitFor(() -> startingWith(mine, "已连续签到1天") != null);
        assertEquals("累积获得20积分", startingWith(mine, "累积获得").getText().toString());
        assertEquals("已签到", startingWith(mine, "已签到").getText().toString());
        waitFor(() -> "95".equals(text(mine, R.id.tv_intagel_count)));
    }

    @Test
    public void profileSavesANewPhotoAndNameAndTheHeaderFollows() throws Exception {
        View mine = mine(PHONE1);
        click(mine.findViewById(R.id.rl_user_info_container));
        ProfileActivity profile = follow(ProfileActivity.class);
        assertEquals("李明", text(profile, R.id.tv_user_name));
        assertEquals(PHONE1, text(profile, R.id.tv_user_phone));

        click(profile, R.id.rl_user_name_panel);
        Intent edit = nextStarted();
        EditNameActivity editName = open(EditNameActivity.class, edit);
        assertEquals("李明", text(editName, R.id.et_name));
        // A name of spaces only counts as empty, and the edit screen stays open.
        type(editName, R.id.et_name, "  ");
        click(editName, R.id.rtv_submit);
        assertEquals("请输入姓名", toast());
        assertFalse(editName.isFinishing());
        // The leading and trailing spaces are dropped, so the name checked below has none.
        type(editName, R.id.et_name, " 李小明 ");
        click(editName, R.id.rtv_submit);
        assertTrue(editName.isFinishing());
        // Robolectric does not pass results between activities, so the edit screen's result is
        // handed to the profile by hand.
        shadowOf(profile).receiveResult(edit, shadowOf(editName).getResultCode(), shadowOf(editName).getResultIntent());
        waitForToast("姓名已保存");
        assertEquals("李小明", text(profile, R.id.tv_user_name));
        // The Mine header picks up the new name as well.
        waitFor(() -> "李小明".equals(text(mine, R.id.tv_user_name)));

        File png = new File(profile.getCacheDir(), "me.png");
        // These bytes are compared later with what the server returns for the new photo URL.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(png)) { out.write(bytes); }
        // The permissions are granted up front, and the picker intent is then expected as the next
        // started activity.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.rl_user_head_panel);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result carries the file's URI as its data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitForToast("头像已保存");
        // The stored photo moves away from the old avatar path once the upload's reply has been
        // stored.
        waitFor(() -> !SerializableSpTools.getStudentInfo().getPhoto().endsWith("/avatar1.png"));
        // The new photo URL lies under the server's image path, and fetching it returns exactly
        // the bytes written above.
        assertTrue(SerializableSpTools.getStudentInfo().getPhoto().startsWith(server().baseUrl() + "/ldzljapp/Image/"));
        try (InputStream in = new URL(SerializableSpTools.getStudentInfo().getPhoto()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void favouritesListsCollectedCoursesAndSwipingUncollects() {
        View mine = mine(PHONE1);
        // The text itself takes no taps, so the tap goes to its nearest ancestor with a click
        // listener.
        click(tappable(startingWith(mine, "收藏")));
        CurriculumCollectionActivity fav = follow(CurriculumCollectionActivity.class);
        waitFor(() -> startingWith(fav, "整理房间小能手") != null);
        assertNotNull(startingWith(fav, "手工包饺子"));
        assertNotNull(startingWith(fav, "社区敬老志愿服务"));
        View list = fav.findViewById(R.id.recycler), row = row(startingWith(fav, "手工包饺子"));
        float y = row.getTop() + row.getHeight() / 2f;
        // A leftward drag across the row, from 90% to 10% of the width, brings its uncollect
        // button into view.
        drag(list, list.getWidth() * 0.9f, y, list.getWidth() * 0.1f, y);
        click(tappable(startingWith(row, "取消收藏")));
        waitFor(() -> startingWith(fav, "手工包饺子") == null);

        click(tappable(startingWith(fav, "整理房间小能手")));
        CurriculumSynopsisActivity course = follow(CurriculumSynopsisActivity.class);
        waitFor(() -> startingWith(course, "整理房间小能手") != null);
        // Uncollecting on the course page also removes the course from the favourites list that is
        // still open.
        click(course, R.id.tv_collection);
        waitFor(() -> startingWith(fav, "整理房间小能手") == null);
        assertNotNull(startingWith(fav, "社区敬老志愿服务"));
        assertNull(startingWith(fav, "手工包饺子"));
    }

    @Test
    public void certificatesListTheStudentsCertificates() {
        View mine = mine(PHONE1);
        click(mine.findViewById(R.id.ll_head_certificate_count));
        MyCertificateActivity certs = follow(MyCertificateActivity.class);
        waitFor(() -> startingWith(certs, "劳动小能手证书") != null);
        // The count is 2, both certificates are listed with a date, and a third certificate name
        // is not shown.
        assertEquals("2", text(certs, R.id.tv_certificate_count));
        assertNotNull(startingWith(certs, "志愿服务证书"));
        assertNotNull(startingWith(certs, "2024-04-10"));
        assertNull(startingWith(certs, "种植达人证书"));
    }
}
