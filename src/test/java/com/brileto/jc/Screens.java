package com.brileto.jc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brileto.jc.server.StubServer;
import com.brileto.jc.ui.activity.LoginActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.utils.NoDoubleClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user sees and does on a screen, and waiting for the app's background work, for the tests and the start. */
public final class Screens {
    public static final String PHONE1 = "13800000001", PHONE2 = "13800000002", PASSWORD = "123456";

    private Screens() {
    }

    public static StubServer server() {
        return StubServer.shared();
    }

    /** The non-empty texts of the shown TextViews (buttons and fields too) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The shown TextView under root whose trimmed text is text, or null. */
    public static TextView find(View root, String text) {
        return first(root, t -> t.equals(text));
    }

    /** The shown TextView under root whose text starts with prefix, or null. */
    public static TextView startingWith(View root, String prefix) {
        return first(root, t -> t.startsWith(prefix));
    }

    public static TextView startingWith(Activity activity, String prefix) {
        return startingWith(activity.getWindow().getDecorView(), prefix);
    }

    private static TextView first(View view, Predicate<String> wanted) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && wanted.test(((TextView) view).getText().toString().trim())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = first(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** root and every view under it, breadth first. */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int k = 0; k < g.getChildCount(); k++) all.add(g.getChildAt(k));
            }
        }
        return all;
    }

    /** A finger drag over the view, by a fraction of its height (negative = up, to load more). */
    public static void swipe(View view, float fraction) {
        float x = view.getWidth() / 2f, from = view.getHeight() * (fraction < 0 ? 0.8f : 0.2f), dy = view.getHeight() * fraction;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, from + dy, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (server replies arrive on io threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A tap as a user makes it, some time after the last one: the app drops taps within 500 ms of the last
     * (NoDoubleClickUtils) and ButterKnife until its re-enable post has run; both keep that in statics, which
     * outlive a test's clock and looper here.
     */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast text, as the user reads it. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Waits until the app starts another screen and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start the given screen and opens it, as the system would. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Opens a screen of an app whose user has allowed it the storage permission (MainActivity asks at once). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Logs in on the login screen with a seed account and returns the main screen it opens. */
    public static MainActivity login(String phone) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.rtv_account_password_login_submit);
        return follow(MainActivity.class);
    }
}
