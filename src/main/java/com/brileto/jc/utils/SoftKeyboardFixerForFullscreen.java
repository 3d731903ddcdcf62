/*
 * Watches every global layout of the activity's content child and acts when the bottom of the
 * visible window changes. If the keyboard takes over a quarter of the root height, it shrinks the
 * child to the visible area; otherwise it restores the height the child had when attached.
 * assistActivity must run after setContentView, since it takes child 0 of android.R.id.content.
 */
package com.brileto.jc.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏 / 沉浸式状态栏时 adjustResize 不起作用：软键盘弹出时把内容高度改为可见区域高度，
 * 收起时恢复原来的高度。在 setContentView 之后调用 assistActivity。
 */
public class SoftKeyboardFixerForFullscreen {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final int mOriginalHeight;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        new SoftKeyboardFixerForFullscreen(content.getChildAt(0));
    }

    private SoftKeyboardFixerForFullscreen(View childOfContent) {
        mChildOfContent = childOfContent;
        mLayoutParams = childOfContent.getLayoutParams();
        mOriginalHeight = mLayoutParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        if (mLayoutParams == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root height of 1920 and a visible bottom of 1100 give a difference of
            // 820, which is above 480, so the height becomes 1100. A difference of 100, as from a
            // navigation bar, restores the original height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                mLayoutParams.height = mOriginalHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 可见区域的底部（全屏时内容从屏幕顶部开始）
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
