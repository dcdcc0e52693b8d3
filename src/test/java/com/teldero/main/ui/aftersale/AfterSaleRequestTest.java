/*
 * Walks an after-sale request from start to finish against the backend started by AppHost.
 * MineSteps opens the order list and one order's detail. On the request screen the test picks
 * refund only, the first reason from a dialog fragment and two gallery pictures, then submits,
 * which leads to the records screen. The test reads the backend's tables directly to check the
 * stored record and the goods' after-sale flag. It then reopens the order detail and cancels the
 * request from its own detail screen, checking that both values change back.
 */
package com.teldero.main.ui.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleDetailActivity;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleRecordActivity;
import com.teldero.main.ui.aftersale.activity.TelderoRequestAfterSaleActivity;
import com.teldero.main.ui.mine.MineSteps;
import com.teldero.main.ui.mine.TelderoMyOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;

/** From an order's detail, an after-sale request with a reason and pictures is recorded; its detail cancels it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AfterSaleRequestTest {

    @Test
    public void requestWithReasonAndPicturesIsRecordedAndItsDetailCancelsIt() throws Exception {
        AppHost host = new AppHost();
        // ten more earlier requests on a bobi order: that tab's records take two pages
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps each added row separate from record 501, so only their ids, 510 to
            // 519, differ.
            JsonObject earlier = host.backend.find("aftersales", "id", "501").deepCopy();
            earlier.addProperty("id", String.valueOf(510 + i));
            host.backend.table("aftersales").add(earlier);
        }
        Activity orders = MineSteps.openOrders(host, "SH20261202001");
        Activity detail = MineSteps.open(MineSteps.orderRow(orders, "SH20261202001"), TelderoMyOrderDetailActivity.class);
        // The request button's text appears only after the detail has loaded, so the test waits
        // for it before tapping.
        assertTrue(AppHost.runUntil(() -> AppHost.byText(detail.getWindow().getDecorView(), detail.getString(R.string.string_request_aftersale)) != null, 8000));
        TelderoRequestAfterSaleActivity request = MineSteps.open(MineSteps.byText(detail, detail.getString(R.string.string_request_aftersale)),
                TelderoRequestAfterSaleActivity.class);
        // Waits until the ordered goods show on the request screen before filling the form in.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(request.getWindow().getDecorView()).contains("烟台苹果 5斤"), 8000));

        // refund only, the first reason, two pictures from the gallery
        request.findViewById(R.id.tv_refund).performClick();
        request.findViewById(R.id.tv_reason_value).performClick();
        AppHost.runFor(300);
        // The reason dialog is found by its fragment tag, and the first row of its list chooses
        // the reason checked below.
        DialogFragment reasons = (DialogFragment) ((FragmentActivity) request).getSupportFragmentManager().findFragmentByTag("reason");
        RecyclerView reasonList = reasons.getDialog().findViewById(R.id.rv_reasons);
        reasonList.getChildAt(0).performClick();
        RecyclerView pics = request.findViewById(R.id.rcv_pic);
        pics.getChildAt(0).performClick();
        AppHost.runFor(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(request).getNextStartedActivityForResult();
        ArrayList<Image> picked = new ArrayList<>();
        // Files with content are written to the cache folder, so each picked path names a file
        // that exists.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(request.getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes());
            picked.add(new Image(f.getPath()));
        }
        shadowOf(request).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGE_LIST, picked));
        AppHost.runFor(300);
        // Submitting must start the records screen, which follow waits for.
        request.findViewById(R.id.tv_submit).performClick();

        FragmentActivity records = AppHost.follow(TelderoAfterSaleRecordActivity.class, 8000);
        // each tab lists the requests on its own orders, page by page: the bobi tab this one and the eleven earlier ones, the bodou tab none
        assertTrue(AppHost.runUntil(() -> recordCount(records, 1, R.id.listViewSimple) == 12 && recordCount(records, 2, R.id.textViewListEmpty) == View.VISIBLE, 8000));
        // The record is a row object of the backend table, and it is read again after the cancel
        // to see the changed fields.
        JsonObject record = host.backend.find("aftersales", "orderid", "202");
        assertEquals("不想要了", record.get("user_reason").getAsString());
        // Refund only is stored as type "0".
        assertEquals("0", record.get("type").getAsString());
        assertEquals(2, record.getAsJsonArray("images").size());
        assertTrue(record.getAsJsonArray("images").get(0).getAsString().endsWith("/a.jpg"));
        JsonObject goods = host.backend.find("orders", "id", "202").getAsJsonArray("goods").get(0).getAsJsonObject();
        // The request sets the goods' can_aftersale to "2", and the cancel below must set it back
        // to "1".
        assertEquals("2", goods.get("can_aftersale").getAsString());

        // the detail of the request (from the order detail, shown again) cancels it
        Activity again = MineSteps.open(MineSteps.orderRow(orders, "SH20261202001"), TelderoMyOrderDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.byText(again.getWindow().getDecorView(), again.getString(R.string.string_aftersale_ing)) != null, 8000));
        Activity recordDetail = MineSteps.open(MineSteps.byText(again, again.getString(R.string.string_aftersale_ing)), TelderoAfterSaleDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(recordDetail.getWindow().getDecorView()).contains("不想要了"), 8000));
        recordDetail.findViewById(R.id.tv_req_cancel).performClick();
        // The detail screen finishing shows that the cancel has completed.
        assertTrue(AppHost.runUntil(recordDetail::isFinishing, 8000));
        // The same record object now holds checked_status "-2".
        assertEquals("-2", record.get("checked_status").getAsString());
        assertEquals("1", goods.get("can_aftersale").getAsString());
    }

    /** In the records tab of the order type (afType), the list's row count or, for another view, its visibility; -1 before the tab shows. */
    private static int recordCount(FragmentActivity records, int afType, int id) {
        // Each fragment is a tab whose arguments carry its afType; a tab whose view is not created
        // yet is skipped.
        for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("afType") == afType && f.getView() != null) {
                View v = f.getView().findViewById(id);
                return v instanceof android.widget.ListView ? ((android.widget.ListView) v).getCount() : v.getVisibility();
            }
        }
        // -1 is neither a row count of 12 nor a visibility value, so a wait for either keeps
        // going.
        return -1;
    }
}
