package com.teldero.main.common;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.ui.good.activity.TelderoGoodCategoryGoodListActivity;
import com.teldero.main.ui.web.TelderoWebActivity;

/**
 * Opens what a banner, ad or category item points at (its clicktype, clickbody and clickvalue).
 * A goods category (clicktype 2) opens its goods list; a web address opens the web screen; other targets are not
 * handled by this client.
 */
public class TelderoClickEvent {

    public static void conversionToActivity(Context context, String clicktype, String clickbody, String clickvalue, boolean newTask) {
        // clicktype 2: a goods category (clickvalue its id, before the "&..." a navigation icon appends; clickbody its
        // name) opens the category's goods list
        if ("2".equals(clicktype) && context != null && !TelderoTools.isEmpty(clickvalue)) {
            TelderoGoodCategoryGoodListActivity.start(context, clickvalue.split("&")[0], clickbody);
            return;
        }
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
