package com.teldero.main.ui.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.robolectric.shadows.ShadowToast;

/** Steps the mine tab's tests share: the app from its start to the mine tab, and taps that open screens. */
public final class MineSteps {

    private MineSteps() {
    }

    /** A stored login of user 13800000001: splash, then the main screen with the mine tab picked. */
    public static Activity openMineTab(AppHost host) throws Exception {
        Activity main = host.startLoggedIn("13800000001");
        AppHost.runFor(500);
        main.findViewById(R.id.home_navigation_mine).performClick();
        AppHost.runFor(500);
        return main;
    }

    /** The mine tab's shop orders (type 0), once the "all" list shows the order number. */
    public static Activity openOrders(AppHost host, String shownSn) throws Exception {
        Activity main = openMineTab(host);
        Activity orders = open(clickable(main, main.getString(R.string.order_shop)), TelderoMyOrderActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(orderList(orders, 99)).contains(shownSn), 10000));
        return orders;
    }

    /** The order list of the status tab (pageType) of the orders screen. */
    public static RecyclerView orderList(Activity orders, int pageType) {
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof TelderoMyOrderFragment && f.getArguments().getInt("pageType") == pageType && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_content);
            }
        }
        throw new AssertionError("no list of status " + pageType);
    }

    /** The row of the "all" order list that shows the order number. */
    public static View orderRow(Activity orders, String sn) {
        RecyclerView rv = orderList(orders, 99);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains(sn)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + sn);
    }

    /** Taps the view and starts the screen it opens. */
    public static <T extends Activity> T open(View v, Class<T> screen) throws Exception {
        return AppHost.start(AppHost.tap(v, screen));
    }

    /** The view of the activity showing exactly the text. */
    public static View byText(Activity a, String text) {
        View v = AppHost.byText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text + " in\n" + AppHost.texts(a.getWindow().getDecorView()));
        return v;
    }

    /** The nearest view, from the one showing the text up, that handles clicks. */
    public static View clickable(Activity a, String text) {
        View v = byText(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    public static void waitForToast(String text) {
        assertTrue("no toast " + text, AppHost.runUntil(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains(text), 8000));
    }
}
