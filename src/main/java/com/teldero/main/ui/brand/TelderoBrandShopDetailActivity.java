/*
 * Shows a supplier's shop as a plain text list built in two chained requests. The first request
 * fetches the store info; on a good reply it sets the title, adds a description row and a figures
 * row, and only then asks for the recommended goods, which are added below as rows. The rows list
 * and the adapter are filled in step, so a tapped position maps back to the object behind that
 * row, and only goods rows open anything. initRequest and add rely on initData having already set
 * merchId and the adapter.
 */
package com.teldero.main.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.shop.TelderoGroupStoreInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplier's shop: its name, description and figures (GroupBuy.GetShopInfo), then its
 * recommended goods (GroupBuy.GetShopRecommendGoods); a goods row opens the goods.
 */
public class TelderoBrandShopDetailActivity extends TelderoBaseActivity {

    /**
     * Parallel to the adapter's strings: entry i is the object behind text row i. The store info
     * object fills both the description and the figures rows, so it appears twice.
     */
    private final List<Object> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String merchId;

    public static void startBrandShopDetailActivity(Context context, String merchId) {
        Intent intent = new Intent(context, TelderoBrandShopDetailActivity.class);
        intent.putExtra("merchid", merchId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        merchId = getIntent().getStringExtra("merchid");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Rows holding the store info are not goods and are ignored on tap.
            if (rows.get(position) instanceof TelderoHomePageGoodsBean.Goods) {
                TelderoShopDetailsActivity.startShopDetailsActivity(this, 0, ((TelderoHomePageGoodsBean.Goods) rows.get(position)).getId());
            }
        });
    }

    /**
     * Adds to both lists together. Adding to only one would shift every later position, and taps
     * would open the wrong goods.
     */
    private void add(Object row, String text) {
        rows.add(row);
        adapter.add(text);
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getGroupGoodsStoreInfo(merchId), TelderoGroupStoreInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoGroupStoreInfo store = (TelderoGroupStoreInfo) entity;
                // A reply counts only if it succeeded, carries data, has inner code 0 and holds an
                // info object. Otherwise the toast prefers the inner message and falls back to the
                // outer one when there is no data.
                if (entity.isSuccesses() && store.getData() != null && store.getData().getCode() == 0 && store.getData().getInfo() != null) {
                    TelderoGroupStoreInfo.Data.InfoData info = store.getData().getInfo();
                    setCommonTitle(info.getMerchname());
                    add(info, info.getDesc());
                    add(info, getString(R.string.groupbuy_store_figures, info.getTotal(), info.getSales(), info.getAvg()));
                    // Goods are fetched only after the store info has been shown, so goods rows
                    // always come after the two info rows. A failed store reply means no goods
                    // request at all.
                    requestGoods();
                } else {
                    showToast(store.getData() == null ? entity.getMsg() : store.getData().getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void requestGoods() {
        postRequest(TelderoParams.getShopRecommendGoods(merchId), TelderoHomePageGoodsBean.Goods.Response.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoHomePageGoodsBean.Goods.InfoList> data = ((TelderoHomePageGoodsBean.Goods.Response) entity).getData();
                // A failed reply or an empty goods list adds nothing and keeps the existing rows.
                if (entity.isSuccesses() && data != null && data.getInfo() != null && !data.getInfo().isEmpty()) {
                    for (TelderoHomePageGoodsBean.Goods g : data.getInfo().getList()) {
                        add(g, g.getTitle());
                    }
                }
                findViewById(R.id.textViewListEmpty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
