package com.brileto.jc.widget;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * Grid block for vlayout lists with the given number of columns. Callers set padding, margin,
 * background and auto-expand on it like on a plain GridLayoutHelper. It does not expand a short
 * last row unless setAutoExpand(true) is called, so cells keep the column width.
 */
public class CustomGridLayoutHelper extends GridLayoutHelper {

    public CustomGridLayoutHelper(int spanCount) {
        super(spanCount);
        setAutoExpand(false);
    }
}
