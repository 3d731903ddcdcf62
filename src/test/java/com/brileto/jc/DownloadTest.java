/*
 * Tests chapter downloads end to end. A chapter tab is picked on CurriculumDetailsActivity, and
 * the title bar's download icon opens VideoDownActivity. Results are checked in three places: that
 * list's rows, the FileDownInfo records in the DAO session, and the files the DownloadInfo records
 * point to. server().holdVideosAt caps how many bytes of a video the server sends, so tests can
 * stall downloads at 100000 or 200000 bytes and release them with Long.MAX_VALUE. stopDownloader
 * cancels the DownloadHelper singleton's running tasks through reflection and clears it. tearDown
 * runs it and then lifts the cap.
 */
package com.brileto.jc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileto.jc.download.DownloadHelper;
import com.brileto.jc.download.DownloadInfo;
import com.brileto.jc.download.FileDownInfo;
import com.brileto.jc.ui.activity.CurriculumDetailsActivity;
import com.brileto.jc.ui.activity.LoginActivity;
import com.brileto.jc.ui.activity.SettingActivity;
import com.brileto.jc.ui.activity.VideoDownActivity;
import com.brileto.jc.ui.activity.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Chapter downloads: course details' download icon, the cache list (视频缓存) and the downloader behind it. */
@RunWith(AppTestRunner.class)
public class DownloadTest {
    /**
     * Row titles join course and chapter. CH4 belongs to the second course.
     */
    private static final String CH1 = "整理房间小能手 第1讲", CH2 = "整理房间小能手 第2讲", CH3 = "整理房间小能手 第3讲", CH4 = "学做番茄炒蛋 第1讲";
    /**
     * Full video length in bytes, 307200 / 1024 = 300 KB, which the finished row shows as
     * 300.00KB.
     */
    private static final int SIZE = 307_200;

    @Before
    public void setUp() {
        server().reset();
        // Storage permissions are granted up front, so writing to external storage needs no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        stopDownloader();
        // The cap is lifted after the downloader stops, so no held response is left for the next
        // test.
        server().holdVideosAt(Long.MAX_VALUE);
    }

    @Test
    public void downloadAChapterFromCourseDetailsThenPlayItFromTheFile() throws Exception {
        login(PHONE1);
        VideoDownActivity down = download("co1", 0);
        waitFor(() -> row(down, CH1).contains("下载完成"));
        // Row texts in order are title, course, size and status.
        assertEquals(Arrays.asList(CH1, "整理房间小能手", "300.00KB", "下载完成"), row(down, CH1));
        FileDownInfo info = task(CH1);
        assertEquals("u1", info.getUid());
        assertEquals(17, info.getState());
        assertEquals(100, info.getPercent());
        // The chapter's file is expected in the LaborEdocation directory of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "LaborEdocation/chapter1.mp4");
        assertEquals(file.getAbsolutePath(), info.getLocalPath());
        // video() reads the play URL from the server, so the saved file is compared byte for byte.
        assertArrayEquals(video(info), Files.readAllBytes(file.toPath()));

        click(rowView(down, CH1));
        VideoPlayActivity play = follow(VideoPlayActivity.class);
        Object player = play.findViewById(R.id.video_player);
        // The player's private mUrl shows that the local file path, not the remote URL, went to
        // playback.
        assertEquals(file.getAbsolutePath(), ReflectionHelpers.getField(player, "mUrl"));
    }

    @Test
    public void aFourthDownloadWaitsForAFreeSlotAndDeleteRemovesFileAndRow() throws Exception {
        login(PHONE1);
        // With every video held at 100000 bytes, the first three downloads stall partway.
        server().holdVideosAt(100_000);
        download("co1", 0);
        download("co1", 1);
        download("co1", 2);
        VideoDownActivity down = download("co2", 0);
        waitFor(() -> !row(down, CH4).isEmpty() && file(CH1).length() == 100_000 && file(CH2).length() == 100_000 && file(CH3).length() == 100_000);
        // CH4 gets a row and a record but no file yet, since three downloads are already running.
        assertEquals(9, task(CH4).getState());
        assertEquals("等待下载", row(down, CH4).get(2));
        assertFalse(file(CH4).exists());

        File third = file(CH3);
        // Deleting the stalled CH3 removes its row, file and record. That frees a slot, and CH4's
        // file then grows to the cap.
        clickDelete(down, CH3);
        waitFor(() -> rowView(down, CH3) == null);
        assertFalse(third.exists());
        assertNull(task(CH3));
        waitFor(() -> file(CH4).length() == 100_000);

        // Releasing the cap lets all three remaining downloads finish.
        server().holdVideosAt(Long.MAX_VALUE);
        waitFor(() -> row(down, CH4).contains("下载完成") && task(CH1).getState() == 17 && task(CH2).getState() == 17);
        assertArrayEquals(video(task(CH4)), Files.readAllBytes(file(CH4).toPath()));
    }

