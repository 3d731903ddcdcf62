/* Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), which no registry serves. */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One tab of the bottom bar. A checked item is also selected (isSelected()).
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setChecked(boolean checked);

    /** Shows or hides the message dot. */
    public abstract void setHasMessage(boolean hasMessage);
}
