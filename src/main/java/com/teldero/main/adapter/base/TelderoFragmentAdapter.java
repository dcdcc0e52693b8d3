package com.teldero.main.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a list of fragments; page titles come from setTitleList (none when unset).
 */
public class TelderoFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private List<String> titleList;

    public TelderoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList != null && position < titleList.size() ? titleList.get(position) : null;
    }

    /** A page keeps its fragment while the list still holds it; fragments taken out of the list are dropped. */
    @Override
    public int getItemPosition(Object object) {
        int i = fragments.indexOf(object);
        return i < 0 ? POSITION_NONE : i;
    }
}