    @Test
    public void aPausedDownloadResumesFromWhereItStopped() throws Exception {
        login(PHONE1);
        server().holdVideosAt(100_000);
        VideoDownActivity down = download("co1", 0);
        waitFor(() -> file(CH1).length() == 100_000);
        long stalled = System.nanoTime();
        waitFor(() -> System.nanoTime() - stalled > 600_000_000L); // the downloader reports progress at most every 500 ms
        server().holdVideosAt(200_000);
        waitFor(() -> row(down, CH1).contains("正在下载") && file(CH1).length() == 200_000);
        // Progress text is a percent and then a speed; at 200000 of 307200 bytes it starts with
        // 65%. The assert message shows the actual text on failure.
        assertTrue(row(down, CH1).get(2), row(down, CH1).get(2).matches("\\d+%\\s+[\\d.]+[KMG]?B"));

        // Tapping a downloading row pauses it, and the second tap below resumes it.
        click(rowView(down, CH1));
        waitFor(() -> row(down, CH1).contains("已暂停"));
        assertEquals(7, task(CH1).getState());
        server().holdVideosAt(Long.MAX_VALUE);
        try (RandomAccessFile f = new RandomAccessFile(file(CH1), "rw")) {
            f.write(0x7F); // a mark the resumed download must keep: it appends from byte 200000
        }
        click(rowView(down, CH1));
        waitFor(() -> row(down, CH1).contains("下载完成"));
        // The file must be full length, keep the mark at byte 0, and match the served video in
        // every other byte.
        byte[] got = Files.readAllBytes(file(CH1).toPath()), want = video(task(CH1));
        assertEquals(SIZE, got.length);
        assertEquals(0x7F, got[0]);
        assertArrayEquals(Arrays.copyOfRange(want, 1, SIZE), Arrays.copyOfRange(got, 1, SIZE));
    }

