package com.teldero.main.ui.samecity.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.samecity.TelderoSameCityOrderDetailBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;

/**
 * One same-city order (Cityreception.OrderDetail): its number and price, then its goods.
 */
public class TelderoTCOrderDetailActivity extends TelderoBaseActivity {

    private ArrayAdapter<String> adapter;

    public static void startTCOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, TelderoTCOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.groupbuy_tc_order_detail));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getSameCityOrderDetailParams(getIntent().getStringExtra("id")), new TypeToken<TelderoBaseResponseT<TelderoBaseData<JsonObject>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<JsonObject> data = ((TelderoBaseResponseT<TelderoBaseData<JsonObject>>) entity).getData();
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
                if (info.has("goods") && info.get("goods").isJsonArray()) {
                    for (JsonElement e : info.getAsJsonArray("goods")) {
                        TelderoSameCityOrderDetailBean.Goods g = new Gson().fromJson(e, TelderoSameCityOrderDetailBean.Goods.class);
                        adapter.add(g.getTitle() + "  " + g.getOptionname() + "  x" + g.getTotal() + "  \uffe5" + g.getRealprice());
                    }
                }
                findViewById(R.id.textViewListEmpty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
