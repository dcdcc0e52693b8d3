/*
 * Lists same-city goods titles for the flags passed in the intent, under the given title and a
 * left icon. initRequest builds the goods-list params from those flags and hands them to
 * loadGoods, which the keyword search screen also calls with its own params and adapter.
 */
package com.teldero.main.ui.bobao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Bobao goods picked by flags (hot, recommended, new), under the given title and icon.
 */
public class TelderoBoBaoGoodsListActivity extends TelderoBaseActivity {

    private ArrayAdapter<String> adapter;

    public static void startTelderoBoBaoGoodsListActivity(Context context, String title, int iconRes, int ishot, int isrecommand, int isnew) {
        Intent intent = new Intent(context, TelderoBoBaoGoodsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("icon", iconRes);
        intent.putExtra("ishot", ishot);
        intent.putExtra("isrecommand", isrecommand);
        intent.putExtra("isnew", isnew);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.teldero_common_title)).setCompoundDrawablesWithIntrinsicBounds(getIntent().getIntExtra("icon", 0), 0, 0, 0);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        Intent i = getIntent();
        // The extras are read in the order isrecommand, isnew, ishot, the order
        // getSameCityGoodListParams takes them in; a missing extra becomes 0.
        Map<String, String> params = TelderoParams.getSameCityGoodListParams(0, 0L, "", i.getIntExtra("isrecommand", 0), i.getIntExtra("isnew", 0),
                i.getIntExtra("ishot", 0), 0, 0, "", "", 1, 20, 0, 1, 1);
        loadGoods(this, params, adapter);
    }

    /** Fills adapter with the goods titles and prices of a same-city goods list request. */
    static void loadGoods(TelderoBaseActivity activity, Map<String, String> params, ArrayAdapter<String> adapter) {
        // The TypeToken keeps the full nested generic type, so the reply is parsed into the
        // TelderoBaseResponseT that the cast in onRequestSuccess expects.
        activity.postRequest(params, new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>> data =
                        ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>) entity).getData();
                // Cleared before filling, so each reply replaces the previous rows and an
                // unsuccessful or empty reply leaves the list empty.
                adapter.clear();
                if (entity.isSuccesses() && data != null && data.getInfo() != null && !data.getInfo().isEmpty()) {
                    for (TelderoHomePageGoodsBean.Goods g : data.getInfo().getList()) {
                        adapter.add(g.getTitle());
                    }
                }
                // The empty label follows the adapter and shows whenever no title was added.
                activity.findViewById(R.id.textViewListEmpty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                // A request failure only shows the message; the adapter keeps whatever it held.
                activity.showToast(msg);
            }
        });
    }
}
