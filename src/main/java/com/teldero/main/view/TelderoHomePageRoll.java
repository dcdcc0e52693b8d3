/*
 * Sets up a banner that loads pictures through ImageEngine, turns every 3000 ms and is two fifths
 * of the screen width tall. The base class parses the reply into TelderoClickBean items, and
 * showItems passes their thumbs to the banner as a list of paths. A banner tap hands its index to
 * onItemClick, and getRollData reads the item at an index.
 */
package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.base.TelderoClickBean;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Home section: carousel of the banner pictures asked for with the caller's parameters.
 */
public class TelderoHomePageRoll extends TelderoHomePageSection<TelderoClickBean> {

    private final TelderoBannerView bannerView;

    public TelderoHomePageRoll(Context context) {
        this(context, null);
    }

    public TelderoHomePageRoll(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerView = new TelderoBannerView(context);
        bannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because showItems only ever passes the banner String thumbs.
                ImageEngine.display(context, imageView, (String) path);
            }
        });
        bannerView.setDelayTime(3000);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                onItemClick(position);
            }
        });
        // For example, a screen 1080 px wide gives 1080 * 2 / 5 = 432 px of height.
        int height = context.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public TelderoClickBean getRollData(int position) {
        return getItem(position);
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoClickBean>>>>() {
        }.getType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<TelderoClickBean> getList(Object info) {
        return ((TelderoBaseInfoList<TelderoClickBean>) info).getList();
    }

    @Override
    protected void showItems() {
        // The thumbs are kept in item order, so a banner index is also the item index.
        List<String> thumbs = new ArrayList<>();
        for (TelderoClickBean item : items) {
            thumbs.add(item.getThumb());
        }
        bannerView.update(thumbs);
    }
}
