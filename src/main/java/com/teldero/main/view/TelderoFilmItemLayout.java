package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Root of a film item. With setDealEvent(true) it takes every touch itself instead of passing it
 * on to its children.
 */
public class TelderoFilmItemLayout extends RelativeLayout {

    private boolean dealEvent;

    public TelderoFilmItemLayout(Context context) {
        super(context);
    }

    public TelderoFilmItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDealEvent(boolean dealEvent) {
        this.dealEvent = dealEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dealEvent || super.onInterceptTouchEvent(ev);
    }
}
