/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the header view contract. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;

public interface RefreshHeader {

    /** colors[0] is the header background, colors[1] (if given) its text colour. */
    void setPrimaryColors(@ColorInt int... colors);
}
