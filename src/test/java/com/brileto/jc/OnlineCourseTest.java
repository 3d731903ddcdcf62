/*
 * Covers an online course as a logged-in PHONE1: favouriting, joining, chapter study with
 * watch-time sync, and homework uploads. Detail pages are opened with synopsis. The chapter screen
 * is built through an ActivityController by chapters, so tests can pause, resume and destroy it.
 * play feeds positions straight to the player's progress listener instead of playing media. data
 * posts form fields to /WebAPI/ with the logged-in token and returns the Data object after
 * asserting ResultCode 0. favourites, chapterOf, rate and todayMinutes read server state through
 * data, and uploaded objects are fetched back with get and compared byte for byte.
 */
package com.brileto.jc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brileto.jc.event.CurriculumCollectionEvent;
import com.brileto.jc.ui.activity.CurriculumDetailsActivity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.CurriculumWorkActivity;
import com.brileto.jc.ui.activity.CurriculumWorkSubmitActivity;
import com.brileto.jc.utils.AliossUtil;
import com.brileto.jc.utils.SerializableSpTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An online course from its detail page: favourite, join, study the chapters, homework with uploads to OSS. */
@RunWith(AppTestRunner.class)
public class OnlineCourseTest {
    @Before
    public void setUp() {
        server().reset();
        // Every test starts from seeded data as PHONE1, and this login also supplies the token
        // that data sends.
        login(PHONE1);
    }

    @Test
    public void viewACourseAndTheStarTogglesItsFavouriteBackAndForth() {
        // Registered before the toggles so that each favourite change is counted once on the
        // default bus.
        Collected collected = new Collected();
        EventBus.getDefault().register(collected);
        CurriculumSynopsisActivity detail = synopsis("co3");
        // co3 starts as a favourite (取消收藏) with two chapters and the join button shown.
        assertTrue(texts(detail).containsAll(Arrays.asList("免费", "取消收藏", "共2章节", "+ 加入学习", "开始学习")));
        click(detail, R.id.iv_collection);
        waitForToast("已取消收藏");
        assertEquals("收藏", text(detail, R.id.tv_collection));
        assertFalse(favourites().contains("手工包饺子"));
        // Unfavouriting also posts exactly one CurriculumCollectionEvent; favouriting again at the
        // next step brings the total to 2.
        assertEquals(1, collected.count);
        click(detail, R.id.tv_collection);
        waitForToast("收藏成功");
        assertEquals("取消收藏", text(detail, R.id.tv_collection));
        assertTrue(favourites().contains("手工包饺子"));
        assertEquals(2, collected.count);
        // Removed from the default bus so the counter does not receive later tests' events.
        EventBus.getDefault().unregister(collected);
    }

