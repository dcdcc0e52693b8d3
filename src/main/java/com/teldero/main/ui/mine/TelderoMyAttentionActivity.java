/*
 * Shows the followed shops in a RecyclerView through TelderoAttentionShopListAdapter and acts as
 * that adapter's click listener. initRequest loads the list into the shared shops field, and
 * refresh toggles the empty text and redraws. A button on a row calls onViewClick, which posts a
 * follow or unfollow for that shop. On code 0 it reloads the whole list from the server instead of
 * editing it locally. A plain row tap opens the shop detail.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.mine.TelderoAttentionShopListAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.shop.TelderoLocalShopListBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.easybuy.activity.EasybuyShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注商家: the followed shops (Cityreception.GetFavoriteShopList). The row button sends the tag the
 * adapter sets ("1" follow, "0" unfollow); the swipe delete ("2") unfollows and drops the row.
 */
public class TelderoMyAttentionActivity extends TelderoBaseActivity implements TelderoAttentionShopListAdapter.ListClickListener {
    /**
     * Handed to the adapter by reference and refilled in place, so the positions the adapter
     * reports index directly into it.
     */
    private final List<TelderoLocalShopListBean.Shop> shops = new ArrayList<>();
    private TelderoAttentionShopListAdapter adapter;
    private TextView tvEmpty;

    public static void startMyAttentionActivity(Context context) {
        context.startActivity(new Intent(context, TelderoMyAttentionActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_list_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_attention_title));
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TelderoAttentionShopListAdapter(this, shops);
        adapter.setOnListClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // The reply type is built with an anonymous TypeToken so Gson keeps the nested generic
        // types the cast below expects.
        postRequest(TelderoParams.getAttentionShopListParams(),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoLocalShopListBean.Shop>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoLocalShopListBean.Shop>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoLocalShopListBean.Shop>>>) entity).getData();
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data != null ? data.getMsg() : entity.getMsg());
                            return;
                        }
                        shops.clear();
                        // A missing or empty info block leaves shops empty, which makes the empty
                        // text visible.
                        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                            shops.addAll(data.getInfo().getList());
                        }
                        refresh();
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    private void refresh() {
        tvEmpty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(int position, View view) {
        // Maps the view's tag to the value sent: "2" becomes "0", and any other tag is sent
        // unchanged. For example a tag of "1" sends "1" and a tag of "2" sends "0". The tag must
        // be a String for the cast to succeed.
        String favorite = "2".equals(view.getTag()) ? "0" : (String) view.getTag();
        postRequest(TelderoParams.favoriteShop(shops.get(position).getId(), favorite), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) entity;
                if (!entity.isSuccesses() || bean.getData() == null || bean.getData().getCode() != 0) {
                    showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                    return;
                }
                // Reloads instead of dropping the row locally, so the list matches what the server
                // now holds.
                initRequest();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        EasybuyShopDetailActivity.startActivity(this, shops.get(position).getId());
    }
}
