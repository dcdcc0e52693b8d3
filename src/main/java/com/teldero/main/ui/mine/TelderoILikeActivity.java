/*
 * Lists the user's favourite goods in a vertical RecyclerView and opens the shop detail screen for
 * a tapped row. The base activity's lifecycle drives it: onCreate sets the shared list layout, and
 * initView builds an adapter over the goods field. initRequest posts the collection request, and
 * its reply refills that same list and redraws it. The adapter and the reply share one list
 * object, so the list is cleared and refilled in place rather than replaced.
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

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的: the favourite goods (Member.MemberFavoriteGoodsList); a row opens the goods detail.
 */
public class TelderoILikeActivity extends TelderoBaseActivity {
    /**
     * Backing list handed to the adapter by reference. It must be changed in place with clear and
     * addAll so the adapter sees the new rows.
     */
    private final List<TelderoHomePageGoodsBean.Goods> goods = new ArrayList<>();
    private TelderoCommonAdapter<TelderoHomePageGoodsBean.Goods> adapter;
    private TextView tvEmpty;

    public static void startTelderoILikeActivity(Context context) {
        context.startActivity(new Intent(context, TelderoILikeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_list_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_ilike_title));
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TelderoCommonAdapter<TelderoHomePageGoodsBean.Goods>(this, R.layout.teldero_mine_list_item, goods) {
            @Override
            protected void convert(TelderoViewHolder holder, final TelderoHomePageGoodsBean.Goods item, int position) {
                ((TextView) holder.getView(R.id.tv_item_title)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_item_desc)).setText(item.getCredit());
                // The detail screen is started with 0 as its second argument and the goods id as
                // its third.
                holder.getConvertView().setOnClickListener(v -> TelderoShopDetailsActivity.startShopDetailsActivity(mContext, 0, item.getId()));
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getCollectionGoodsParams(), TelderoHomePageGoodsBean.Goods.Response.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoHomePageGoodsBean.Goods.InfoList> data = ((TelderoHomePageGoodsBean.Goods.Response) entity).getData();
                // A transport-level failure, a missing data block and a data-level failure all end
                // here. The toast prefers the data block's message and falls back to the entity's
                // own when data is null.
                if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                    showToast(data != null ? data.getMsg() : entity.getMsg());
                    return;
                }
                // Cleared only after the reply is judged good, so a failed reload leaves the
                // previous rows on screen.
                goods.clear();
                // An absent or empty info block leaves the list empty, which makes the empty-state
                // text visible below.
                if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                    goods.addAll(data.getInfo().getList());
                }
                tvEmpty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
