/*
 * ViewPager adapter over a fragment list. setFragments swaps in the list, notifies the pager and
 * returns this for chaining. getItemPosition forces every page to be rebuilt after each change.
 */
package com.teldero.main.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager pages from a fragment list set through the chainable setFragments.
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setFragments is called.
     */
    private List<T> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentAdapter<T> setFragments(List<T> fragments) {
        // Stores the given list as is; later edits to it appear after the next
        // notifyDataSetChanged.
        this.fragments = fragments;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
        // swapped list is shown in full.
        return POSITION_NONE;
    }
}
