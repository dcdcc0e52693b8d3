/*
 * Shows a banner of topic images that plays by itself, with a current/total page counter. On bind,
 * the Param's list is turned into a list of image URLs in the same order. That way banner position
 * i matches bean i. Banner clicks look up the bean at the clicked position and pass its click
 * target to the shared dispatcher. Page changes update the current-page counter.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.entity.common.TelderoHomePageSpecialBean;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoBannerView;
import com.glide.engine.ImageEngine;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TelderoHomeTopicGroupHolder extends TelderoBaseRvViewHolder<TelderoHomeTopicGroupHolder.Param> implements OnBannerListener, ViewPager.OnPageChangeListener {

    private TelderoBannerView viewBanner;
    private TextView tvCurrent, tvTotal;

    public TelderoHomeTopicGroupHolder(Context c, ViewGroup parent) {
        super(c, R.layout.teldero_holder_home_topic_group, parent);
        initView(itemView);
        // The banner is set up once per holder: a rounded-image loader, autoplay with a 3000 ms
        // delay, style 0, and this holder as the click and page-change listener.
        viewBanner.setImageLoader(new TelderoGlideImageLoader());
        viewBanner.isAutoPlay(true);
        viewBanner.setDelayTime(3000);
        viewBanner.setBannerStyle(0);
        viewBanner.setOnBannerListener(this);
        viewBanner.setOnPageChangeListener(this);
    }

    @Override
    public void bindData(int position, Param data) {
        super.bindData(position, data);

        // An empty Param leaves the banner and the counters showing what they had before.
        if (!data.isEmpty()) {
            tvTotal.setText(String.valueOf(data.beans.size()));
            List<String> bannerUrls = new ArrayList<>();
            for (TelderoHomePageSpecialBean.Special bean : data.beans) {
                // Logos are added in list order, so a click at banner position i maps straight to
                // beans.get(i).
                bannerUrls.add(bean.getLogo());
            }
            viewBanner.update(bannerUrls);
        }

    }

    private void initView(View itemView) {
        viewBanner = itemView.findViewById(R.id.view_banner);
        tvCurrent = itemView.findViewById(R.id.tv_current);
        tvTotal = itemView.findViewById(R.id.tv_total);
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores clicks when nothing is bound, the list is empty, or the position is past the end
        // of the list.
        if (data == null || data.isEmpty() || position >= data.beans.size()) {
            return;
        }
        TelderoHomePageSpecialBean.Special special = data.beans.get(position);
        TelderoClickEvent.conversionToActivity(context, special.getClicktype(), special.getClickbody(), special.getClickvalue(),false);
    }

    private static class TelderoGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast relies on bindData passing only String URLs to the banner.
            String thumb = (String) path;

            ImageEngine.displayRoundImageSizeByView(context,
                    imageView, thumb, TelderoResUtil.getDimension(R.dimen.px10dp),
                    RoundedCornersTransformation.CornerType.ALL, 0);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The banner reports pages from zero, but the counter counts from one, so page 0 shows
        // "1".
        tvCurrent.setText(String.valueOf(i + 1));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Wraps the topic list. isEmpty treats both null and an empty list as empty.
     */
    public static class Param {
        private List<TelderoHomePageSpecialBean.Special> beans;

        public Param() {
        }

        public void setBeans(List<TelderoHomePageSpecialBean.Special> beans) {
            this.beans = beans;
        }

        public boolean isEmpty() {
            return beans == null || beans.isEmpty();
        }
    }
}
