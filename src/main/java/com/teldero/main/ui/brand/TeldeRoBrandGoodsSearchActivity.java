package com.teldero.main.ui.brand;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.ui.shop.TelderoGoodsSearchActivity;

/**
 * Goods search opened from the home page search bar; the search itself is TelderoGoodsSearchActivity's.
 */
public class TeldeRoBrandGoodsSearchActivity extends TelderoGoodsSearchActivity {

    public static void startBrandGoodsSearchActivity(Context context) {
        context.startActivity(new Intent(context, TeldeRoBrandGoodsSearchActivity.class));
    }
}
