package com.teldero.main.ui.city;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.ui.shop.TelderoShopShareQrcodeActivity;

/**
 * The bobao shop's card: the shop share QR code screen, opened for a bobao shop.
 */
public class TelderoBobaoCardActivity extends TelderoShopShareQrcodeActivity {

    public static void startBobaoCardActivity(Context context, String shopId) {
        Intent intent = new Intent(context, TelderoBobaoCardActivity.class);
        intent.putExtra("shopid", shopId);
        context.startActivity(intent);
    }
}
