/*
 * Shows a ViewPager of banner images loaded by a POST request and advances it on a timer.
 * initRequest replaces rollDatas with the response list, refreshes the adapter and restarts the
 * timer. rollRunnable then moves one page forward every ROLL_INTERVAL and posts itself again.
 * Attaching to a window restarts the timer when there is data and detaching stops it, so the loop
 * runs only while the view is attached. Taps report the page index through the listener from
 * initListener, and getRollData maps that index back to its bean.
 */
package com.teldero.main.view.group;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.base.TelderoBaseResponseT;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Banner roll of the group-buy page: the banners of the given request, one page each, moving on
 * every 3 s; a tap reports the page position to the listener.
 */
public class TelderoGroupPageRoll extends FrameLayout {

    private static final long ROLL_INTERVAL = 3000;
    private final ViewPager viewPager;
    /**
     * Backing list shared by the adapter and the timer; it is refilled in place, so RollAdapter
     * always reads the current data.
     */
    private final List<TelderoClickBean> rollDatas = new ArrayList<>();
    private TelderoInterfaces.ListClickCallback listClickCallback;
    private final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            // With one banner or none there is nothing to move to, but the runnable still posts
            // itself again. Wrap example: with 4 banners on page 3, (3 + 1) % 4 returns to page 0.
            if (rollDatas.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % rollDatas.size());
            }
            postDelayed(this, ROLL_INTERVAL);
        }
    };

    public TelderoGroupPageRoll(Context context) {
        this(context, null);
    }

    public TelderoGroupPageRoll(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new RollAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> params) {
        HttpRequestEngine.getInstance().postRequest(getContext(), params,
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String result) {
                        TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>) entity;
                        // A failed or non-zero-code response leaves the old banners and timer as
                        // they were; a successful one with no info empties the roll.
                        if (response.isSuccesses() && response.getData() != null && response.getData().getCode() == 0) {
                            rollDatas.clear();
                            if (response.getData().getInfo() != null && !response.getData().getInfo().isEmpty()) {
                                rollDatas.addAll(response.getData().getInfo().getList());
                            }
                            viewPager.getAdapter().notifyDataSetChanged();
                            // Removing first keeps a single pending runnable, so repeated
                            // responses do not stack timers and speed up the roll.
                            removeCallbacks(rollRunnable);
                            postDelayed(rollRunnable, ROLL_INTERVAL);
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                    }
                });
    }

    /** null outside the list. */
    public TelderoClickBean getRollData(int position) {
        return position >= 0 && position < rollDatas.size() ? rollDatas.get(position) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending post before posting again, for the same single-timer reason as after
        // a refresh.
        removeCallbacks(rollRunnable);
        if (!rollDatas.isEmpty()) {
            postDelayed(rollRunnable, ROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop so it does not keep running while the view is off the
        // window.
        removeCallbacks(rollRunnable);
        super.onDetachedFromWindow();
    }

    private class RollAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return rollDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageEngine.display(container.getContext(), imageView, TelderoTools.formatImageUrl(rollDatas.get(position).getThumb()));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the page is built; it stays current because
                    // every data change rebuilds all pages, as getItemPosition forces.
                    if (listClickCallback != null) listClickCallback.onItemClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so images
            // and captured positions follow the new list.
            return POSITION_NONE;
        }
    }
}
