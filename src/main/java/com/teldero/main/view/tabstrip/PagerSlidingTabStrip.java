/*
 * Draws a row of text tabs for a ViewPager, plus an underline that slides between tabs as the
 * pager scrolls. setViewPager registers a page-change listener and builds the tabs. Scroll events
 * store the position and offset, scroll the row toward that tab and redraw the underline; page
 * selection recolours the tabs. The position fields are shared by the listener,
 * notifyDataSetChanged and onDraw. notifyDataSetChanged reads the pager field, so it needs
 * setViewPager first.
 */
package com.teldero.main.view.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of a ViewPager: one tab per page title, the current tab highlighted with a line under
 * it that follows the swipe; tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFE8412C;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * currentPosition and currentOffset follow the live scroll: the page on the left and the
     * fraction moved toward the next page. selectedPosition is the settled page, and it decides
     * the tab colours.
     */
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;
    /**
     * shouldExpand is read only while the tabs are built, so a change takes effect at the next
     * notifyDataSetChanged.
     */
    protected boolean shouldExpand = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // which is what lets weighted tabs split the width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; the underline is drawn in onDraw, so drawing has to
        // be switched on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs are built once from the adapter as it is now; any later change to the adapter
        // needs another notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives zero tabs, and then onDraw draws no underline.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            // Each click listener keeps its own copy of the index in a final local.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, a width of 0 and a weight of 1 give every tab an equal share of
            // the row; otherwise each tab is as wide as its text plus padding.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // The positions are resynced to the pager's current item because the rebuilt tabs get no
        // scroll event until the user moves the pager.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToChild(int position, float offset) {
        if (position >= tabsContainer.getChildCount()) return;
        View tab = tabsContainer.getChildAt(position);
        // The target centres the tab in the strip, shifted by offset times the tab width. Example:
        // left 300, width 100, offset 0.5, strip 400 gives 300 + 50 - 150 = 200.
        int target = tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2;
        // Tabs near the start give a negative target, which is clamped to 0.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // This skips drawing when there are no tabs, or when a rebuild has left currentPosition
        // past the last tab.
        if (count == 0 || currentPosition >= count) return;
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // This blends linearly toward the next tab. Example: offset 0.25, current left 0 and
            // next left 200 give a left edge of 50.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        int inset = dp(12);
        // The line is 2dp tall at the bottom edge and is pulled in 12dp from each side of the
        // blended span.
        canvas.drawRect(left + inset, getHeight() - dp(2), right - inset, getHeight(), indicatorPaint);
    }

    private int dp(int dp) {
        // The value is rounded to the nearest pixel; for example, 2dp at density 1.75 is 3.5 +
        // 0.5, which gives 4.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
