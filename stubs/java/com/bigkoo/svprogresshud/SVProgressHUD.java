/* Stand-in for SVProgressHUD (com.bigkoo.svprogresshud), which no registry serves. */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.view.SVCircleProgressBar;

/**
 * A HUD laid over the activity's content (android.R.id.content): a dark box with a spinner, a
 * progress ring or a status glyph, and a status text. The mask decides whether touches reach
 * the screen below. Info, success and error dismiss themselves after a short delay.
 */
public class SVProgressHUD {

    /**
     * Only None, Clear and Black exist in this stub. The library's mask enum also has Gradient and
     * the ClearCancel, BlackCancel and GradientCancel variants, which dismiss the HUD when the
     * mask is touched.
     */
    public enum SVProgressHUDMaskType {
        /** Touches pass through, no dimming. */
        None,
        /** Touches are blocked, no dimming. */
        Clear,
        /** Touches are blocked and the screen is dimmed. */
        Black
    }

    private static final long DISMISS_DELAY_MS = 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = this::dismiss;
    private final FrameLayout mRootView;
    private final ProgressBar mSpinner;
    private final SVCircleProgressBar mProgressBar;
    private final TextView mGlyph;
    private final TextView mText;

    public SVProgressHUD(Context context) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        mRootView = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(Math.round(100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xCC, 0, 0, 0));
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);

        mSpinner = new ProgressBar(context);
        box.addView(mSpinner, new LinearLayout.LayoutParams(Math.round(40 * density), Math.round(40 * density)));
        mProgressBar = new SVCircleProgressBar(context);
        box.addView(mProgressBar);
        mGlyph = new TextView(context);
        mGlyph.setTextColor(Color.WHITE);
        mGlyph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mGlyph.setGravity(Gravity.CENTER);
        box.addView(mGlyph);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = Math.round(8 * density);
        box.addView(mText, textLp);

        mRootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showWithMaskType(SVProgressHUDMaskType maskType) {
        show(maskType, mSpinner, null, null);
    }

    public void showWithStatus(String string, SVProgressHUDMaskType maskType) {
        show(maskType, mSpinner, null, string);
    }

    public void showInfoWithStatus(String string, SVProgressHUDMaskType maskType) {
        // The status glyph here is a text character in a TextView. The library shows an icon image
        // for info, success and error.
        show(maskType, mGlyph, "i", string);
        scheduleDismiss();
    }

    public void showSuccessWithStatus(String string, SVProgressHUDMaskType maskType) {
        show(maskType, mGlyph, "\u2713", string);
        scheduleDismiss();
    }

    public void showErrorWithStatus(String string, SVProgressHUDMaskType maskType) {
        show(maskType, mGlyph, "\u2715", string);
        scheduleDismiss();
    }

    /** Shows the progress ring (its current progress is kept) with the status text. */
    public void showWithProgress(String string, SVProgressHUDMaskType maskType) {
        show(maskType, mProgressBar, null, string);
    }

    public SVCircleProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setText(String string) {
        mText.setText(string);
        mText.setVisibility(string == null || string.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public boolean isShowing() {
        return mRootView.getParent() != null;
    }

    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
    }

    private void show(SVProgressHUDMaskType maskType, View indicator, String glyph, String status) {
        mHandler.removeCallbacks(mDismissRunnable);
        mSpinner.setVisibility(indicator == mSpinner ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(indicator == mProgressBar ? View.VISIBLE : View.GONE);
        mGlyph.setVisibility(indicator == mGlyph ? View.VISIBLE : View.GONE);
        mGlyph.setText(glyph);
        setText(status);

        SVProgressHUDMaskType type = maskType == null ? SVProgressHUDMaskType.None : maskType;
        mRootView.setBackgroundColor(type == SVProgressHUDMaskType.Black ? Color.argb(0x80, 0, 0, 0) : Color.TRANSPARENT);
        // A clickable root swallows touches, so nothing below can be tapped.
        mRootView.setClickable(type != SVProgressHUDMaskType.None);

        if (mRootView.getParent() == null) {
            Activity activity = findActivity(mContext);
            if (activity == null) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            content.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mRootView.bringToFront();
        }
    }

    private void scheduleDismiss() {
        mHandler.postDelayed(mDismissRunnable, DISMISS_DELAY_MS);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
