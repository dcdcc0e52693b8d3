/*
 * Fetches a bobao shop's info with getShopInfo(1, shop id) and lists its text fields as plain
 * rows, in the fixed order company, introduction, notice, address and mobile. A failed or
 * incomplete reply only shows a toast and keeps the existing rows.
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

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.shop.TelderoShopInfo;
import com.teldero.main.ui.base.TelderoBaseFragment;

import java.util.ArrayList;

/**
 * Shop page of a bobao shop: name, introduction, notice, address and phone.
 */
public class TelderoBobaoNavigationShopFragment extends TelderoBaseFragment {

    private ArrayAdapter<String> adapter;

    public static TelderoBobaoNavigationShopFragment newInstance(String shopId) {
        TelderoBobaoNavigationShopFragment fragment = new TelderoBobaoNavigationShopFragment();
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
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getShopInfo(1, getArguments().getString("shop_id")), TelderoShopInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoShopInfo shopInfo = (TelderoShopInfo) entity;
                // Any of these cases shows the outer message and leaves the previous rows
                // untouched.
                if (!entity.isSuccesses() || shopInfo.getData() == null || shopInfo.getData().getInfo() == null) {
                    showToast(entity.getMsg());
                    return;
                }
                TelderoShopInfo.Data.InfoData info = shopInfo.getData().getInfo();
                // Cleared first so a repeated request does not list the fields twice.
                adapter.clear();
                // Null or empty fields are skipped, so there are 0 to 5 rows. A row's position
                // therefore does not tell which field it shows.
                for (String line : new String[]{info.getCompany(), info.getIntroduction(), info.getNotice(), info.getAddress(), info.getMobile()}) {
                    if (line != null && !line.isEmpty()) {
                        adapter.add(line);
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
