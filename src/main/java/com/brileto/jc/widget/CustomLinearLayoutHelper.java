package com.brileto.jc.widget;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * Linear block for vlayout lists whose rows are separated by a fixed gap. The constructor value
 * is the divider height in pixels; it goes between rows only, not above the first or below the
 * last one.
 */
public class CustomLinearLayoutHelper extends LinearLayoutHelper {

    public CustomLinearLayoutHelper(int dividerHeight) {
        super(dividerHeight);
    }

    /**
     * Changes the gap after construction, for example when the screen density is known later.
     */
    @Override
    public void setDividerHeight(int dividerHeight) {
        // Negative values are clamped, since a negative gap would overlap rows.
        super.setDividerHeight(Math.max(dividerHeight, 0));
    }
}
