/*
 * A home-screen sequence view that shows the farmer-goods layout. It takes all of its behaviour
 * from TelderoHomeShopSequence and only supplies its own layout resource through getLayoutRes, so
 * the parent decides when that layout is inflated.
 */
package com.teldero.main.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teldero.jiuyuanke.R;
import com.teldero.main.view.TelderoHomeShopSequence;

public class HomeFarmerGoodSequence extends TelderoHomeShopSequence {
    public HomeFarmerGoodSequence(Context context) {
        super(context);
    }

    public HomeFarmerGoodSequence(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overrides only the layout resource; all other behaviour comes from TelderoHomeShopSequence.
     */
    protected int getLayoutRes() {
        return R.layout.layout_farmergood_sequence;
    }
}
