/*
 * Covers the mine tab's same-city order list and what can be reached from an order in it. openList
 * reaches the list and waits for order TC20261208001, and openDetail taps that order's row and
 * checks the detail got id 701. The first test checks which orders the default view and the fifth
 * tab list. The second goes from the detail to its parcel list, then files an after-sale request
 * that lands in the aftersales table. It then finds that request under the fourth record tab,
 * cancels it, and opens the evaluation centre from the list's menu.
 */
package com.teldero.main.ui.samecity.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleDetailActivity;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleRecordActivity;
import com.teldero.main.ui.aftersale.activity.TelderoRequestAfterSaleActivity;
import com.teldero.main.ui.aftersale.fragment.TelderoAfterSaleRecordBoxFragment;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity;
import com.teldero.main.ui.mine.MineSteps;
import com.teldero.main.ui.shop.order.TeldeRoOrderExpressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 29.3 and 25.1: the mine tab's same-city (bobao, shoptype 1) order entry lists the user's orders of that shop type by
 * status; an order's detail shows its goods and parcels, an after-sale request on its goods is recorded, listed and
 * cancelled, and the done order is listed for evaluation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TCOrderTest {

    @Test
    public void theListShowsTheOrdersOfTheShopTypeByStatusAndARowOpensItsDetail() throws Exception {
        Activity list = openList(new AppHost());
        String all = AppHost.texts(list.findViewById(R.id.lv_tc_order));
        // The whole list text is the failure message, so a failed check shows what was listed.
        assertTrue(all, all.contains("TC20261209001"));
        assertFalse(all.contains("TC20261210001"));
        // getTabAt(4) is the fifth tab. The wait below passes once the order the default view
        // showed is gone, while TC20261208001 must still be listed.
        list.<TabLayout>findViewById(R.id.tab_tc_order).getTabAt(4).select();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(list.findViewById(R.id.lv_tc_order)).contains("TC20261209001"), 5000));
        assertTrue(AppHost.texts(list.findViewById(R.id.lv_tc_order)).contains("TC20261208001"));
        // openDetail needs TC20261208001's row laid out in the list, which the assertion just
        // before confirms.
        Activity detail = openDetail(list);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("全麦面包"), 5000));
    }

    @Test
    public void anOrdersDetailParcelsAfterSaleAndEvaluation() throws Exception {
        AppHost host = new AppHost();
        Activity list = openList(host);
        Activity detail = openDetail(list);
        RecyclerView goods = detail.findViewById(R.id.rv_tc_order_goods);
        // Waits for both the goods row and a visible parcels button, since the next step taps that
        // button.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("全麦面包") && detail.findViewById(R.id.btn_tc_order_express).getVisibility() == View.VISIBLE, 5000));
        // MineSteps.open taps the view and returns the activity it started, here the parcel list.
        Activity parcels = MineSteps.open(detail.findViewById(R.id.btn_tc_order_express), TeldeRoOrderExpressListActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(parcels.getWindow().getDecorView()).contains("SF3000000001"), 5000));

        // an after-sale request (refund and return, the first reason) on the goods of the done order
        TelderoRequestAfterSaleActivity request = MineSteps.open(goods.getChildAt(0).findViewById(R.id.tv_request_aftersale), TelderoRequestAfterSaleActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(request.getWindow().getDecorView()).contains("全麦面包"), 5000));
        // The after-sale type is picked before the reason field is tapped; the reason tap opens a
        // dialog fragment tagged "reason".
        request.findViewById(R.id.tv_refund_returngood).performClick();
        request.findViewById(R.id.tv_reason_value).performClick();
        // Gives the reason dialog 300 ms to be added, so findFragmentByTag below does not return
        // null.
        AppHost.runFor(300);
        DialogFragment reasons = (DialogFragment) ((FragmentActivity) request).getSupportFragmentManager().findFragmentByTag("reason");
        ((RecyclerView) reasons.getDialog().findViewById(R.id.rv_reasons)).getChildAt(0).performClick();
        // Submitting leads to the after-sale record list, which is followed for up to 8000 ms.
        request.findViewById(R.id.tv_submit).performClick();
        TelderoAfterSaleRecordActivity records = AppHost.follow(TelderoAfterSaleRecordActivity.class, 8000);
        JsonObject record = host.backend.find("aftersales", "orderid", "701");
        // Type "1" is what the backend stores for the refund-and-return choice made above.
        assertEquals("1", record.get("type").getAsString());

        // listed under the same-city records (the fourth tab), whose detail cancels it
        records.<ViewPager>findViewById(R.id.vp).setCurrentItem(3);
        // A one-element array lets the lambda hand the found fragment view out to the code below.
        View[] box = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : records.getSupportFragmentManager().getFragments()) {
                // Several record box fragments can be attached at once, so the one for the fourth
                // tab is picked by its afType argument of 3 rather than by position.
                if (f instanceof TelderoAfterSaleRecordBoxFragment && f.getArguments().getInt("afType") == 3) box[0] = f.getView();
            }
            return box[0] != null && AppHost.texts(box[0]).contains("全麦面包");
        }, 5000));
        ListView rows = box[0].findViewById(R.id.listViewSimple);
        while (AppHost.nextStarted() != null) ;
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity recordDetail = AppHost.follow(TelderoAfterSaleDetailActivity.class, 5000);
        assertTrue(AppHost.runUntil(() -> recordDetail.findViewById(R.id.tv_req_cancel).getVisibility() == View.VISIBLE, 5000));
        recordDetail.findViewById(R.id.tv_req_cancel).performClick();
        // Polls the aftersales row fetched before the request detail opened until its
        // checked_status reads "-2" after the cancel.
        assertTrue(AppHost.runUntil(() -> "-2".equals(record.get("checked_status").getAsString()), 5000));

        // the done order's goods are to be evaluated (the list's menu: the evaluations of bobao orders)
        Activity evaluations = MineSteps.open(list.findViewById(R.id.teldero_common_menu), TelderoEvaluateCenterActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(evaluations.getWindow().getDecorView()).contains("全麦面包"), 5000));
    }

    /** Stored login -> the mine tab -> its same-city order entry (shoptype 1), until the list shows the user's orders. */
    private static Activity openList(AppHost host) throws Exception {
        // MineSteps.openMineTab logs in and shows the mine tab, and clickable finds the view with
        // the order_easybuy text.
        Activity main = MineSteps.openMineTab(host);
        Activity list = MineSteps.open(MineSteps.clickable(main, main.getString(R.string.order_easybuy)), TelderoTCOrderListActivity.class);
        // The wait is on TC20261208001 because openDetail looks for that order's row.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list.findViewById(R.id.lv_tc_order)).contains("TC20261208001"), 5000));
        return list;
    }

    /** The row of order TC20261208001 opens its detail. */
    private static Activity openDetail(Activity list) throws Exception {
        // Only laid-out children are scanned, so the order's row must be on screen. If no row
        // matches, nothing is clicked and the follow below fails.
        ListView lv = list.findViewById(R.id.lv_tc_order);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (AppHost.texts(lv.getChildAt(i)).contains("TC20261208001")) {
                lv.performItemClick(lv.getChildAt(i), i, i);
                break;
            }
        }
        Activity detail = AppHost.follow(TelderoTCOrderDetailActivity.class, 5000);
        // Id "701" is the backend order that the after-sale steps later look up by orderid.
        assertEquals("701", detail.getIntent().getStringExtra("id"));
        return detail;
    }
}
