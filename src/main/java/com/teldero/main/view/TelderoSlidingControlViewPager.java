package com.teldero.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping is controlled by setScrollable. With type TYPE_ALL a pager that is not
 * scrollable takes no swipe; with TYPE_FORWARD it still swipes back to earlier pages but not on
 * to the next one.
 */
public class TelderoSlidingControlViewPager extends ViewPager {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FORWARD = 1;
    private boolean scrollable = true;
    private int type = TYPE_ALL;
    private float downX;

    public TelderoSlidingControlViewPager(Context context) {
        super(context);
    }

    public TelderoSlidingControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable && type == TYPE_ALL) {
            return false;
        }
        return super.onInterceptTouchEvent(limitForward(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable && type == TYPE_ALL) {
            return false;
        }
        return super.onTouchEvent(limitForward(ev));
    }

    /** A finger moving left (towards the next page) is held at its starting point. */
    private MotionEvent limitForward(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (!scrollable && ev.getX() < downX) {
            ev.setLocation(downX, ev.getY());
        }
        return ev;
    }
}
