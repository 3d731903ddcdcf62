/* Stand-in for FlycoTabLayout (support version, com.flyco.tablayout), which no registry serves: data of one CommonTabLayout tab. */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
