/*
 * Shows one order, fetched by its id extra, as two header rows in a simple list followed by the
 * goods list. initData wires up an empty string adapter, the goods RecyclerView and the parcel
 * button. initRequest reads one JSON info object field by field rather than binding it to a bean.
 * The order number and price become header rows, goods are mapped one by one into Goods beans for
 * TelderoSameCityGoodsListAdapter, and the parcel button shows only when an express number is
 * present. The response callback uses the adapter that initData creates, so initData has to have
 * run before a response arrives.
 */
package com.teldero.main.ui.samecity.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.samecity.TelderoSameCityGoodsListAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.samecity.TelderoSameCityOrderDetailBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderExpressListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One same-city order (Cityreception.OrderDetail): its number and price, then its goods (each with its after-sale
 * button) and, once shipped, its parcels.
 */
public class TelderoTCOrderDetailActivity extends TelderoBaseActivity {

    /**
     * Header rows: at most two, the order number then the price. It is cleared and refilled on
     * each successful response.
     */
    private ArrayAdapter<String> adapter;

    public static void startTCOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, TelderoTCOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        // A context that is not an Activity, such as the application, has no task to start into,
        // so Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_tc_order_detail);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.groupbuy_tc_order_detail));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.rv_tc_order_goods)).setLayoutManager(new LinearLayoutManager(this));
        // The order id is read from the intent again at click time and handed to the express list
        // together with the flag true.
        findViewById(R.id.btn_tc_order_express).setOnClickListener(v ->
                TeldeRoOrderExpressListActivity.startTeldeRoOrderExpressListActivity(this, getIntent().getStringExtra("id"), true));
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getSameCityOrderDetailParams(getIntent().getStringExtra("id")), new TypeToken<TelderoBaseResponseT<TelderoBaseData<JsonObject>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<JsonObject> data = ((TelderoBaseResponseT<TelderoBaseData<JsonObject>>) entity).getData();
                // Any of these stops here: a transport failure, missing data, a failed inner flag
                // or a missing info object. The toast uses the outer message when data is null and
                // the inner one otherwise, and the screen keeps whatever it showed before.
                if (!entity.isSuccesses() || data == null || !data.isSuccess() || data.getInfo() == null) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                JsonObject info = data.getInfo();
                adapter.clear();
                if (info.has("ordersn")) {
                    adapter.add(getString(R.string.groupbuy_order_no, info.get("ordersn").getAsString()));
                }
                if (info.has("price")) {
                    adapter.add("\uffe5" + info.get("price").getAsString());
                }
                List<TelderoSameCityOrderDetailBean.Goods> goods = new ArrayList<>();
                // A goods value that is absent or is not an array leaves the list empty instead of
                // failing.
                if (info.has("goods") && info.get("goods").isJsonArray()) {
                    for (JsonElement e : info.getAsJsonArray("goods")) {
                        // A fresh Gson maps each array element separately into a Goods bean.
                        goods.add(new Gson().fromJson(e, TelderoSameCityOrderDetailBean.Goods.class));
                    }
                }
                // The status is read as a string and parsed, so both a JSON number and a numeric
                // string work; for example "2" gives 2. A missing key defaults to 0.
                int status = info.has("status") ? Integer.parseInt(info.get("status").getAsString()) : 0;
                ((RecyclerView) findViewById(R.id.rv_tc_order_goods)).setAdapter(new TelderoSameCityGoodsListAdapter(TelderoTCOrderDetailActivity.this,
                        status, goods, null, getIntent().getStringExtra("id")));
                // Shipped means an expresssn key whose string is non-empty, so a value of "" hides
                // the button just as a missing key does.
                boolean shipped = info.has("expresssn") && !info.get("expresssn").getAsString().isEmpty();
                findViewById(R.id.btn_tc_order_express).setVisibility(shipped ? View.VISIBLE : View.GONE);
                // The empty notice shows only when there are neither header rows nor goods, for
                // example an info object with no ordersn, price or goods keys.
                findViewById(R.id.textViewListEmpty).setVisibility(adapter.isEmpty() && goods.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
