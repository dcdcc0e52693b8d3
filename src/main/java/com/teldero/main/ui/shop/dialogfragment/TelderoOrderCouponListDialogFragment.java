/*
 * Builds a coupon picker for an order in two steps: onCreateDialog returns a placeholder dialog
 * and at the same time requests the coupons usable for the order's goods. When they arrive, the
 * placeholder is dismissed and a multi-choice dialog is shown on the host activity. On confirm the
 * ticked coupons are marked selected and their deductions summed, and a host implementing Listener
 * receives the sum as couponprice together with the list. A failed request, or one that returns no
 * list, just closes the placeholder.
 */
package com.teldero.main.ui.shop.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.mine.TelderoCouponBean;
import com.teldero.main.entity.shop.TelderoOrderDetail;
import com.teldero.main.util.TelderoStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupons usable for the goods of an order (Coupon.Use style request, getCouponUseParams); the
 * buyer ticks some and confirms, and the host activity gets the ticked coupons with their total
 * deduction as couponprice (Listener.onSelectedCouponsChanged).
 */
public class TelderoOrderCouponListDialogFragment extends DialogFragment {

    private static final String KEY_ORDER = "key_order";

    /**
     * The order is stored as a serializable argument, so it is still there if the fragment is
     * recreated.
     */
    public static TelderoOrderCouponListDialogFragment createInstance(TelderoOrderDetail.DataBean.InfoBean order) {
        TelderoOrderCouponListDialogFragment frag = new TelderoOrderCouponListDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ORDER, order);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Shown only while the coupon request runs; showCoupons replaces it with the real list.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("选择优惠券").setMessage("…")
                .setNegativeButton("取消", null).create();
        TelderoOrderDetail.DataBean.InfoBean order = (TelderoOrderDetail.DataBean.InfoBean) getArguments().getSerializable(KEY_ORDER);
        List<Map<String, String>> goods = new ArrayList<>();
        // Each goods line becomes a map of goodsid, total (its count) and optionid, and the maps
        // are serialized to a JSON array for the request.
        for (TelderoOrderDetail.DataBean.InfoBean.GoodsBean g : order.getGoods()) {
            Map<String, String> map = new HashMap<>();
            map.put("goodsid", g.getGoodsid());
            map.put("total", g.getCount());
            map.put("optionid", g.getOptionid());
            goods.add(map);
        }
        HttpRequestEngine.getInstance().postRequest(getActivity(), TelderoParams.getCouponUseParams("2", "1", new Gson().toJson(goods)),
                TelderoCouponBean.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoCouponBean bean = (TelderoCouponBean) entity;
                        // A null activity means the fragment is detached; in that case, and on any
                        // non-success or missing list, the dialog closes without showing anything.
                        if (getActivity() == null || !entity.isSuccesses() || bean.getData() == null || bean.getData().getCode() != 0
                                || bean.getData().getInfo() == null || bean.getData().getInfo().getList() == null) {
                            dismissAllowingStateLoss();
                            return;
                        }
                        showCoupons(bean.getData().getInfo().getList());
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        TelderoTools.showToast(getActivity(), msg);
                        dismissAllowingStateLoss();
                    }
                });
        return dialog;
    }

    private void showCoupons(List<TelderoCouponBean.Coupon> coupons) {
        String[] rows = new String[coupons.size()];
        boolean[] checked = new boolean[coupons.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "抵扣 " + coupons.get(i).getDeduct();
        }
        // The activity is captured before dismissing, so the new dialog and the confirm callback
        // keep a reference that does not depend on this fragment.
        android.app.Activity activity = getActivity();
        dismissAllowingStateLoss();
        // The list is a plain AlertDialog rather than a fragment, so it is not restored after a
        // configuration change.
        new AlertDialog.Builder(activity).setTitle("选择优惠券")
                .setMultiChoiceItems(rows, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    List<TelderoCouponBean.Coupon> selected = new ArrayList<>();
                    // Sums the deductions of the ticked rows as floats; e.g. "5" and "2.5" give
                    // 7.5, sent as "7.5". With nothing ticked the listener still gets "0.0" and an
                    // empty list.
                    float price = 0;
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            // Sets the flag on the coupon objects themselves, so the list handed
                            // to the host carries it.
                            coupons.get(i).setSelected(true);
                            selected.add(coupons.get(i));
                            price += TelderoStringUtil.floatValue(coupons.get(i).getDeduct());
                        }
                    }
                    JsonObject info = new JsonObject();
                    // Only couponprice is set; Gson builds the InfoBean from this one-property
                    // object.
                    info.addProperty("couponprice", String.valueOf(price));
                    if (activity instanceof Listener) {
                        ((Listener) activity).onSelectedCouponsChanged(new Gson().fromJson(info, TelderoCouponBean.InfoBean.class), selected);
                    }
                }).show();
    }

    /**
     * Implemented by the host activity; of its three methods, only onSelectedCouponsChanged is
     * called from this class.
     */
    public interface Listener {
        void onCanReduceChanged(TelderoOrderDetail.DataBean.InfoBean.GoodsBean goods);

        void onInputReduceChanged(TelderoOrderDetail.DataBean.InfoBean.GoodsBean goods);

        void onSelectedCouponsChanged(TelderoCouponBean.InfoBean bean, List<TelderoCouponBean.Coupon> couponsSelected);
    }
}
