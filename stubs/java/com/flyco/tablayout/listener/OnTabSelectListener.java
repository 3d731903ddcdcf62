/* Stand-in for FlycoTabLayout (support version, com.flyco.tablayout), which no registry serves: tab selection callback. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A different tab was tapped. */
    void onTabSelect(int position);

    /** The already selected tab was tapped again. */
    void onTabReselect(int position);
}
