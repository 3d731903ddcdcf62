/* Stand-in for UIWidget (com.aries.ui) UIAlertDialog, which no registry serves: an iOS-style alert with title, message and two buttons. */
package com.aries.ui.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIAlertDialog extends Dialog {

    UIAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Dims what is behind the dialog by amount (0..1). */
    public UIAlertDialog setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
        return this;
    }

    /** Builds a white rounded card: title, message, a divider, then negative | positive buttons. */
    public static class DividerIOSBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private int titleColor = Color.BLACK;
        private int messageColor = 0xFF333333;
        private int negativeColor = 0xFF007AFF;
        private int positiveColor = 0xFF007AFF;
        private int minHeight;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DividerIOSBuilder setTitleTextColorResource(int colorRes) {
            titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DividerIOSBuilder setMessageTextColorResource(int colorRes) {
            messageColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColorResource(int colorRes) {
            negativeColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Minimum height in px of the title + message area. */
        public DividerIOSBuilder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public UIAlertDialog create() {
            UIAlertDialog dialog = new UIAlertDialog(context);
            int lineColor = 0xFFDCDCDC;

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(dp(12));
            root.setBackground(card);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(dp(16), dp(20), dp(16), dp(20));
            content.setMinimumHeight(minHeight);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, titleColor, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                content.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, messageColor, 14);
                if (!TextUtils.isEmpty(title)) {
                    messageView.setPadding(0, dp(8), 0, 0);
                }
                content.addView(messageView);
            }
            root.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (negativeText != null || positiveText != null) {
                View line = new View(context);
                line.setBackgroundColor(lineColor);
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                boolean both = negativeText != null && positiveText != null;
                if (negativeText != null) {
                    buttons.addView(button(dialog, negativeText, negativeColor, negativeListener,
                            DialogInterface.BUTTON_NEGATIVE, true, !both), buttonParams());
                }
                if (both) {
                    View divider = new View(context);
                    divider.setBackgroundColor(lineColor);
                    buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    buttons.addView(button(dialog, positiveText, positiveColor, positiveListener,
                            DialogInterface.BUTTON_POSITIVE, !both, true), buttonParams());
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(dp(270), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView text(CharSequence value, int color, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private static LinearLayout.LayoutParams buttonParams() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }

        private TextView button(UIAlertDialog dialog, CharSequence label, int color,
                                DialogInterface.OnClickListener listener, int which,
                                boolean roundLeft, boolean roundRight) {
            TextView view = text(label, color, 16);
            float r = dp(12);
            float left = roundLeft ? r : 0;
            float right = roundRight ? r : 0;
            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(0xFFEEEEEE);
            pressed.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
            states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            view.setBackground(states);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return view;
        }

        private int dp(float value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
