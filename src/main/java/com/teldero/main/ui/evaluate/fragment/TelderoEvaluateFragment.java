/*
 * Shows the evaluation entries of one order type and one status, loaded through
 * TelderoEvaluatePresenter. createInstance stores orderType and status in the arguments, and
 * initView reads them back, creates the presenter and attaches an empty adapter. onResume asks the
 * presenter for page 1, so the list reloads every time the fragment returns. onResume depends on
 * the presenter that initView creates. The presenter reports the reply through
 * onGetEvaluatesSuccess, which replaces the adapter contents and shows or hides the empty-list
 * text.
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

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.evaluate.TelderoEvaluateAdapter;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.evaluate.TelderoEvaluate;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.evaluate.presenter.TelderoEvaluatePresenter;

/**
 * Goods of one order type waiting for evaluation (status 0) or evaluated (status 1); it reloads
 * whenever it comes back into view, so a published evaluation moves between the tabs.
 */
public class TelderoEvaluateFragment extends TelderoBaseFragment {

    public static final int ORDER_EVALUATE_TYPE_GROUP = 3;

    private int orderType;
    private int status;
    private TelderoEvaluateAdapter adapter;
    private TelderoEvaluatePresenter presenter;

    public static TelderoEvaluateFragment createInstance(int orderType, int status) {
        TelderoEvaluateFragment fragment = new TelderoEvaluateFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        args.putInt("status", status);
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
        // The arguments must come from createInstance: getArguments() is dereferenced without a
        // null check, so a fragment built any other way fails here.
        orderType = getArguments().getInt("orderType");
        status = getArguments().getInt("status");
        presenter = new TelderoEvaluatePresenter(this);
        RecyclerView rv = findViewById(R.id.rv_simple);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TelderoEvaluateAdapter(mContext);
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first page is ever requested, and a reply replaces the whole list rather than
        // adding to it.
        presenter.getEvaluates(orderType, status, 1);
    }

    public void onGetEvaluatesSuccess(TelderoBaseInfoList<TelderoEvaluate> list, TelderoEvaluatePresenter.EvaluateParam param) {
        // Clearing first makes each reload replace the rows, so an entry that changed status does
        // not stay in the old tab.
        adapter.clearChild();
        if (!list.isEmpty()) {
            adapter.addChild(list.getList());
        }
        // An empty reply leaves the adapter empty and shows the empty-list text instead.
        findViewById(R.id.textViewListEmpty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
