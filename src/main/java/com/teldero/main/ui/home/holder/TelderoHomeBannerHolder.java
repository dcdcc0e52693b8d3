/*
 * Shows a looping image banner for a list of click beans and keeps a separate page indicator in
 * step with it. The two-argument constructor inflates the layout and runs initWhenCreate, which is
 * the only place the banner and indicator fields are set; the three-argument constructor leaves
 * them unset. bindData picks an image loader, passes the thumbnail URLs to the banner and resets
 * the indicator. The banner then calls back into onPageSelected to move the indicator, and into
 * OnBannerClick, where the page index looks up the bean from the last bind.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.common.CommonDataBindingAdapter;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.samecity.view.TelderoPageIndicator;
import com.teldero.main.view.TelderoBannerView;
import com.glide.engine.ImageEngine;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner row. It shows a carousel of thumbnails from a list of TelderoClickBean and mirrors
 * the current page in a separate TelderoPageIndicator, because the banner's own indicator is turned
 * off.
 */
public class TelderoHomeBannerHolder extends TelderoBaseRvViewHolder<TelderoViewType.X> implements OnBannerListener, ViewPager.OnPageChangeListener {

    /**
     * Told the page count in bindData and the current page in onPageSelected; it is the only
     * visible indicator.
     */
    private TelderoPageIndicator indicator;

    private TelderoBannerView bannerView;

    /**
     * List from the last bind, in the same order as the thumbnails, so a banner page index is also
     * an index into it; null after binding data that is not a List.
     */
    private List<TelderoClickBean> bannerDatas;

    public TelderoHomeBannerHolder(Context context, int dataBindingRid, ViewGroup parent) {
        super(context, dataBindingRid, parent);
    }

    public TelderoHomeBannerHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_banner, parent);
        initWhenCreate();
    }

    /**
     * Loader and listeners are set before start(); pages auto-advance every 3000 ms. NOT_INDICATOR
     * turns off the banner's built-in dots so only the separate indicator shows.
     */
    protected void initWhenCreate() {
        indicator = itemView.findViewById(R.id.indicator);
        bannerView = itemView.findViewById(R.id.view_banner);
        bannerView.setOnBannerListener(this);
        bannerView.setImageLoader(new TelderoGlideImageLoader());
        bannerView.isAutoPlay(true);
        bannerView.setDelayTime(3000);
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR);
        bannerView.setOnPageChangeListener(this);
        bannerView.start();
    }

    @Override
    public void bindData(int position, TelderoViewType.X data) {
        super.bindData(position, data);

        Object dataObj = data.getData();
        // Null data hides the whole row and returns before the loader or images are touched.
        if (dataObj == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // Extra int 0 selects the loader: 3 gives the rounded-corner loader, any other value the
        // plain one. It is set before update so the new images use it.
        int type = data.getExtraDataInt(0);
        if (type == 3) {
            bannerView.setImageLoader(new TelderoGlideImageLoaderCorner3());
        } else {
            bannerView.setImageLoader(new TelderoGlideImageLoader());
        }
        itemView.setVisibility(View.VISIBLE);

        // Cleared first, so after a bind with non-list data a click finds no list and does
        // nothing.
        bannerDatas = null;
        int bannerSize = 0;
        if (dataObj instanceof List) {
            bannerDatas = (List<TelderoClickBean>) dataObj;
            bannerSize = bannerDatas.size();
        }
        // An empty or non-list value leaves the banner and indicator showing their previous
        // content.
        if (bannerSize > 0) {
            List<String> banners = new ArrayList<>(bannerSize);

            // One thumbnail per bean, in order; three beans give three URLs and
            // indicator.update(3, 0, 1).
            for (TelderoClickBean cb : bannerDatas) {
                banners.add(cb.getThumb());
            }

            bannerView.update(banners);

            indicator.update(bannerSize, 0, 1);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // A null list counts as size 0, so no click is handled; a position past the end is
        // ignored.
        if (position < (bannerDatas == null ? 0 : bannerDatas.size())) {
            TelderoClickBean cb = bannerDatas.get(position);
            TelderoClickEvent.conversionToActivity(context, cb.getClicktype(), cb.getClickbody(), cb.getClickvalue(), false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Forwards the page the banner reports so the indicator follows both auto-play and swipes.
     */
    @Override
    public void onPageSelected(int position) {
        indicator.updateSelectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The cast to String holds because bindData only ever passes a list of thumbnail strings to
     * the banner.
     */
    private static class TelderoGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageEngine.display(context, imageView, (String) path);
        }
    }

    private static class TelderoGlideImageLoaderCorner3 extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            CommonDataBindingAdapter.setImageCorner3(imageView, (String) path);
        }
    }
}
