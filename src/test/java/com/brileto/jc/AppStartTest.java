/*
 * Checks the app's cold start under the custom runner. The application's database is open, and the
 * package's launcher intent resolves to LoginActivity. That screen shows the account field, a
 * password EditText and a submit button labelled 登录.
 */
package com.brileto.jc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brileto.jc.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensLoginWithItsFields() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getDb().isOpen());
        // Resolving the MAIN/LAUNCHER intent through the package manager checks the manifest's
        // launcher entry instead of naming LoginActivity directly.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the asserts.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.et_account).isShown());
        assertTrue(activity.findViewById(R.id.et_password) instanceof EditText);
        assertEquals("登录", ((TextView) activity.findViewById(R.id.rtv_account_password_login_submit)).getText().toString());
    }
}
