/*
 * Tests the shop tab of the main screen after a stored login. open() fills the shared fields:
 * host, the main activity, and the farmer and daily pages found among FarmerShopFragment's child
 * fragments. Every helper reads those fields, so each test calls open() first. A test may create
 * host itself to add backend rows before open(). goods() and currentCity() read whichever page the
 * city pager shows, and tap() climbs to a clickable parent and returns the detail start it makes.
 */
package com.teldero.main.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The shop tab (second tab of the main screen) from a stored login, on a screen tall enough for its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FarmerShopTest {

    /**
     * Stays null until a test sets it. open() creates a host only when none exists, so a test can
     * change the backend data before the app starts.
     */
    private AppHost host;
    private TelderoMainActivity main;
    /**
     * Assigned inside open()'s polling condition, so these fields hold the pages found on the last
     * poll.
     */
    private FarmerGoodFragment farmer;
    private DayGoodFragment day;

    @Test
    public void theDailyGoodsPageShowsTheStandInsBannersNavigationPromotionsGoodsAndCategories() throws Exception {
        open();
        RecyclerView rcv = day.getView().findViewById(R.id.rcv);
        // the rows come in as their replies do; the list keeps the first row shown in place, so the user scrolls to the top
        assertTrue(AppHost.runUntil(() -> {
            rcv.scrollToPosition(0);
            return AppHost.texts(rcv).contains("土蜂蜜 500g");
        }, 8000));
        String shown = AppHost.texts(rcv);
        // The message carries the whole shown text, so a failure shows what was actually on
        // screen.
        for (String s : new String[]{"每日上新", "农家特产", "五常大米 5kg", "土蜂蜜 500g"}) assertTrue(s + " not in\n" + shown, shown.contains(s));
        // This title is among the farmer page's goods, so its absence shows the daily list does
        // not mix in that page's goods.
        assertFalse(shown.contains("赣南脐橙 10斤"));
        TelderoHomeAdapter adapter = (TelderoHomeAdapter) rcv.getAdapter();
        // The header of view type 12 holds the banner beans. thumbs() reduces each banner to its
        // file name, so both banners must appear, in this order.
        assertTrue(thumbs(adapter.getHeader(adapter.getHeaderPositionByViewType(12))).contains("day-banner-1.jpg day-banner-2.jpg"));
        int hot = adapter.getGroupPositionByViewType(24);
        // The first child of the group of view type 24 carries the promotion images.
        assertTrue(thumbs(adapter.getGroupChild(hot, 0)).contains("day-promotion-1.jpg day-promotion-2.jpg"));
        // The group of view type 26 must hold exactly three children.
        assertEquals(3, adapter.getGroupChilds(adapter.getGroupPositionByViewType(26)).size());
    }

    @Test
    public void pickingAProvinceLoadsItsCitiesAsTabsWithEachCitysGoodsSortable() throws Exception {
        open();
        View page = farmer.getView();
        // One snapshot of the page text is checked for every expected string.
        String shown = AppHost.texts(page);
        for (String s : new String[]{"家乡特产", "助农直采", "赣南脐橙 10斤", "土蜂蜜 500g", "广东省", "广州市", "深圳市"}) {
            assertTrue(s + " not in\n" + shown, shown.contains(s));
        }
        // Before any tap, the shown city page lists exactly this one title.
        assertEquals("从化荔枝 3斤", goods());
        TelderoHomeAdapter hot = (TelderoHomeAdapter) ((RecyclerView) page.findViewById(R.id.rcv)).getAdapter();
        assertTrue(thumbs(hot.getHeader(hot.getHeaderPositionByViewType(12))).contains("farmer-banner-1.jpg farmer-banner-2.jpg"));
        assertTrue(thumbs(hot.getGroupChild(hot.getGroupPositionByViewType(20), 0)).contains("farmer-promotion-1.jpg farmer-promotion-2.jpg"));

        // Tapping the city tab's text turns the city pager. The wait then reads the newly current
        // page.
        AppHost.byText(page, "深圳市").performClick();
        assertTrue(AppHost.runUntil(() -> "南山荔枝 2斤".equals(goods()), 8000));

        // Picking another province replaces the city tabs. The check that follows shows the old
        // cities are gone.
        pickProvince("浙江省");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(currentCity()).contains("临安山核桃 500g"), 8000));
        shown = AppHost.texts(page);
        assertTrue(shown.contains("浙江省") && shown.contains("杭州市") && shown.contains("宁波市") && !shown.contains("广州市"));
        // This is the default order. The first price tap puts the walnut first, so it is the
        // cheaper of the two, and the second tap restores this order.
        assertEquals("西湖龙井 250g 临安山核桃 500g", goods());
        // price: low to high, then high to low
        currentCity().findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> "临安山核桃 500g 西湖龙井 250g".equals(goods()), 8000));
        currentCity().findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> "西湖龙井 250g 临安山核桃 500g".equals(goods()), 8000));
        currentCity().findViewById(R.id.textViewSale).performClick();
        // Sorting by sales happens to give the same titles. The last request sent must therefore
        // carry order=sales to prove the sort was really asked for.
        assertTrue(AppHost.runUntil(() -> "西湖龙井 250g 临安山核桃 500g".equals(goods())
                && host.backend.requests.get(host.backend.requests.size() - 1).toString().contains("order=sales"), 8000));
    }

    @Test
    public void aProvinceWithoutCitiesKeepsTheCitiesShown() throws Exception {
        host = new AppHost();
        // The added province is region 12 under parent 1. It is added before open() so the
        // province sheet lists it.
        host.backend.table("regions").add(JsonParser.parseString("{\"region_id\": \"12\", \"parent_id\": \"1\", \"region_name\": \"海南省\"}"));
        open();
        // Counts the requests so far, so the wait below searches only those sent after the pick.
        int sent = host.backend.requests.size();
        pickProvince("海南省");
        assertTrue(AppHost.runUntil(() -> host.backend.requests.stream().skip(sent)
                .anyMatch(r -> "12".equals(r.get("region_id"))), 8000));
        // Gives the reply for region 12 time to be handled before checking that the shown cities
        // and goods stayed as they were.
        AppHost.runFor(1000);
        String shown = AppHost.texts(farmer.getView());
        assertTrue(shown.contains("广州市") && shown.contains("深圳市") && "从化荔枝 3斤".equals(goods()));
        // The refresh spinner must also have stopped once that reply was handled.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) farmer.getView().findViewById(R.id.rll)).isRefreshing());
    }

    @Test
    public void tappingGoodsOpensItsDetailWithItsId() throws Exception {
        open();
        // Each tap returns the goods detail start of its row. This one comes from the city list,
        // the next from the farmer page's list, and the third from the daily list.
        assertEquals("901", tap(AppHost.byText(currentCity(), "从化荔枝 3斤")).getStringExtra("goodsid"));
        assertEquals("102", tap(AppHost.byText(farmer.getView().findViewById(R.id.rcv), "赣南脐橙 10斤")).getStringExtra("goodsid"));
        RecyclerView daily = day.getView().findViewById(R.id.rcv);
        // The daily list loads on its own, so the row is waited for before the tap.
        assertTrue(AppHost.runUntil(() -> AppHost.byText(daily, "土蜂蜜 500g") != null, 8000));
        assertEquals("103", tap(AppHost.byText(daily, "土蜂蜜 500g")).getStringExtra("goodsid"));
    }

    /** Stored login -> splash -> main screen -> the shop tab, until the first city's goods show. */
    private void open() throws Exception {
        if (host == null) host = new AppHost();
        main = (TelderoMainActivity) host.startLoggedIn("13800000001");
        // The shop navigation button shows the shop tab. Its two pages are then looked up among
        // the shop fragment's child fragments.
        main.findViewById(R.id.home_navigation_shop).performClick();
        assertTrue(AppHost.runUntil(() -> (farmer = page(FarmerGoodFragment.class)) != null && (day = page(DayGoodFragment.class)) != null
                && farmer.getView() != null && day.getView() != null, 8000));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(farmer.getView()).contains("从化荔枝 3斤"), 15000));
        // Lets pending replies settle before the test body acts.
        AppHost.runFor(500);
    }

    /** The shop tab's page of the given class, or null. */
    private <T extends Fragment> T page(Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only FarmerShopFragment's children are searched, and the first instance of the class
            // wins. A null result makes the polling in open() try again.
            if (!(f instanceof FarmerShopFragment)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        return null;
    }

    /** Opens the province sheet from the province name and picks the province. */
    private void pickProvince(String name) throws InterruptedException {
        // 600 ms is longer than the 500 ms double-click window that tap() waits past, so this
        // click is not dropped as a repeat of the previous one.
        Thread.sleep(600);
        farmer.getView().findViewById(R.id.tv_province).performClick();
        View[] row = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            // The sheet is a child of the farmer fragment tagged "province". The fragment, its
            // dialog and the province row can each appear a little later, so all three are polled,
            // and the row found is kept in the array.
            ProvinceSelectDialogFragment sheet = (ProvinceSelectDialogFragment) farmer.getChildFragmentManager().findFragmentByTag("province");
            return sheet != null && sheet.getDialog() != null && (row[0] = AppHost.byText(sheet.getDialog().getWindow().getDecorView(), name)) != null;
        }, 5000));
        ((View) row[0].getParent()).performClick();
    }

    /** The page of the city tab shown. */
    private View currentCity() {
        ViewPager vp = farmer.getView().findViewById(R.id.vp);
        // The pager adapter is asked for the item at the current position to reach the fragment of
        // the shown city page.
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
        return f.getView();
    }

    /** The goods titles of the shown city, in list order. */
    private String goods() {
        RecyclerView rcv = currentCity().findViewById(R.id.rcv);
        StringBuilder sb = new StringBuilder();
        // getChildCount covers only rows that are laid out, which is why the class runs on a
        // 3000dp-tall screen. Rows without tv_title are skipped.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View t = rcv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) sb.append(sb.length() == 0 ? "" : " ").append(((android.widget.TextView) t).getText());
        }
        return sb.toString();
    }

    /**
     * Casts the item to a TelderoViewType whose data is a list of click beans and joins each
     * thumb's file name with spaces; for example ".../day-banner-1.jpg" becomes
     * "day-banner-1.jpg". A thumb with no slash is kept whole, because lastIndexOf gives -1.
     */
    private static String thumbs(Object banner) {
        StringBuilder sb = new StringBuilder();
        for (Object o : (List<?>) ((TelderoViewType) banner).getData()) {
            String thumb = ((TelderoClickBean) o).getThumb();
            sb.append(sb.length() == 0 ? "" : " ").append(thumb.substring(thumb.lastIndexOf('/') + 1));
        }
        return sb.toString();
    }

    /** Taps the view (past TelderoTools.isFastDoubleClick()'s 500 ms) and returns the start it makes of the goods detail. */
    private static Intent tap(View v) throws InterruptedException {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the view to the nearest parent that has a click listener,
        // since the title text itself may take no tap.
        return AppHost.tap(v, TelderoShopDetailsActivity.class);
    }
}
