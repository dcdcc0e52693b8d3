/*
 * Shows group-buy goods as one text row each and opens the tapped goods' shop details. onCreate
 * sets the shared simple-list layout, and initData builds an empty string adapter and the click
 * handler. initRequest posts the goods-list request with an empty first argument and 1. On success
 * the parsed goods go into goods and one formatted row per goods goes into the adapter, so list
 * positions and goods indexes line up.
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
import com.teldero.main.entity.group.TelderoGroupCategoryGood;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group-buy goods (GroupBuy.GoodsList) with group price and the count already grouped; a tap opens the goods.
 */
public class TelderoGroupCategoryGoodsActivity extends TelderoBaseActivity {

    /**
     * Backs the rows: a row's position is its index here, which the click handler uses to look up
     * the goods id.
     */
    private final List<TelderoGroupCategoryGood> goods = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TelderoGroupCategoryGoodsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.groupbuy_goods));
        // Starts empty; rows are added only in the request callback.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoGroupShopDetailsActivity.startShopDetailsActivity(this, goods.get(position).getGoodsid()));
    }

    @Override
    public void initRequest() {
        // The TypeToken keeps the full nested generic type, so the parser can build the response,
        // data and info list objects that the callback then casts back to.
        postRequest(TelderoParams.getGroupCategoryGoodsParams("", 1), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoGroupCategoryGood>>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoBaseInfoList<TelderoGroupCategoryGood>> data =
                        ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoGroupCategoryGood>>>) entity).getData();
                // Both levels must report success, the outer entity and the inner data; the toast
                // shows the inner message when data exists and the outer one otherwise.
                if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                // A missing info or list adds nothing, and an empty goods list then shows the
                // empty-text view.
                if (data.getInfo() != null && data.getInfo().getList() != null) {
                    goods.addAll(data.getInfo().getList());
                }
                for (TelderoGroupCategoryGood good : goods) {
                    // Each row is the goods_row string filled with title, group price and goods
                    // count, in goods order.
                    adapter.add(getString(R.string.groupbuy_goods_row, good.getTitle(), good.getGroupsprice(), good.getGoodsnum()));
                }
                findViewById(R.id.textViewListEmpty).setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
