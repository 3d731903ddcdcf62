/* Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), which no registry serves. */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon over title; the checked state shows the checked icon and colour. A red dot (tag
 * "message_dot") sits at the icon's top right while the item has a message.
 */
public class NormalItemView extends BaseTabItem {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mMessageDot;
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = 0xFF666666;
    private int mCheckedTextColor = 0xFF000000;
    private boolean mChecked;

    public NormalItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        column.addView(mIcon, new LinearLayout.LayoutParams(Math.round(24 * density), Math.round(24 * density)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        column.addView(mTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mMessageDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mMessageDot.setBackground(dot);
        mMessageDot.setTag("message_dot");
        mMessageDot.setVisibility(GONE);
        int dotSize = Math.round(8 * density);
        LayoutParams dotLp = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotLp.leftMargin = Math.round(24 * density);
        dotLp.topMargin = Math.round(4 * density);
        addView(mMessageDot, dotLp);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refresh();
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessageDot.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    private void refresh() {
        int res = mChecked ? mCheckedDrawable : mDefaultDrawable;
        if (res != 0) {
            mIcon.setImageResource(res);
        } else {
            mIcon.setImageDrawable(null);
        }
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
