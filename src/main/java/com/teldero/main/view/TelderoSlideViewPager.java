/*
 * Lets a pager have its swiping turned off, while page changes made from code still go through.
 * The flag is checked on every touch event, so changing it takes effect on the next gesture.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setSlide(false)); setCurrentItem still works.
 */
public class TelderoSlideViewPager extends ViewPager {

    /**
     * While false, both touch methods below return false without calling the pager at all.
     */
    private boolean slide = true;

    public TelderoSlideViewPager(Context context) {
        super(context);
    }

    public TelderoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so a disabled pager never starts a drag, and touches stay with
        // its children.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
