package com.teldero.main.ui.shop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;


/** The ways the app reaches this area's screens, for the goods tests: a stored login, splash, main screen, then a tab. */
public final class GoodsRoute {

    private GoodsRoute() {
    }

    /** Stored login of the user with the mobile -> splash -> main screen, with the home tab's feed shown. */
    public static Activity main(AppHost host, String mobile) throws Exception {
        Activity main = mainScreen(host, mobile);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(main.findViewById(R.id.rcv)).contains("新鲜水果"), 15000));
        AppHost.runFor(600);
        return main;
    }

    /** Stored login of the user with the mobile -> splash -> main screen. */
    public static Activity mainScreen(AppHost host, String mobile) throws Exception {
        return host.startLoggedIn(mobile);
    }

    /** The easybuy tab's search bar opens the goods search. */
    public static TelderoGoodsSearchActivity search(Activity main) throws Exception {
        main.findViewById(R.id.home_navigation_easybuy).performClick();
        AppHost.runFor(500);
        return (TelderoGoodsSearchActivity) tap(main.findViewById(R.id.cl_top), TelderoGoodsSearchActivity.class);
    }

    /** Types into the search bar, as a user would, key by key. */
    public static void type(Activity search, String text) {
        EditText edit = AppHost.find(search.findViewById(R.id.homePageSearch), EditText.class);
        if (text.isEmpty()) edit.setText("");
        for (int i = 1; i <= text.length(); i++) edit.setText(text.substring(0, i));
        AppHost.runFor(300);
    }

    /** Types the word into the search bar and taps its "搜索". */
    public static void searchFor(Activity search, String word) {
        type(search, word);
        AppHost.byText(search.findViewById(R.id.homePageSearch), "搜索").performClick();
    }

    /** From the home tab's feed, the goods row showing the title opens the goods detail. */
    public static TelderoShopDetailsActivity detail(Activity main, String title) throws Exception {
        return (TelderoShopDetailsActivity) tap(row(main, title), TelderoShopDetailsActivity.class);
    }

    /** The home tab's feed row showing the text. */
    public static View row(Activity main, String text) {
        RecyclerView rcv = main.findViewById(R.id.rcv);
        View row = null;
        for (int i = 0; i < rcv.getChildCount() && row == null; i++) {
            if (AppHost.byText(rcv.getChildAt(i), text) != null) row = rcv.getChildAt(i);
        }
        assertTrue("no row shows " + text, row != null);
        return row;
    }

    /** Taps the view (past TelderoTools.isFastDoubleClick()'s 500 ms) and starts the screen it opens, which must be the given one. */
    public static Activity tap(View v, Class<? extends Activity> screen) throws Exception {
        return AppHost.start(AppHost.tap(v, screen));
    }
}