    @Test
    public void joiningEnrolsOnceAndStudyOpensTheChapters() {
        // Both pages are opened before joining, so stale keeps the unjoined state.
        CurriculumSynopsisActivity first = synopsis("co3"), stale = synopsis("co3");
        // The learner count is taken from the server before joining. For example, 10 learners must
        // read "11人在学习" afterwards.
        int learners = data("course/courseDetail", "PID", "co3").get("JoinNum").getAsInt();
        click(first, R.id.rtv_join_study);
        waitForToast("加入学习成功");
        waitFor(() -> text(first, R.id.tv_curriculum_join_count).equals((learners + 1) + "人在学习"));
        assertFalse(first.findViewById(R.id.rtv_join_study).isShown());
        // the second page still offers joining: studying there joins again, then opens the chapters
        click(stale, R.id.rtv_start_study);
        Intent chapters = nextStarted();
        // The study button opens CurriculumDetailsActivity, passing the course id and name as
        // extras.
        assertEquals(CurriculumDetailsActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals("co3", chapters.getStringExtra("curriculumId"));
        assertEquals("手工包饺子", chapters.getStringExtra("courseName"));
        // PHONE1 now counts 4 online courses.
        assertEquals(4, data("courseV2/getMyCourseNum").get("Online").getAsInt());
        // JoinNum is learners + 1, not + 2, so the second join from the stale page did not enrol
        // the student again.
        assertEquals(learners + 1, data("course/courseDetail", "PID", "co3").get("JoinNum").getAsInt());
    }

    @Test
    public void studyingChaptersSyncsWatchedTimeOnChapterSwitchAndAtTheEnd() {
        CurriculumDetailsActivity study = chapters("co1").get();
        assertTrue(texts(study).containsAll(Arrays.asList("1、认识工具", "2、动手实践", "3、总结提升", "课程介绍", "学习目标")));
        assertTrue(text(study, R.id.html_text).contains("本课程围绕"));
        // Switching the 学习目标 tab replaces html_text with the goals text.
        CourseCentreTest.tap(study.getWindow().getDecorView(), "学习目标");
        assertTrue(text(study, R.id.html_text).contains("掌握基本方法"));

        chapter(study, 1);
        // Chapter 2 starts at 120 s on the server, so reporting 180 s counts 60 s watched.
        play(study, 180, 300);                 // chapter 2 was at 120 s: 60 s watched
        chapter(study, 2);
        // Switching chapters syncs chapter 2: Rate 180 / 300 = 60 (%) and Time 180.
        waitFor(() -> rate("co1", "ch2") == 60);
        play(study, 300, 300);                 // chapter 3 to its end
        waitFor(() -> rate("co1", "ch3") == 100);
        assertEquals(180, chapterOf("co1", "ch2").get("Time").getAsLong());
        // Today's total is 60 s from chapter 2 plus 300 s from chapter 3, which is 360 s = 6.0
        // minutes.
        assertEquals(6.0, todayMinutes(), 0.001);
    }

    @Test
    public void pausingAndGoingBackSyncOnlyTimeWatchedBeyondTheServerPosition() {
        ActivityController<CurriculumDetailsActivity> c = chapters("co1");
        CurriculumDetailsActivity study = c.get();
        chapter(study, 1);
        Function<? super Scheduler, ? extends Scheduler> io = RxJavaPlugins.getIoSchedulerHandler();
        // Swapping the io scheduler for trampoline runs each request on the calling thread, so the
        // assertions right after pause or destroy see the server already updated. The finally
        // block restores the previous handler.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // requests are made as they are sent
        try {
            play(study, 100, 300);             // sought back before the 120 s the server holds: nothing watched
            c.pause().resume();
            // A position of 100 s is behind the server's 120 s, so Time stays 120 and nothing is
            // added.
            assertEquals(120, chapterOf("co1", "ch2").get("Time").getAsLong());
            play(study, 150, 300);             // 30 s watched
            c.pause().resume();
            // 150 s is 30 s beyond 120: Rate 150 / 300 = 50 and today 0.5 minutes.
            assertEquals(50, rate("co1", "ch2"));
            assertEquals(0.5, todayMinutes(), 0.001);
            play(study, 210, 300);             // 60 s more
            study.onBackPressed();
            c.pause().stop().destroy();        // sends the same again: counted once
            assertEquals(70, rate("co1", "ch2"));
            assertEquals(210, chapterOf("co1", "ch2").get("Time").getAsLong());
            // 210 s adds 60 s more: Rate 70, Time 210, and today 0.5 + 1.0 = 1.5 minutes, even
            // though back and destroy both send it.
            assertEquals(1.5, todayMinutes(), 0.001);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(io);
        }
    }

    @Test
    public void homeworkWithAPictureIsUploadedSubmittedAndShownAgain() throws Exception {
        CurriculumDetailsActivity study = chapters("co1").get();
        click(study, R.id.rtv_submit_work);
        CurriculumWorkActivity works = follow(CurriculumWorkActivity.class);
        // Row 0 is already submitted (查看), and row 1 still waits for homework.
        waitFor(() -> "提交作业".equals(action(works, 1)));
        assertEquals("查看", action(works, 0));
        click(row(works, 1).findViewById(R.id.rtv_item_action));
        CurriculumWorkSubmitActivity submit = follow(CurriculumWorkSubmitActivity.class);
        // Fixed image bytes. The assertion below requires the stored object to equal them exactly.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR42mP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==");
        pick(submit, R.id.rl_choose_image, file("hw.png", png));
        type(submit, R.id.et_work_content, "我把衣柜整理好了");
        click(submit, R.id.rtv_submit_work);
        waitForToast("提交成功");
        // After submitting, the list row's action changes to 查看.
        waitFor(() -> "查看".equals(action(works, 1)));

        JsonObject sent = data("course/workDetail", "WorkID", "w2");
        assertEquals("我把衣柜整理好了", sent.get("Content").getAsString());
        String key = sent.getAsJsonArray("Images").get(0).getAsString();
        // The stored image key starts with /Image/ and is appended to OssPath to build the
        // download URL.
        assertTrue(key, key.startsWith("/Image/"));
        assertArrayEquals(png, get(sent.get("OssPath").getAsString() + key));

        click(row(works, 1).findViewById(R.id.rtv_item_action));
        CurriculumWorkSubmitActivity view = follow(CurriculumWorkSubmitActivity.class);
        waitFor(() -> "我把衣柜整理好了".equals(text(view, R.id.et_work_content)));
        // The same row now opens the submission for viewing, with its text and one picture.
        assertEquals(1, ((android.widget.GridView) view.findViewById(R.id.nsgv_photo_grid)).getAdapter().getCount());
    }

    @Test
    public void homeworkNeedsTextAndAPictureOrVideoAtMostNinePictures() throws Exception {
        // The works list can also be opened directly with just a curriculumId extra.
        CurriculumWorkActivity works = open(CurriculumWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), CurriculumWorkActivity.class).putExtra("curriculumId", "co1"));
        waitFor(() -> "提交作业".equals(action(works, 1)));
        click(row(works, 1).findViewById(R.id.rtv_item_action));
        CurriculumWorkSubmitActivity submit = follow(CurriculumWorkSubmitActivity.class);
        click(submit, R.id.rtv_submit_work);
        // Content is checked before media, so an empty form is refused for its text first.
        waitForToast("请输入作业内容");
        type(submit, R.id.et_work_content, "视频记录");
        click(submit, R.id.rtv_submit_work);
        waitForToast("请选择作业图片或视频");
        // Nine picks of one-byte files p0.png to p8.png fill every image slot.
        for (int i = 0; i < 9; i++) pick(submit, R.id.rl_choose_image, file("p" + i + ".png", new byte[]{(byte) i}));
        click(submit, R.id.rl_choose_image);
        // A tenth tap shows the limit toast and starts no picker.
        assertEquals("以达到最大图片数量", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A video of 2048 zero bytes is accepted alongside the nine images.
        byte[] mp4 = new byte[2048];
        pick(submit, R.id.rl_choose_video, file("v.mp4", mp4));
        click(submit, R.id.rtv_submit_work);
        waitForToast("提交成功");

        JsonObject sent = data("course/workDetail", "WorkID", "w2");
        assertEquals(9, sent.getAsJsonArray("Images").size());
        String video = sent.get("VedioSrc").getAsString();
        assertTrue(video, video.startsWith("/Video/"));
        assertArrayEquals(mp4, get(sent.get("OssPath").getAsString() + video));
        // The same video must also be readable through a presigned URL from the app's own client,
        // using the bucket ldzljapp and the key without its leading slash.
        assertArrayEquals(mp4, get(AliossUtil.createOssClient().presignConstrainedObjectURL("ldzljapp", video.substring(1), 600)));
    }

