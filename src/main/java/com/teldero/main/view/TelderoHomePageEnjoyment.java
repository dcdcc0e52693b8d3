package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;

/**
 * Home section of enjoyment videos under a title bar: the video list of TelderoHomePageVideoLive.
 */
public class TelderoHomePageEnjoyment extends TelderoHomePageVideoLive {

    public TelderoHomePageEnjoyment(Context context) {
        super(context);
    }

    public TelderoHomePageEnjoyment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTitleBar(View titleBar) {
        addView(titleBar, 0);
    }

    public TelderoHomePageVideoBean.Video getEnjoymentData(int position) {
        return getLiveData(position);
    }
}
