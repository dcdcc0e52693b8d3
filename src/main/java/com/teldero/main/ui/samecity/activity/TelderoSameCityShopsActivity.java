/*
 * Shows same-city shops of the intent's type as plain text rows of company name and formatted
 * distance; tapping a row opens that shop's store page. initRequest asks the presenter for banners
 * of the same type, which return through onGetBannerSuccess, and posts the shop list request with
 * the intent's latitude and longitude. The click handler looks up a shop by row position, so the
 * shops list and the adapter rows are kept in the same order.
 */
package com.teldero.main.ui.samecity.activity;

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
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoHomeActivity;
import com.teldero.main.ui.bobao.presenter.TelderoBoBaoHomePresenter;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same-city shops of one type around the given location, under their banners; a tap opens the store.
 */
public class TelderoSameCityShopsActivity extends TelderoBaseActivity {

    /**
     * Source of the shop id on tap; it is only appended to in the success callback.
     */
    private final List<TelderoShop> shops = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int shopType;
    private TelderoBoBaoHomePresenter presenter;

    public static void startActivity(Context context, int shopType, String lat, String lng) {
        Intent intent = new Intent(context, TelderoSameCityShopsActivity.class);
        intent.putExtra("shopType", shopType);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with this activity, which receives the banner reply through onGetBannerSuccess.
        presenter = new TelderoBoBaoHomePresenter(this);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        // A missing extra defaults to shop type 2, which is also used for the banners.
        shopType = getIntent().getIntExtra("shopType", 2);
        setCommonTitle(getString(R.string.groupbuy_same_city_shops));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(this, shops.get(position).getShopid()));
    }

    @Override
    public void initRequest() {
        presenter.getHomeBanners(shopType);
        // Latitude and longitude are passed as the strings from the intent, or null if they were
        // not given.
        postRequest(TelderoParams.getSameCityShopListParams(shopType, getIntent().getStringExtra("lat"), getIntent().getStringExtra("lng"), 1),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoShop>> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoShop>>>) entity).getData();
                        // A refusal shows the inner message when data exists, otherwise the outer
                        // one, and adds no rows.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            return;
                        }
                        // The reply's list is appended to shops, and the loop below adds one text
                        // row for each entry in shops.
                        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                            shops.addAll(data.getInfo().getList());
                        }
                        for (TelderoShop shop : shops) {
                            // Each row reads as the company name, two spaces, then the distance
                            // text from getSameCityFormatDistance.
                            adapter.add(shop.getCompany() + "  " + shop.getSameCityFormatDistance());
                        }
                        findViewById(R.id.textViewListEmpty).setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    /** Banner reply of TelderoBoBaoHomePresenter.getHomeBanners. */
    public void onGetBannerSuccess(int shopType, TelderoBaseInfoList<TelderoClickBean> list) {
        // The banner list is handed to TelderoBoBaoHomeActivity.showBanners with this activity;
        // shopType is not used here.
        TelderoBoBaoHomeActivity.showBanners(this, list);
    }
}
