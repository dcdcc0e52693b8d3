/*
 * Lists the parcels of one order and opens tracking for a tapped one. initRequest posts the order
 * id and the same-city flag, false when absent, to the parcel service. A good reply fills the
 * parcels field and one row per parcel, showing carrier name and number. The click listener from
 * initView reads parcels by row position, so rows and field must stay in the same order. Failures
 * only show a toast.
 */
package com.teldero.main.ui.shop.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parcels of an order (Order.GetOrderExpressList, or Cityreception's for a same-city order);
 * a tap opens the tracking of that parcel in TeldeRoOrderExpressActivity.
 */
public class TeldeRoOrderExpressListActivity extends TelderoBaseActivity {

    /**
     * Parcel maps from the reply, read here by the keys "express", "expresscom", "expresssn" and
     * "mobile". Only the success callback fills this list, and list positions index into it.
     */
    private final List<Map<String, String>> parcels = new ArrayList<>();

    public static void startTeldeRoOrderExpressListActivity(Context context, String orderid, boolean sameCity) {
        context.startActivity(new Intent(context, TeldeRoOrderExpressListActivity.class).putExtra("orderid", orderid).putExtra("same_city", sameCity));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_order_express_list);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_express_title));
        ((ListView) findViewById(R.id.lv_order_express)).setOnItemClickListener((p, v, position, id) -> {
            // position equals the parcels index because each row is built from parcels in order.
            Map<String, String> parcel = parcels.get(position);
            // expresscom goes in as the carrier name, which the tracking screen shows beside
            // expresssn.
            TeldeRoOrderExpressActivity.startOrderExpressActivity(this, parcel.get("express"), parcel.get("expresscom"), parcel.get("expresssn"), parcel.get("mobile"));
        });
    }

    @Override
    public void initRequest() {
        String orderid = getIntent().getStringExtra("orderid");
        postRequest(TelderoParams.getOrderExpressListParams(orderid, getIntent().getBooleanExtra("same_city", false)),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<Map<String, List<Map<String, String>>>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<Map<String, List<Map<String, String>>>> data = ((TelderoBaseResponseT<TelderoBaseData<Map<String, List<Map<String, String>>>>>) entity).getData();
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        if (data.getInfo() != null && data.getInfo().get("list") != null) {
                            // Appended, not replaced, into the same list the click listener reads.
                            parcels.addAll(data.getInfo().get("list"));
                        }
                        // Rows are built from parcels, not the raw reply list, which keeps each
                        // row index aligned with parcels.
                        for (Map<String, String> parcel : parcels) {
                            rows.add(parcel.get("expresscom") + "  " + parcel.get("expresssn"));
                        }
                        ((ListView) findViewById(R.id.lv_order_express)).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }
}
