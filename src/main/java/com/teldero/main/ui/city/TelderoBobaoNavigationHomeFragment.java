/*
 * Lists the titles of a bobao shop's goods, either all of them or those of one category. initView
 * reads the shop id and attaches the adapter, and initRequest posts a same-city goods query using
 * the current cateId and shop id, replacing the list with each reply. The shop activity calls
 * updateCateGoods when a category is chosen on the category page. Rows have no click handling.
 */
package com.teldero.main.ui.city;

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
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.util.TelderoStringUtil;

import java.util.ArrayList;

/**
 * Home page of a bobao shop: the shop's goods, all or of the category chosen on the category page.
 */
public class TelderoBobaoNavigationHomeFragment extends TelderoBaseFragment {

    private String shopId;
    /**
     * Starts empty, meaning no category has been chosen yet. It is converted with
     * TelderoStringUtil.intValue for every request.
     */
    private String cateId = "";
    private ArrayAdapter<String> adapter;

    public static TelderoBobaoNavigationHomeFragment newInstance(String shopId) {
        TelderoBobaoNavigationHomeFragment fragment = new TelderoBobaoNavigationHomeFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_simple_list);
    }

    @Override
    public void initView() {
        shopId = getArguments().getString("shop_id");
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // Only the category and shop id change between calls; every other argument is the same on
        // each request.
        postRequest(TelderoParams.getSameCityGoodListParams(TelderoStringUtil.intValue(cateId), TelderoStringUtil.longValue(shopId), "", 0, 0, 0, 0, 0, "", "", 1, 20, 0, 1, 1),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods>>>) entity).getData();
                        // Cleared before filling so a category switch replaces the old goods. A
                        // failed or empty reply therefore leaves the list empty.
                        adapter.clear();
                        if (entity.isSuccesses() && data != null && data.getInfo() != null && !data.getInfo().isEmpty()) {
                            for (TelderoHomePageGoodsBean.Goods g : data.getInfo().getList()) {
                                adapter.add(g.getTitle());
                            }
                        }
                        // The empty text tracks the adapter, so it appears after any reply that
                        // brought no goods.
                        findViewById(R.id.textViewListEmpty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    /** Shows the goods of cateId ("" for all). */
    public void updateCateGoods(String cateId) {
        this.cateId = cateId;
        // With no view yet, the id is only stored, and a later initRequest uses it. Reloading at
        // that point would touch an adapter that initView has not yet created.
        if (view != null) {
            initRequest();
        }
    }
}
