/*
 * Bottom sheet that lists the pay methods and marks the one currently chosen. getInstance puts the
 * method list and the chosen type into the arguments. onInit reads them back, marks the first
 * entry whose type matches as checked and hands the list to TelderoMemberPayMethodAdapter. The pay
 * sheet reads the checked flags again once this sheet's view is destroyed.
 */
package com.teldero.main.ui.member;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.member.TelderoMemberPayMethodAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.member.TelderoMemberCenterInfoBean;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;

import java.util.ArrayList;

/**
 * @describe 选择支付方式
 */

public class TelderoMemberMethodFragment extends TelderoBaseBottomDialogFragment {

    public static TelderoMemberMethodFragment getInstance(ArrayList<TelderoMemberCenterInfoBean.Pay> data, String result) {
        TelderoMemberMethodFragment fragment = new TelderoMemberMethodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", result);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*fragment*/

    private RecyclerView recyclerViewMethod;
    private ArrayList<TelderoMemberCenterInfoBean.Pay> data;
    private TelderoMemberPayMethodAdapter adapter;
    private String type;

    @Override
    protected void onFindView(View view) {
        recyclerViewMethod = (RecyclerView) view.findViewById(R.id.recyclerViewMethod);
        recyclerViewMethod.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMethod.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMethod.setHasFixedSize(true);
        recyclerViewMethod.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onInit() {
        type = getArguments().getString("type");
        data = (ArrayList<TelderoMemberCenterInfoBean.Pay>) getArguments().getSerializable("data");
        // Marking is skipped when the list is null or the type is empty. Only the first match is
        // set, and the other entries keep whatever checked flag they already had.
        if (data != null && !TelderoTools.isEmpty(type)) {
            for (int i = 0; i < data.size(); i++) {
                if (type.equals(data.get(i).getType())) {
                    data.get(i).setChecked(true);
                    break;
                }
            }
        }
        // The adapter receives the same list object that was read from the arguments, null
        // included.
        adapter = new TelderoMemberPayMethodAdapter(getContext(), data);
        recyclerViewMethod.setAdapter(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_fragment_member_method;
    }

    /**
     * Dismissing destroys this sheet's view, which is the event the pay sheet listens for to
     * refresh its method row.
     */
    public void onBack(View view) {
        dismiss();
    }
}
