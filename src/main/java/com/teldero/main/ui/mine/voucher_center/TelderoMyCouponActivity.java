/*
 * Shows the user's coupons in a list. initView builds an adapter over the coupons field.
 * initRequest posts the my-coupon request with the shared coupon list callback, which fills that
 * same list. initView must run before initRequest, because the callback is built from the adapter
 * and empty view set there.
 */
package com.teldero.main.ui.mine.voucher_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.shop.TelderoCouponBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's vouchers ("my coupon" in the mine tab): Sale.MyCouponList.
 */
public class TelderoMyCouponActivity extends TelderoBaseActivity {
    /**
     * Shared by the adapter and the callback. The callback clears and refills it, so the adapter
     * must be given this same instance.
     */
    private final List<TelderoCouponBean.Coupon> coupons = new ArrayList<>();
    private TelderoCommonAdapter<TelderoCouponBean.Coupon> adapter;
    private TextView tvEmpty;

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
        tvEmpty = findViewById(R.id.tv_my_coupon_empty);
        RecyclerView rv = findViewById(R.id.rv_my_coupon);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the coupon name, plus a description built from the enough and deduct
        // values in the mine_voucher_desc format, followed by two spaces and the time text.
        adapter = new TelderoCommonAdapter<TelderoCouponBean.Coupon>(this, R.layout.teldero_mine_list_item, coupons) {
            @Override
            protected void convert(TelderoViewHolder holder, final TelderoCouponBean.Coupon item, int position) {
                ((TextView) holder.getView(R.id.tv_item_title)).setText(item.getCouponname());
                ((TextView) holder.getView(R.id.tv_item_desc)).setText(getString(R.string.mine_voucher_desc, item.getEnough(), item.getDeduct()) + "  " + item.getTimestr());
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getMyCouponParams(), TelderoCouponListCallback.TYPE, new TelderoCouponListCallback(this, coupons, adapter, tvEmpty));
    }
}
