/*
 * Shows a merchant's shop page through data binding: onCreate binds a new TelderoShopData and
 * routes both header icons to one click handler, where back closes the screen and the message icon
 * opens the message box.
 */
package com.teldero.main.ui.bobao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoActivityBobaoMyshopBinding;
import com.teldero.main.entity.bobao.TelderoShopData;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.mine.TelderoMessageBoxActivity;

/**
 * Shop management of a same-city (bobao) merchant: shop name, logo and order/visit counts from
 * the bound TelderoShopData; the message icon opens the message box.
 */
public class TelderoBoBaoMyShopActivity extends TelderoBaseBindingActivity<TelderoActivityBobaoMyshopBinding> implements View.OnClickListener {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TelderoBoBaoMyShopActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_activity_bobao_myshop;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound shop data starts as a new object, so the name, logo and counts show its
        // defaults until it is replaced.
        binding.setShopData(new TelderoShopData());
        binding.ivBack.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding's fields.
        if (v == binding.ivBack) {
            finish();
        } else if (v == binding.ivMsg) {
            TelderoMessageBoxActivity.startMessageBoxActivity(this);
        }
    }
}
