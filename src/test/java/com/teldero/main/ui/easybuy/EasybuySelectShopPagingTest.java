/*
 * Seeds ten more selected shops in the backend, opens the easybuy tab and the selected shop list
 * from its "Select shop" title, and checks that only scrolling past a full first page makes the
 * list ask for page 2. Whether page 2 was asked for is read from host.backend.requests, each
 * request a map holding "service" and "page".
 */
package com.teldero.main.ui.easybuy;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.easybuy.activity.SelectShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The selected shops come in pages of 10; scrolling to the end of a full page asks for the next one. */
@RunWith(RobolectricTestRunner.class)
public class EasybuySelectShopPagingTest {

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextPage() throws Exception {
        AppHost host = new AppHost();
        // Shop ids 40 to 49 named 新店0 to 新店9, each with isselect "1"; for i = 3 the row is shopid
        // "43", company "新店3".
        for (int i = 0; i < 10; i++) {
            host.backend.table("shops").add(JsonParser.parseString("{\"shopid\": \"" + (40 + i) + "\", \"type\": \"1\", \"company\": \"新店" + i
                    + "\", \"distance\": 3.0, \"sales\": \"1\", \"isselect\": \"1\"}"));
        }
        RecyclerView rcv = EasybuyTabTest.openTab(host, "东城区");
        // down the tab to the selected shops' title
        assertTrue(AppHost.runUntil(() -> {
            rcv.scrollBy(0, 300);
            return AppHost.byText(rcv, "Select shop") != null;
        }, 8000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        EasybuyTabTest.row(rcv, "Select shop").findViewById(R.id.tv_more).performClick();
        SelectShopActivity shops = AppHost.follow(SelectShopActivity.class, 3000);
        RecyclerView list = shops.findViewById(R.id.rcv);
        // 14 selected shops: the first page holds 10, the last of them 新店5
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() >= 10, 5000));
        // Before any scrolling no page-2 GetShopList request exists, so a later one can only come
        // from the scroll.
        assertTrue(host.backend.requests.stream().noneMatch(r -> "2".equals(r.get("page")) && "Cityreception.GetShopList".equals(r.get("service"))));
        // Twenty scrolls of 2000 px, each followed by 100 ms of running, carry the list to the end
        // of the first page.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 2000);
            AppHost.runFor(100);
        }
        assertTrue(AppHost.runUntil(() -> host.backend.requests.stream().anyMatch(r -> "2".equals(r.get("page"))
                && "Cityreception.GetShopList".equals(r.get("service"))), 5000));
        // 新店9 lies past the first page's last row, so it can only show after page 2 has arrived
        // and been added.
        assertTrue(AppHost.runUntil(() -> {
            list.scrollBy(0, 2000);
            return AppHost.texts(list).contains("新店9");
        }, 5000));
    }
}
