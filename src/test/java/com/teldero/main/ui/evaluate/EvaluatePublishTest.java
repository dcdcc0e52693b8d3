/*
 * Drives the app's evaluation screens through AppHost and MineSteps and checks what host.backend
 * stores. The first test goes from the order list to one order's detail and opens the publish
 * screen from its evaluate button. It then rates and writes a comment, reads the stored comment
 * row, and waits for the button to be hidden. The second test evaluates a whole order from its
 * list row, then opens the goods' detail page and looks for that comment under the evaluations
 * tab. Each test creates its own AppHost.
 */
package com.teldero.main.ui.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluatePublishActivity;
import com.teldero.main.ui.mine.MineSteps;
import com.teldero.main.ui.mine.TelderoMyOrderDetailActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderEvaluateActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;

import com.teldero.main.ui.evaluate.fragment.TelderoGoodEvaluateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An evaluation of a done order's goods is published from the order's detail; a done order is evaluated from the order list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EvaluatePublishTest {

    @Test
    public void evaluationOfADoneOrderIsPublished() throws Exception {
        AppHost host = new AppHost();
        Activity orders = MineSteps.openOrders(host, "SH20261204001");
        Activity detail = MineSteps.open(MineSteps.orderRow(orders, "SH20261204001"), TelderoMyOrderDetailActivity.class);
        // The evaluate button is tapped only once it is VISIBLE, because the detail fills in after
        // it opens; the condition is polled with a limit of 8000 ms.
        assertTrue(AppHost.runUntil(() -> detail.findViewById(R.id.tv_evaluate_do).getVisibility() == View.VISIBLE, 8000));
        Activity publish = MineSteps.open(detail.findViewById(R.id.tv_evaluate_do), TelderoEvaluatePublishActivity.class);
        // The publish screen must name this order's goods; the check runs over every text under
        // the decor view.
        assertTrue(AppHost.texts(publish.getWindow().getDecorView()).contains("土蜂蜜 500g"));

        // A rating of 4 is stored as the string "4" in the comment's level field, as asserted
        // after submitting.
        publish.<RatingBar>findViewById(R.id.rb_level).setRating(4);
        publish.<EditText>findViewById(R.id.et_content).setText("蜂蜜很香，包装结实");
        publish.findViewById(R.id.btn_submit).performClick();

        // The comments table is read only after the publish screen is finishing, so the stored row
        // is there when it is looked up.
        assertTrue(AppHost.runUntil(publish::isFinishing, 8000));
        // The comment row is found by order id 204, and its goodsid of 103 ties it to the goods
        // the publish screen showed.
        JsonObject comment = host.backend.find("comments", "orderid", "204");
        assertEquals("4", comment.get("level").getAsString());
        assertEquals("蜂蜜很香，包装结实", comment.get("content").getAsString());
        assertEquals("103", comment.get("goodsid").getAsString());
        // After publishing, the detail screen's evaluate button must turn GONE; this is polled
        // with a 5000 ms limit.
        assertTrue(AppHost.runUntil(() -> detail.findViewById(R.id.tv_evaluate_do).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void orderEvaluatedFromTheListShowsAmongItsGoodsEvaluations() throws Exception {
        AppHost host = new AppHost();
        Activity orders = MineSteps.openOrders(host, "SH20261208001");
        // The second function button of the order row opens the whole-order evaluation screen.
        Activity evaluate = MineSteps.open(MineSteps.orderRow(orders, "SH20261208001").findViewById(R.id.order_function_btn_2), TeldeRoOrderEvaluateActivity.class);
        evaluate.<RatingBar>findViewById(R.id.rb_order_evaluate).setRating(5);
        evaluate.<EditText>findViewById(R.id.et_order_evaluate).setText("整单都满意");
        evaluate.findViewById(R.id.tv_order_evaluate_submit).performClick();
        assertTrue(AppHost.runUntil(evaluate::isFinishing, 8000));
        // The whole-order comment is found by its content text, and it must be stored against
        // goods 104.
        assertEquals("104", host.backend.find("comments", "content", "整单都满意").get("goodsid").getAsString());

        // the goods' evaluations (of bobi orders) show it, not the one of a bodou order
        TelderoShopDetailsActivity.startShopDetailsActivity(orders, 0, "104");
        // follow picks up the shop details screen started just above and returns it as a live
        // activity.
        FragmentActivity detail = AppHost.follow(TelderoShopDetailsActivity.class, 5000);
        // A one-element array lets the lambda below store the found view, because a lambda can
        // only capture effectively final locals.
        View[] list = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            // The evaluations list lives in a TelderoGoodEvaluateFragment whose view may not exist
            // yet, so the fragments are scanned again on each poll until it does.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof TelderoGoodEvaluateFragment) list[0] = f.getView();
            return list[0] != null;
        }, 8000));
        // The third tab is selected before the texts of the found fragment view are polled for the
        // new comment.
        detail.<TabLayout>findViewById(R.id.tvtablayout).getTabAt(2).select();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list[0]).contains("整单都满意"), 10000));
        assertFalse(AppHost.texts(list[0]).contains("播豆换的苹果也脆"));
    }
}
