/*
 * Keeps a running total of vertical scroll reported through onToTopScroll and shows the
 * back-to-top view while that total exceeds screenHeight; tapping it jumps the scrollable view to
 * the start, resets the total and hides itself.
 */
package com.teldero.main.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

/**
 * Screen with a "back to top" view (getToTopView) shown once the list has been scrolled more than
 * one screen height; subclasses report scrolling through onToTopScroll.
 */
public abstract class TelderoBaseToTopActivity extends TelderoBaseActivity {

    private int scrollDistance;

    protected abstract View getScrollableView();

    protected abstract View getToTopView();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Done in onPostCreate so the views set in onCreate exist when getToTopView is called.
        super.onPostCreate(savedInstanceState);
        View toTop = getToTopView();
        if (toTop != null) {
            toTop.setVisibility(View.GONE);
            toTop.setOnClickListener(v -> {
                View sv = getScrollableView();
                if (sv instanceof RecyclerView) {
                    RecyclerView.LayoutManager lm = ((RecyclerView) sv).getLayoutManager();
                    // scrollToPositionWithOffset(0, 0) puts the first item's top at the top edge;
                    // other layout managers only bring item 0 into view.
                    if (lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, 0);
                    } else if (lm != null) {
                        lm.scrollToPosition(0);
                    }
                } else if (sv instanceof ScrollView || sv instanceof NestedScrollView) {
                    sv.scrollTo(0, 0);
                }
                scrollDistance = 0;
                toTop.setVisibility(View.GONE);
            });
        }
    }

    protected void onToTopScroll(int dx, int dy) {
        // Upward scrolling gives negative dy, so the total falls again: with a screenHeight of
        // 1920, a total of 2000 shows the view and 1500 hides it.
        scrollDistance += dy;
        View toTop = getToTopView();
        if (toTop != null) {
            toTop.setVisibility(scrollDistance > screenHeight ? View.VISIBLE : View.GONE);
        }
    }
}
