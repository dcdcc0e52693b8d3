/*
 * Supplies the pages shown by a TelderoRollPagerView through the TelderoLoopPagerAdapter base.
 * Each page is a freshly inflated view with a rounded image loaded from one bean's thumbnail,
 * sized to the constructor's width and height, with resourceId as the placeholder.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.util.component.TelderoLoopPagerAdapter;
import com.teldero.main.util.component.TelderoRollPagerView;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * Pages of rounded images, one per TelderoClickBean. getView indexes clickBeans directly, so it
 * needs positions from 0 to getRealCount() - 1.
 */
public class TelderoHomePageImageLoopAdapter extends TelderoLoopPagerAdapter {
    private Context context;
    private List<TelderoClickBean> clickBeans;

    /**
     * These values are applied to every page, so all the images share one size and one
     * placeholder.
     */
    private int width, height, resourceId;

    private static final int COUNT_LOOP = 1;

    public TelderoHomePageImageLoopAdapter(TelderoRollPagerView viewPager, Context context, List<TelderoClickBean> clickBeans, int width, int height, int resourceId) {
        super(viewPager, COUNT_LOOP);
        this.context = context;
        this.clickBeans = clickBeans;

        this.width = width;
        this.height = height;
        this.resourceId = resourceId;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Passing the container with attachToRoot false applies the container's layout params but
        // leaves adding the view to the caller.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_advertising, container, false);
        ImageView imageView = view.findViewById(R.id.imageViewThumb);
        ImageEngine.displayRoundImage(context, imageView, TelderoTools.formatImageUrl(clickBeans.get(position).getThumb()), 10, resourceId, width, height);
        return view;
    }

    @Override
    public int getRealCount() {
        // The list size is the number of distinct pages the base class works from.
        return clickBeans.size();
    }
}
