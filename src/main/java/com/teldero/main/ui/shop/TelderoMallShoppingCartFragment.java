/*
 * Keeps a flat list of cart entries, flattened from the per-shop groups in the cart response, and
 * shows them as text rows. onResume reloads the cart each time the fragment resumes, sets the
 * total and tells the host activity whether editing is possible. showList rebuilds the adapter and
 * uses checkbox rows in edit mode. The single bottom button either orders the cart or deletes the
 * ticked rows and then reloads through onResume. The host switches modes with showSmallEditView
 * and hideSmallEditView.
 */
package com.teldero.main.ui.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.entity.shop.TelderoOrderDetail;
import com.teldero.main.entity.shop.TelderoTCCartList;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.shop.order.TeldeRoPlaceOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall tab of TelderoShopCartActivity: the goods in the Shopmember cart by shop. Normally the
 * bottom button orders the selected cart (Order.CreateFromCart, then TeldeRoPlaceOrderActivity); in
 * edit mode the rows can be ticked and the button removes them (Shopmember.CartRemove).
 */
public class TelderoMallShoppingCartFragment extends TelderoBaseFragment {

    /**
     * Flattened across shops in response order, so list row i is carts.get(i); removeChecked
     * relies on this.
     */
    private final List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> carts = new ArrayList<>();
    private ListView listView;
    private TextView tvTotal;
    private TextView tvAction;
    /**
     * Edit mode: checkbox rows and a delete button instead of the settlement button.
     */
    private boolean edit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_mall_shopping_cart);
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.lv_mall_cart);
        tvTotal = findViewById(R.id.tv_mall_cart_total);
        tvAction = findViewById(R.id.tv_mall_cart_action);
        tvAction.setOnClickListener(v -> {
            if (edit) {
                removeChecked();
            } else {
                createOrder();
            }
        });
        // Sets the button text and shows an empty list before the first load returns.
        showList();
    }

    @Override
    public void onResume() {
        super.onResume();
        postRequest(TelderoParams.getShopmemberCartListParams(), TelderoTCCartList.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoTCCartList result = (TelderoTCCartList) entity;
                // Cleared before the result is checked, so a response that reports failure shows
                // an empty list, while onRequestFailed leaves the old list in place.
                carts.clear();
                // An inner code of 0 marks success. The total is set only in that case, so on
                // failure the previous total stays.
                if (entity.isSuccesses() && result.getData() != null && result.getData().getCode() == 0 && result.getData().getInfo() != null) {
                    if (result.getData().getInfo().getList() != null) {
                        for (TelderoTCCartList.DataBean.InfoBean.ListBean shop : result.getData().getInfo().getList()) {
                            if (shop.getCart() != null) {
                                carts.addAll(shop.getCart());
                            }
                        }
                    }
                    tvTotal.setText(getString(R.string.string_cart_total, result.getData().getInfo().getTotalprice()));
                }
                // Only a TelderoShopCartActivity host is told whether to offer editing, which it
                // should do only when the cart has entries.
                if (getActivity() instanceof TelderoShopCartActivity) {
                    ((TelderoShopCartActivity) getActivity()).setMallEditViewVisible(!carts.isEmpty());
                }
                showList();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void showList() {
        List<String> rows = new ArrayList<>();
        for (TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean c : carts) {
            rows.add(getString(R.string.string_cart_row, c.getTitle(), c.getTotal()));
        }
        // A new adapter drops all ticks, so each reload or mode switch clears the selection.
        listView.setChoiceMode(edit ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(mContext, edit ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        tvAction.setText(edit ? R.string.string_delete : R.string.string_settlement);
    }

    public void showSmallEditView() {
        edit = true;
        showList();
    }

    public void hideSmallEditView() {
        edit = false;
        showList();
    }

    private void removeChecked() {
        StringBuilder ids = new StringBuilder();
        // Positions match carts indices because the rows and carts are built in the same order.
        // The ids are joined with commas; for example, ticks on rows 0 and 2 with ids 5 and 9 give
        // "5,9".
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < carts.size(); i++) {
            if (checked.get(i)) {
                ids.append(ids.length() == 0 ? "" : ",").append(carts.get(i).getId());
            }
        }
        // Nothing is ticked, so no request is sent.
        if (ids.length() == 0) {
            return;
        }
        postRequest(TelderoParams.getShopmemberCartRemoveParams(ids.toString()), TelderoBaseResponse.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseResponse result = (TelderoBaseResponse) entity;
                if (!entity.isSuccesses()) {
                    showToast(entity.getMsg());
                } else if (result.getData() != null && result.getData().getCode() != 0) {
                    showToast(result.getData().getMsg());
                }
                // Reloads the cart whatever the outcome, which also rebuilds the list and clears
                // the ticks.
                onResume();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void createOrder() {
        // An empty cart sends nothing.
        if (carts.isEmpty()) {
            return;
        }
        // The request carries no cart ids; the order comes from the cart stored on the server.
        postRequest(TelderoParams.getOrderCreateFromCartParams(), TelderoOrderDetail.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoOrderDetail detail = (TelderoOrderDetail) entity;
                if (entity.isSuccesses() && detail.getData() != null && detail.getData().getCode() == 0 && detail.getData().getInfo() != null) {
                    // On success, the returned order info goes to the order screen together with
                    // the fixed values "", 0 and 1.
                    TeldeRoPlaceOrderActivity.startPlaceOrderActivity(mContext, "", 0, detail.getData().getInfo(), 1);
                } else {
                    // Shows getMsgX from the inner data, or entity.getMsg when that data is
                    // missing.
                    showToast(detail.getData() == null ? entity.getMsg() : detail.getData().getMsgX());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
