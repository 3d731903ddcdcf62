/*
 * Wraps click handling so onNoDoubleClick runs only when more than 1000 ms have passed since this
 * listener last accepted a click.
 */
package com.brileto.jc.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防止多次点击，1秒内多次点击失效
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The first click always passes because lastClickTime starts at 0. Ignored clicks do not
        // restart the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);

}
