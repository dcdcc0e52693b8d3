package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The liked goods (我喜欢的) list the user's favourite goods the stand-in holds. The screen's only entry is the
 * services grid of the older TelderoMineFragment, which the main screen no longer shows, so the test starts it by the start
 * method that entry calls, from the main screen of a stored login with the mine tab picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ILikeTest {

    @Test
    public void likedGoodsAreTheUsersFavouritesAndARowOpensTheGoods() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        while (AppHost.nextStarted() != null) ;
        TelderoILikeActivity.startTelderoILikeActivity(main);
        Activity liked = AppHost.follow(TelderoILikeActivity.class, 5000);
        RecyclerView list = liked.findViewById(R.id.rv_mine_list);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("五常大米 5kg") && AppHost.texts(list).contains("土蜂蜜 500g"), 10000));
        assertFalse(AppHost.texts(list).contains("赣南脐橙 10斤"));
        assertEquals(View.GONE, liked.findViewById(R.id.tv_mine_list_empty).getVisibility());

        View row = MineSteps.byText(liked, "土蜂蜜 500g");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("103", AppHost.tap(row, TelderoShopDetailsActivity.class).getStringExtra("goodsid"));
    }
}
