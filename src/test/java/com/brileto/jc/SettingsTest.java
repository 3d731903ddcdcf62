/*
 * Covers the mine tab's rows after PHONE1 logs in: study data, message notifications, settings
 * (cache size and clearing, password change, logout) and about. Helpers reach a row by tapping the
 * fourth bottom tab and finding MineFragment among the activity's fragments. They then scroll its
 * RecyclerView until a row shows the label, tap it and follow the screen the app starts. Server
 * data is reset before each login, so seeded values such as the study totals, the twelve messages
 * and the password are known in advance. The password and logout test ends by logging in again
 * with the new password.
 */
package com.brileto.jc;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileto.jc.download.DownloadHelper;
import com.brileto.jc.download.DownloadInfo;
import com.brileto.jc.jpush.JpushMessage;
import com.brileto.jc.realm.DownloadInfoDao;
import com.brileto.jc.realm.JpushMessageDao;
import com.brileto.jc.ui.activity.AboutMeActivity;
import com.brileto.jc.ui.activity.ChangePasswordActivity;
import com.brileto.jc.ui.activity.LoginActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.MessageDataActivity;
import com.brileto.jc.ui.activity.SettingActivity;
import com.brileto.jc.ui.activity.StudyDataActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.ui.fragment.MineFragment;
import com.brileto.jc.utils.SerializableSpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;

