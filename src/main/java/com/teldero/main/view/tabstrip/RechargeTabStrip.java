package com.teldero.main.view.tabstrip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab row of the recharge centre: the tabs share the width equally.
 */
public class RechargeTabStrip extends PagerSlidingTabStrip {

    public RechargeTabStrip(Context context) {
        this(context, null);
    }

    public RechargeTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        shouldExpand = true;
    }
}
