/*
 * Hosts a ViewPager built in code that fills this RelativeLayout, and exposes it so an adapter can
 * set and move it.
 */
package com.teldero.main.util.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A rolling banner: a ViewPager filling this layout.
 */
public class TelderoRollPagerView extends RelativeLayout {

    private final ViewPager viewPager;

    public TelderoRollPagerView(Context context) {
        // Passing null attrs to the other constructor means both constructors create and add the
        // pager.
        this(context, null);
    }

    public TelderoRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
