/*
 * Shows a bottom payment popup for an order and carries the payment through to the server. Each
 * entry point records shared static state and requests the order's list of pay methods. Only once
 * a non-empty list arrives does it build the popup over the host activity. Tapping a method in the
 * adapter marks it checked, and for goodsType 1 this also switches how the total is shown.
 * Confirming maps the checked method to one of three paths: a credit-shop done request, an
 * exchange-rate lookup followed by a password dialog, or an order-done request whose reply either
 * settles at once or yields a URL to open. Views, prices, module and pay type sit in static fields
 * that each show call overwrites and that the click handlers read back later.
 */
package com.teldero.main.view.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.shop.TelderoPayTypeAdapter;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.common.TelderoCreditDone;
import com.teldero.main.entity.group.TelderoGroupOrderDetail;
import com.teldero.main.entity.group.TelderoGroupOrderListBean;
import com.teldero.main.entity.mine.TelderoMyOrderEntity;
import com.teldero.main.entity.shop.TelderoOdkExchangeRateBean;
import com.teldero.main.entity.shop.TelderoOrderDone;
import com.teldero.main.entity.shop.TelderoPayTypeBean;
import com.teldero.main.iface.TelderoPayListener;
import com.teldero.main.ui.group.TelderoGroupOrderListActivity;
import com.teldero.main.ui.mine.TelderoMyOrderActivity;
import com.teldero.main.ui.samecity.activity.order.TelderoTCOrderListActivity;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoODKPayConfirmDialog;
import com.dialogs.Dialogs;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoOderPayDialog {
    /**
     * 注：使用单例的时候，这些
     * 静态变量的生命周期是变成跟随整个整个应用了
     * 多个Dialog共用会有数据出错！！！！！！
     **/
    //支付类型列表
    private static List<TelderoPayTypeBean.PayType> payTypes;
    /**
     * Total line at the top of the popup; the hide* methods and the goodsType 2 branch rewrite its
     * icon and text.
     */
    private static TextView textViewTotalCredit;
    private static RecyclerView recyclerViewPayType;
    /**
     * Adapter bound to payTypes before the list request returns, so it starts empty and is
     * refreshed by updateCheckPosition.
     */
    private static TelderoPayTypeAdapter payTypeAdapter;

    //显示价格
    private static String RmbPrice;
    private static String OriginalPrice;
    private static LinearLayout linearBalance;
    private static LinearLayout linearBodou;
    private static TextView textveiwBobi;
    private static TextView textveiwBodou;
    private static TextView textveiwRMB;
    private static PopupWindow popupWindow;
    private static ImageView iv_cancel;
    private static TextView tv_confirmation_of_payment;
    /**
     * goodsType of the latest show call; updateCheckPosition switches the total display only when
     * it is 1, and the ODK cancel path passes it to canclePay.
     */
    private static int goodsIntType;
    /**
     * Undivided two-decimal price of the latest show call, sent as the amount in the ODK
     * exchange-rate request.
     */
    private static String orderPrice = "";
    /**
     * Host of the latest show call; the hide* methods load drawables through it, and PayCakkBack
     * checks whether it reports the recharge center.
     */
    private static Activity activityThis;
    /**
     * Set only by showPaymentOrderDialogOnRecharge and read only by PayCakkBack, which calls its
     * doPay directly.
     */
    private static PayOnClickListener sPayOnClickListenerOnRecharge;
    private static boolean isPlaceOrders;//下单和支付成功之后的核心区别

    /**
     * Chooses which parameter builder requestDoneOrderData uses and which order list canclePay
     * opens; set in showPaymentOrderDialog.
     */
    private static Module sModule = Module.NORMAL;

    public static void showGroupOrderDialog(Context context, TelderoGroupOrderDetail item, String amountofmoney, Handler.Callback callback) {
        // The context is cast to Activity, so callers must pass an activity; this overload and the
        // next one always pass false, so the popup can be dismissed by tapping outside.
        showGroupOrderDialog((Activity) context, item.getPrice()
                , item.getOrderid(), item.getAddressid(), amountofmoney, callback, false);
    }

    public static void showGroupOrderDialog(Context context, TelderoGroupOrderListBean.Order item, String amountofmoney, Handler.Callback callback) {
        showGroupOrderDialog((Activity) context, item.getPrice()
                , item.getId(), item.getAddressid(), amountofmoney, callback, false);
    }

    public static void showTCOrderDialog(Context context, String mId
            , String price, String amountofmoney, Handler.Callback callback, boolean isPlaceOrders) {
        // Inflated with no root; the popup later gives the view its own full-screen size.
        View confirmDialogView = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_confirm_order, null, false);
        // Stored before the request is sent because both the popup's focus mode and canclePay read
        // this flag.
        TelderoOderPayDialog.isPlaceOrders = isPlaceOrders;
        // Goods type 0 selects the "credit2" list request; an empty addressId is passed.
        getOrderPayListData(Module.TC, (Activity) context, confirmDialogView, price, mId, "", amountofmoney, 0, callback);
    }

    public static void showBobaoOrderDialog(Context context, String mId
            , String price, String amountofmoney, Handler.Callback callback, boolean isPlaceOrders) {
        View confirmDialogView = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_confirm_order, null, false);
        TelderoOderPayDialog.isPlaceOrders = isPlaceOrders;
        // Same as the TC path except for Module.BOBAO, which later selects a different order-list
        // tab on cancel.
        getOrderPayListData(Module.BOBAO, (Activity) context, confirmDialogView, price, mId, "", amountofmoney, 0, callback);
    }

    public static void showGroupOrderDialog(Activity activity, String price, String mId, String addressId, String amountofmoney, Handler.Callback callback, boolean isPlaceOrders) {
        View confirmDialogView = LayoutInflater.from(activity).inflate(R.layout.teldero_dialog_confirm_order, null, false);
        TelderoOderPayDialog.isPlaceOrders = isPlaceOrders;
        getOrderPayListData(Module.GROUP, activity, confirmDialogView, price, mId, addressId, amountofmoney, 0, callback);
    }

    /**
     * @param activity          宿主Activity
     * @param price             支付价格
     * @param mId               订单Id
     * @param addressId         订单addressid，充值传"".
     * @param amountofmoney     账户余额
     * @param goodsType         支付类型
     * @param callback          通知外部购买是否成功
     * @param isPlaceOrders     支付二次调用还是下单调用
     */
    public static void showPaymentOrderDialogOnRecharge(Activity activity, String price, String mId, String addressId, String amountofmoney, int goodsType, Handler.Callback callback, boolean isPlaceOrders) {
        // The recharge listener is built here, before the list request, so PayCakkBack can pay as
        // soon as a method is tapped.
        TelderoOderPayDialog.isPlaceOrders = isPlaceOrders;
        sPayOnClickListenerOnRecharge = new PayOnClickListener(activity, goodsType, mId, callback, addressId);
        // Uses a separate recharge layout; it must hold the same view ids that getOrderPayListData
        // and showPaymentOrderDialog look up, or those lookups return null.
        getOrderPayListData(Module.NORMAL, activity, LayoutInflater.from(activity).inflate(R.layout.teldero_dialog_confirm_order_recharge, null), price, mId, addressId, amountofmoney, goodsType, callback);
    }

    /**
     * @param activity          宿主Activity
     * @param confirmDialogView 下单成功之后订单弹窗View
     * @param listItem          订单详情
     * @param amountofmoney     账户余额
     * @param goodsType         支付类型
     * @param callback          通知外部购买是否成功
     * @param isPlaceOrders     支付二次调用还是下单调用，下单调用传true，二次调用传false
     */
    public static void showPaymentOrderDialog(Activity activity,
                                              View confirmDialogView,
                                              TelderoMyOrderEntity.DataBean.InfoBean.ListItem listItem,
                                              String amountofmoney,
                                              int goodsType,
                                              Handler.Callback callback,
                                              boolean isPlaceOrders) {
        // The price, id and address come from the order item; the rest flows through the same list
        // request as the other entry points.
        TelderoOderPayDialog.isPlaceOrders = isPlaceOrders;
        getOrderPayListData(Module.NORMAL, activity, confirmDialogView, listItem.getPrice(), listItem.getId(), listItem.getAddressid(), amountofmoney, goodsType, callback);
    }

    /**
     * Shows the RMB and bodou labels, hides the bobi label, and sets the total to RmbPrice with
     * the bobi icon; it needs the static views and activityThis set by getOrderPayListData.
     */
    private static void hideBobiBalance() {
        textveiwRMB.setVisibility(View.VISIBLE);
        textveiwBodou.setVisibility(View.VISIBLE);
        textveiwBobi.setVisibility(View.GONE);
        Drawable draw_table = activityThis.getResources().getDrawable(R.mipmap.icon_bobi_58);
        draw_table.setBounds(0, 0, draw_table.getMinimumWidth(), draw_table.getMinimumHeight());
        textViewTotalCredit.setCompoundDrawables(draw_table, null, null, null);
        textViewTotalCredit.setText(RmbPrice);
    }

    /**
     * Shows the RMB and bobi labels and sets the total to the undivided OriginalPrice with the
     * bodou icon; used for odkpay, credit3 and ipspay.
     */
    private static void hideBodouBalance() {
        textveiwRMB.setVisibility(View.VISIBLE);
        textveiwBodou.setVisibility(View.GONE);
        textveiwBobi.setVisibility(View.VISIBLE);
        Drawable draw_table = activityThis.getResources().getDrawable(R.mipmap.icon_bodou_58);
        draw_table.setBounds(0, 0, draw_table.getMinimumWidth(), draw_table.getMinimumHeight());
        textViewTotalCredit.setCompoundDrawables(draw_table, null, null, null);
        textViewTotalCredit.setText(OriginalPrice);
    }

    /**
     * Used for wechat and alipay; it removes the icon and prefixes the tenth-price with a yuan
     * sign, e.g. "¥ 5.80".
     */
    private static void hideRMBBalance() {
        textveiwRMB.setVisibility(View.GONE);
        textveiwBodou.setVisibility(View.VISIBLE);
        textveiwBobi.setVisibility(View.VISIBLE);
        textViewTotalCredit.setCompoundDrawables(null, null, null, null);
        textViewTotalCredit.setText("¥ " + RmbPrice);
    }

    /**
     * Checks only the entry at position and unchecks the others; a position outside the list
     * leaves every entry unchecked.
     */
    private static void updateCheckPosition(int position) {
        for (int i = 0; i < payTypes.size(); i++) {
            if (i == position) {
                payTypes.get(i).setCheck(true);
                // Only goods type 1 swaps the total display; for other types the check flag
                // changes but the total text stays as showPaymentOrderDialog left it.
                if (goodsIntType == 1) {
                    // Type strings that match no case leave the total display unchanged.
                    switch (payTypes.get(position).getType()) {
                        case TelderoOderPayDialog.PAY_METHOD_ODK:
                            hideBodouBalance();
                            break;
                        case TelderoOderPayDialog.PAY_METHOD_WECHAT:
                            hideRMBBalance();
                            break;
                        case "alipay":
                            hideRMBBalance();
                            break;
                        case "credit2":
                            hideBobiBalance();
                            break;
                        case TelderoOderPayDialog.PAY_METHOD_BODOU:
                            hideBodouBalance();
                            break;
                        case "ipspay":
                            hideBodouBalance();
                            break;
                    }
                }
            } else {
                payTypes.get(i).setCheck(false);
            }
            payTypeAdapter.notifyDataSetChanged();//如果notifyDataSetChanged出问题了：换用notifyItemChanged。
        }
    }

    //订单支付列表
    public static void getOrderPayListData(final Module module, final Activity activity, final View confirmDialogView, String price,
                                           final String id, final String addressId,
                                           String amountofmoney, final int goodsType, final Handler.Callback callback) {
        // Derives the display prices: e.g. a two-decimal price "58.00" is divided by 10 to 5.8 and
        // reformatted into RmbPrice, while OriginalPrice and orderPrice keep "58.00".
        final String finalPrice = TelderoTools.setTwoDecimal(price);
        OriginalPrice = finalPrice;
        RmbPrice = String.valueOf(Double.valueOf(finalPrice) / 10);
        RmbPrice = TelderoTools.setTwoDecimal(RmbPrice);
        goodsIntType = goodsType;
        orderPrice = finalPrice;
        activityThis = activity;
        // A fresh list replaces any earlier dialog's list, so the adapter created below and doPay
        // both work on this call's methods.
        payTypes = new ArrayList<>();
        recyclerViewPayType = confirmDialogView.findViewById(R.id.rv_pay_type);
        linearBalance = confirmDialogView.findViewById(R.id.linearBalance);
        linearBodou = confirmDialogView.findViewById(R.id.linearBodou);
        textveiwBobi = confirmDialogView.findViewById(R.id.textveiwBobi);
        textveiwBodou = confirmDialogView.findViewById(R.id.textveiwBodou);
        textveiwRMB = confirmDialogView.findViewById(R.id.textveiwRMB);

        textViewTotalCredit = confirmDialogView.findViewById(R.id.tv_Order_ConfirmDialog_totalcredit);
        recyclerViewPayType.setLayoutManager(new LinearLayoutManager(activity));
        payTypeAdapter = new TelderoPayTypeAdapter(activity, payTypes, new PayCakkBack());
        recyclerViewPayType.setAdapter(payTypeAdapter);
        // The request type follows goodsType: 0 gives "credit2", 1 gives "credit3", 2 gives
        // "credit1", and any other value keeps the default "credit2".
        String type = "credit2";
        linearBodou.setVisibility(View.GONE);
        if (goodsType == 0) {
            type = "credit2";
        } else if (goodsType == 1) {
            // Goods type 1 swaps the balance row for the bodou row; the other types show the
            // balance row, and the bodou row stays hidden.
            type = "credit3";
            linearBalance.setVisibility(View.GONE);
            linearBodou.setVisibility(View.VISIBLE);
        } else if (goodsType == 2) {
            type = "credit1";
        }
        Map<String, String> postData = TelderoParams.getOrderPayListParams(id, type);
        HttpRequestEngine.getInstance().postRequest(activity, postData, TelderoPayTypeBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String responseStr) {
                TelderoLogger.i("订单支付列表", responseStr);
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoPayTypeBean) {
                        TelderoPayTypeBean bean = (TelderoPayTypeBean) baseEntity;
                        // A reply with code 0 but no pay methods shows neither the popup nor a
                        // message.
                        if (bean.getData() != null && bean.getData().getCode() == 0) {
                            if (bean.getData().getInfo() != null && bean.getData().getInfo().getPaylist() != null
                                    && bean.getData().getInfo().getPaylist().size() > 0 && payTypes != null) {
                                payTypes.clear();
                                payTypes.addAll(bean.getData().getInfo().getPaylist());
                                // The first method is pre-checked before the popup appears, so
                                // doPay always finds a checked entry unless the user never got a
                                // list.
                                updateCheckPosition(0);
                                // Passes the formatted finalPrice, not the raw price, so the
                                // labels show two decimals.
                                showPaymentOrderDialog(module, activity, confirmDialogView, finalPrice, id, addressId, amountofmoney, goodsType, callback);
                            }
                        } else {
                            TelderoTools.showToast(activity, bean.getData().getMsg());
                        }
                    }
                } else {
                    TelderoTools.showToast(activity, baseEntity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String errorMessage) {
                TelderoTools.showToast(activity, errorMessage);
            }
        });
    }

    /**
     * @param activity          宿主Activity
     * @param confirmDialogView 下单成功之后订单弹窗View
     * @param price             金额
     * @param orderId           订单Id
     * @param addressId         订单addressId
     * @param amountofmoney     账户余额
     * @param goodsType         支付类型
     * @param callback          通知外部购买是否成功
     */
    public static void showPaymentOrderDialog(Module module, Activity activity,
                                              View confirmDialogView,
                                              String price,
                                              String orderId,
                                              String addressId,
                                              String amountofmoney,
                                              final int goodsType,
                                              final Handler.Callback callback) {
        // The module is stored statically here, after the list reply, so requestDoneOrderData and
        // canclePay use the module of the popup last shown.
        sModule = module;
        TextView tv_order_confirmDialog_BalanceCredit = confirmDialogView.findViewById(R.id.tv_order_confirmDialog_BalanceCredit);
        tv_confirmation_of_payment = confirmDialogView.findViewById(R.id.tv_confirmation_of_payment);
        iv_cancel = confirmDialogView.findViewById(R.id.iv_cancel);
        TextView tvConfirmDialogBalance = confirmDialogView.findViewById(R.id.tv_confirm_dialog_balance);
        // All three price labels are filled on every show; which of them stays visible is decided
        // by the layout and by the hide* methods.
        if (price != null) {//下招支付时价格取的二位小数
            textveiwBobi.setText("¥" + RmbPrice);
            textveiwBodou.setText(price);
            textveiwRMB.setText("¥ " + RmbPrice);
        }
        if (amountofmoney != null) {
            // Pads or trims to two decimals without grouping: "7" becomes "7.00", "1234.5" becomes
            // "1234.50"; a non-numeric balance makes Double.valueOf throw.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            amountofmoney = decimalFormat.format(Double.valueOf(amountofmoney));
            tv_order_confirmDialog_BalanceCredit.setText(amountofmoney);
        }
        String text = "";
        // Goods type 2 shows the undivided price with its own icon and a balance label string; for
        // every other type the balance label is cleared to an empty string.
        if (goodsType == 2) {//牛逼
            Drawable draw_table = activity.getResources().getDrawable(R.mipmap.icon_niubodou_58);
            text = activity.getResources().getString(R.string.string_remainder_niudou);
            draw_table.setBounds(0, 0, draw_table.getMinimumWidth(), draw_table.getMinimumHeight());
            textViewTotalCredit.setCompoundDrawables(draw_table, null, null, null);
            textViewTotalCredit.setText(OriginalPrice);
        }
        tvConfirmDialogBalance.setText(text);
        // Confirm and cancel each get their own listener instance; onClick tells them apart by
        // view id.
        tv_confirmation_of_payment.setOnClickListener(new PayOnClickListener(activity, goodsType, orderId, callback, addressId));
        iv_cancel.setOnClickListener(new PayOnClickListener(activity, goodsType, orderId, callback, addressId));

        // A PopupWindow cannot take a view that already has a parent, so a reused confirm view is
        // first detached from its old parent.
        ViewParent parent = confirmDialogView.getParent();
        if (null != parent) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(confirmDialogView);
        }
        popupWindow = new PopupWindow(confirmDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Darkening happens before showing; the dismiss listener restores full opacity, so every
        // path that closes the popup should go through dismiss.
        darkenBackground(activity, .5f);
        // After placing an order the popup ignores outside touches, so it can only be closed by
        // paying or by cancel; for a later payment, tapping outside dismisses it.
        if (isPlaceOrders) {
            //下单
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        } else {
            //支付
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // A transparent background drawable is set because PopupWindow relies on one to react to
        // outside touches on older platform releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Anchored on the decor view so it can show regardless of which view has focus.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM|Gravity.CENTER, 0 , 0);
        //在dismiss中恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(activity,1f);
            }
        });
    }

    //对话框UI布局关闭
    public static void dismissPopupWindow() {
        // Clearing the reference after dismissing makes repeated calls harmless; a popup that is
        // not showing is left as it is.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    //对话框透明度
    public static void darkenBackground(Activity activity,Float bgcolor){
        // Applies the alpha to the host window itself, 0.5 while the popup is up and 1 after;
        // FLAG_DIM_BEHIND is added on each call and never cleared here.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    //支付完成
    private static String payType = "";


    private static void requestDoneOrderData(Activity activity,String orderId,String payType,Handler.Callback callback,String payPsw) {
        // The confirm button is disabled while a request is pending; updateViewRequest re-enables
        // it on both success and failure.
        if (tv_confirmation_of_payment != null) {
            tv_confirmation_of_payment.setEnabled(false);
        }
        Dialogs.getInstance().showLoadingDialog(activity, "");
        Map<String, String> postData = null;
        // BOBAO and TC share the same order-done parameters; only the cancel path tells them
        // apart.
        switch (sModule) {
            case NORMAL:
                postData = TelderoParams.getOrderDoneOrderData(orderId, payType,payPsw);
                break;
            case GROUP:
                postData = TelderoParams.getGroupOrderDoneOrderData(orderId, payType,payPsw);
                break;
            case BOBAO:
            case TC:
                postData = TelderoParams.getTCOrderDoneOrderData(orderId, payType,payPsw);
                break;
            default:
                return;
        }
        HttpRequestEngine.getInstance().postRequest(activity, postData, TelderoOrderDone.class, new DoneOrderCallback(callback, activity));
    }

    /**
     * Path for the "credit1" method: completes through the credit-shop request with the address
     * id, and no pay type or password is sent.
     */
    private static void requestDoneCreditData(Activity activity,String orderId,String addressId,Handler.Callback callback) {
        if (tv_confirmation_of_payment != null) {
            tv_confirmation_of_payment.setEnabled(false);
        }
        Dialogs.getInstance().showLoadingDialog(activity, "");
        Map<String, String> postData2 = TelderoParams.getCreditshopDoneOrderData(orderId, addressId, "");
        HttpRequestEngine.getInstance().postRequest(activity, postData2, TelderoCreditDone.class, new DoneCreditCallback(callback, activity));
    }

    /**
     * Handles the credit-shop reply; on success it toasts, closes the popup and sends the caller a
     * message built from 0 and an empty string.
     */
    private static class DoneCreditCallback implements RequestCallback {
        private Handler.Callback callback;
        private Activity activity;

        public DoneCreditCallback(Handler.Callback callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String responseStr) {
            // Runs first so that the button and loading dialog are restored whatever the reply
            // holds.
            updateViewRequest();
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoCreditDone) {
                    TelderoCreditDone bean = (TelderoCreditDone) baseEntity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        TelderoTools.showToast(activity, "付款成功");
                        dismissPopupWindow();
                        if (callback != null) {
                            Message message = TelderoTools.getMessageData(0, "");
                            callback.handleMessage(message);
                        }
                    } else {
                        if (bean != null && bean.getData() != null) {
                            TelderoTools.showToast(activity, bean.getData().getMsg());
                        }
                    }
                }
            } else {
                TelderoTools.showToast(activity, baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String errorMessage) {
            // A network failure only restores the button and loading dialog and shows no message.
            updateViewRequest();
        }
    }

    /**
     * Handles the order-done reply; the path it takes depends on the static payType set in doPay.
     */
    private static class DoneOrderCallback implements RequestCallback {
        private Handler.Callback callback;
        private Activity activity;

        public DoneOrderCallback(Handler.Callback callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String responseStr) {
            updateViewRequest();
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoOrderDone) {
                    TelderoOrderDone bean = (TelderoOrderDone) baseEntity;
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0
                            && bean.getData().getInfo() != null) {
                        // "credit", "credit3" and "odkpay" are settled on the server, so only
                        // payresult is checked; every other type expects a pay URL in the reply.
                        if (payType.equals("credit") || payType.equals("credit3") || payType.equals("odkpay")) {
                            if (bean.getData().getInfo().isPayresult()) {
                                TelderoTools.showToast(activity, "付款成功");
                                dismissPopupWindow();
                                if (callback != null) {
                                    Message message = TelderoTools.getMessageData(0, "");
                                    callback.handleMessage(message);
                                }
                            } else {
                                // The popup stays open after a failed result, so the user can pick
                                // another method and try again.
                                TelderoTools.showToast(activity, "付款失败");
                            }
                        } else {
                            if (bean.getData().getInfo().getPayinfo() != null) {
                                // The caller is told first, with a message built from 1 and the
                                // log id, before the web page opens with request code 1 and the
                                // popup closes; an empty URL does nothing and shows no message.
                                if (!TelderoTools.isEmpty(bean.getData().getInfo().getPayinfo().getUrl())) {
                                    if (callback != null) {
                                        Message message = TelderoTools.getMessageData(1, bean.getData().getInfo().getLogid());
                                        callback.handleMessage(message);
                                    }
                                    String url = bean.getData().getInfo().getPayinfo().getUrl();
                                    TelderoWebActivity.startWebActivity(activity, url, 1);
                                    dismissPopupWindow();
                                }
                            } else {
                                TelderoTools.showToast(activity, bean.getData().getMsg());
                            }
                        }
                    } else {
                        if (bean != null && bean.getData() != null) {
                            TelderoTools.showToast(activity, bean.getData().getMsg());
                        }
                    }
                }
            } else {
                TelderoTools.showToast(activity, baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String errorMessage) {
            updateViewRequest();
        }
    }

    /**
     * Shared by all request callbacks to undo what the request methods set up before sending.
     */
    private static void updateViewRequest() {
        if (tv_confirmation_of_payment != null) {
            tv_confirmation_of_payment.setEnabled(true);
        }
        Dialogs.getInstance().closeLoading();
    }

    /**
     * One listener type serves both the confirm button and the cancel icon; it holds the order
     * values of the popup it was created for.
     */
    static class PayOnClickListener implements View.OnClickListener {

        private int goodsType;
        private Activity activity;
        private String orderId;
        private Handler.Callback callback;
        private String addressid;

        public PayOnClickListener(Activity activity, int goodsType, String orderId, Handler.Callback callback, String addressid) {
            this.goodsType = goodsType;
            this.activity = activity;
            this.orderId = orderId;
            this.callback = callback;
            this.addressid = addressid;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirmation_of_payment:
                    doPay();
                    break;
                case R.id.iv_cancel:
                    // A quick repeated tap on cancel is ignored, so the cancel request and
                    // navigation run only once.
                    if (!TelderoTools.isFastDoubleClick()) {
                        canclePay(activity, goodsType, orderId);
                    }
                    break;
            }
        }

        /**
         * Uses only the first checked entry: the type string is mapped to a mode number, and the
         * mode then picks the request.
         */
        private void doPay() {
            if (!TelderoTools.isFastDoubleClick()) {
                int payMode = 0;
                for (int i = 0; i < payTypes.size(); i++) {
                    if (payTypes.get(i).isCheck()) {
                        // payType is cleared before each attempt so an earlier payment's type is
                        // not reused. Mode 0 does not set it here.
                        payType = "";
                        String type = payTypes.get(i).getType();
                        switch (type) {
                            case "credit1":
                                payMode = 0;
                                break;
                            case PAY_METHOD_ODK:
                                payMode = 1;
                                break;
                            case PAY_METHOD_WECHAT:
                                payMode = 2;
                                break;
                            case "alipay":
                                payMode = 3;
                                break;
                            case "credit2":
                                payMode = 4;
                                break;
                            case PAY_METHOD_BODOU:
                                payMode = 5;
                                break;
                            case "ipspay":
                                payMode = 6;
                                break;
                            default:
                                // An unknown type maps to -1, which sends nothing, and the button
                                // stays enabled.
                                payMode = -1;
                                break;
                        }
                        switch (payMode) {
                            case 0:
                                requestDoneCreditData(activity,orderId,addressid,callback);
                                break;
                            case 1:
                                payType = PAY_METHOD_ODK;
                                String exchangeType = "";
                                // The exchange type follows goodsType: 0 gives "credit2", 1 gives
                                // "credit3", and any other value sends an empty type.
                                switch (goodsType) {
                                    case 0:
                                        exchangeType = "credit2";
                                        break;
                                    case 1:
                                        exchangeType = "credit3";
                                        break;
                                }
                                // Reads the static activityThis and orderPrice rather than this
                                // listener's fields, so it uses the values of the most recently
                                // shown dialog.
                                getMemberOdkExchangeRat(activityThis, orderPrice, exchangeType,orderId,callback);
                                break;
                            case 2:
                                payType = TelderoOderPayDialog.PAY_METHOD_WECHAT;
                                requestDoneOrderData(activity,orderId,payType,callback,"");
                                break;
                            case 3:
                                // The list entry "alipay" is sent as PAY_METHOD_ALIPAY,
                                // "alipay_app"; wechat is sent unchanged.
                                payType = TelderoOderPayDialog.PAY_METHOD_ALIPAY;
                                requestDoneOrderData(activity,orderId,payType,callback,"");
                                break;
                            case 4:
                                // The list entry "credit2" is sent as "credit", which
                                // DoneOrderCallback treats as settled on the server.
                                payType = "credit";
                                requestDoneOrderData(activity,orderId,payType,callback,"");
                                break;
                            case 5:
                                payType = PAY_METHOD_BODOU;
                                requestDoneOrderData(activity,orderId,payType,callback,"");
                                break;
                            case 6:
                                // "ipspay" is sent as it stands, so its reply goes through the
                                // pay-URL branch.
                                payType = type;
                                requestDoneOrderData(activity,orderId,payType,callback,"");
                                break;
                            default:
                                break;
                        }
                        // Stops after the first checked entry, so at most one request is sent per
                        // tap.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches the ODK rate for the amount, then asks for a password in a confirm dialog; the
     * order-done request is sent only when the user confirms.
     */
    public static void getMemberOdkExchangeRat(final Activity activity, final String money,
                                               final String type,
                                               final String orderId,
                                               final Handler.Callback callback) {
        Map<String, String> postData = TelderoParams.getMemberOdkExchangeRateParams(money, type);
        // The confirm button is not disabled here; only the loading dialog is shown until the
        // reply.
        Dialogs.getInstance().showLoadingDialog(activity, "");
        HttpRequestEngine.getInstance().postRequest(activity, postData, TelderoOdkExchangeRateBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String responseStr) {
                // Closes the loading dialog before the confirm dialog opens; this also re-enables
                // the confirm button.
                updateViewRequest();
                TelderoLogger.i("ODK汇率", responseStr);
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoOdkExchangeRateBean) {
                        TelderoOdkExchangeRateBean bean = (TelderoOdkExchangeRateBean) baseEntity;
                        if (bean.getData() != null && bean.getData().getCode() == 0) {
                            if (bean.getData().getInfo() != null) {
                                TelderoOdkExchangeRateBean.InfoBean info = bean.getData().getInfo();
                                TelderoODKPayConfirmDialog telderoODKPayConfirmDialog = new TelderoODKPayConfirmDialog(activity);
                                // All type values reach the same branch, so the dialog does not
                                // depend on the exchange type.
                                switch (type) {
                                    case "credit3":// 牛豆
                                    case "credit2":
                                    default:
                                        String title = activity.getResources().getString(R.string.string_odk, info.getOdk_rate());
                                        // Going through BigDecimal avoids scientific notation: a
                                        // double printed as "1.0E7" is shown as "10000000".
                                        BigDecimal confirmMoney = new BigDecimal(String.valueOf(info.getOdk_money()));
                                        telderoODKPayConfirmDialog.showConfirmDialog(activity, "", title
                                                , confirmMoney.toPlainString(), new TelderoODKPayConfirmDialog.OdkPayDialogListener() {
                                                    @Override
                                                    public void positiveListener(String pwd) {
                                                        // payType is read when the user confirms, so it
                                                        // still holds "odkpay" only if no other payment
                                                        // attempt has changed it in the meantime.
                                                        requestDoneOrderData(activity,orderId,payType,callback,pwd);
                                                    }
                                                }, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Declining the password dialog cancels the same way
                                                        // as the cancel icon, using the static goods type.
                                                        canclePay(activity,goodsIntType,orderId);
                                                    }
                                                });
                                        break;
                                }
                            }

                        } else {
                            TelderoTools.showToast(activity, bean.getData().getMsg());
                        }
                    }
                } else {
                    TelderoTools.showToast(activity, baseEntity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String s) {
                updateViewRequest();
                TelderoTools.showToast(activity, s);
            }
        });
    }

    /**
     * After placing an order, cancel opens the matching order list, posts a cancel request with no
     * callback, closes the popup and finishes the host; for a later payment it only closes the
     * popup.
     */
    private static void canclePay(Activity activity, int goodsType, String orderId) {
        if (isPlaceOrders) {
            //下单点击返回空取消
            Map<String, String> postDataCancle = null;
            switch (sModule) {
                case NORMAL:
                    // The order-list tab follows goodsType: 0 sends "credit", 1 sends "credit3", 2
                    // sends "credit2".
                    switch (goodsType) {
                        case 0://双积分
                            TelderoMyOrderActivity.startMyOrderActivity(activity, 0);
                            postDataCancle = TelderoParams.getOrderCancelPayData(orderId, "credit");
                            break;
                        case 1://牛豆
                            TelderoMyOrderActivity.startMyOrderActivity(activity, 1);
                            postDataCancle = TelderoParams.getOrderCancelPayData(orderId, "credit3");
                            break;
                        case 2://牛逼
                            TelderoMyOrderActivity.startMyOrderActivity(activity, 2);
                            postDataCancle = TelderoParams.getOrderCancelPayData(orderId, "credit2");
                            break;
                    }
                    break;
                case GROUP:
                    TelderoGroupOrderListActivity.startGroupOrderListActivity(activity);
                    postDataCancle = TelderoParams.getOrderCancelPayData(orderId, "groups");
                    break;
                case BOBAO:
                    // BOBAO and TC send the same cancel request and differ only in the list tab
                    // argument, "1" or "0".
                    TelderoTCOrderListActivity.startTCOrderListActivity(activity, "1");
                    postDataCancle = TelderoParams.getCityreceptionCancelPayData(orderId);
                    break;
                case TC:
                    TelderoTCOrderListActivity.startTCOrderListActivity(activity, "0");
                    postDataCancle = TelderoParams.getCityreceptionCancelPayData(orderId);
                    break;
                default:
                    return;
            }
            // The cancel reply is not awaited: the popup closes and the host finishes right after
            // posting.
            HttpRequestEngine.getInstance().postRequest(activity, postDataCancle, TelderoBaseBean.class, null);
            dismissPopupWindow();
            activity.finish();
        } else {
            //支付点击返回空取消
            dismissPopupWindow();
        }
    }

    /**
     * Receives taps on pay-method rows from the adapter and moves the check mark.
     */
    static class PayCakkBack implements TelderoPayListener {

        @Override
        public void onTelderoPayListener(int pos) {
            updateCheckPosition(pos);
            // In the recharge center, tapping a pay type pays at once, with no separate confirm
            // tap. This needs three things: a recharge listener has been set, the host activity
            // implements TelderoPayTypeAdapter.Listener, and it reports RECHARGE_CENTER.
            if (sPayOnClickListenerOnRecharge != null && activityThis instanceof TelderoPayTypeAdapter.Listener) {
                TelderoPayTypeAdapter.ShowIn in = ((TelderoPayTypeAdapter.Listener) activityThis).onGetPayTypeAdapterShowIn();
                if (TelderoPayTypeAdapter.ShowIn.RECHARGE_CENTER == in) {
                    sPayOnClickListenerOnRecharge.doPay();
                }
            }
        }
    }

    /**
     * Order kinds that pick request parameters and cancel targets; NORMAL is the default before
     * any popup is shown.
     */
    private enum Module {NORMAL, GROUP, TC, BOBAO}

    /**
     * The value doPay sends for the "credit2" entry, and one of the types DoneOrderCallback treats
     * as settled on the server.
     */
    public static final String PAY_METHOD_BOBI = "credit";
    /**
     * Both a list entry type and the pay type that routes through the exchange-rate dialog.
     */
    public static final String PAY_METHOD_ODK = "odkpay";
    public static final String PAY_METHOD_WECHAT = "wechat_app";
    public static final String PAY_METHOD_ALIPAY = "alipay_app";
    /**
     * Used as a list entry type and as a sent pay type whose reply is read through payresult.
     */
    public static final String PAY_METHOD_BODOU = "credit3";
}
