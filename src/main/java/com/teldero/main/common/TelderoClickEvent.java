package com.teldero.main.common;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.ui.web.TelderoWebActivity;

/**
 * Opens what a banner, ad or category item points at (its clicktype, clickbody and clickvalue).
 * A web address opens the web screen; other targets are not handled by this client.
 */
public class TelderoClickEvent {

    public static void conversionToActivity(Context context, String clicktype, String clickbody, String clickvalue, boolean newTask) {
        String url = TelderoTools.isEmpty(clickvalue) ? clickbody : clickvalue;
        if (context == null || TelderoTools.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        Intent intent = new Intent(context, TelderoWebActivity.class);
        intent.putExtra("url", url);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
