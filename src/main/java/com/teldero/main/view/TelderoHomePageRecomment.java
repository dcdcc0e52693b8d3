package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;

/**
 * Home section of recommended videos under a title bar: the video list of TelderoHomePageVideoLive.
 */
public class TelderoHomePageRecomment extends TelderoHomePageVideoLive {

    public TelderoHomePageRecomment(Context context) {
        super(context);
    }

    public TelderoHomePageRecomment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTitleBar(View titleBar) {
        addView(titleBar, 0);
    }

    public TelderoHomePageVideoBean.Video getRecommentData(int position) {
        return getLiveData(position);
    }
}
