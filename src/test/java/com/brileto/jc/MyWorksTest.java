/*
 * Drives the Mine tab's works list through the app's own screens and checks the results in views,
 * dialogs, toasts and the server's replies. setUp resets the server and logs in PHONE1 before
 * every test. openWorks taps the fourth bottom tab and then the 作品发布 row, and returns the
 * StudentOpusActivity. Tests pick rows by their visible text through rowOf, which climbs from the
 * matching view to the RecyclerView's direct child. Publishing answers the screen's
 * ACTION_GET_CONTENT request with a file of VIDEO bytes, and those bytes are later read back from
 * the player's path. The tablet test changes qualifiers so deletion asks in StudyMessageDialog
 * instead of UIAlertDialog, and it calls the presenter directly to reach a refused delete.
 */
package com.brileto.jc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.brileto.jc.dialog.StudyMessageDialog;
import com.brileto.jc.mvp.opus.StudentOpusPresenter;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.SendOpusActivity;
import com.brileto.jc.ui.activity.StudentOpusActivity;
import com.brileto.jc.ui.activity.StudentOpusDetailsActivity;
import com.brileto.jc.ui.activity.VideoPlayActivity;
import com.brileto.jc.ui.fragment.MineFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The works jobs of the Mine tab (list, delete, details, video, publish), against the stand-in server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyWorksTest {
    /**
     * Fixed bytes that pickVideo writes as the chosen file. The publish test compares what the
     * play path serves against this same array, so a change here moves both sides of that check.
     */
    private static final byte[] VIDEO = "....ftypisom video of a work".getBytes();
    /**
     * Set by login in setUp. openWorks starts from it, and the publish test reads its
     * tv_opus_count counter.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The reset comes before login so that one test's deletes and publishes do not shift the
        // seeded totals (7 works, 13 likes) that the next test expects.
        server().reset();
        main = login(PHONE1);
    }

    @Test
    public void myWorksShowsTotalsAndRowsDeletesOneAndOpensDetailsAndVideo() {
        StudentOpusActivity works = openWorks();
        // Seeded headers: 7 works, 13 likes in all, and at most 5 likes on a single work.
        assertTrue(texts(works).contains("你已发布7个作品"));
        assertTrue(texts(works).contains("累计收获13个赞"));
        assertTrue(texts(works).contains("单个作品最高获得了5个赞"));
        List<String> rows = texts(works.findViewById(R.id.recycler));
        // Rows must keep the server's order, with 喂小鸡 listed above 叠衣服.
        assertTrue(rows.indexOf("喂小鸡") < rows.indexOf("叠衣服"));
        assertTrue(rows.contains("待审核") && rows.contains("审核不通过") && rows.contains("审核通过"));

        // At this phone width, delete asks in a UIAlertDialog, and the dialog is confirmed through
        // its 确定 text.
        click(rowOf(works, "喂小鸡").findViewById(R.id.tv_item_delete));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UIAlertDialog);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitForToast("删除成功");
        // The row is already gone after the toast and before any reload, so the adapter drops it
        // locally.
        assertFalse(texts(works.findViewById(R.id.recycler)).contains("喂小鸡"));
        ((SmartRefreshLayout) works.findViewById(R.id.refreshLayout)).autoRefresh();
        // The pull-to-refresh on refreshLayout refetches the headers, which must now count 6 works
        // (7 − 1) and still lack the deleted title.
        waitFor(() -> texts(works).contains("你已发布6个作品"));
        assertFalse(texts(works).contains("喂小鸡"));

        click(rowOf(works, "擦窗户"));
        // Tapping the row body opens the details screen. The title check waits until the details
        // request has filled the page.
        StudentOpusDetailsActivity details = follow(StudentOpusDetailsActivity.class);
        waitFor(() -> "擦窗户".equals(text(details, R.id.tv_opus_title)));
        assertEquals("审核通过", text(details, R.id.tv_opus_status));
        click(details, R.id.rl_video_panel);
        // The video panel starts an activity whose "path" extra ends in the seeded file work9.mp4.
        assertTrue(nextStarted().getStringExtra("path").endsWith("/ldzljapp/Video/seed/work9.mp4"));

        click(rowOf(works, "擦窗户").findViewById(R.id.iv_item_play));
        // The row's play icon skips the details screen and opens VideoPlayActivity with the same
        // file path.
        assertTrue(follow(VideoPlayActivity.class).getIntent().getStringExtra("path").endsWith("/Video/seed/work9.mp4"));
    }

    @Test
    public void publishAWorkUploadsItsVideoAndRefreshesTheListAndHeaders() throws Exception {
        StudentOpusActivity works = openWorks();
        click(works.findViewById(R.id.ll_item_add));
        SendOpusActivity send = follow(SendOpusActivity.class);
        // The title goes into et_work_content. The validation test shows this field is checked
        // before the video.
        type(send, R.id.et_work_content, "晾衣服");
        pickVideo(send);
        click(send, R.id.rtv_submit);
        waitForToast("发布成功");
        waitFor(send::isFinishing);
        // The list refresh after publishing must count 8 works (7 seeded + 1).
        waitFor(() -> texts(works).contains("你已发布8个作品"));
        List<String> rows = texts(works.findViewById(R.id.recycler));
        // The new work must be present and above 喂小鸡, and fresh works start with the status 待审核.
        assertTrue(rows.indexOf("晾衣服") >= 0 && rows.indexOf("晾衣服") < rows.indexOf("喂小鸡"));
        assertEquals("待审核", textIn(rowOf(works, "晾衣服"), R.id.rtv_item_status));
        // The Mine tab's counter on MainActivity also reaches 8, so publishing updates a screen
        // other than the list.
        waitFor(() -> "8".equals(((TextView) main.findViewById(R.id.tv_opus_count)).getText().toString()));

        click(rowOf(works, "晾衣服").findViewById(R.id.iv_item_play));
        // The "path" extra of the new work is opened as a URL here. Reading it completely must
        // give exactly VIDEO, which shows the upload stored the picked bytes unchanged.
        URLConnection video = new URL(follow(VideoPlayActivity.class).getIntent().getStringExtra("path")).openConnection();
        try (InputStream in = video.getInputStream()) {
            assertArrayEquals(VIDEO, in.readAllBytes());
        }
    }

    @Test
    public void publishNeedsATitleAndAVideo() throws Exception {
        click(openWorks().findViewById(R.id.ll_item_add));
        SendOpusActivity send = follow(SendOpusActivity.class);
        click(send, R.id.rtv_submit);
        // Submitting an empty form is refused first for the missing title.
        assertEquals("请输入作品名称", toast());
        type(send, R.id.et_work_content, "晾衣服");
        click(send, R.id.rtv_submit);
        // With a title but no video, the refusal moves on to the video.
        assertEquals("请上传作品视频", toast());
        pickVideo(send);
        // Removing the picked video with iv_delete_video puts the form back into its no-video
        // state, so the same refusal appears again.
        click(send, R.id.iv_delete_video);
        click(send, R.id.rtv_submit);
        assertEquals("请上传作品视频", toast());
    }

    @Test
    @Config(qualifiers = "w1280dp-h2000dp-xlarge")
    public void onATabletDeleteAsksInItsOwnDialogAndAnotherStudentsWorkIsRefused() throws Exception {
        StudentOpusActivity works = openWorks();
        click(rowOf(works, "洗袜子").findViewById(R.id.tv_item_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StudyMessageDialog);
        // Cancelling with study_dialog_no must close the dialog and leave 洗袜子 in the list.
        click(dialog.findViewById(R.id.study_dialog_no));
        assertFalse(dialog.isShowing());
        assertTrue(texts(works.findViewById(R.id.recycler)).contains("洗袜子"));

        // The screen's presenter is read from its mvpPresenter field so that deleteOpus can be
        // called with an id that no row offers.
        StudentOpusPresenter presenter = ReflectionHelpers.getField(works, "mvpPresenter");
        presenter.deleteOpus(0, "p2"); // p2 is 王芳's: the server must refuse it and the row stays
        waitForToast("只能删除自己的作品");
        // After the refusal the list still holds 喂小鸡, so a failed delete must not remove a row
        // locally.
        assertTrue(texts(works.findViewById(R.id.recycler)).contains("喂小鸡"));

        click(rowOf(works, "做木凳").findViewById(R.id.tv_item_delete));
        // Confirming with study_dialog_yes deletes only the tapped 做木凳; the cancelled 洗袜子 remains.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.study_dialog_yes));
        waitForToast("删除成功");
        assertFalse(texts(works.findViewById(R.id.recycler)).contains("做木凳"));
        assertTrue(texts(works.findViewById(R.id.recycler)).contains("洗袜子"));
    }

    /** Taps 作品发布 on the Mine tab and waits for the works list. */
    private StudentOpusActivity openWorks() {
        // Child 3 of the bottom tab layout is the fourth tab, the one that hosts MineFragment.
        click(((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(3));
        MineFragment mine = null;
        // The last MineFragment among the attached fragments is used. If none is attached, mine
        // stays null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        click(rowOf(mine.getView(), "作品发布"));
        StudentOpusActivity works = follow(StudentOpusActivity.class);
        // The wait covers both a seeded row and the add button, so callers may tap either one
        // right away.
        waitFor(() -> texts(works.findViewById(R.id.recycler)).contains("擦窗户") && works.findViewById(R.id.ll_item_add) != null);
        return works;
    }

    /** Answers the picker the screen opens with a small mp4 file, as the system's file chooser would. */
    private static void pickVideo(SendOpusActivity send) throws Exception {
        // All four permissions are granted before the tap, so reaching the picker does not depend
        // on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(send, R.id.rl_choose_video);
        // The screen must have started the picker for a result with ACTION_GET_CONTENT, or the
        // assertion fails before any file is written.
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file lives in the activity's cache dir, and each call overwrites work.mp4 with
        // VIDEO.
        File video = new File(send.getCacheDir(), "work.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(VIDEO);
        }
        // The picker's answer is delivered as RESULT_OK, with a file Uri as its data.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // A visible rl_video_container shows that the screen accepted the picked file.
        assertTrue(send.findViewById(R.id.rl_video_container).isShown());
    }

    private static View rowOf(Activity activity, String text) {
        // Searches only inside the activity's recycler, so header texts cannot match a row.
        return rowOf(activity.findViewById(R.id.recycler), text);
    }

    /** The list row (child of a RecyclerView) showing text. */
    private static View rowOf(View root, String text) {
        // If no view shows the text, v is null and the loop below fails on its first getParent
        // call.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static String textIn(View root, int id) {
        // The id must name a TextView inside root, or the cast or the null view throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
