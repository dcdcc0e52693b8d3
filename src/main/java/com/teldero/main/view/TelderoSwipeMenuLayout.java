/*
 * Lays the content child and its menu buttons out in one row that is wider than the view, and
 * reveals the buttons by scrolling the whole group sideways. onInterceptTouchEvent and
 * onTouchEvent share downX, downY, lastX and dragging. startDrag turns a touch into a drag and
 * stops any running animation. On release, smoothScrollTo animates the scroll to 0 or menuWidth,
 * and its end sets expanded. The listener gets onExpandStart from startDrag, onCloseStart from
 * smoothScrollTo, and each end callback only when an animation finishes without being cancelled.
 */
package com.teldero.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content and whose other children are menu buttons placed to
 * its right. Dragging left reveals the menu; on release it opens fully past half its width,
 * otherwise it closes. The SwipeMenuUpdateListener hears when opening and closing start and end.
 */
public class TelderoSwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    /**
     * The sum of the measured widths of the visible menu children. It sets the largest scrollX,
     * and so how far the row can open.
     */
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;
    private boolean expanded;
    private ValueAnimator animator;
    private SwipeMenuUpdateListener swipeMenuUpdateListener;

    public TelderoSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public TelderoSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeMenuUpdateListener(SwipeMenuUpdateListener swipeMenuUpdateListener) {
        this.swipeMenuUpdateListener = swipeMenuUpdateListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is forced to the full width of the row. Menu children are measured with
            // UNSPECIFIED width, so each takes its natural width.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is the tallest visible child, limited by the parent's height spec through
        // resolveSize.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed one after another from x 0, so the menu starts just past the
            // right edge and stays hidden until scrollX grows. The content keeps its own height,
            // while menu buttons are stretched to the row height.
            child.layout(left, 0, left + child.getMeasuredWidth(), i == 0 ? child.getMeasuredHeight() : height);
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move takes the gesture from the children only when it is past the touch slop
                // and more horizontal than vertical. For example, with a slop of 8, a move of dx
                // 20 and dy 5 is taken; dx 20 and dy 30 is left alone.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true on DOWN keeps the following MOVE and UP events coming here when
                // no child claimed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // A finger moving left makes lastX minus the current x positive, so scrollX
                    // grows and the menu opens. The next line clamps the result. For example, with
                    // menuWidth 200 and scrollX 195, a 10 px move left gives 205, which is held at
                    // 200.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The menu opens fully only when it is more than half shown. With menuWidth
                    // 200, scrollX 101 opens it and scrollX 100 closes it.
                    smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        dragging = true;
        // Resetting lastX to the down point makes the first scroll step include the distance moved
        // before the slop was crossed, so the row catches up with the finger.
        lastX = downX;
        // This keeps an enclosing list from taking the gesture as a vertical scroll while the row
        // is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (animator != null) {
            // Cancelling sets that animation's canceled flag, so its end callback leaves expanded
            // unchanged and tells the listener nothing.
            animator.cancel();
        }
        // onExpandStart fires only when a drag starts from a fully closed row at rest, not when an
        // open or half-open row is dragged again.
        if (!expanded && getScrollX() == 0 && swipeMenuUpdateListener != null) {
            swipeMenuUpdateListener.onExpandStart();
        }
    }

    private void smoothScrollTo(final int target) {
        final boolean expand = target > 0;
        if (!expand && swipeMenuUpdateListener != null) {
            swipeMenuUpdateListener.onCloseStart();
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                expanded = expand;
                if (swipeMenuUpdateListener != null) {
                    if (expand) {
                        swipeMenuUpdateListener.onExpandEnd();
                    } else {
                        swipeMenuUpdateListener.onCloseEnd();
                    }
                }
            }
        });
        animator.start();
    }

    public interface SwipeMenuUpdateListener {
        void onExpandStart();

        void onExpandEnd();

        void onCloseStart();

        void onCloseEnd();
    }
}
