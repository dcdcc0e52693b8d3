package com.teldero.main.ui.mine.voucher_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * The user's vouchers ("my coupon" in the mine tab).
 */
public class TelderoMyCouponActivity extends TelderoBaseActivity {

    public static void startTelderoMyCouponActivity(Context context) {
        context.startActivity(new Intent(context, TelderoMyCouponActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_my_coupon);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.my_coupon));
    }
}
