/*
 * Checks the collection screen's two video lists and the followed-shop list, removes one entry
 * from each, and confirms that the backend table changed. Screens are opened from the mine tab
 * through MineSteps. rowShowing climbs from a text to its RecyclerView row, and that row's parent
 * is the list itself, so reading texts from the parent covers one list only. The h3000dp qualifier
 * gives a tall screen, so the rows fit on screen and are bound.
 */
package com.teldero.main.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The collected videos and the followed shops are listed from the stand-in and can be removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CollectionTest {

    @Test
    public void collectedVideosAreListedByTypeAndOneIsRemoved() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity collection = MineSteps.open(MineSteps.clickable(main, main.getString(R.string.shoppingcart_collection_folder)), TelderoMyCollectionActivity.class);
        View window = collection.getWindow().getDecorView();
        // Both live titles are awaited because rows are bound only as the responses arrive.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(window).contains("春茶直播") && AppHost.texts(window).contains("果园采摘回放"), 15000));
        View row = rowShowing(collection, "春茶直播");
        View lives = (View) row.getParent();
        // The film title must be absent from the live list, which shows the lists are split by
        // type.
        assertFalse(AppHost.texts(lives).contains("新米开仓"));

        row.findViewById(R.id.textViewDelete).performClick();
        // Removal asks for confirmation, and the delete is sent only from the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(lives).contains("春茶直播"), 8000));
        // Three favoritevideos rows remain after one delete.
        assertEquals(3, host.backend.table("favoritevideos").size());
        assertTrue(AppHost.texts(lives).contains("果园采摘回放"));

        // Switching to the film radio button loads the other list.
        collection.findViewById(R.id.radioButtonFilm).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(window).contains("新米开仓") && AppHost.texts(window).contains("蜂农取蜜"), 8000));
        View films = (View) rowShowing(collection, "新米开仓").getParent();
        assertTrue(AppHost.texts(films).contains("蜂农取蜜"));
        // films is the parent of a film row, so it must not hold the live title.
        assertFalse(AppHost.texts(films).contains("果园采摘回放"));
    }

    @Test
    public void followedShopsAreListedAndOneIsUnfollowed() throws Exception {
        AppHost host = new AppHost();
        Activity main = MineSteps.openMineTab(host);
        Activity shops = MineSteps.open(MineSteps.clickable(main, main.getString(R.string.favorite_shop)), TelderoMyAttentionActivity.class);
        RecyclerView list = shops.findViewById(R.id.rv_mine_list);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("广州天河便民超市") && AppHost.texts(list).contains("天河生鲜果蔬店"), 15000));

        // Unfollowing has no confirmation step, unlike the video removal.
        rowShowing(shops, "广州天河便民超市").findViewById(R.id.tv_attention_shop_delete).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(list).contains("广州天河便民超市"), 8000));
        assertTrue(AppHost.texts(list).contains("天河生鲜果蔬店"));
        // find returns null once no favoriteshops row has shopid 31.
        assertNull(host.backend.find("favoriteshops", "shopid", "31"));
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    private static View rowShowing(Activity a, String text) {
        View v = MineSteps.byText(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
