/*
 * Lists the goods of one brand: initRequest posts the brand-goods params for page 1, and a
 * successful reply stores the goods and shows their titles. goods mirrors the adapter line by
 * line, so a tap opens the details of the goods at that position.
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
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one brand (Goods.GetCreditGoodsList by brand id), titled with the brand; a tap opens the goods.
 */
public class TelderoBrandGoodsShowActivity extends TelderoBaseActivity {

    /**
     * Kept in step with the adapter so the click listener can map a position to a goods id.
     */
    private final List<TelderoHomePageGoodsBean.Goods> goods = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startBrandGoodsShowActivity(Context context, String brandId, String title) {
        Intent intent = new Intent(context, TelderoBrandGoodsShowActivity.class);
        intent.putExtra("brandid", brandId);
        intent.putExtra("title", title);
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
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        // From this screen the first argument to startShopDetailsActivity is always 0.
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoShopDetailsActivity.startShopDetailsActivity(this, 0, goods.get(position).getId()));
    }

    @Override
    public void initRequest() {
        // The reply type is the non-generic Goods.Response class, so no TypeToken is needed; the
        // brand id comes from the brandid extra.
        postRequest(TelderoParams.getBrandGoodsParams(getIntent().getStringExtra("brandid"), 1), TelderoHomePageGoodsBean.Goods.Response.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoHomePageGoodsBean.Goods.InfoList> data = ((TelderoHomePageGoodsBean.Goods.Response) entity).getData();
                // A transport failure, a missing data block or an unsuccessful data block all stop
                // here; the toast uses the data block's message when there is one, otherwise the
                // reply's.
                if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                    goods.addAll(data.getInfo().getList());
                }
                // Titles are added from the whole goods list after the page is appended, keeping
                // adapter positions equal to goods indexes.
                for (TelderoHomePageGoodsBean.Goods g : goods) {
                    adapter.add(g.getTitle());
                }
                // The empty label shows when the brand has no goods.
                findViewById(R.id.textViewListEmpty).setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
