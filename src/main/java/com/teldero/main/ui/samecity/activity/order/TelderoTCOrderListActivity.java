/*
 * Lists the orders of one shop type as plain text rows and fetches page 1 again each time a status
 * tab is selected. The tab position indexes STATUSES to get the status sent to the server. The
 * orders list holds the JSON orders in the same order as the adapter rows, so a tapped row maps
 * back to its id. requestSeq discards responses from tabs the user has already left. initView has
 * to run before initRequest, because initRequest reads the position of the tab strip that initView
 * fills.
 */
package com.teldero.main.ui.samecity.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list of the same-city shops; shoptype "0" same-city orders, "1" bobao orders (Cityreception.GetOrderList),
 * by status tab (99 all, 0 to pay, 1 to ship, 2 to receive, 3 done); a row opens the order, the menu the evaluations
 * of these orders (order type 4 same-city, 5 bobao).
 */
public class TelderoTCOrderListActivity extends TelderoBaseActivity {

    /**
     * Indexed by tab position, so this order must match the five tab titles added in initView; for
     * example position 0 sends 99 and position 3 sends 2.
     */
    private static final int[] STATUSES = {99, 0, 1, 2, 3};

    private String shoptype;
    /**
     * Parallel to the adapter rows, so index i in both is the same order; the row click relies on
     * this.
     */
    private final List<JsonObject> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Incremented on each getOrders call. Only the callback whose captured seq still equals it may
     * update the list.
     */
    private int requestSeq;

    public static void startTCOrderListActivity(Context context, String shoptype) {
        Intent intent = new Intent(context, TelderoTCOrderListActivity.class);
        intent.putExtra("shoptype", shoptype);
        // No FLAG_ACTIVITY_NEW_TASK is added here, so context needs to be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_tc_order_list);
    }

    @Override
    public void initView() {
        shoptype = getIntent().getStringExtra("shoptype");
        // Only shoptype "1" gets the first title; any other value, null included, gets the second.
        setCommonTitle("1".equals(shoptype) ? "播宝订单" : "同城订单");
        setCommonMenuText(getString(R.string.string_evaluate));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.lv_tc_order);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoTCOrderDetailActivity.startTCOrderDetailActivity(this, orders.get(position).get("id").getAsString()));
        TabLayout tabs = findViewById(R.id.tab_tc_order);
        // The titles are added in the same order as STATUSES.
        for (int title : new int[]{R.string.string_order_all, R.string.string_order_pay, R.string.string_order_send, R.string.string_order_get, R.string.string_order_complete}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Only a newly selected tab triggers a fetch; reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getOrders(STATUSES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initRequest() {
        // TabLayout selects the first added tab on its own before the listener exists, so this
        // call makes the initial load; position 0 gives status 99.
        getOrders(STATUSES[((TabLayout) findViewById(R.id.tab_tc_order)).getSelectedTabPosition()]);
    }

    @Override
    public void onCommonMenuClicked() {
        // The evaluation centre gets type 5 when shoptype is "1" and type 4 otherwise.
        TelderoEvaluateCenterActivity.startActivity(this, "1".equals(shoptype) ? 5 : 4);
    }

    private void getOrders(int status) {
        // Example: tab A sends seq 1, then the user switches to tab B, which sends seq 2. If A's
        // response arrives last, its seq 1 differs from 2 and it is ignored.
        final int seq = ++requestSeq;
        // Always requests page 1; this screen asks for no further pages.
        postRequest(TelderoParams.getSameCityOrderListParams(shoptype, status, 1),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<JsonObject>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        if (seq != requestSeq) {
                            return;
                        }
                        TelderoBaseData<TelderoBaseInfoList<JsonObject>> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<JsonObject>>>) entity).getData();
                        // On failure, rows from the previous load stay on screen, because clearing
                        // happens only after this check.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            return;
                        }
                        orders.clear();
                        adapter.clear();
                        // A null or empty info object leaves orders empty, which shows the empty
                        // notice below.
                        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                            orders.addAll(data.getInfo().getList());
                        }
                        for (JsonObject o : orders) {
                            // Each row joins merchname, the formatted order number, statustitle
                            // and the price after the ￥ sign, separated by two spaces.
                            adapter.add(o.get("merchname").getAsString() + "  " + getString(R.string.groupbuy_order_no, o.get("ordersn").getAsString())
                                    + "  " + o.get("statustitle").getAsString() + "  \uffe5" + o.get("price").getAsString());
                        }
                        findViewById(R.id.tv_tc_order_empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }
}
