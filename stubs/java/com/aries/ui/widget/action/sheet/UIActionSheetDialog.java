/* Stand-in for UIWidget (com.aries.ui) UIActionSheetDialog, which no registry serves: a WeChat-style bottom sheet of items and a cancel row. */
package com.aries.ui.widget.action.sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UIActionSheetDialog extends Dialog {

    /** Called with the tapped item's view and its position (order of addItem); the sheet then closes. */
    public interface OnItemClickListener {
        void onClick(UIActionSheetDialog dialog, View itemView, int position);
    }

    UIActionSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class ListWeChatBuilder {
        private final Context context;
        private final List<CharSequence> items = new ArrayList<>();
        private CharSequence title;
        private CharSequence cancel;
        private OnItemClickListener onItemClickListener;

        public ListWeChatBuilder(Context context) {
            this.context = context;
        }

        public ListWeChatBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ListWeChatBuilder setCancel(CharSequence cancel) {
            this.cancel = cancel;
            return this;
        }

        public ListWeChatBuilder setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
            return this;
        }

        public ListWeChatBuilder addItem(CharSequence item) {
            items.add(item);
            return this;
        }

        public UIActionSheetDialog create() {
            UIActionSheetDialog dialog = new UIActionSheetDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFF2F2F2); // shows through as divider lines and the gap above cancel

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = row(title, 0xFF999999, 13);
                titleView.setBackgroundColor(Color.WHITE);
                titleView.setPadding(dp(16), dp(14), dp(16), dp(14));
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                TextView item = row(items.get(i), 0xFF333333, 16);
                item.setBackground(pressable());
                item.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(dialog, v, position);
                    }
                    dialog.dismiss();
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
                params.topMargin = i == 0 && TextUtils.isEmpty(title) ? 0 : 1;
                list.addView(item, params);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            // weight lets a long list shrink (and scroll) so the cancel row stays on screen
            root.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            if (!TextUtils.isEmpty(cancel)) {
                TextView cancelView = row(cancel, 0xFF333333, 16);
                cancelView.setBackground(pressable());
                cancelView.setOnClickListener(v -> dialog.cancel());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
                params.topMargin = dp(8);
                root.addView(cancelView, params);
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        private TextView row(CharSequence text, int color, int sp) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setPadding(dp(16), 0, dp(16), 0);
            return view;
        }

        private static StateListDrawable pressable() {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFE5E5E5));
            states.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            return states;
        }

        private int dp(float value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
