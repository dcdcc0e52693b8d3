/*
 * Exercises group buying on goods 101 from a stored login. It covers the group goods page (teams
 * per size, pictures, comments, favourite, details tab), starting a team, joining one, and the
 * group order list with its tabs, team dialog and payment. openGoods builds the host and main
 * screen once per test and opens the page each time it is called; startTeamScreen and orderList
 * build on it, and tapTeam opens a team from a page. Tests change host.backend tables directly to
 * set up full or ended teams or zero stock, and read them back to check what a tap stored.
 */
package com.teldero.main.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.group.activity.TelderoGroupOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Group buying from a stored login (splash -> main screen); the group goods page is opened as the goods
 * detail page's group entry opens it (TelderoGroupShopDetailsActivity.startShopDetailsActivity with the goods id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GroupBuyTest {

    /**
     * openGoods creates this on first use; JUnit makes a new instance for each test, so no test
     * shares a host with another.
     */
    private AppHost host;
    /**
     * The main screen after the stored login, kept so later openGoods calls start the group page
     * from it without logging in again.
     */
    private Activity main;

    @Test
    public void theGroupGoodsPageShowsTheOpenTeamsOfEachSize() throws Exception {
        Activity page = openGoods();
        String shown = AppHost.texts(page.getWindow().getDecorView());
        for (String s : new String[]{"五常大米 5kg", "2人拼单", "3人拼单", "李四", "还差1人", "WeChat User", "还差2人", "九源茶园"}) {
            // The failure message carries the page's whole text, so a missing entry can be seen in
            // context.
            assertTrue(s + " not shown in\n" + shown, shown.contains(s));
        }
        // the full team 702 and the ended team 703 are not offered
        assertFalse(shown.contains("还差0人"));
        // Splitting with limit -1 gives one part more than the number of matches, so a length of 2
        // means the host name shows exactly once.
        assertEquals(2, shown.split("李四", -1).length);
    }

    @Test
    public void theGroupGoodsPageShowsItsPicturesCommentsAndFavouriteAndTheShopsOtherGoods() throws Exception {
        Activity page = openGoods();
        // the shop's goods: the honey's group and market price
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("￥52.00"), 5000));
        String shown = AppHost.texts(page.getWindow().getDecorView());
        // No shown text may contain the literal "null".
        assertFalse(shown, shown.contains("null"));
        // two pictures, the goods' three comments of mean level 4
        assertTrue(shown, shown.contains("1/2") && shown.contains("(3)") && shown.contains("4/5"));
        // the user's favourite already: the tap takes it away (four favourites of the data file, one left)
        page.findViewById(R.id.rl_favorite).performClick();
        assertTrue(AppHost.runUntil(() -> host.backend.table("favorites").size() == 3, 5000));
    }

    @Test
    public void theDetailsTabShowsTheGoodsPage() throws Exception {
        Activity page = openGoods();
        android.support.design.widget.TabLayout tabs = page.findViewById(R.id.tvtablayout);
        // Tab 1 is selected, and 500 ms are run so the web view is asked to load its page.
        tabs.getTabAt(1).select();
        AppHost.runFor(500);
        android.webkit.WebView web = page.findViewById(R.id.webview_goodsdesc);
        // The expected URL is the backend address with the API path swapped for the goods page
        // path, plus the plat and token query; getLastLoadedUrl gives what the WebView was asked
        // to load.
        assertEquals(host.backend.url().replace("/api/index.php", "/pages/group-rice") + "?plat=android&token=stub-token-1",
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void startingATeamOfTheChosenSizeCreatesItAndShowsItComplete() throws Exception {
        Activity boke = startTeamScreen();
        // The start screen first shows 79.00; picking the 3-person size changes the price to
        // 75.00.
        assertEquals("79.00", ((TextView) boke.findViewById(R.id.tv_price)).getText().toString());
        ((View) AppHost.byText(boke.findViewById(R.id.fl_group_number_list), "3人拼单").getParent()).performClick();
        assertEquals("75.00", ((TextView) boke.findViewById(R.id.tv_price)).getText().toString());
        boke.findViewById(R.id.tv_fqpd).performClick();
        Activity complete = AppHost.follow(TelderoGroupCompleteActivity.class, 5000);
        // The new team is stored as id 705, with user 1, size 3 and goods 101.
        JsonObject team = host.backend.find("groupteams", "id", "705");
        assertEquals("1", team.get("userid").getAsString());
        assertEquals("3", team.get("number").getAsString());
        assertEquals("101", team.get("goodsid").getAsString());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(complete.getWindow().getDecorView()).contains("3人团，还差2人"), 5000));
        String shown = AppHost.texts(complete.getWindow().getDecorView());
        assertTrue(shown, shown.contains("开团成功") && shown.contains("拼单中") && shown.contains("张三"));
    }

    @Test
    public void joiningATeamThatFilledOrEndedMeanwhileIsRefused() throws Exception {
        Activity page = openGoods();
        // while the page shows them, team 704 fills up and team 701 ends
        host.backend.find("groupteams", "id", "704").getAsJsonArray("members").add(JsonParser.parseString(
                "{\"userid\": \"2\", \"nickname\": \"WeChat User\", \"avatar\": \"\", \"jointime\": \"2026-12-16 12:00\"}"));
        host.backend.find("groupteams", "id", "701").addProperty("status", "2");
        // Size page 0 holds the now full team, which must be refused as full; size page 1 holds
        // the ended team, which must be refused as ended.
        assertEquals("该团已满员，去看看其他团吧", refusal(tapTeam(page, 0, "李四")));
        assertEquals("该团已结束，去看看其他团吧", refusal(tapTeam(page, 1, "WeChat User")));
    }

    @Test
    public void joiningAnOpenTeamShowsItsMembersAndCountdown() throws Exception {
        Activity team = tapTeam(openGoods(), 0, "李四");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(team.getWindow().getDecorView()).contains("团长")
                && AppHost.texts(team.getWindow().getDecorView()).contains("九源茶园"), 8000));
        String shown = AppHost.texts(team.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李四") && shown.contains("团长") && shown.contains(RuntimeEnvironment.getApplication().getString(R.string.groupbuy_join_group)));
        assertEquals("19", ((TextView) team.findViewById(R.id.tv_hour)).getText().toString());
    }

    @Test
    public void joiningWhenTheGroupStockIsGoneSaysSo() throws Exception {
        Activity page = openGoods();
        // The group stock is set to 0 only after the page has opened, so the shortage shows up
        // when the team page's size button is tapped.
        host.backend.find("groupgoods", "id", "101").addProperty("groupstock", "0");
        Activity team = tapTeam(page, 0, "李四");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(team.getWindow().getDecorView()).contains("2人拼单，还差1人")
                && AppHost.texts(team.getWindow().getDecorView()).contains("九源茶园"), 5000));
        // The toast record is reset so getLatestToast returns this tap's toast and not an earlier
        // one.
        ShadowToast.reset();
        team.findViewById(R.id.l_teaminfo_number).performClick();
        assertEquals("库存不足", AppHost.texts(ShadowToast.getLatestToast().getView()).trim());
    }

    @Test
    public void theGroupOrderListShowsTheUsersOrdersByTab() throws Exception {
        Activity list = orderList();
        // Each tab's rows are joined by their toString, one per line: tab 0 lists orders 801, 802
        // and 804, tab 1 only 801, tab 2 only 802, and tab 4 none.
        assertEquals("订单 801 ￥79.00\n订单 802 ￥104.00\n订单 804 ￥52.00\n", tab(list, 0));
        assertEquals("订单 801 ￥79.00\n", tab(list, 1));
        assertEquals("订单 802 ￥104.00\n", tab(list, 2));
        assertEquals("", tab(list, 4));
        // the finished order 804 waits for its evaluation: the menu's dot says so until the evaluate centre is opened
        View dot = list.findViewById(R.id.teldero_common_menu_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        while (AppHost.nextStarted() != null) ;
        list.findViewById(R.id.teldero_common_menu).performClick();
        assertEquals(com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Once the menu has started the evaluate centre, the dot must already be GONE.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void theTeamDialogOfAGroupOrderCountsDown() throws Exception {
        Activity list = orderList();
        ListView all = listOf(list, 0);
        AppHost.runUntil(() -> all.getCount() > 0, 5000);
        all.performItemClick(all.getChildAt(0), 0, 0);
        Activity detail = AppHost.follow(TelderoGroupOrderDetailActivity.class, 5000);
        ListView rows = detail.findViewById(R.id.listViewSimple);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rows).contains("2人团，还差1人"), 5000));
        // The last row of the detail list is tapped with a null view to open the team dialog.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        String shown = AppHost.texts(content);
        assertTrue(shown, shown.contains("拼单中") && shown.contains("2人拼单，还差1人") && shown.contains("李四"));
        TextView second = content.findViewById(R.id.tv_check_second);
        String before = second.getText().toString();
        // After 2500 ms the seconds field must show a different value, which shows the countdown
        // is ticking.
        AppHost.runFor(2500);
        assertNotEquals(before, second.getText().toString());
    }

    @Test
    public void payingAGroupOrderFromTheOrderListMakesTheUserAMemberOfItsTeam() throws Exception {
        Activity list = orderList();
        // A balance of 100 minus the 79.00 paid leaves 21.00, as asserted after paying.
        host.backend.find("users", "id", "1").addProperty("credit2", "100");
        ListView unpaid = listOf(list, 1);
        AppHost.runUntil(() -> unpaid.getCount() > 0, 5000);
        unpaid.performItemClick(unpaid.getChildAt(0), 0, 0);
        Activity detail = AppHost.follow(TelderoGroupOrderDetailActivity.class, 5000);
        ListView rows = detail.findViewById(R.id.listViewSimple);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rows).contains("2人团，还差1人"), 5000));
        assertTrue(AppHost.texts(rows), AppHost.texts(rows).contains("五常大米 5kg    x1"));
        // the menu's pay: the balance (the first pay method, picked) pays the 79.00
        detail.findViewById(R.id.teldero_common_menu).performClick();
        // The pay popup is used only once its pay type list has laid out four entries.
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_pay_type)).getChildCount() == 4, 5000));
        Thread.sleep(600);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirmation_of_payment).performClick();
        // After paying, the team row must show no missing members, because the user has filled the
        // second place.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(rows).contains("2人团，还差0人"), 5000));
        assertEquals("21.00", host.backend.find("users", "id", "1").get("credit2").getAsString());
        // The team dialog is opened again, and it must now list user 1's name among the members.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("张三"), 5000));
    }

    /** The order list as the app reaches it after a team is started: the completion screen's menu. */
    private Activity orderList() throws Exception {
        // Chains goods page, then start screen, then completion screen, then its menu; the order
        // list is the screen that menu opens.
        Activity boke = startTeamScreen();
        boke.findViewById(R.id.tv_fqpd).performClick();
        Activity complete = AppHost.follow(TelderoGroupCompleteActivity.class, 5000);
        complete.findViewById(R.id.teldero_common_menu).performClick();
        return AppHost.follow(TelderoGroupOrderListActivity.class, 5000);
    }

    private static ListView listOf(Activity list, int tab) {
        // Moving the pager makes the tab's fragment; after 300 ms its list is taken from the
        // fragment at the same index in the fragment manager.
        ViewPager pager = list.findViewById(R.id.vp_order_content);
        pager.setCurrentItem(tab);
        AppHost.runFor(300);
        return ((TelderoGroupOrderListActivity) list).getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.listViewSimple);
    }

    private static String tab(Activity list, int tab) {
        ListView rows = listOf(list, tab);
        // The empty-text view sits beside the list under the same parent; the wait ends when rows
        // appear or the empty text shows, so an empty tab gives "" without using the full 3000 ms.
        View empty = ((View) rows.getParent()).findViewById(R.id.textViewListEmpty);
        AppHost.runUntil(() -> rows.getCount() > 0 || empty.getVisibility() == View.VISIBLE, 3000);
        StringBuilder sb = new StringBuilder();
        // Each row is its item's toString plus a newline; tab 1, for example, gives the line for
        // order 801 at 79.00.
        for (int i = 0; i < rows.getCount(); i++) sb.append(rows.getItemAtPosition(i)).append('\n');
        return sb.toString();
    }

    private Activity startTeamScreen() throws Exception {
        Activity page = openGoods();
        View start = page.findViewById(R.id.tv_fqpt);
        // The start button must be VISIBLE before it is tapped.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        return AppHost.follow(TelderoGroupBoKeActivity.class, 5000);
    }

    /** Taps the team row of the host's name on the page of one group size; returns the team page it opens. */
    private static Activity tapTeam(Activity page, int size, String hostName) throws Exception {
        ViewPager sizes = page.findViewById(R.id.viewPager);
        // One pager page per group size; 300 ms are run so the chosen page is laid out.
        sizes.setCurrentItem(size);
        AppHost.runFor(300);
        View row = null;
        // The pager can keep neighbouring pages as children, so only a match that isShown counts,
        // and the loop stops at the first one.
        for (int i = 0; i < sizes.getChildCount() && row == null; i++) {
            View found = AppHost.byText(sizes.getChildAt(i), hostName);
            // The parent of the name text is taken as the team row to click.
            if (found != null && found.isShown()) row = (View) found.getParent();
        }
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        row.performClick();
        return AppHost.follow(TelderoGroupShopDetailsActivity.class, 5000);
    }

    private static String refusal(Activity team) {
        // Both refusal messages contain the text polled for here; after the toast, the team page
        // must show no team line.
        assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("该团"), 5000));
        assertFalse(AppHost.texts(team.getWindow().getDecorView()).contains("人拼单，还差"));
        String msg = AppHost.texts(ShadowToast.getLatestToast().getView()).trim();
        // The reset keeps the next refusal call from matching this toast.
        ShadowToast.reset();
        return msg;
    }

    private Activity openGoods() throws Exception {
        // host and main are made only on a test's first call; later calls in the same test reuse
        // them and just open a new group page.
        if (host == null) host = new AppHost();
        if (main == null) {
            main = host.startLoggedIn("13800000001");
        }
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        TelderoGroupShopDetailsActivity.startShopDetailsActivity(main, "101");
        Activity page = AppHost.follow(TelderoGroupShopDetailsActivity.class, 5000);
        // the page's last reply (the store) has come, so no reply of this page reaches a later test
        assertTrue(AppHost.runUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("还差1人")
                && AppHost.texts(page.getWindow().getDecorView()).contains("九源茶园"), 8000));
        return page;
    }
}
