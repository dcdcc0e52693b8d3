/*
 * PagerAdapter over views made ahead of time. instantiateItem adds a page's view to the pager and
 * returns the view as its key, destroyItem removes it, and getItemPosition makes the pager rebuild
 * every page after each change.
 */
package com.teldero.main.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager pages from a list of views, with optional titles.
 */
public class TelderoViewPagerAdapter extends PagerAdapter {

    private final List<View> views;
    private List<String> titleList;

    public TelderoViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the page count.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the key and the view are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // Adds the view only if it has no parent, since adding a view that already has a parent
        // throws IllegalStateException.
        if (v.getParent() == null) {
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager view is detached, but it stays in the list for later reuse.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No title when the list is unset or shorter than the pages.
        return titleList != null && position < titleList.size() ? titleList.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
