/*
 * Base LinearLayout that shows one item view at a time, in data order, each for 5000 ms followed
 * by 2000 ms hidden. Subclasses supply the item layout and bind each data entry to its view.
 * setDatas inflates all item views and starts the cycle at once. Detaching from the window cancels
 * the cycle, and attaching restarts it if item views exist. The two runnables hand off to each
 * other through the single Handler.
 */
package com.teldero.main.ui.common;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TelderoBaseGroupRollView<D> extends LinearLayout {

    /**
     * VISIBILITY_TIME plus GONE_TIME gives a 7000 ms cycle for each item.
     */
    private final int LOOP_TIME = 7000;
    private final int VISIBILITY_TIME = 5000;
    private final int GONE_TIME = 2000;

    private List<D> datas;
    private Listener listener;
    private ArrayList<View> viewList;

    private Handler mHandler;
    private Runnable VisibilityRunnable;
    private Runnable GoneRunnable;


    /**
     * Index of the next item view to show; neither setDatas nor attaching resets it, so the wrap
     * check in setVisibility keeps it in range.
     */
    private int position = 0;


    public TelderoBaseGroupRollView(Context context) {
        super(context);
        initView(null);
    }

    public TelderoBaseGroupRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        viewList = new ArrayList<>();
        mHandler = new Handler();

        // Shows the next item, then schedules hiding. If an exception is thrown before
        // postDelayed, it is printed and no further step is posted, so the cycle stops until
        // setDatas or an attach restarts it.
        VisibilityRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility();
                    mHandler.postDelayed(GoneRunnable, VISIBILITY_TIME);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("exception...");
                }
            }
        };

        GoneRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibilityGone();
                    mHandler.postDelayed(VisibilityRunnable, GONE_TIME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void setVisibilityGone() {
        setVisibility(View.GONE);
    }

    private void setVisibility() {
        // Wraps back to the first item. Example with three items: positions 0, 1 and 2 are shown,
        // then 3 resets to 0.
        if (datas != null && position >= datas.size()) {
            position = 0;
        }

        // Only the current item view is kept as a child at any time.
        removeAllViews();
        addView(viewList.get(position));
        position++;
        setVisibility(View.VISIBLE);
    }

    public void setDatas(List<D> datas) {
        // Cancels any step still pending from the previous data before the views are rebuilt.
        mHandler.removeCallbacksAndMessages(null);
        this.datas = datas;

        removeAllViews();
        if (viewList != null) {
            viewList.clear();
        }

        // A null or empty list leaves no children and nothing scheduled, and the visibility stays
        // as it was.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        int size = datas.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getContext()).inflate(onGetViewLayoutRes(), this, false);
            onBindData(view, datas.get(i));
            viewList.add(i, view);
        }

        // A delay of 0 queues the first showing on the Handler instead of running it inline.
        mHandler.postDelayed(VisibilityRunnable, 0);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewList != null && !viewList.isEmpty()) {
            // Clears pending steps first, so a repeated attach does not start a second, parallel
            // cycle.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(VisibilityRunnable, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @LayoutRes
    protected abstract int onGetViewLayoutRes();

    protected abstract void onBindData(View view, D data);

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    public D getData(int position) {
        if (position >= 0 && position < getDataSize())
            return datas.get(position);

        return null;
    }

    public interface Listener {
        void onClickRollView(int index);
    }
}
