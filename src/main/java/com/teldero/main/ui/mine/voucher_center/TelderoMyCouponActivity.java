package com.teldero.main.ui.mine.voucher_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.shop.TelderoCouponBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's vouchers ("my coupon" in the mine tab): Sale.MyCouponList.
 */
public class TelderoMyCouponActivity extends TelderoBaseActivity {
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
        postRequest(TelderoParams.getMyCouponParams(),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoCouponBean>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoCouponBean> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoCouponBean>>) entity).getData();
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data != null ? data.getMsg() : entity.getMsg());
                            return;
                        }
                        coupons.clear();
                        if (data.getInfo() != null) {
                            coupons.addAll(data.getInfo().getList());
                        }
                        tvEmpty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }
}
