package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;

/**
 * Home section of videos from shops (business, purchases) under a title bar: the video list of TelderoHomePageVideoLive.
 */
public class TelderoHomePageBusiness extends TelderoHomePageVideoLive {

    public TelderoHomePageBusiness(Context context) {
        super(context);
    }

    public TelderoHomePageBusiness(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTitleBar(View titleBar) {
        addView(titleBar, 0);
    }

    public TelderoHomePageVideoBean.Video getBusinessData(int position) {
        return getLiveData(position);
    }
}
