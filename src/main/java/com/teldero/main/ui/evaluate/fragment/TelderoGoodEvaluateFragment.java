/*
 * Lists the evaluations of one goods item on a goods detail screen. createInstanceFromShopDetail
 * stores the goods type and id as string arguments. initView sets up the recycler, and initRequest
 * posts a single request for page 1 and handles the reply in an inline callback. A successful
 * reply replaces the adapter contents, and the empty-list text is shown whenever nothing usable
 * came back.
 */
package com.teldero.main.ui.evaluate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.evaluate.TelderoEvaluateAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.evaluate.TelderoEvaluateContent;
import com.teldero.main.ui.base.TelderoBaseFragment;

/**
 * The evaluation page of a goods detail: the goods' evaluations (Evaluate.GetGoodsComments).
 */
public class TelderoGoodEvaluateFragment extends TelderoBaseFragment {

    private TelderoEvaluateAdapter adapter;

    /** type is the goods type of the detail screen, goodsId the goods. */
    public static TelderoGoodEvaluateFragment createInstanceFromShopDetail(String type, String goodsId) {
        TelderoGoodEvaluateFragment fragment = new TelderoGoodEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("goodsId", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_simple_recycler);
    }

    @Override
    public void initView() {
        RecyclerView rv = findViewById(R.id.rv_simple);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TelderoEvaluateAdapter(mContext);
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // Both arguments are read as strings and only page 1 is requested, so just the first page
        // of evaluations is ever shown.
        postRequest(TelderoParams.getGoodsCommentsParams(getArguments().getString("type"), getArguments().getString("goodsId"), 1),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoEvaluateContent>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoEvaluateContent>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoEvaluateContent>>>) entity).getData();
                        // The list counts as empty if the envelope failed, or if data, its info or
                        // the list is missing or empty. Unlike the other screens, data.isSuccess()
                        // is not checked here.
                        boolean empty = !entity.isSuccesses() || data == null || data.getInfo() == null || data.getInfo().isEmpty();
                        // The adapter is cleared even for an empty or failed reply, so stale rows
                        // never stay beside the empty-list text.
                        adapter.clearChild();
                        if (!empty) {
                            adapter.addChild(data.getInfo().getList());
                        }
                        findViewById(R.id.textViewListEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        // A transport failure only shows a toast and leaves the list and the empty
                        // text as they were.
                        showToast(msg);
                    }
                });
    }
}
