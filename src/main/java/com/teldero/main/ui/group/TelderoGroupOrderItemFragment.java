/*
 * One tab of the group order list. The "item" argument chooses the order status filter. Every
 * onResume posts a page-1 request for that status, and the reply rebuilds two lists kept in step:
 * orders holds the order objects and the adapter holds their display strings at the same
 * positions. A row tap looks up the order at the tapped position and opens its detail. On a failed
 * reply the previous rows stay.
 */
package com.teldero.main.ui.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.group.activity.TelderoGroupOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the group order list: the orders of status "item" (99 all, 0 unpaid, 1 to ship,
 * 2 to receive, -1 closed), reloaded on each return; a tap opens the order detail.
 */
public class TelderoGroupOrderItemFragment extends TelderoBaseFragment {

    /**
     * Kept in the same order as the adapter rows, so a list position indexes both. Both are
     * cleared and refilled together for that reason.
     */
    private final List<TelderoGroupOrderListBean.Order> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_simple_list);
    }

    @Override
    public void initView() {
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        // The tapped position is used directly as an index into orders. If orders and the adapter
        // ever differed in length, this lookup could fail.
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoGroupOrderDetailActivity.startGroupOrderDetailActivity(mContext, orders.get(position).getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no arguments, or no "item" key, the status falls back to 99, the all-orders tab.
        int status = getArguments() == null ? 99 : getArguments().getInt("item", 99);
        // The request is repeated on each resume, so changes made on the detail screen show up on
        // return. Only page 1 is fetched.
        postRequest(TelderoParams.getGroupOrderListParams(status, 1), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoGroupOrderListBean.Order>>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoBaseInfoList<TelderoGroupOrderListBean.Order>> data =
                        ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoGroupOrderListBean.Order>>>) entity).getData();
                // An unsuccessful reply only shows a toast and returns before the clear, so the
                // previous orders stay visible and tappable.
                if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                // orders and the adapter are cleared together to keep positions aligned for the
                // click listener.
                orders.clear();
                adapter.clear();
                // A missing info object or list leaves orders empty, which turns on the empty-list
                // text below.
                if (data.getInfo() != null && data.getInfo().getList() != null) {
                    orders.addAll(data.getInfo().getList());
                }
                for (TelderoGroupOrderListBean.Order order : orders) {
                    // Each row is built from the order's id and price through a format string, one
                    // row per order in the same order.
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
