package com.teldero.main.ui.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseFragment;

/**
 * The older shop tab; the main screen passes it the user info when the cart counts change.
 */
public class TelderoShopFragment extends TelderoBaseFragment {

    private TextView textViewCartCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_shop);
    }

    @Override
    public void initView() {
        textViewCartCount = findViewById(R.id.textViewCartCount);
    }

    /** Shows the mall cart count of the given user info. */
    public void UpdateShopUserInfo(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        if (textViewCartCount != null && userInfo != null && !TelderoTools.isEmpty(userInfo.getBobiCartCount())) {
            textViewCartCount.setText(userInfo.getBobiCartCount());
        }
    }
}
