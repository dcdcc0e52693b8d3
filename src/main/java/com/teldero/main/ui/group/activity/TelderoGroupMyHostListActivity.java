/*
 * Lists the orders of teams the user hosts and opens an order's detail screen on tap. initData
 * sets up the adapter and the click handler; initRequest posts the host-order request with the
 * argument 1. On success each order is stored and one row with its id and price is added, keeping
 * list positions aligned with orders. The order id passed on tap is the one the detail screen uses
 * to load the order.
 */
package com.teldero.main.ui.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.group.TelderoGroupOrderListBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of the teams the user started as group host (GroupBuy.GetMyHostOrder); a tap opens the order.
 */
public class TelderoGroupMyHostListActivity extends TelderoBaseActivity {

    /**
     * Row position is the index here; the tap handler passes this entry's id to the detail screen.
     */
    private final List<TelderoGroupOrderListBean.Order> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startGroupHostOrderListActivity(Context context) {
        context.startActivity(new Intent(context, TelderoGroupMyHostListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.groupbuy_host_orders));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoGroupOrderDetailActivity.startGroupOrderDetailActivity(this, orders.get(position).getId()));
    }

    @Override
    public void initRequest() {
        // The TypeToken carries the nested response type; the success callback casts the entity
        // back to exactly this type.
        postRequest(TelderoParams.getGroupMyHostOrderParams(1), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoGroupOrderListBean.Order>>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoBaseInfoList<TelderoGroupOrderListBean.Order>> data =
                        ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoGroupOrderListBean.Order>>>) entity).getData();
                // Both the outer entity and the inner data must succeed; otherwise the inner
                // message is shown when data exists, else the outer one.
                if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                // A null info or list adds no orders, which later makes the empty-text view
                // visible.
                if (data.getInfo() != null && data.getInfo().getList() != null) {
                    orders.addAll(data.getInfo().getList());
                }
                for (TelderoGroupOrderListBean.Order order : orders) {
                    // Each row is the order_row string filled with the order id and price.
                    adapter.add(getString(R.string.groupbuy_order_row, order.getId(), order.getPrice()));
                }
                findViewById(R.id.textViewListEmpty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
