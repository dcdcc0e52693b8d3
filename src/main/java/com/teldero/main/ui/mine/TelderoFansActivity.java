/*
 * Lists the signed-in merch's fans by name, from one parameterless request. The fans list is
 * shared with a common adapter, which draws each row as a title. A successful reply replaces the
 * list's contents, updates the empty label and notifies the adapter.
 */
package com.teldero.main.ui.mine;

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
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.live.TelderoCrunchiesList;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝: the users following the signed-in merch (Merch.MerchFansList), opened from the personal page.
 */
public class TelderoFansActivity extends TelderoBaseActivity {
    /**
     * The adapter holds this same list, so it sees each clear and refill.
     */
    private final List<TelderoCrunchiesList.DataBean.InfoBean.ListData> fans = new ArrayList<>();
    private TelderoCommonAdapter<TelderoCrunchiesList.DataBean.InfoBean.ListData> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_list_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_fans_title));
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the fan's name, in the item title.
        adapter = new TelderoCommonAdapter<TelderoCrunchiesList.DataBean.InfoBean.ListData>(this, R.layout.teldero_mine_list_item, fans) {
            @Override
            protected void convert(TelderoViewHolder holder, TelderoCrunchiesList.DataBean.InfoBean.ListData item, int position) {
                ((TextView) holder.getView(R.id.tv_item_title)).setText(item.getName());
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // The request takes no arguments; the fans belong to the signed-in account.
        postRequest(TelderoParams.getMerchFansListParams(),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoCrunchiesList.DataBean.InfoBean.ListData>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoCrunchiesList.DataBean.InfoBean.ListData>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoCrunchiesList.DataBean.InfoBean.ListData>>>) entity).getData();
                        // A transport failure, a missing body or an inner failure shows a toast
                        // and keeps the current rows.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data != null ? data.getMsg() : entity.getMsg());
                            return;
                        }
                        // Cleared before refilling, so a repeated request does not duplicate fans.
                        fans.clear();
                        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                            fans.addAll(data.getInfo().getList());
                        }
                        // The empty label shows when no fans came back, including when info is
                        // missing.
                        tvEmpty.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }
}
