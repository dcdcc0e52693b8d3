/*
 * Turns a horizontal RecyclerView of cards into a gallery. A LinearSnapHelper settles the nearest
 * card in the centre, and onScale sets each visible card's vertical scale after every scroll step
 * and layout change. setCurrentItemPos jumps to a card, using the peek width that
 * CardAdapterHelper also uses for the first card's margin. attachToRecyclerView must come first;
 * before it, setCurrentItemPos only stores the position.
 */
package com.teldero.main.view.cardgallery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView a card gallery: snaps a card to the centre and shrinks the
 * cards beside it (to 0.9) in proportion to their distance from the centre.
 */
public class CardScaleHelper {

    private static final float SCALE = 0.9f;
    private RecyclerView recyclerView;
    private int currentItemPos;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                onScale();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Once scrolling stops, the card whose centre is nearest the list centre is
                // recorded as the current one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    View center = findCenterChild();
                    if (center != null) currentItemPos = rv.getChildAdapterPosition(center);
                }
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Scale is also recomputed after layout, so cards look right before the first
                // scroll and after the adapter's data changes.
                onScale();
            }
        });
    }

    /** Scrolls so the card at pos sits in the centre. */
    public void setCurrentItemPos(final int pos) {
        currentItemPos = pos;
        if (recyclerView == null) return;
        // The work is posted so that it runs after the list has been laid out and its adapter and
        // item count are in place.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager) || recyclerView.getAdapter() == null
                        || pos >= recyclerView.getAdapter().getItemCount()) return;
                int peek = CardAdapterHelper.dp(recyclerView, CardAdapterHelper.PAGE_PADDING_DP + CardAdapterHelper.SHOW_LEFT_CARD_WIDTH_DP);
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, pos == 0 ? 0 : peek);
                // A second post lets the scroll's layout finish before the cards are scaled to
                // their new positions.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onScale();
                    }
                });
            }
        });
    }

    private View findCenterChild() {
        int center = recyclerView.getWidth() / 2;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Distance is measured from each child's centre to the list centre, and the closest
            // child wins. On a tie, the earlier child is kept.
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void onScale() {
        int center = recyclerView.getWidth() / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // A floor of 1 avoids a division by zero for a child not yet measured.
            int width = Math.max(child.getWidth(), 1);
            // Fraction is the distance from the centre in card widths, capped at 1. For example, a
            // 300 px card centred 150 px off gives 0.5, and the next line turns that into a scale
            // of 0.95. Cards a full width or more away get 0.9. Only the height is scaled.
            float fraction = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - center) / width);
            float scale = 1f - (1f - SCALE) * fraction;
            child.setScaleY(scale);
        }
    }
}
