/*
 * Bottom-sheet dialog listing the refund reasons from a string array resource, each row a
 * TelderoRefundReasonHolder. Tapping a row passes that reason to the host activity if it
 * implements the holder's Listener. The dialog is dismissed after either case.
 */
package com.teldero.main.ui.aftersale.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.aftersale.holder.TelderoRefundReasonHolder;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;

/**
 * Bottom list of refund reasons; the chosen one goes to the opening screen
 * (TelderoRefundReasonHolder.Listener) and the dialog closes.
 */
public class TelderoRefundReasonsBDFragment extends TelderoBaseBottomDialogFragment {

    private RecyclerView rvReasons;

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_refund_reasons;
    }

    @Override
    protected void onFindView(View view) {
        rvReasons = view.findViewById(R.id.rv_reasons);
    }

    @Override
    protected void onInit() {
        final String[] reasons = getResources().getStringArray(R.array.groupbuy_refund_reasons);
        rvReasons.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReasons.setAdapter(new RecyclerView.Adapter<TelderoRefundReasonHolder>() {
            @Override
            public TelderoRefundReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TelderoRefundReasonHolder(getActivity(), parent);
            }

            @Override
            public void onBindViewHolder(TelderoRefundReasonHolder holder, int position) {
                holder.bindData(position, reasons[position]);
                // A view keeps only one click listener, so this replaces the one the holder set in
                // its constructor. The reason therefore reaches onSelectReason once, from here,
                // followed by the dismiss.
                holder.itemView.setOnClickListener(v -> {
                    if (getActivity() instanceof TelderoRefundReasonHolder.Listener) {
                        ((TelderoRefundReasonHolder.Listener) getActivity()).onSelectReason(reasons[position]);
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return reasons.length;
            }
        });
    }
}
