/*
 * Request callback shared by the coupon screens. Each screen passes in its own coupon list,
 * adapter and empty text view, and every good reply rewrites that list in place. TYPE is the Gson
 * type of the reply. It must be given to postRequest together with this callback so the entity can
 * be cast in onRequestSuccess.
 */
package com.teldero.main.ui.mine.voucher_center;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.shop.TelderoCouponBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A coupon list's reply (the voucher centre's and my coupons'): the rows take its coupons, the empty text shows
 * without any; a refusal is shown as a toast.
 */
class TelderoCouponListCallback implements RequestCallback {
    static final Type TYPE = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoCouponBean>>>() {
    }.getType();

    private final TelderoBaseActivity activity;
    private final List<TelderoCouponBean.Coupon> coupons;
    private final RecyclerView.Adapter<?> adapter;
    private final TextView tvEmpty;

    TelderoCouponListCallback(TelderoBaseActivity activity, List<TelderoCouponBean.Coupon> coupons, RecyclerView.Adapter<?> adapter, TextView tvEmpty) {
        this.activity = activity;
        this.coupons = coupons;
        this.adapter = adapter;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(BaseEntity entity, String json) {
        // Unchecked cast; it holds only when the request was parsed with TYPE.
        TelderoBaseData<TelderoCouponBean> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoCouponBean>>) entity).getData();
        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
            // A refusal leaves the old rows and the empty text as they were.
            activity.showToast(data != null ? data.getMsg() : entity.getMsg());
            return;
        }
        // The list is cleared even when the reply has no info, so an empty reply shows the empty
        // text and no rows.
        coupons.clear();
        if (data.getInfo() != null && data.getInfo().getList() != null) {
            coupons.addAll(data.getInfo().getList());
        }
        tvEmpty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String msg) {
        activity.showToast(msg);
    }
}
