/*
 * Adapts a set of real pages to a ViewPager and multiplies the count when there are more than
 * minLoopCount pages, so the user can keep paging either way. Subclasses supply the page views and
 * the real count. Positions are mapped back with modulo, and after a data change the owning pager
 * jumps to a middle item that shows page 0.
 */
package com.teldero.main.util.component;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager: with more than minLoopCount real pages the pager runs over a very long range and
 * each position shows page position % getRealCount(); it starts in the middle so both directions
 * work.
 */
public abstract class TelderoLoopPagerAdapter extends PagerAdapter {

    /**
     * Number of copies of the real pages: with 5 pages the pager sees 50 000 positions.
     */
    private static final int LOOP_RANGE = 10000;
    private final TelderoRollPagerView rollPagerView;
    private final int minLoopCount;

    public TelderoLoopPagerAdapter(TelderoRollPagerView rollPagerView, int minLoopCount) {
        this.rollPagerView = rollPagerView;
        this.minLoopCount = minLoopCount;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    private boolean isLooping() {
        return getRealCount() > minLoopCount;
    }

    @Override
    public int getCount() {
        // With minLoopCount pages or fewer the pager scrolls plainly, with no wrap.
        return isLooping() ? getRealCount() * LOOP_RANGE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 5 real pages, position 25 003 shows page 3.
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The adapter check skips the jump until this adapter is set on the pager; false moves
        // without a scroll animation.
        if (isLooping() && rollPagerView.getViewPager().getAdapter() == this) {
            // Example: 3 pages give a count of 30 000 and a middle of 15 000; 15 000 % 3 is 0, so
            // item 15 000 shows page 0.
            int middle = getCount() / 2;
            rollPagerView.getViewPager().setCurrentItem(middle - middle % getRealCount(), false);
        }
    }
}
