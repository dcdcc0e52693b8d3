/*
 * Shows the tracking steps of one parcel. The header joins the carrier name and tracking number
 * from the launching intent. initRequest posts the carrier code, number and mobile to the tracking
 * service. A good reply turns each step into a two-line row in a plain list; a bad reply or a
 * failure only shows a toast.
 */
package com.teldero.main.ui.shop.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
 * Tracking of one parcel (Order.GetExpressList): the carrier and number (extras "express_name",
 * "expresssn", "express") over the tracking steps, newest first as the server sends them.
 */
public class TeldeRoOrderExpressActivity extends TelderoBaseActivity {

    /**
     * express is the carrier code and expresscom the carrier name, stored under "express_name" for
     * the header; the code and mobile are used only in the request.
     */
    public static void startOrderExpressActivity(Context context, String express, String expresscom, String expresssn, String mobile) {
        context.startActivity(new Intent(context, TeldeRoOrderExpressActivity.class).putExtra("express", express)
                .putExtra("express_name", expresscom).putExtra("expresssn", expresssn).putExtra("mobile", mobile));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views that initView and the request callback look up by id come from this layout.
        setContentView(R.layout.teldero_activity_order_express);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_express_title));
        ((TextView) findViewById(R.id.tv_order_express_name)).setText(getIntent().getStringExtra("express_name") + "  " + getIntent().getStringExtra("expresssn"));
    }

    @Override
    public void initRequest() {
        Intent i = getIntent();
        postRequest(TelderoParams.getOrderExpressParams(i.getStringExtra("express"), i.getStringExtra("expresssn"), i.getStringExtra("mobile")),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<Map<String, List<Map<String, String>>>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        // The TypeToken above makes the entity a TelderoBaseResponseT, so this
                        // cast holds, but data itself may still be null.
                        TelderoBaseData<Map<String, List<Map<String, String>>>> data = ((TelderoBaseResponseT<TelderoBaseData<Map<String, List<Map<String, String>>>>>) entity).getData();
                        // Three checks must pass: transport success, a present data body and the
                        // data's own success flag. The toast uses the data message and falls back
                        // to the entity message only when data is absent.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        // A missing info map or "list" key gives an empty row list, so the adapter
                        // is still set and the list simply shows nothing.
                        if (data.getInfo() != null && data.getInfo().get("list") != null) {
                            for (Map<String, String> step : data.getInfo().get("list")) {
                                // Each step becomes one row, its "time" value, a newline, then its
                                // "step" text, kept in the order the server sent.
                                rows.add(step.get("time") + "\n" + step.get("step"));
                            }
                        }
                        ((ListView) findViewById(R.id.lv_order_express_steps)).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }
}