    @Test
    public void anUnfinishedDownloadRestartsWithTheAppAndLogoutRemovesIt() {
        login(PHONE1);
        server().holdVideosAt(100_000);
        download("co1", 0);
        waitFor(() -> file(CH1).length() == 100_000);

        stopDownloader(); // the app is killed mid-download and started again
        // Calling onCreate again reruns the application's startup, which picks up the unfinished
        // task.
        RuntimeEnvironment.getApplication().onCreate();
        login(PHONE1);
        // 100000 of 307200 bytes is 32.55%, stored as 32. The restarted task therefore reports the
        // bytes already on disk.
        waitFor(() -> task(CH1).getPercent() == 32);
        VideoDownActivity down = open(VideoDownActivity.class);
        assertEquals(Arrays.asList(CH1, "整理房间小能手", "32%", "正在下载"), row(down, CH1));
        server().holdVideosAt(200_000);
        File part = file(CH1);
        waitFor(() -> part.length() == 200_000);

        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.rl_login_out);
        // Confirming logout deletes the partial file, empties the DownloadInfo table and resets
        // the record's state to 0.
        clickInDialog("确定");
        assertFalse(part.exists());
        assertEquals(0, AppApplication.getInstances().getDownloadInfoDao().count());
        assertEquals(0, task(CH1).getState());
    }

    @Test
    public void aFinishedFileKeptAtLogoutSurvivesTheNextUsersDownloadOfTheSameChapter() throws Exception {
        login(PHONE1);
        VideoDownActivity down = download("co1", 0);
        waitFor(() -> row(down, CH1).contains("下载完成"));
        File kept = file(CH1);
        try (RandomAccessFile f = new RandomAccessFile(kept, "rw")) {
            f.write(0x7F); // the first user's copy, which the second download must leave alone
        }
        click(open(SettingActivity.class), R.id.rl_login_out);
        clickInDialog("确定");
        // Logout returns to LoginActivity before the second phone logs in.
        follow(LoginActivity.class);

        login(PHONE2);
        VideoDownActivity other = download("co1", 0);
        waitFor(() -> row(other, CH1).contains("下载完成"));
        // The second user's finished download of the same chapter leaves the first user's marked
        // byte in place.
        assertEquals(0x7F, Files.readAllBytes(kept.toPath())[0]);
    }

    /** Opens the course's details and taps the download icon with the chapter's tab selected. */
    private static VideoDownActivity download(String course, int chapter) {
        // Any course id other than co1 gets 学做番茄炒蛋 as its name.
        CurriculumDetailsActivity details = open(CurriculumDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurriculumDetailsActivity.class)
                        .putExtra("curriculumId", course).putExtra("courseName", course.equals("co1") ? "整理房间小能手" : "学做番茄炒蛋"));
        TabLayout tabs = details.findViewById(R.id.video_episodes);
        // Waits until enough chapter tabs have loaded for the index to exist.
        waitFor(() -> tabs.getTabCount() > chapter);
        tabs.getTabAt(chapter).select();
        // The download icon is the title bar's fourth child.
        click(((ViewGroup) details.findViewById(R.id.titleBar)).getChildAt(3));
        return follow(VideoDownActivity.class);
    }

    private static FileDownInfo task(String title) {
        // Scans all records by title and returns null when none matches, as after a delete.
        for (FileDownInfo info : AppApplication.getInstances().getDaoSession().getFileDownInfoDao().loadAll()) {
            if (title.equals(info.getTitle())) return info;
        }
        return null;
    }

    /** Where the downloader writes the chapter's video. */
    private static File file(String title) {
        FileDownInfo info = task(title);
        // DownloadInfo is loaded by the chapter's OSS path. With either record absent,
        // /nonexistent gives exists() false and length() 0, so the waits keep polling.
        DownloadInfo d = info == null ? null : AppApplication.getInstances().getDownloadInfoDao().load(info.getOssPath());
        return d == null ? new File("/nonexistent") : new File(d.getSavePath(), d.getFileName());
    }

    /** The video as the server serves it. */
    private static byte[] video(FileDownInfo info) throws Exception {
        try (InputStream in = new URL(info.getPlayUrl()).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The list row (item view) showing the title, or null. */
    private static View rowView(Activity screen, String title) {
        for (View v : views(screen.findViewById(R.id.recycler))) {
            if (v.getId() == R.id.tv_item_title && title.equals(((TextView) v).getText().toString())) {
                while (!v.hasOnClickListeners()) v = (View) v.getParent();
                return v;
            }
        }
        return null;
    }

    private static List<String> row(Activity screen, String title) {
        View row = rowView(screen, title);
        // An absent row gives an empty list, so waits using contains() keep polling instead of
        // throwing.
        return row == null ? List.of() : texts(row);
    }

    /** Taps 删除 in the row's swipe menu. */
    private static void clickDelete(Activity screen, String title) {
        View item = rowView(screen, title);
        while (item.getParent() != screen.findViewById(R.id.recycler)) item = (View) item.getParent();
        for (View v : views(item)) {
            if (v instanceof TextView && "删除".contentEquals(((TextView) v).getText())) {
                click((View) v.getParent());
            }
        }
    }

    private static void clickInDialog(String text) {
        // Clicks the first TextView in the latest dialog whose text equals the given text, and
        // fails if there is none.
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                click(v);
                return;
            }
        }
        fail("no " + text);
    }

    /** Stops the downloader's threads, as the end of the app's process does, and drops it. */
    private static void stopDownloader() {
        DownloadHelper helper = DownloadHelper.getInstance();
        // Each running task is cancelled while holding the helper's monitor.
        synchronized (helper) {
            Map<String, Object> running = ReflectionHelpers.getField(helper, "runningTasks");
            for (Object task : running.values()) ReflectionHelpers.callInstanceMethod(task, "cancel");
        }
        // The receiver is unregistered before the singleton is dropped.
        helper.unregisterReceiver();
        // Nulling the static instance drops the stopped helper, as a new process would.
        ReflectionHelpers.setStaticField(DownloadHelper.class, "instance", null);
    }
}
