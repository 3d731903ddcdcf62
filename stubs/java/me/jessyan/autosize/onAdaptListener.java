/* Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves; it does not rewrite density. */
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Told before and after each activity is adapted (at the activity's creation).
 */
public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
