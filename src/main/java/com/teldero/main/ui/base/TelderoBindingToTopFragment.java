/*
 * A data-binding version of the back-to-top fragment, whose floating control scrolls a
 * subclass-supplied view back to its start. initData either builds a TextView control and adds it
 * to the binding's root when that root is a ConstraintLayout or FrameLayout, or uses what
 * getToTopView returns. It then wires the click handler and, for an opted-in RecyclerView, a
 * scroll listener. onToTopScroll sums vertical scroll and toggles the control around a threshold
 * equal to the screen height, which onStart refreshes.
 */
package com.teldero.main.ui.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoScreenUtils;

public abstract class TelderoBindingToTopFragment<T extends ViewDataBinding> extends TelderoBaseBindingFragment<T> {

    @Override
    public void initRequest() {

    }

    @Override
    public void initView() {

    }


    /**
     * Built only when autoAddGoBackView is true; otherwise null.
     */
    private View vToTop;

    /**
     * Screen height in pixels per TelderoScreenUtils; compared strictly, so a sum equal to it
     * keeps the control hidden.
     */
    private int MAX_SCROLL_DISTANCE;

    /**
     * Sum of dy values since creation or the last jump; only the RecyclerView branch of the click
     * handler zeroes it.
     */
    private int scrollDistance;

    private View.OnClickListener mClickToTop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View sv = getScrollableView();
            if (sv instanceof NestedScrollView) {
                sv.scrollTo(0, 0);
            } else if (sv instanceof ScrollView) {
                sv.scrollTo(0, 0);
            } else if (sv instanceof RecyclerView) {
                // The offset form on LinearLayoutManager aligns item 0's top with the list's top;
                // the generic scrollToPosition only makes item 0 visible.
                RecyclerView.LayoutManager layoutManager = ((RecyclerView)sv).getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(0, 0);
                } else {
                    layoutManager.scrollToPosition(0);
                }
                scrollDistance = 0;
            } else if (sv instanceof WebView) {
                sv.scrollTo(0, 0);
            }
            onClickToTop();
        }
    };

    /**
     * Target of both the click jump and the scroll listener. NestedScrollView, ScrollView,
     * RecyclerView and WebView are scrolled; any other type is left as is, but onClickToTop still
     * runs.
     */
    protected abstract View getScrollableView();

    @Deprecated
    protected View getToTopView() {
        return null;
    }

    /**
     * Read in initData and on every scroll, so the answer must stay fixed: true selects vToTop,
     * false selects getToTopView.
     */
    protected boolean autoAddGoBackView() {
        return false;
    }

    protected boolean autoAddScrollListenerWhenRecyclerView() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed at each start so the threshold follows the current screen height.
        MAX_SCROLL_DISTANCE = TelderoScreenUtils.getScreenHeight(getActivity());
    }

    @Override
    public void initData() {
        if (autoAddGoBackView()) {
            FragmentActivity act = getActivity();
            vToTop = new TextView(act);
            ((TextView)vToTop).setTextColor(TelderoResUtil.getColor(android.R.color.white));
            ((TextView)vToTop).setTextSize(TypedValue.COMPLEX_UNIT_PX, TelderoResUtil.getDimension(R.dimen.px22sp));
            vToTop.setBackgroundResource(R.mipmap.icon_to_top);
            final int goBackSize = TelderoResUtil.getDimension(R.dimen.px106dp);
            // Sets the inherited view field to the binding's root before its type is checked, so
            // the control lands on the inflated layout root.
            view = binding.getRoot();
            if (view instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(goBackSize, goBackSize);
                // Id 0 is the parent id, anchoring the control's right and bottom to the root.
                clp.rightToRight = 0;
                clp.bottomToBottom = 0;
                clp.rightMargin = TelderoResUtil.getDimension(R.dimen.px14dp);
                // Reuses the px106dp dimension that sizes the control, lifting it one control
                // height above the bottom edge.
                clp.bottomMargin = TelderoResUtil.getDimension(R.dimen.px106dp);
                vToTop.setLayoutParams(clp);
                vToTop.setVisibility(View.GONE);
                ((ConstraintLayout)view).addView(vToTop);
            } else if (view instanceof FrameLayout) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(goBackSize, goBackSize);
                flp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                flp.rightMargin = TelderoResUtil.getDimension(R.dimen.px14dp);
                flp.bottomMargin = TelderoResUtil.getDimension(R.dimen.px106dp);
                vToTop.setLayoutParams(flp);
                vToTop.setVisibility(View.GONE);
                ((FrameLayout)view).addView(vToTop);

            }
        }
        View toTop = autoAddGoBackView() ? vToTop : getToTopView();
        // The null check lets a subclass have neither an auto-built control nor a getToTopView
        // result without failing here.
        if (toTop != null) {
            toTop.setOnClickListener(mClickToTop);
        }

        View sv = getScrollableView();
        // This listener is the only caller of onToTopScroll in this class, so for other containers
        // the control stays hidden unless a subclass calls it.
        if (sv instanceof RecyclerView && autoAddScrollListenerWhenRecyclerView()) {
            ((RecyclerView)sv).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onToTopScroll(dx, dy);
                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    protected void onClickToTop() {

    }

    /**
     * Example: threshold 2000, dy values of 1500 then 600 give 2100 and show the control. A click
     * on a RecyclerView zeroes the sum, and a next dy of 300 leaves 300, hiding it.
     */
    protected void onToTopScroll(int dx, int dy) {
        scrollDistance += dy;
        if (scrollDistance > MAX_SCROLL_DISTANCE) {
            if (autoAddGoBackView()) {
                vToTop.setVisibility(View.VISIBLE);
            } else {
                getToTopView().setVisibility(View.VISIBLE);
            }
        } else {
            if (autoAddGoBackView()) {
                vToTop.setVisibility(View.GONE);
            } else {
                getToTopView().setVisibility(View.GONE);
            }
        }
    }

}
