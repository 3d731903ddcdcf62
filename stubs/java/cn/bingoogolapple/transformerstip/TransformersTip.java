/* Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip), which no registry serves. */
package cn.bingoogolapple.transformerstip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A PopupWindow holding the inflated layout, dropped below the anchor view with its end edge
 * on the anchor's end edge, then moved by the offsets. The tip gravity value is kept but not
 * interpreted (the library's gravity codes are not reproduced here).
 */
public abstract class TransformersTip {

    private static final float DIM_AMOUNT = 0.4f;

    private final View mAnchorView;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mTipGravity;
    private int mOffsetXPx;
    private int mOffsetYPx;
    private boolean mBackgroundDimEnabled;
    private boolean mDismissOnTouchOutside = true;

    public TransformersTip(View anchorView, int layoutRes) {
        mAnchorView = anchorView;
        Context context = anchorView.getContext();
        mContentView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(mContentView);
    }

    /** Called once with the inflated content, from the constructor. */
    protected abstract void initView(View contentView);

    public TransformersTip setTipGravity(int tipGravity) {
        mTipGravity = tipGravity;
        return this;
    }

    public TransformersTip setTipOffsetXDp(int offsetXDp) {
        mOffsetXPx = dp(offsetXDp);
        return this;
    }

    public TransformersTip setTipOffsetYDp(int offsetYDp) {
        mOffsetYPx = dp(offsetYDp);
        return this;
    }

    public TransformersTip setBackgroundDimEnabled(boolean backgroundDimEnabled) {
        mBackgroundDimEnabled = backgroundDimEnabled;
        return this;
    }

    public TransformersTip setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        mDismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    public void show() {
        if (mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.setOutsideTouchable(mDismissOnTouchOutside);
        mPopupWindow.setFocusable(mDismissOnTouchOutside);
        // End edge on the anchor's end edge: shift left by (content width - anchor width).
        int maxWidth = mAnchorView.getResources().getDisplayMetrics().widthPixels;
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = mAnchorView.getWidth() - mContentView.getMeasuredWidth() + mOffsetXPx;
        mPopupWindow.showAsDropDown(mAnchorView, x, mOffsetYPx);
        if (mBackgroundDimEnabled) {
            dimBehind();
        }
    }

    public void dismissTip() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void dimBehind() {
        View container = mPopupWindow.getContentView().getRootView();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) params;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.dimAmount = DIM_AMOUNT;
            WindowManager wm = (WindowManager) mAnchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.updateViewLayout(container, wlp);
            }
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mAnchorView.getResources().getDisplayMetrics()));
    }
}
