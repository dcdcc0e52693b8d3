package com.teldero.main.ui.mine.recharge.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;

/**
 * Telephone bill (rechargeType "telephone") or data flow ("flow") page of the recharge centre: the
 * number to recharge, typed or picked from the contacts through the host activity, which hands the
 * pick back with updatePhoneText. The recharge services are empty in TelderoMethods, so the page
 * says the recharge is not open.
 */
public class TelderoRechargeMobileBillFragment extends TelderoBaseFragment {
    private EditText etPhone;
    private TextView tvName;

    public static TelderoRechargeMobileBillFragment createInstance(String rechargeType) {
        TelderoRechargeMobileBillFragment fragment = new TelderoRechargeMobileBillFragment();
        Bundle b = new Bundle();
        b.putString("rechargeType", rechargeType);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_mine_recharge_mobile_bill_fragment);
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_recharge_phone);
        tvName = findViewById(R.id.tv_recharge_contact_name);
        etPhone.setText(getUserInfo() != null ? getUserInfo().getMobile() : null);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_recharge_contacts).setOnClickListener(v -> {
            if (getActivity() instanceof TelderoRechargeCenterActivity) {
                ((TelderoRechargeCenterActivity) getActivity()).getComtactsPermission(false);
            }
        });
    }

    public void updatePhoneText(String name, String phone) {
        if (etPhone != null) {
            etPhone.setText(phone);
            tvName.setText(name);
        }
    }
}
