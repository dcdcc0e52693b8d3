package com.teldero.main.ui.shop.order;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.mine.TelderoMyOrderDetailActivity;

/**
 * Shown after an order is paid: the order can be opened (extras "orderid" and "type", the order type
 * of TelderoMyOrderDetailActivity) or the user goes back to the main screen.
 */
public class TelderoSuccessFulActivity extends TelderoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_successful);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_pay_success));
        String orderid = getIntent().getStringExtra("orderid");
        int type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.tv_successful_order).setOnClickListener(v -> {
            TelderoMyOrderDetailActivity.startActivity(this, orderid, type);
            finish();
        });
        findViewById(R.id.tv_successful_home).setOnClickListener(v -> {
            TelderoMainActivity.startActivity(this);
            finish();
        });
    }
}
