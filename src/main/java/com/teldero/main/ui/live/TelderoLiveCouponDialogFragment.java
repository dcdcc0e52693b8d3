/*
 * Bottom dialog that lists the coupons the host passes through initParam. initParam must be called
 * before the dialog is shown, because onInit builds the adapter over that list. Tapping a row
 * flips the checked state on the coupon object itself, and the receive button posts the ids of the
 * checked coupons. On success the received coupons are removed from the same list object the host
 * passed in, so the host sees it shrink too.
 */
package com.teldero.main.ui.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.http.engine.TelderoEntityNoInfo;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoLiveCouponAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoLiveCouponBean;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Coupons of a live room not yet received; the checked ones are received with Sale.CouponRoomPay.
 * When none is left the host hears onLiveCouponEmpty.
 */
public class TelderoLiveCouponDialogFragment extends TelderoBaseBottomDialogFragment {

    public interface LiveCouponEmptyCallback {
        void onLiveCouponEmpty();
    }

    private Context context;
    private String roomid;
    /**
     * The host's own list, changed in place: check states are set on it and received coupons are
     * removed from it.
     */
    private List<TelderoLiveCouponBean.LiveCoupon> coupons;
    private LiveCouponEmptyCallback callback;
    private RecyclerView recyclerView;
    private TelderoLiveCouponAdapter adapter;

    public void initParam(Context context, String roomid, List<TelderoLiveCouponBean.LiveCoupon> coupons, LiveCouponEmptyCallback callback) {
        this.context = context;
        this.roomid = roomid;
        this.coupons = coupons;
        this.callback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_live_coupon;
    }

    @Override
    protected void onFindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerViewLiveCoupon);
        view.findViewById(R.id.buttonLiveCouponReceive).setOnClickListener(v -> receiveCoupons());
    }

    @Override
    protected void onInit() {
        adapter = new TelderoLiveCouponAdapter(context, coupons, new TelderoLiveCouponAdapter.LiveCouponClickCallback() {
            @Override
            public void onItemClick(int position) {
                TelderoLiveCouponBean.LiveCoupon coupon = coupons.get(position);
                // A coupon whose roomstatus is "1" cannot be checked or unchecked.
                if (!"1".equals(coupon.getRoomstatus())) {
                    coupon.setState(!coupon.getState());
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onViewClick(int position, View view) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void receiveCoupons() {
        List<String> ids = new ArrayList<>();
        for (TelderoLiveCouponBean.LiveCoupon coupon : coupons) {
            if (coupon.getState()) {
                ids.add(coupon.getId());
            }
        }
        if (ids.isEmpty()) {
            TelderoTools.showToast(context, "请选择优惠券");
            return;
        }
        // Checked ids are joined with commas, so ids 7 and 9 become "7,9".
        postRequest(TelderoParams.getLiveCouponReceiveParams(roomid, android.text.TextUtils.join(",", ids)), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoEntityNoInfo bean = (TelderoEntityNoInfo) entity;
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    TelderoTools.showToast(context, "领取成功");
                    // Removal goes through the iterator so the list can shrink while it is walked.
                    // Only checked coupons are removed.
                    for (Iterator<TelderoLiveCouponBean.LiveCoupon> it = coupons.iterator(); it.hasNext(); ) {
                        if (it.next().getState()) {
                            it.remove();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // When the last coupon has been received, the host is told and the dialog
                    // closes. Otherwise the dialog stays open showing the rest.
                    if (coupons.isEmpty()) {
                        if (callback != null) {
                            callback.onLiveCouponEmpty();
                        }
                        // dismissAllowingStateLoss lets this run from the callback even after the
                        // host's state has been saved.
                        dismissAllowingStateLoss();
                    }
                } else {
                    // The inner message is preferred, with the outer one as fallback. The check
                    // marks are kept, so the user can retry.
                    TelderoTools.showToast(context, bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoTools.showToast(context, msg);
            }
        });
    }
}
