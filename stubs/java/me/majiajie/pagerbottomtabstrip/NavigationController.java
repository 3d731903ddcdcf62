/* Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), which no registry serves. */
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Keeps one item checked. Tapping an item selects it; with a ViewPager attached, selection and
 * the pager's page follow each other.
 */
public class NavigationController {

    private final List<BaseTabItem> mItems;
    private ViewPager mViewPager;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index));
        }
        if (!items.isEmpty()) {
            checkItem(0);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkItem(position);
            }
        });
        checkItem(viewPager.getCurrentItem());
    }

    /** Selects the item at index (and the matching page). */
    public void setSelect(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        checkItem(index);
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    public void setHasMessage(int index, boolean hasMessage) {
        if (index >= 0 && index < mItems.size()) {
            mItems.get(index).setHasMessage(hasMessage);
        }
    }

    private void checkItem(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(i == index);
        }
    }
}
