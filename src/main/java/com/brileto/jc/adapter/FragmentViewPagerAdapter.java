/*
 * Feeds a list of fragments to a ViewPager, with optional tab titles taken from a parallel array.
 * As a FragmentStatePagerAdapter, it may destroy pages that leave the screen and keep only their
 * saved state.
 */
package com.brileto.jc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment vp
 */
public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    private String[] mTitles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] mTitles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.mTitles=mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title yields an empty string. With three fragments and two titles, position 2
        // gets "".
        return  mTitles != null && mTitles.length > position ? mTitles[position] : "";
    }
}
