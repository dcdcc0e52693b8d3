/*
 * Dialog fragment that reads the stored user record once, when its view is created, to show the
 * balance. It offers two buttons: cancel, or a jump to the recharge centre. Both buttons close the
 * dialog.
 */
package com.teldero.main.ui.live;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;

/**
 * Low-balance prompt of the landscape viewer: shows the stored balance and opens the recharge centre.
 */
public class RechargeDialogActivity extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teldero_dialog_live_recharge, container, false);
        // With no stored user the balance shows as "0". The text is not refreshed while the dialog
        // stays open.
        TelderoUserLoginEntity.DataBean.UserInfo user = TelderoShareData.getUserInfo(getActivity());
        ((TextView) view.findViewById(R.id.textViewRechargeBalance)).setText("余额：" + (user == null ? "0" : user.getCredit1()));
        view.findViewById(R.id.buttonRechargeCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.buttonRechargeGo).setOnClickListener(v -> {
            // The recharge centre is started from the hosting activity before the dialog is
            // dismissed.
            TelderoRechargeCenterActivity.startTelderoRechargeCenterActivity(getActivity());
            dismiss();
        });
        return view;
    }
}
