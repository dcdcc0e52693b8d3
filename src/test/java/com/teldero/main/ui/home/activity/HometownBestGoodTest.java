package com.teldero.main.ui.home.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The hometown best goods: nothing in the app opens this (deprecated) screen any more, so it is started
 * from the main screen of a stored login by its own startActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HometownBestGoodTest {

    @Test
    public void theBestGoodsListShowsTheStandInsGoodsSortedByPrice() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.startLoggedIn("13800000001");
        while (AppHost.nextStarted() != null) ;
        HometownBestGoodActivity.startActivity(main);
        Activity best = AppHost.follow(HometownBestGoodActivity.class, 5000);
        RecyclerView rcv = best.findViewById(R.id.rcv);
        assertTrue(AppHost.runUntil(() -> standIn(host, null, false).equals(titles(rcv)), 8000));
        // price: low to high, then high to low; sales: low to high; back to the default order
        best.findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> standIn(host, "marketprice", false).equals(titles(rcv)), 8000));
        best.findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> standIn(host, "marketprice", true).equals(titles(rcv)), 8000));
        best.findViewById(R.id.textViewSale).performClick();
        assertTrue(AppHost.runUntil(() -> standIn(host, "sales", false).equals(titles(rcv)), 8000));
        best.findViewById(R.id.textViewMultiple).performClick();
        assertTrue(AppHost.runUntil(() -> standIn(host, null, false).equals(titles(rcv)), 8000));
        assertTrue(titles(rcv).contains("从化荔枝 3斤") && titles(rcv).contains("五常大米 5kg"));
    }

    /** The titles of the first page (10) of the stand-in's goods bought with money, in record order or sorted by the field. */
    private static String standIn(AppHost host, String field, boolean descending) {
        List<JsonObject> goods = new ArrayList<>();
        // the list's goods are bought with money: goods exchanged for beans (iscredit 1) are not among them
        for (JsonElement e : host.backend.table("goods")) {
            if (!e.getAsJsonObject().has("iscredit") || !"1".equals(e.getAsJsonObject().get("iscredit").getAsString())) goods.add(e.getAsJsonObject());
        }
        if (field != null) {
            Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.has(field) ? o.get(field).getAsDouble() : 0);
            goods.sort(descending ? c.reversed() : c);
        }
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : goods.subList(0, Math.min(10, goods.size()))) sb.append(sb.length() == 0 ? "" : " ").append(o.get("title").getAsString());
        return sb.toString();
    }

    /** The goods titles shown, in list order. */
    private static String titles(RecyclerView rcv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View t = rcv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) t).getText());
        }
        return sb.toString();
    }
}
