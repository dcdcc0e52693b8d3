/*
 * Opens the best goods list from the home tab's see-more link and checks that four goods show. It
 * then taps the keep order and checks that the list narrows to the rice and apple goods while the
 * orange goods drop out.
 */
package com.teldero.main.ui.good;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.good.activity.TelderoGoodListActivity;
import com.teldero.main.ui.shop.GoodsRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The best goods list, opened from the home tab's "see more" of its best goods (stored login -> splash -> main screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GoodsListTest {

    @Test
    public void bestGoodsListShowsTheGoods() throws Exception {
        AppHost host = new AppHost();
        Activity main = GoodsRoute.main(host, "13800000001");
        // The feed row is found by the best goods section title, and its see-more link opens
        // TelderoGoodListActivity.
        View more = GoodsRoute.row(main, main.getString(R.string.best_sell_good)).findViewById(R.id.tv_see_more);
        Activity list = GoodsRoute.tap(more, TelderoGoodListActivity.class);
        View rcv = list.findViewById(R.id.rcv);
        // Two goods are polled for with an 8000 ms limit; once they show, the other two are
        // checked at once.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rcv).contains("五常大米 5kg") && AppHost.texts(rcv).contains("烟台苹果 5斤"), 8000));
        assertTrue(AppHost.texts(rcv).contains("赣南脐橙 10斤") && AppHost.texts(rcv).contains("土蜂蜜 500g"));
        // the keep order lists the goods kept (iskeep) only
        list.findViewById(R.id.textViewKeep).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(rcv).contains("赣南脐橙 10斤") && AppHost.texts(rcv).contains("五常大米 5kg")
                && AppHost.texts(rcv).contains("烟台苹果 5斤"), 8000));
    }
}
