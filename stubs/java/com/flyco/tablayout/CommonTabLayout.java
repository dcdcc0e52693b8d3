package com.flyco.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): a row of equal-width tabs built from
 * CustomTabEntity titles and icons, with an underline that slides to the selected tab (or jumps
 * while indicator animation is off). Taps are reported to the OnTabSelectListener.
 */
public class CommonTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean indicatorAnimEnable = true;
    private float indicatorLeft;
    private ValueAnimator animator;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The tl_ attributes given in XML (indicator color, text colors, text size and the like) are
     * not read here, so the orange indicator and the dark and grey title colors set in code always
     * apply, unlike FlycoTabLayout, which takes these from the AttributeSet.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#eb5f2e"));
    }

    /**
     * An empty list just leaves no tabs in this stub, and null fails at size() with a
     * NullPointerException, unlike FlycoTabLayout, which throws an IllegalStateException for a
     * null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setIndicatorAnimEnable(boolean indicatorAnimEnable) {
        this.indicatorAnimEnable = indicatorAnimEnable;
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
        View selected = getChildAt(currentTab);
        if (selected == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (indicatorAnimEnable && selected.getWidth() > 0) {
            animator = ValueAnimator.ofFloat(indicatorLeft, selected.getLeft());
            animator.addUpdateListener(a -> {
                indicatorLeft = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            indicatorLeft = selected.getLeft();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View selected = getChildAt(currentTab);
        if (selected != null && (animator == null || !animator.isRunning())) {
            indicatorLeft = selected.getLeft();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = getChildAt(currentTab);
        if (selected != null) {
            float h = getResources().getDisplayMetrics().density * 2;
            canvas.drawRect(indicatorLeft, getHeight() - h, indicatorLeft + selected.getWidth(), getHeight(), indicatorPaint);
        }
    }
}
