/*
 * Pages a ViewPager through goods banner images. instantiateItem builds a fresh center-cropped
 * ImageView per page and loads the banner's thumb through the image engine with the stored size,
 * corner radius and placeholder. It reports taps by position to RollClickCallback. The ImageView
 * is both the page view and the key object, so isViewFromObject and destroyItem work on it
 * directly.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoGoodsBanner;

import java.util.List;

/**
 * 商品详情顶部的图片页：每页一张图（width x height，圆角 radius，占位图 resourceId），点击交给 RollClickCallback
 */
public class TelderoHomePageImagesAdapter extends PagerAdapter {

    private Context context;
    private List<TelderoGoodsBanner> banners;
    private RollClickCallback callback;
    /**
     * All four values are fixed at construction and applied alike to every page.
     */
    private int width, height, radius, resourceId;

    public TelderoHomePageImagesAdapter(Context context, int total, List<TelderoGoodsBanner> banners, RollClickCallback callback, int width, int height, int radius, int resourceId) {
        this.context = context;
        this.banners = banners;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.resourceId = resourceId;
    }

    public interface RollClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }

    @Override
    public int getCount() {
        // A null banner list shows no pages, so instantiateItem is never asked for a position in
        // it.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageEngine.displayRoundImage(context, imageView, TelderoTools.formatImageUrl(banners.get(position).getThumb()), radius, resourceId, width, height);
        // The lambda captures this page's position, and each instantiateItem builds a new view, so
        // the reported position is the banner index the page was created for.
        imageView.setOnClickListener(v -> {
            if (callback != null) callback.onItemClick(position);
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
