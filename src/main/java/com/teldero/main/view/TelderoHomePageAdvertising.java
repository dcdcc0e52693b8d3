/*
 * A carousel of advertising pictures with the same loading and tap handling as the banner section,
 * reached through its own accessor name.
 */
package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teldero.main.entity.base.TelderoClickBean;

/**
 * Home section: the advertising pictures, shown like the banner carousel.
 */
public class TelderoHomePageAdvertising extends TelderoHomePageRoll {

    public TelderoHomePageAdvertising(Context context) {
        super(context);
    }

    public TelderoHomePageAdvertising(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes position straight to the inherited getItem, as getRollData does.
     */
    public TelderoClickBean getAdvertisingData(int position) {
        return getItem(position);
    }
}
