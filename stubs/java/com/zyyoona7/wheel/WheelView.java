/* Stand-in for WheelView / PickerView 1.x (com.zyyoona7), which no registry serves. */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrollable list of items (the text is getWheelText() for an IWheelEntity, else
 * toString()). Tapping a row selects it; the selected row is bold, dark and (with dividers on)
 * framed by the divider colour. Sound and curvature settings are only kept.
 */
public class WheelView<T> extends ScrollView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int NORMAL_TEXT_COLOR = 0xFF999999;

    private final LinearLayout mList;
    private final List<T> mData = new ArrayList<>();
    private int mSelectedPosition;
    private float mTextSizePx;
    private int mLineSpacingPx;
    private boolean mShowDivider;
    private int mDividerColor = Color.BLACK;
    private int mVisibleItems = 5;
    private float mPlayVolume;
    private float mCurvedArcDirectionFactor;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mLineSpacingPx = dp(10);
        setVerticalScrollBarEnabled(false);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** Replaces the items; the first one becomes selected. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelectedPosition = 0;
        rebuildRows();
        scrollTo(0, 0);
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /** The selected item, or null when there are no items. */
    public T getSelectedItemData() {
        return mSelectedPosition >= 0 && mSelectedPosition < mData.size() ? mData.get(mSelectedPosition) : null;
    }

    /** Selects the item at position (ignored when out of range) and reports it. */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mSelectedPosition = position;
        refreshRows();
        final TextView row = (TextView) mList.getChildAt(position);
        // Scrolling alone never changes the selection in this stub, unlike the library's wheel,
        // where the item that settles in the middle becomes selected; this post only scrolls the
        // chosen row to the centre.
        post(() -> smoothScrollTo(0, Math.max(0, row.getTop() - (getHeight() - row.getHeight()) / 2)));
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        mLineSpacingPx = Math.round(isDp ? dp(lineSpacing) : lineSpacing);
        refreshRows();
    }

    public void setTextSize(float textSize, boolean isSp) {
        mTextSizePx = isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : textSize;
        refreshRows();
    }

    public void setPlayVolume(float playVolume) {
        mPlayVolume = playVolume;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        refreshRows();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        refreshRows();
    }

    /**
     * The value is only stored here and the height comes from layout, whereas the library's wheel
     * uses the visible item count to size itself.
     */
    public void setVisibleItems(int visibleItems) {
        mVisibleItems = visibleItems;
    }

    public void setCurvedArcDirectionFactor(float factor) {
        mCurvedArcDirectionFactor = factor;
    }

    private void rebuildRows() {
        mList.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setText(textOf(mData.get(i)));
            row.setOnClickListener(v -> setSelectedItemPosition(position));
            mList.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        refreshRows();
    }

    private void refreshRows() {
        int padV = mLineSpacingPx / 2;
        for (int i = 0; i < mList.getChildCount(); i++) {
            TextView row = (TextView) mList.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            row.setPadding(0, padV, 0, padV);
            row.setTextColor(selected ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            row.setSelected(selected);
            if (selected && mShowDivider) {
                GradientDrawable frame = new GradientDrawable();
                frame.setColor(Color.TRANSPARENT);
                frame.setStroke(Math.max(1, dp(0.5f)), mDividerColor);
                row.setBackground(frame);
            } else {
                row.setBackground(null);
            }
        }
    }

    private static String textOf(Object item) {
        if (item instanceof IWheelEntity) {
            return ((IWheelEntity) item).getWheelText();
        }
        return String.valueOf(item);
    }
}
