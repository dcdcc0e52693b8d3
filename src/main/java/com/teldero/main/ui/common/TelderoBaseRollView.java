/*
 * Base ViewFlipper that inflates one view per data entry, flips between them every 7000 ms, and
 * hides itself around each flip. After setDatas or an attach, GoneRunnable runs at 6500 ms. From
 * then on it alternates with VisibilityRunnable through the Handler, 2000 ms hidden and 5000 ms
 * shown, a 7000 ms cycle that matches the flip interval. Worked through: hidden from 6500 to 8500,
 * shown until 13500, hidden until 15500, so the flips at 7000 and 14000 both fall while hidden. A
 * click reports the index of the displayed child.
 */
package com.teldero.main.ui.common;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

public abstract class TelderoBaseRollView<D> extends ViewFlipper {

    /**
     * LOOP_TIME is both the flip interval and the length of one hide-and-show cycle.
     */
    private final int LOOP_TIME = 7000;
    private final int VISIBILITY_TIME = 5000;
    private final int GONE_TIME = 2000;

    private List<D> datas;
    private Listener listener;

    private Handler mHandler;
    private Runnable VisibilityRunnable;
    private Runnable GoneRunnable;

    public TelderoBaseRollView(Context context) {
        super(context);
        initView(null);
    }

    public TelderoBaseRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The displayed child index equals the data index, because setDatas adds the views in list
        // order.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRollView(getDisplayedChild());
            }
        });

        // Stays hidden until setDatas receives a non-empty list.
        setVisibility(View.GONE);

        mHandler = new Handler();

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
        setVisibility(View.VISIBLE);

    }

    public void setDatas(List<D> datas) {
        this.datas = datas;

        // Old children, flipping and pending steps are all cleared first, so a new list never runs
        // on top of the old schedule.
        removeAllViews();
        stopFlipping();
        mHandler.removeCallbacks(VisibilityRunnable);
        mHandler.removeCallbacks(GoneRunnable);
        if (datas == null || datas.isEmpty()) {
            setVisibilityGone();
            return;
        }

        for (D data : datas) {
            View view = LayoutInflater.from(getContext()).inflate(onGetViewLayoutRes(), this, false);
            onBindData(view, data);
            addView(view);
        }
        // With setAutoStart, ViewFlipper starts flipping again by itself whenever it is attached
        // to a window.
        setFlipInterval(LOOP_TIME);
        setAutoStart(true);
        startFlipping();
        // Hides 500 ms before the first flip at 7000 ms, which starts the hide-and-show cycle.
        mHandler.postDelayed(GoneRunnable, LOOP_TIME - 500);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only the hide-and-show schedule; flipping itself resumes through setAutoStart.
        if (getDataSize() > 0) {
            mHandler.removeCallbacks(VisibilityRunnable);
            mHandler.removeCallbacks(GoneRunnable);
            mHandler.postDelayed(GoneRunnable, LOOP_TIME - 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels both pending steps; onAttachedToWindow posts the schedule again if there is
        // data.
        mHandler.removeCallbacks(VisibilityRunnable);
        mHandler.removeCallbacks(GoneRunnable);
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
