/*
 * Pager adapter over fixed lists of fragments and titles passed in by the caller. Page count
 * follows the fragment list and each title is read by the same index.
 */
package com.example.jiebao.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，titles 与 fragments 一一对应。
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as given; changes to it show up only after the pager is refreshed.
     */
    private List<Fragment> fragments;

    private List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        // The index comes from the pager and is always below getCount().
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
