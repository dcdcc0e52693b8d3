package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * Image carousel of the home rows (banner and topic group).
 */
public class TelderoBannerView extends Banner {

    public TelderoBannerView(Context context) {
        super(context);
    }

    public TelderoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