    public static class Collected {
        int count;

        @Subscribe
        public void on(CurriculumCollectionEvent e) {
            count++;
        }
    }

    private static CurriculumSynopsisActivity synopsis(String id) {
        CurriculumSynopsisActivity a = open(CurriculumSynopsisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurriculumSynopsisActivity.class).putExtra("curriculumId", id));
        // Waits for the title, so callers see a loaded page.
        waitFor(() -> !text(a, R.id.tv_curriculum_title).isEmpty());
        return a;
    }

    private static ActivityController<CurriculumDetailsActivity> chapters(String id) {
        // setup runs the activity through create, start and resume. The wait for tabs makes
        // chapter able to use getTabAt at once.
        ActivityController<CurriculumDetailsActivity> c = Robolectric.buildActivity(CurriculumDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurriculumDetailsActivity.class).putExtra("curriculumId", id).putExtra("courseName", "")).setup();
        waitFor(() -> ((TabLayout) c.get().findViewById(R.id.video_episodes)).getTabCount() > 0);
        return c;
    }

    /** Taps chapter tab i. */
    private static void chapter(Activity study, int i) {
        // The click goes to the tab's own view, the parent of its custom view, because that view
        // handles tab selection.
        click((View) ((TabLayout) study.findViewById(R.id.video_episodes)).getTabAt(i).getCustomView().getParent());
    }

    /** The player reports its position (s) of a video of the given length (s), through the listener the app set. */
    private static void play(Activity study, int position, int duration) {
        // The listener is read from the player's private mGSYVideoProgressListener field and
        // called directly.
        GSYVideoProgressListener l = ReflectionHelpers.getField(study.findViewById(R.id.detail_player), "mGSYVideoProgressListener");
        // Percent uses integer division: (180, 300) → 60 with 180000 of 300000 ms, and (100, 300)
        // → 33.
        l.onProgress(position * 100 / duration, 0, position * 1000, duration * 1000);
    }

    private static View row(CurriculumWorkActivity works, int i) {
        // getChildAt counts only the ListView's laid-out children, so row i must be on screen.
        return ((ListView) works.findViewById(R.id.nslv_step_list)).getChildAt(i);
    }

    private static String action(CurriculumWorkActivity works, int i) {
        View row = row(works, i);
        // Returns null until row i exists, so waits that call it keep polling instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(R.id.rtv_item_action)).getText().toString();
    }

    /** Taps a chooser and answers the system's file picker with the file. */
    private static void pick(Activity a, int chooser, File f) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(a, chooser);
        // The started request must be ACTION_GET_CONTENT, or the assertion fails before any result
        // is sent.
        Intent request = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Idles so the screen handles the result before the next pick or tap.
        idle();
    }

    private static File file(String name, byte[] bytes) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Files.write replaces any earlier file of the same name in the cache dir.
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static java.util.List<String> favourites() {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // collect=1 lists only the student's favourite courses; their titles are collected in
        // server order.
        data("course/courseList", "collect", "1").getAsJsonArray("Items").forEach(c -> titles.add(c.getAsJsonObject().get("Title").getAsString()));
        return titles;
    }

    private static JsonObject chapterOf(String course, String chapter) {
        for (JsonElement c : data("course/courseChapterDetail", "PID", course).getAsJsonArray("Chapters"))
            if (c.getAsJsonObject().get("PID").getAsString().equals(chapter)) return c.getAsJsonObject();
        // An AssertionError naming the missing chapter id is thrown when the course has no such
        // chapter.
        throw new AssertionError(chapter);
    }

    private static int rate(String course, String chapter) {
        // Rate is the chapter's watched percentage, as the study test shows (180 of 300 s → 60).
        return chapterOf(course, chapter).get("Rate").getAsInt();
    }

    /** Minutes studied today, as the study data reports them. */
    private static double todayMinutes() {
        JsonArray days = data("course/studyData").getAsJsonArray("Dates");
        // The last entry of Dates is taken as today.
        return days.get(days.size() - 1).getAsJsonObject().get("Time").getAsDouble();
    }

    /** Data of an API call as the logged-in student. */
    private static JsonObject data(String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/WebAPI/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", SerializableSpTools.getAuthInfo().getFToken());
            StringBuilder body = new StringBuilder();
            // Arguments are name/value pairs, so ("PID", "co3") becomes "PID=co3". Only values are
            // URL-encoded, and an odd count runs past the array end.
            for (int i = 0; i < form.length; i += 2) body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes("UTF-8"));
            }
            JsonObject r = JsonParser.parseString(new String(read(c), "UTF-8")).getAsJsonObject();
            // The whole response is used as the failure message, so a non-zero ResultCode shows
            // the server's reply.
            assertEquals(r.toString(), 0, r.get("ResultCode").getAsInt());
            return r.getAsJsonObject("Data");
        } catch (IOException e) {
            // IOException is rethrown as AssertionError so callers, including wait lambdas, need
            // not declare it.
            throw new AssertionError(e);
        }
    }

    private static byte[] get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8192 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toByteArray();
        }
    }
}
