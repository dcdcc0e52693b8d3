package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.common.TelderoParams;

import java.util.Map;

/**
 * "More" of the home page's purchases section: the rooms of the given room type ("0" horizontal)
 * that are live now, opened in the horizontal player.
 */
public class TelderoMorePurchasesActivity extends TelderoMoreBusinessActivity {

    public static void startMorePurchasesActivity(Context context, String type) {
        Intent intent = new Intent(context, TelderoMorePurchasesActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return "采购";
    }

    @Override
    protected Map<String, String> getListParams() {
        return TelderoParams.getVideoListParams("", getIntent().getStringExtra("type"), "", "", "", "", "", "1", "", "", "", "", "1", "10");
    }
}
