/*
 * Adds a back-to-top control to a fragment whose subclass supplies the scrollable view. In
 * initData the control is either built as a TextView and added to a ConstraintLayout or
 * FrameLayout root, or taken from getToTopView. Either way it gets a click handler that jumps the
 * scrollable view to its top and then calls onClickToTop. When the scrollable view is a
 * RecyclerView and the subclass opts in, each scroll event goes to onToTopScroll. That method sums
 * vertical movement and shows the control once the total passes the screen height read in onStart.
 */
package com.teldero.main.ui.base;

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

public abstract class TelderoBaseToTopFragment extends TelderoBaseFragment {

    /**
     * Built in initData only when autoAddGoBackView returns true; otherwise it stays null and
     * getToTopView supplies the control instead.
     */
    private View vToTop;

    /**
     * Visibility threshold in pixels, set in onStart to the screen height reported by
     * TelderoScreenUtils.
     */
    private int MAX_SCROLL_DISTANCE;

    /**
     * Running sum of RecyclerView vertical deltas; only a click on a RecyclerView resets it to
     * zero.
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
                // LinearLayoutManager and its subclasses get an offset of 0, so item 0 sits flush
                // with the top edge; other managers only bring item 0 into view.
                RecyclerView.LayoutManager layoutManager = ((RecyclerView)sv).getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(0, 0);
                } else {
                    layoutManager.scrollToPosition(0);
                }
                // Resetting here makes the next onToTopScroll delta count from the top rather than
                // from the old total.
                scrollDistance = 0;
            } else if (sv instanceof WebView) {
                sv.scrollTo(0, 0);
            }
            onClickToTop();
        }
    };

    protected abstract View getScrollableView();

    @Deprecated
    protected View getToTopView() {
        return null;
    }

    /**
     * Returning true makes initData build the control, and the same answer later picks vToTop over
     * getToTopView, so it should not change during the fragment's life.
     */
    protected boolean autoAddGoBackView() {
        return false;
    }

    /**
     * Has effect only when getScrollableView returns a RecyclerView; other containers never reach
     * onToTopScroll from this class.
     */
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
        // Recomputed on every start, so a change in screen height applies from the next start.
        MAX_SCROLL_DISTANCE = TelderoScreenUtils.getScreenHeight(getActivity());
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initView() {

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
            // Only these two root types receive the control; any other root leaves vToTop built
            // but not attached.
            if (view instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(goBackSize, goBackSize);
                // Constraint id 0 is ConstraintLayout's parent id, pinning the control to the
                // parent's right and bottom edges.
                clp.rightToRight = 0;
                clp.bottomToBottom = 0;
                clp.rightMargin = TelderoResUtil.getDimension(R.dimen.px14dp);
                clp.bottomMargin = TelderoResUtil.getDimension(R.dimen.px106dp);
                vToTop.setLayoutParams(clp);
                // Hidden until onToTopScroll finds the sum above the threshold.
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
        (autoAddGoBackView() ? vToTop : getToTopView()).setOnClickListener(mClickToTop);

        View sv = getScrollableView();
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

    /**
     * Runs after the jump on every click, even when the scrollable view is none of the handled
     * types.
     */
    protected void onClickToTop() {

    }

    /**
     * Example: with a threshold of 1920, deltas of 1000 and 1000 give 2000, which is more than
     * 1920, so the control shows. A later delta of -200 drops the sum to 1800 and hides it again.
     * A sum exactly equal to the threshold counts as hidden.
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
