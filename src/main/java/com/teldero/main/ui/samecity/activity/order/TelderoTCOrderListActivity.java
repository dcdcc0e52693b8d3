package com.teldero.main.ui.samecity.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Order list of the same-city shops; shoptype "0" same-city orders, "1" bobao orders.
 */
public class TelderoTCOrderListActivity extends TelderoBaseActivity {

    private String shoptype;

    public static void startTCOrderListActivity(Context context, String shoptype) {
        Intent intent = new Intent(context, TelderoTCOrderListActivity.class);
        intent.putExtra("shoptype", shoptype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_tc_order_list);
    }

    @Override
    public void initView() {
        shoptype = getIntent().getStringExtra("shoptype");
        setCommonTitle("1".equals(shoptype) ? "播宝订单" : "同城订单");
    }
}
