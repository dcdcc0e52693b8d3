/*
 * Lists the gift earnings of one live room, whose id arrives as the intent's "id" extra. A single
 * request fills the shared earnings list, which the adapter reads directly. The empty label shows
 * when the result has no rows.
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
import com.teldero.main.adapter.live.TelderoEarningDetailAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.live.TelderoEarningDetail;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts earned in one live room of the profit list (Merch.GetEarningsDetail for the room id).
 */
public class TelderoEarningDetailActivity extends TelderoBaseActivity {
    /**
     * The adapter is built on this same list, so refilling it and notifying is enough to redraw.
     */
    private final List<TelderoEarningDetail.Earning> earnings = new ArrayList<>();
    private TelderoEarningDetailAdapter adapter;
    private TextView tvEmpty;

    /**
     * The id passed here is the only input; the request reads it back from the intent.
     */
    public static void StartTelderoEarningDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, TelderoEarningDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_list_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_earning_detail_title));
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The gift type chooses how the adapter draws each earning row.
        adapter = new TelderoEarningDetailAdapter(this, earnings, TelderoEarningDetailAdapter.EARNING_DETAIL_TYPE_GIFT);
        // Row taps are accepted and do nothing.
        adapter.setOnItemClickListener(position -> {
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // A screen opened without the helper sends a null id.
        postRequest(TelderoParams.getEarningsDetailParams(getIntent().getStringExtra("id")),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoEarningDetail.Earning>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoEarningDetail.Earning>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoEarningDetail.Earning>>>) entity).getData();
                        // On any failure level a toast appears and the current rows stay.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data != null ? data.getMsg() : entity.getMsg());
                            return;
                        }
                        // Clearing before filling makes a repeated request replace the rows.
                        earnings.clear();
                        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                            earnings.addAll(data.getInfo().getList());
                        }
                        // The empty label follows the final list, so a missing info also counts as
                        // empty.
                        tvEmpty.setVisibility(earnings.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }
}