/** Study data, messages, settings (cache, password, logout) and about on the Mine tab, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    /**
     * The main screen from setUp's login: every helper reaches the mine tab through it, and the
     * logout test checks that it finishes.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server().reset();
        main = login(PHONE1);
    }

    @Test
    public void studyDataShowsTheTotalsAndTheLineOfTheLastSevenDays() {
        click(row(mine(), "学习数据"));
        StudyDataActivity data = follow(StudyDataActivity.class);
        // Waits on the total days because the figures come from the server. The remaining fields
        // are asserted without waiting, so they must be filled in the same update.
        waitFor(() -> "4天".equals(text(data, R.id.tv_total_study_day)));
        assertEquals("1.7小时", text(data, R.id.tv_data_time));
        assertEquals("1.7小时", text(data, R.id.tv_total_study_time));
        assertEquals("0.5小时", text(data, R.id.tv_last_study_time));
        assertEquals("4个", text(data, R.id.tv_total_study_course));
        assertEquals("3天", text(data, R.id.tv_containue_study_day));
        LineChartData chart = ((LineChartView) data.findViewById(R.id.lcv_study_chart)).getLineChartData();
        List<String> points = new ArrayList<>();
        // Each point's label is one day's minutes; there are seven points, one for each of the
        // last seven days.
        for (PointValue p : chart.getLines().get(0).getValues()) points.add(new String(p.getLabelAsChars()));
        assertEquals(List.of("0.0分", "20.0分", "0.0分", "10.0分", "40.0分", "30.0分", "0.0分"), points);
        List<AxisValue> days = chart.getAxisXBottom().getValues();
        // Only the last x-axis label is checked: index 6 must be today formatted as MM.dd, so the
        // chart ends at the current date.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM.dd")), new String(days.get(6).getLabelAsChars()));
    }

    @Test
    public void messagesClearThePushBadgesPageAndAreMarkedReadWhenTapped() {
        JpushMessageDao pushes = AppApplication.getInstances().getJpushMessageDao();
        // Two pushes go straight into the local message store. The empty JpushMessage event posted
        // next makes the mine page recount them, so the count reads 2 and the tab's dot shows.
        pushes.insert(new JpushMessage(null, "u1", "系统通知", "新消息", "", "1", System.currentTimeMillis()));
        pushes.insert(new JpushMessage(null, "u1", "课程提醒", "新消息", "", "2", System.currentTimeMillis()));
        EventBus.getDefault().post(new JpushMessage());
        MineFragment mine = mine();
        assertEquals("2", ((TextView) row(mine, "消息通知").findViewById(R.id.rtv_item_count)).getText().toString());
        assertTrue(mineTab().findViewWithTag("message_dot").isShown());

        click(row(mine, "消息通知"));
        MessageDataActivity messages = follow(MessageDataActivity.class);
        idle();
        // Opening the message list deletes the stored pushes, and both the count and the dot are
        // hidden afterwards.
        assertEquals(0, pushes.count());
        assertFalse(row(mine, "消息通知").findViewById(R.id.rtv_item_count).isShown());
        assertFalse(mineTab().findViewWithTag("message_dot").isShown());

        RecyclerView list = messages.findViewById(R.id.recycler);
        String newest = "第12条消息：请按时完成本周的劳动实践任务。";
        waitFor(() -> texts(list).contains(newest));
        // rtv_item_status marks an unread row. Tapping the row must hide it, which waitFor sees
        // once the app has handled the tap.
        assertTrue(rowIn(list, newest).findViewById(R.id.rtv_item_status).isShown());
        click(rowIn(list, newest));
        waitFor(() -> !rowIn(list, newest).findViewById(R.id.rtv_item_status).isShown());

        // The server holds 12 messages, 10 per page, so one pull-up brings in the last 2. 第1条
        // arrives with its status hidden, so it was already read.
        pullUp(messages.findViewById(R.id.refreshLayout), list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idle();
        assertTrue(texts(list).contains("第1条消息：请按时完成本周的劳动实践任务。"));
        assertFalse(rowIn(list, "第1条消息：请按时完成本周的劳动实践任务。").findViewById(R.id.rtv_item_status).isShown());

        ((SmartRefreshLayout) messages.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        idle();
        assertFalse(rowIn(list, newest).findViewById(R.id.rtv_item_status).isShown());
        assertTrue(rowIn(list, "第11条消息：请按时完成本周的劳动实践任务。").findViewById(R.id.rtv_item_status).isShown());
    }

    @Test
    public void settingsClearsTheCacheChangesThePasswordAndLogsOut() throws Exception {
        // A 3 MB file in the cache directory makes the shown size start with 3.; clearing must
        // delete it, leaving 0KB.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        DownloadInfoDao downloads = AppApplication.getInstances().getDownloadInfoDao();
        // A paused download record is stored so that the logout step can show download records are
        // removed: the count is 0 afterwards.
        downloads.insert(new DownloadInfo(server().baseUrl() + "/ldzljapp/Video/chapter1.mp4", main.getCacheDir().getPath(),
                "chapter1.mp4", 1024, 307200, DownloadHelper.STATE_PAUSE, new Date()));
        SettingActivity settings = openSettings();
        waitFor(() -> text(settings, R.id.tv_cache).endsWith("MB"));
        assertTrue(text(settings, R.id.tv_cache).startsWith("3."));
        assertEquals("V1.0.0", text(settings, R.id.tv_version));
        click(settings, R.id.rl_clear_cache_container);
        waitFor(() -> "0KB".equals(text(settings, R.id.tv_cache)));
        assertFalse(new File(main.getCacheDir(), "page.bin").exists());

        click(settings, R.id.rl_set_password_container);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, PASSWORD);
        type(change, R.id.et_new_password, "newpass66");
        type(change, R.id.et_again_password, "newpass66");
        click(change, R.id.rtv_save_submit);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());

        click(settings, R.id.rl_login_out);
        // Logout asks for confirmation in a dialog, and its 确定 button is found by text in the
        // latest dialog's window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        LoginActivity login = follow(LoginActivity.class);
        // Logout finishes both settings and main, clears the login flag and token, and removes the
        // download records.
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertFalse(SerializableSpTools.isLogin());
        assertNull(SerializableSpTools.getAuthInfo().getFToken());
        assertEquals(0, downloads.count());

        type(login, R.id.et_account, PHONE1);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.rtv_account_password_login_submit);
        // The server now refuses the old password and accepts the new one, so the change reached
        // it.
        waitForToast("密码错误");
        type(login, R.id.et_password, "newpass66");
        click(login, R.id.rtv_account_password_login_submit);
        follow(MainActivity.class);
    }

    @Test
    public void aWrongOldPasswordOrUnequalNewOnesAreRefused() {
        click(openSettings(), R.id.rl_set_password_container);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "wrong-old");
        type(change, R.id.et_new_password, "newpass66");
        type(change, R.id.et_again_password, "newpass67");
        click(change, R.id.rtv_save_submit);
        // Unequal new passwords are refused before any request, so the toast is checked at once
        // without waiting.
        assertEquals("两次密码不一致", toast());
        type(change, R.id.et_again_password, "newpass66");
        click(change, R.id.rtv_save_submit);
        // With equal new passwords, the wrong old one goes to the server, which refuses it, and
        // the screen stays open.
        waitForToast("密码修改失败");
        assertFalse(change.isFinishing());
        type(change, R.id.et_old_password, "12345");
        click(change, R.id.rtv_save_submit);
        // A five-character old password fails the local 6 to 16 length check, again without
        // waiting for a request.
        assertEquals("请输入6~16为字符数字原密码", toast());
    }

    @Test
    public void aboutShowsTheAppAndVersionAndOpensTheAgreements() {
        click(row(mine(), "关于"));
        AboutMeActivity about = follow(AboutMeActivity.class);
        assertEquals(main.getString(R.string.app_name), text(about, R.id.tv_about_info));
        assertEquals("V1.0.0", text(about, R.id.tv_version));
        click(about, R.id.rl_yhxy_container);
        // The user agreement is checked only through the started intent's title; the privacy
        // policy is followed into WebActivity.
        assertEquals("用户协议", nextStarted().getStringExtra("title"));
        click(about, R.id.rl_yszc_container);
        WebActivity page = follow(WebActivity.class);
        assertEquals("隐私政策", page.getIntent().getStringExtra("title"));
    }

    private SettingActivity openSettings() {
        click(row(mine(), "系统设置"));
        return follow(SettingActivity.class);
    }

    /** Taps 我的, the fourth item of the bottom navigation, and returns its page. */
    private MineFragment mine() {
        // Tapping the tab first makes the mine page current, and then it is found among the
        // manager's fragments; the lookup fails if none is a MineFragment.
        click(mineTab());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no Mine page");
    }

    private View mineTab() {
        return ((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(3);
    }

    private static View row(MineFragment mine, String label) {
        return rowIn(mine.getView().findViewById(R.id.recycler), label);
    }

    /** The row of the list that shows text, scrolled into view. */
    private static View rowIn(RecyclerView list, String text) {
        // Rows that are off screen are not laid out, so while the text is missing the list is
        // scrolled one position at a time. If no position shows it, v stays null and the parent
        // walk below throws. The found TextView is walked up to the list's direct child, which is
        // the row.
        View v = find(list, text);
        for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            v = find(list, text);
        }
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void clickText(View root, String text) {
        click(find(root, text));
    }

    /** Scrolls the list to its end and drags it up there, as a finger asks for more rows. */
    private static void pullUp(View refresh, RecyclerView list) {
        // Scrolls to the last item first, since more rows load only from the end. It then drags up
        // from 80% of the height, 60 px per step, 600 px in all over 120 ms.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle();
    }
}
