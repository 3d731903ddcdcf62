/* Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves; it does not rewrite density. */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Hooks into the application's activity lifecycle and calls the configured onAdaptListener
 * (before, then after) when each activity is created.
 */
public final class AutoSize {

    private static WeakReference<Application> sHooked;

    private AutoSize() {
    }

    public static synchronized void initCompatMultiProcess(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!(app instanceof Application)) {
            return;
        }
        if (sHooked != null && sHooked.get() == app) {
            return;
        }
        sHooked = new WeakReference<>((Application) app);
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                if (listener != null) {
                    // The two calls run back to back with nothing in between, whereas the library
                    // rewrites the activity's density between onAdaptBefore and onAdaptAfter.
                    listener.onAdaptBefore(activity, activity);
                    listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
