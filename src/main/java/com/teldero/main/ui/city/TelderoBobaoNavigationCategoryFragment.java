/*
 * Lists a bobao shop's goods categories by name. The shop id travels in the arguments set by
 * newInstance, and initRequest reads it, so the fragment must be created through newInstance.
 * Category objects and adapter names are added in the same order, which lets a tap's position
 * index the categories list. A tap passes that category's id to the host activity only when the
 * host is a TelderoBobaoShopActivity; under any other host the tap does nothing.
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
import com.teldero.main.entity.shop.TelderoStoreCategory;
import com.teldero.main.ui.base.TelderoBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Category page of a bobao shop: the shop's goods categories; a tap shows that category's goods
 * on the home page (TelderoBobaoShopActivity.updateCateGoods).
 */
public class TelderoBobaoNavigationCategoryFragment extends TelderoBaseFragment {

    /**
     * Same order as the adapter's names, so a list position indexes this list directly.
     */
    private final List<TelderoStoreCategory.Data.InfoData.Category> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The id is kept in the fragment's arguments rather than a field, and the framework keeps
     * arguments when it recreates the fragment.
     */
    public static TelderoBobaoNavigationCategoryFragment newInstance(String shopId) {
        TelderoBobaoNavigationCategoryFragment fragment = new TelderoBobaoNavigationCategoryFragment();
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
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Under any other host activity a tap is ignored.
            if (getActivity() instanceof TelderoBobaoShopActivity) {
                ((TelderoBobaoShopActivity) getActivity()).updateCateGoods(categories.get(position).getId());
            }
        });
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getEasybuyShopGoodCategoryParams(getArguments().getString("shop_id")),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category>>>) entity).getData();
                        // A failed or empty reply adds no categories, which leads to the empty
                        // view below.
                        if (entity.isSuccesses() && data != null && data.getInfo() != null && !data.getInfo().isEmpty()) {
                            categories.addAll(data.getInfo().getList());
                        }
                        // Names are added in the categories list's order, keeping tap positions
                        // and category objects in step.
                        for (TelderoStoreCategory.Data.InfoData.Category c : categories) {
                            adapter.add(c.getName());
                        }
                        // The empty text is shown exactly when no category is held.
                        findViewById(R.id.textViewListEmpty).setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        // On a network failure only a toast appears, and the list and empty view
                        // are left as they were.
                        showToast(msg);
                    }
                });
    }
}
