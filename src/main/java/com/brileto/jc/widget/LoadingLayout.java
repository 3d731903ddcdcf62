package com.brileto.jc.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brileto.jc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page state container. It wraps the screen's content (the children declared inside it in XML)
 * and shows one state at a time:
 * 0 content, 1 empty, 2 error (with a retry button), 3 no network (with a retry button),
 * 4 loading. The empty, error, no-network and loading panels are built in code the first time
 * they are needed and fill the whole layout. The content is visible only in status 0.
 * Views added later with addView (for example an overlay page) are not content; their visibility
 * is left to the caller.
 */
public class LoadingLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    private int status = SUCCESS;
    /**
     * The content children, collected when inflation finishes (or at the first setStatus for a
     * layout built in code). Null until collected.
     */
    private List<View> contentViews;
    /**
     * Visibility of each content view at the moment it was hidden, restored on return to status 0.
     */
    private final Map<View, Integer> savedVisibility = new HashMap<>();

    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private View loadingView;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private TextView tvError;

    private String emptyText = "暂无数据";
    private String errorText = "加载失败，请稍后重试";
    private String noNetworkText = "网络连接失败，请检查网络设置";
    private String loadingText = "加载中...";
    private int emptyImage = R.mipmap.ic_no_course;

    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectContent();
    }

    private void collectContent() {
        if (contentViews != null)
            return;
        contentViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isPanel(child)) {
                contentViews.add(child);
            }
        }
    }

    private boolean isPanel(View v) {
        return v != null && (v == emptyView || v == errorView || v == noNetworkView || v == loadingView);
    }

    /**
     * Switches the displayed state. Unknown values are treated as 0 (content).
     */
    public void setStatus(int status) {
        collectContent();
        if (status < SUCCESS || status > LOADING) {
            status = SUCCESS;
        }
        int old = this.status;
        this.status = status;
        if (status == SUCCESS) {
            // Content views get back the visibility they had before they were hidden.
            for (View v : contentViews) {
                Integer saved = savedVisibility.get(v);
                v.setVisibility(saved != null ? saved : View.VISIBLE);
            }
            savedVisibility.clear();
        } else {
            for (View v : contentViews) {
                if (old == SUCCESS || !savedVisibility.containsKey(v)) {
                    savedVisibility.put(v, v.getVisibility());
                }
                v.setVisibility(View.GONE);
            }
        }
        View shown = null;
        switch (status) {
            case EMPTY:
                shown = getEmptyView();
                break;
            case ERROR:
                shown = getErrorView();
                break;
            case NO_NETWORK:
                shown = getNoNetworkView();
                break;
            case LOADING:
                shown = getLoadingView();
                break;
        }
        hidePanel(emptyView, shown);
        hidePanel(errorView, shown);
        hidePanel(noNetworkView, shown);
        hidePanel(loadingView, shown);
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            // Drawn above anything the screen added after inflation.
            shown.bringToFront();
        }
    }

    private void hidePanel(View panel, View shown) {
        if (panel != null && panel != shown) {
            panel.setVisibility(View.GONE);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setEmptyText(String text) {
        emptyText = text == null ? "" : text;
        if (tvEmpty != null) {
            tvEmpty.setText(emptyText);
        }
    }

    public void setErrorText(String text) {
        errorText = text == null ? "" : text;
        if (tvError != null) {
            tvError.setText(errorText);
        }
    }

    public void setEmptyImage(int resId) {
        emptyImage = resId;
        if (ivEmpty != null) {
            ivEmpty.setImageResource(resId);
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    private View getEmptyView() {
        if (emptyView == null) {
            LinearLayout panel = newPanel();
            ivEmpty = new ImageView(getContext());
            ivEmpty.setImageResource(emptyImage);
            panel.addView(ivEmpty, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tvEmpty = newText(emptyText);
            panel.addView(tvEmpty, textParams());
            emptyView = addPanel(panel);
        }
        return emptyView;
    }

    private View getErrorView() {
        if (errorView == null) {
            LinearLayout panel = newPanel();
            tvError = newText(errorText);
            panel.addView(tvError, textParams());
            panel.addView(newRetryButton(), buttonParams());
            errorView = addPanel(panel);
        }
        return errorView;
    }

    private View getNoNetworkView() {
        if (noNetworkView == null) {
            LinearLayout panel = newPanel();
            panel.addView(newText(noNetworkText), textParams());
            panel.addView(newRetryButton(), buttonParams());
            noNetworkView = addPanel(panel);
        }
        return noNetworkView;
    }

    private View getLoadingView() {
        if (loadingView == null) {
            LinearLayout panel = newPanel();
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            panel.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            panel.addView(newText(loadingText), textParams());
            loadingView = addPanel(panel);
        }
        return loadingView;
    }

    private LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBackGround));
        // Touches stop at the panel instead of reaching views underneath it.
        panel.setClickable(true);
        panel.setVisibility(View.GONE);
        return panel;
    }

    private View addPanel(View panel) {
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return panel;
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.c_999999));
        return tv;
    }

    private TextView newRetryButton() {
        TextView button = new TextView(getContext());
        button.setText("点击重试");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(getContext(), R.color.app_color));
        bg.setCornerRadius(dp(5));
        button.setBackground(bg);
        button.setPadding(dp(20), dp(8), dp(20), dp(8));
        // The listener is read at click time, so one set after the panel was built still works.
        button.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return button;
    }

    private LinearLayout.LayoutParams textParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        lp.leftMargin = dp(20);
        lp.rightMargin = dp(20);
        return lp;
    }

    private LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(15);
        return lp;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
