/*
 * Reads the keywords from the search bar on each tap and lists the titles of matching same-city
 * goods through TelderoBoBaoGoodsListActivity.loadGoods, which replaces the adapter's previous
 * results each time.
 */
package com.teldero.main.ui.bobao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.util.TelderoStringUtil;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;

/**
 * Searches bobao goods by keyword, within one shop when inShop is set.
 */
public class TeldeRoBobaoSearchActivity extends TelderoBaseActivity {

    private ArrayAdapter<String> adapter;

    /** extra is passed on unchanged with the intent ("extra"). */
    public static void startBobaoSearchActivity(Context context, boolean inShop, String shopId, boolean extra) {
        Intent intent = new Intent(context, TeldeRoBobaoSearchActivity.class);
        intent.putExtra("inShop", inShop);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.live_video_search));
        // The shared simple-list layout's search bar is made visible for this screen.
        findViewById(R.id.linearLayoutSearchBar).setVisibility(android.view.View.VISIBLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.buttonSearch).setOnClickListener(v -> {
            String keywords = ((EditText) findViewById(R.id.editTextSearch)).getText().toString().trim();
            // The shop filter is the shop_id extra read as a long when inShop is true and 0
            // otherwise; the keywords are trimmed of surrounding spaces first.
            long shopId = getIntent().getBooleanExtra("inShop", false) ? TelderoStringUtil.longValue(getIntent().getStringExtra("shop_id")) : 0L;
            // Shop id and keywords fill the second and third arguments of the goods-list params;
            // passing this screen's adapter makes the results land in its ListView.
            TelderoBoBaoGoodsListActivity.loadGoods(this, TelderoParams.getSameCityGoodListParams(0, shopId, keywords, 0, 0, 0, 0, 0, "", "", 1, 20, 0, 1, 1), adapter);
        });
    }
}
