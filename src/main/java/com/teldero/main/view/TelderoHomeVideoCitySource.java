package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;

/**
 * A merchant's city videos: the paged video list of TelderoHomePageVideoLive, asked for with the
 * caller's parameters.
 */
public class TelderoHomeVideoCitySource extends TelderoHomePageVideoLive {

    public TelderoHomeVideoCitySource(Context context) {
        super(context);
    }

    public TelderoHomeVideoCitySource(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelderoHomePageVideoBean.Video getCitySourceData(int position) {
        return getLiveData(position);
    }
}
