/*
 * Checks what the app does with JPush broadcasts, which the tests send themselves through push()
 * after a seed account logs in. push() targets the app's package and idles the main looper, so the
 * receivers have run before any assertion. dot() and messageBadge() then read the results back
 * from the screen: the red dot on the fourth bottom tab and the count beside 消息通知 on the mine tab.
 */
package com.brileto.jc;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brileto.jc.ui.activity.LoginActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.MessageDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;

/** Push messages: what the app does with the broadcasts JPush sends it (the test sends them in JPush's place). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h800dp") // the mine tab's 消息通知 is on the second row of its grid
public class PushTest {

    @Before
    public void setUp() {
        // The server object is shared by all tests, so it is reset before each one to keep earlier
        // pushes and registrations out of this test's results.
        server().reset();
    }

    @Test
    public void aPushShowsOnMainAndMineAndOpeningItShowsTheMessages() {
        MainActivity main = login(PHONE1);
        assertFalse(dot(main).isShown());
        String device = server().pushMessage(PHONE1, "课程提醒", "新课程《编织中国结》已上线");
        // The device the server addressed must be the registration ID the JPush library reports,
        // which shows that login registered this device.
        assertEquals(JPushInterface.getRegistrationID(main), device);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_NOTIFICATION_TITLE, "课程提醒",
                JPushInterface.EXTRA_ALERT, "新课程《编织中国结》已上线");
        assertTrue(dot(main).isShown());
        assertEquals("1", messageBadge(main));

        // Opening the notification must start MessageDataActivity with FLAG_ACTIVITY_NEW_TASK,
        // which Android requires when an activity is started from a non-activity context such as a
        // receiver.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_NOTIFICATION_TITLE, "课程提醒");
        Intent opened = nextStarted();
        assertEquals(MessageDataActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MessageDataActivity messages = open(MessageDataActivity.class, opened);
        waitFor(() -> texts(messages).contains("新课程《编织中国结》已上线"));

        server().pushMessage(PHONE1, "系统通知", "请提交本周的劳动照片");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_TITLE, "系统通知",
                JPushInterface.EXTRA_MESSAGE, "请提交本周的劳动照片");
        waitFor(() -> texts(messages).contains("请提交本周的劳动照片"));
        assertEquals("2", messageBadge(main));
    }

    @Test
    public void theRegistrationIdJPushReportsIsSentAtLogin() {
        LoginActivity login = open(LoginActivity.class);
        // This broadcast arrives before login, so the login must send the broadcast's ID to the
        // server, not the library's.
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8b4c2d");
        type(login, R.id.et_account, PHONE2);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.rtv_account_password_login_submit);
        follow(MainActivity.class);
        assertEquals("1a0018970a8b4c2d", server().pushMessage(PHONE2, "系统通知", "欢迎"));
    }

    @Test
    public void aPushForAnotherStudentIsNotCounted() {
        MainActivity first = login(PHONE1);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_TITLE, "系统通知", JPushInterface.EXTRA_MESSAGE, "给李明");
        assertEquals("1", messageBadge(first));

        MainActivity other = login(PHONE2);
        // Counts belong to the logged-in student: after PHONE2 logs in, the dot is hidden and
        // messageBadge returns an empty string for the hidden count.
        assertFalse(dot(other).isShown());
        assertEquals("", messageBadge(other));
    }

    /** What JPush sends the app: a broadcast to the app's package. */
    private static void push(String action, String... extras) {
        Intent intent = new Intent(action).addCategory("com.brileto.jc").setPackage("com.brileto.jc");
        // The extras alternate key and value, so their count must be even.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** The red dot of the fourth bottom tab (我的). */
    private static View dot(MainActivity main) {
        List<View> dots = new ArrayList<>();
        for (View v : views(main.findViewById(R.id.main_page_bottom_tab_layout))) {
            if ("message_dot".equals(v.getTag())) dots.add(v);
        }
        // views() walks breadth first, so the fourth tagged view is the fourth tab's dot, provided
        // each earlier tab has one.
        return dots.get(3);
    }

    /** The count on 消息通知 in the mine tab, "" when hidden. */
    private static String messageBadge(MainActivity main) {
        for (View v : views(main.getWindow().getDecorView())) {
            if (v.getId() == R.id.tv_item_label && "消息通知".contentEquals(((TextView) v).getText())) {
                // The count is a sibling of the label in the same grid item, so it is looked up
                // from the label's parent.
                TextView count = ((View) v.getParent()).findViewById(R.id.rtv_item_count);
                return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
            }
        }
        throw new AssertionError("no 消息通知");
    }
}
