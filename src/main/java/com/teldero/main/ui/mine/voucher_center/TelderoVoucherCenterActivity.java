/*
 * Lists the coupons on offer for the type passed in the intent and lets each row take its coupon.
 * initView builds the adapter over the coupons field, and initRequest loads it through the shared
 * coupon list callback. obtainCoupon posts the take request for one coupon id; on a code 0 reply
 * it calls initRequest again, so the list is fetched anew.
 */
package com.teldero.main.ui.mine.voucher_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.shop.TelderoCouponBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心: the coupons that can be taken (Sale.GetCouponList for type); 领取 takes one (Sale.CouponPay)
 * and reloads the list.
 */
public class TelderoVoucherCenterActivity extends TelderoBaseActivity {
    private final List<TelderoCouponBean.Coupon> coupons = new ArrayList<>();
    private TelderoCommonAdapter<TelderoCouponBean.Coupon> adapter;
    private TextView tvEmpty;

    /**
     * The type string is passed unchanged to the coupon centre request; a missing extra reaches it
     * as null.
     */
    public static void startVoucherCenterActivity(Context context, String type) {
        Intent intent = new Intent(context, TelderoVoucherCenterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_list_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_voucher_center_title));
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TelderoCommonAdapter<TelderoCouponBean.Coupon>(this, R.layout.teldero_mine_list_item, coupons) {
            @Override
            protected void convert(TelderoViewHolder holder, final TelderoCouponBean.Coupon item, int position) {
                ((TextView) holder.getView(R.id.tv_item_title)).setText(item.getCouponname());
                ((TextView) holder.getView(R.id.tv_item_desc)).setText(getString(R.string.mine_voucher_desc, item.getEnough(), item.getDeduct()) + "  " + item.getTimestr());
                // Text, visibility and listener are set on every bind, so a recycled row carries
                // the click for its current item.
                TextView action = holder.getView(R.id.tv_item_action);
                action.setText(R.string.mine_voucher_get);
                action.setVisibility(View.VISIBLE);
                // Captures this row's coupon id, so the take request is for the coupon shown on
                // that row.
                action.setOnClickListener(v -> obtainCoupon(item.getId()));
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // The callback gets the adapter and empty view from initView, which must already have run.
        postRequest(TelderoParams.getCouponCenterParams(getIntent().getStringExtra("type")), TelderoCouponListCallback.TYPE, new TelderoCouponListCallback(this, coupons, adapter, tvEmpty));
    }

    private void obtainCoupon(String couponId) {
        // The message is toasted whether the take succeeds or not, with the inner message first.
        postRequest(TelderoParams.getCouponObtainParams(couponId), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) entity;
                showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                // Only a successful envelope with data code 0 reloads the list; any other reply
                // keeps the rows as they are.
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    initRequest();
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
