/*
 * Runs the shop order confirmation screen: it shows the delivery address, goods, coupon and
 * deduction rows and the payable total, then turns the user's confirmation into a submitted order
 * and a payment dialog. Each change of address, quantity, coupon or deduction sends a
 * recalculation request, and the returned order detail replaces bdOrderDetail and is redrawn by
 * OnUpDateView and updateCouponUi. Submitting checks the address and the remaining deduction
 * balance, asks the user to confirm the address and posts the order. When the "1" cart flag is
 * set, a protocol dialog comes first and a contract preview and lock step comes after. Once an
 * order exists, the isCreate and hasOrderId flags block further edits, and payment success is
 * detected either from the payment dialog's callback or by polling the payment status in onResume.
 */
package com.teldero.main.ui.shop.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.mine.TelderoSelectCouponAdapter;
import com.teldero.main.adapter.shop.TeldeRoOrderListAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.mine.TelderoCouponBean;
import com.teldero.main.entity.mine.TelderoMyOrderEntity;
import com.teldero.main.entity.shop.TelderoBoChe;
import com.teldero.main.entity.shop.TelderoMyAddressList;
import com.teldero.main.entity.shop.TelderoOrderDetail;
import com.teldero.main.entity.shop.TelderoOrderSubmit;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.common.dialogfragment.TelderoAddressSureDialogFragment;
import com.teldero.main.ui.mine.TelderoMyOrderActivity;
import com.teldero.main.ui.mine.voucher_center.TelderoVoucherCenterActivity;
import com.teldero.main.ui.shop.address.TelderoManageAddressActivity;
import com.teldero.main.ui.shop.dialogfragment.TelderoOrderCouponListDialogFragment;
import com.teldero.main.ui.shop.dialogfragment.TelderoReduceLessThanZeroTipDialogFragment;
import com.teldero.main.ui.shop.dialogfragment.TelderoWebViewSureCancelDialogFragment;
import com.teldero.main.ui.shop.presenter.TelderoBoChePresenter;
import com.teldero.main.ui.shop.presenter.iview.TelderoBoCheImpl;
import com.teldero.main.ui.shop.presenter.iview.TelderoIBoChe;
import com.teldero.main.ui.web.TelderoWebActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.TelderoNoScrollListview;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoStringUtil;
import com.teldero.main.util.TelderoUtility;
import com.teldero.main.util.recyclerviewutils.TelderoDividerItemDecoration;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.view.mine.TelderoOderPayDialog;
import com.google.gson.Gson;
import com.http.engine.BaseEntity;
import com.http.engine.TelderoEntityNoInfo;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TeldeRoPlaceOrderActivity extends TelderoBaseActivity
		implements TelderoWebViewSureCancelDialogFragment.Listener, TeldeRoOrderListAdapter.Listener,
		TelderoOrderCouponListDialogFragment.Listener, TelderoAddressSureDialogFragment.Listener {

	/**
	 * Row shown when the order has no address; it and rlv_orderDetail_address are shown
	 * alternately by OnUpDateView, and both open the address picker.
	 */
	private RelativeLayout ll_add_address;
	private LinearLayout rlv_orderDetail_address;
	private TextView tv_firmOrder_totalprice;
	private ImageView iv_company_icon;
	private TextView tv_firmOrder_submit;
	private TextView tv_peisong_methoh;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TelderoNoScrollListview list_place_order;
	private TextView tv_use_coupon;
	private EditText ev_firm_order_note;
	/**
	 * Order id used for submit, contract, payment and success screens; comes from the "logid"
	 * extra or from the submit response.
	 */
	private String logid = "";
	private LinearLayout lin_to_charge;
	private ImageView iv_weichat_pay;
	private ImageView iv_ali_pay;

	/**
	 * Selects the currency flow: 0 is GOODS_BOBI, 1 is GOODS_NIUBODOU and 2 is GOODS_BODOU, as set
	 * in the fields below; type 2 sends "cbuy" as the buy type, the others send "buy".
	 */
	private int goodsType = 0;
	/**
	 * Current server view of the order; replaced on every successful detail or recalculation
	 * response and read by nearly every UI and request builder here.
	 */
	private TelderoOrderDetail.DataBean.InfoBean bdOrderDetail;
	private PopupWindow popupWindow;
	private LinearLayout teldero_popupwindow_coupon;
	private RelativeLayout lin_use_coupon;

	/**
	 * Inflated once in initView and handed to the payment dialog; GoToPay and readyToPay do
	 * nothing while it is null.
	 */
	private LinearLayout confirmDialogView;
	private TeldeRoOrderListAdapter teldeRoOrderListAdapter;
	/**
	 * Order price last taken from the server (dealSetOrderAddresseView) or the submit response,
	 * sent back with submit and recalculation requests and used as the base for coupon
	 * subtraction.
	 */
	private String totalcredit = "";
	private String dispatch_price = "";
	/**
	 * Price handed to the payment dialog; set from totalcredit minus any coupon deduction.
	 */
	private String orderPrice = "";
	private LinearLayout lin_exchange_now;
	/**
	 * Lets onResume skip its refresh on the first resume, since initData has just loaded the data.
	 */
	private boolean isFristPost = true;
	/**
	 * Coupon picked in the popup list; reset to null after each successful recalculation, and its
	 * id is sent as the coupon id on submit, or "0" when absent.
	 */
	private TelderoCouponBean.Coupon couponSelected;
	private ArrayList<TelderoCouponBean.Coupon> coupons;
	private LocalBroadcastManager localBroadcastManager;
	private ViewGroup cl_useCoupon;
	private TextView tv_coupon_value, tv_bodou_rmb;
	/**
	 * Index into coupons of the selected row; UpdateCouponList and dealCouponUseCallback keep it
	 * in step with the rows' selected flags.
	 */
	private int couponSelectedPosition;
	private TelderoSelectCouponAdapter adapterCouponList;
	private TelderoEmptyRecyclerView recyclerViewCoupon;
	/**
	 * Extra row appended at the end of the popup coupon list after the server's coupons.
	 */
	private TelderoCouponBean.Coupon NoCoupons;
	/**
	 * Set together with hasOrderId by setEnabledFalse once an order has been created; while true,
	 * address, coupon and quantity edits are refused with a toast.
	 */
	private boolean isCreate = false;
	/**
	 * When true for a non-GOODS_NIUBODOU order, the submit button reopens the payment dialog for
	 * the existing order instead of submitting again.
	 */
	private boolean hasOrderId = false;
	private boolean needCharge = false;
	private String payMethod = "credit";
	private Dialog DistributionInstructionsDialog;
	private ViewGroup vgBiDouCold;
	private ViewGroup vgBiDouAfterReduce;
	private ViewGroup vgRedusOldVip;
	private TextView tvPriceReduceOldVip;
	private TextView tvBiDouRemainAfterReduce;
	private TextView tvBiDouRemainCold;
	private TextView tvBiDouRemainAfterReduceTip;
	private TextView tvBiDouRemainColdTip;
	private TextView tvPriceReduceUse;
	private ViewGroup vgReduceUse;
	private List<TelderoCouponBean.Coupon> couponsSelected;//新券列表
	private String couponPrice;//新券总金额
	private View vSpaceAfterReduce;
	/**
	 * Type codes passed to the web dialog fragments and returned in onClickWebViewDialogSure, so
	 * one listener can tell the contract preview from the quick-sign protocol.
	 */
	private final int TYPE_BOCHE_CONTRACT_PREVIEW = 1;
	private final int TYPE_BOCHE_QUICK_SIGN = 2;


	/**
	 * Sends the order for submission, or for GOODS_NIUBODOU (whose order id logid already exists)
	 * opens the payment dialog directly. The goods JSON is a list with one map per good holding
	 * ids, quantity, deduction amount and deduction flag; for example one good with id "12" and
	 * count "2" becomes one object with "goodsid":"12" and "total":"2".
	 */
	private void readyToPay() {
		if (goodsType != GOODS_NIUBODOU) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < bdOrderDetail.getGoods().size(); i++) {
				TelderoOrderDetail.DataBean.InfoBean.GoodsBean teldeRoSureOrderGoodsBean = bdOrderDetail.getGoods().get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("goodsid", teldeRoSureOrderGoodsBean.getGoodsid());
				map.put("groupid", teldeRoSureOrderGoodsBean.getGroupid());
				map.put("total", teldeRoSureOrderGoodsBean.getCount());
				map.put("optionid", teldeRoSureOrderGoodsBean.getOptionid());
				map.put("fromid", teldeRoSureOrderGoodsBean.getFromid());
				// fromtype is only included when present, so goods without it produce a map with
				// no such key.
				if (teldeRoSureOrderGoodsBean.getFromtype() != null) {
					map.put("fromtype", teldeRoSureOrderGoodsBean.getFromtype());
				}
				map.put("deduction_price", teldeRoSureOrderGoodsBean.getReduceCurrentInput());
				map.put("is_deduction", teldeRoSureOrderGoodsBean.getIs_deduction());
				list.add(map);
			}
			Gson MyGson = new Gson();
			String goods = MyGson.toJson(list);
			// An empty coupon id is sent as "0", the same value used when no coupon is selected.
			if (couponSelected != null) {
				requestOrderSubmitData(goods, TelderoTools.isEmpty(couponSelected.getId()) ? "0" : couponSelected.getId(),
						String.valueOf(fromcart));
			} else {
				requestOrderSubmitData(goods, "0", String.valueOf(fromcart));
			}
		} else {
			if (confirmDialogView != null) {
				GoToPay(getListItem(logid, orderPrice, addressid));
			}
		}
	}

	/**
	 * Opens the payment dialog with the user's balance for this order's currency: GOODS_BOBI reads
	 * credit2 with pay type 0, GOODS_BODOU credit3 with pay type 1 and GOODS_NIUBODOU credit1 with
	 * pay type 2. Results come back through PayOrderDialogCallback.
	 */
	private void GoToPay(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
		String me_pay_money = "";
		int paytype = 0;
		if (goodsType == GOODS_BOBI) {// 博币
			me_pay_money = getUserInfo().getCredit2();
			paytype = 0;
		} else if (goodsType == GOODS_BODOU) {// 博豆
			me_pay_money = getUserInfo().getCredit3();
			paytype = 1;
		} else if (goodsType == GOODS_NIUBODOU) {// 牛博豆
			me_pay_money = getUserInfo().getCredit1();
			paytype = 2;
		}
		if (confirmDialogView != null) {
			// The dialog is given the item's total price as its price, so the amount shown matches
			// the item's price total.
			item.setPrice(item.getPrice_total());
			TelderoOderPayDialog.showPaymentOrderDialog(TeldeRoPlaceOrderActivity.this, confirmDialogView, item,
					me_pay_money, paytype, new PayOrderDialogCallback(), true);
			// Marks the dialog as open so the back key and the title back button are swallowed
			// until onResume clears the flag.
			showPaymentOrderDialog = true;
		}
	}

	/**
	 * Wraps order id, price and address id into the list item shape the payment dialog expects.
	 */
	private TelderoMyOrderEntity.DataBean.InfoBean.ListItem getListItem(String logid, String price,
			String addressid) {
		TelderoMyOrderEntity.DataBean.InfoBean.ListItem item = new TelderoMyOrderEntity.DataBean.InfoBean.ListItem(logid,
				price, addressid);
		return item;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while the payment dialog is marked open, so it cannot close this
		// screen from under the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && showPaymentOrderDialog) {// 自定义返回逻辑
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCanReduceChanged(TelderoOrderDetail.DataBean.InfoBean.GoodsBean data) {
		orderReCalculateWhenNeed();
	}

	@Override
	public void onInputReduceChanged(TelderoOrderDetail.DataBean.InfoBean.GoodsBean data) {
		orderReCalculateWhenNeed();
	}

	/**
	 * Recomputes the order on the server from the current goods list, but only before an order is
	 * created and when an address is set; each of those failures shows its own toast.
	 * GOODS_NIUBODOU orders are not recalculated here, and nothing is sent while a coupon list
	 * request holds counld_request_coupon false.
	 */
	private void orderReCalculateWhenNeed() {
		if (!isCreate) {
			if (!TelderoTools.isEmpty(addressid)) {
				if (goodsType != GOODS_NIUBODOU && counld_request_coupon) {
					postRequest(TelderoParams.getOrderCaculateData(addressid, getOrderCaculateUserinfo(),
							goodsType == 2 ? "cbuy" : "buy", totalcredit, "", "0"), TelderoOrderDetail.class,
							new CaculateOrderCallback());
				}
			} else {
				showToast(getResources().getString(R.string.string_consignee_information));
			}
		} else {
			showToast(R.string.string_unable_to_modify_address);
		}
	}

	/**
	 * Stores the coupons chosen in the coupon dialog and their total, which updateCouponUi and
	 * OnUpdateOrderPrice read, then recalculates the order.
	 */
	@Override
	public void onSelectedCouponsChanged(TelderoCouponBean.InfoBean bean, List<TelderoCouponBean.Coupon> couponsSelected) {
		this.couponsSelected = couponsSelected;
		couponPrice = bean.getCouponprice();
		orderReCalculateWhenNeed();
	}

	/**
	 * Handles quantity edits from the goods list: GOODS_NIUBODOU orders re-post the address with
	 * the new count, other types recalculate with the new count at that row, subject to the same
	 * created-order and address checks as orderReCalculateWhenNeed.
	 */
	TeldeRoOrderListAdapter.OnEditNumClickListener onEditNumClickListener = new TeldeRoOrderListAdapter.OnEditNumClickListener() {
		@Override
		public void onEditClick(int position, int num) {
			if (!isCreate) {
				if (!TelderoTools.isEmpty(addressid)) {
					if (goodsType == GOODS_NIUBODOU) {
						SetCreditshopSetOrderAddresse(addressid, String.valueOf(num));
					} else {
						requestCaculateOrderData(addressid, GetOrderCaculateUserinfo(position, String.valueOf(num)));
					}
				} else {
					showToast(getResources().getString(R.string.string_consignee_information));
				}
			} else {
				showToast(R.string.string_unable_to_modify_address);
			}
		}
	};

	/**
	 * 所选券的 couponid，以逗号分隔
	 */
	private String getSelectedCouponGoodIds() {
		// Joins the couponid of each selected coupon with commas and removes the trailing comma;
		// ids "7" and "9" give "7,9", and a null or empty selection gives an empty string.
		int size = couponsSelected == null ? 0 : couponsSelected.size();
		if (size <= 0) return "";
		StringBuilder goodsIds = new StringBuilder();
		for (int i = 0; i < size; i++) {
			goodsIds.append(couponsSelected.get(i).getCouponid()).append(",");
		}
		if (goodsIds.length() > 0) {
			goodsIds.replace(goodsIds.length() - 1, goodsIds.length(), "");
		}

		return goodsIds.toString();
	}

	@Override
	public void onAddressClickSure() {
		readyToPay();
	}

	@Override
	public void onAddressClickModify() {
		GotoSelectAddress();
	}

	/**
	 * Forwards taps on popup coupon rows to UpdateCouponList so only the tapped row stays
	 * selected.
	 */
	class CouponCallback implements TelderoInterfaces.ListClickCallback {

		@Override
		public void onViewClick(int position, View view) {
		}

		@Override
		public void onItemClick(int position) {
			UpdateCouponList(position);
		}
	}

	/**
	 * Re-enables the submit button disabled by requestOrderSubmitData and hides the progress
	 * dialog; callers that later get canpay data may disable the button again.
	 */
	private void updateViewRequestSuccess() {
		tv_firmOrder_submit.setEnabled(true);
		closeProgressDialog();
	}

	private void updateViewRequestFailed() {
		tv_firmOrder_submit.setEnabled(true);
		closeProgressDialog();
	}

	/**
	 * True while the payment dialog is shown; onResume resets it to false.
	 */
	private boolean showPaymentOrderDialog = false;
	/**
	 * Intent extra key for the cart flag; the value "1" routes submission through the protocol and
	 * contract steps.
	 */
	private static final String KEY_GOOD_IS_CART = "key_good_is_cart";
	private String isGoodCart;

	@Override
	public void onClickWebViewDialogCancel(int type) {

	}

	@Override
	public void onClickWebViewDialogSure(int type) {
		if (TYPE_BOCHE_CONTRACT_PREVIEW == type) {//打开预览后点击确定
			showProgressDialog("");
			bochePresenter.lockContract(logid);
		} else if (TYPE_BOCHE_QUICK_SIGN == type) {
			TelderoAddressSureDialogFragment.createInstance(bdOrderDetail.getAddress())
					.show(getSupportFragmentManager(), "address_sure");
		}
	}

	/**
	 * Receives payment dialog results: what 0 means payment finished and opens the success screen;
	 * what 1 carries an order id in obj, which enables status polling in onResume for GOODS_BOBI
	 * orders.
	 */
	class PayOrderDialogCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				// 支付成功
				startSuccessFulActivity(logid);
			} else if (msg.what == 1) {
				orderID = (String) msg.obj;
			}
			// Returning false leaves the message unhandled for any further handling by the sender.
			return false;
		}
	}


	/**
	 * Handles the submit response: on code 0 it stores the new order id and total, then either
	 * starts the contract step for cart orders or opens payment and locks the order against edits.
	 * Other codes show the server message.
	 */
	private class SubmitOrderCallback implements RequestCallback {
		@Override
		public void onRequestSuccess(BaseEntity model, String json) {
			boolean needProgress = false;
			if (model.isSuccesses()) {
				if (model instanceof TelderoOrderSubmit) {
					TelderoOrderSubmit teldeRoOrderSubmit = (TelderoOrderSubmit) model;
					if (teldeRoOrderSubmit == null || teldeRoOrderSubmit.getData() == null) {
					} else if (teldeRoOrderSubmit.getData().getCode() == 0
							&& teldeRoOrderSubmit.getData().getInfo() != null) {
						logid = teldeRoOrderSubmit.getData().getInfo().getOrderid();
						totalcredit = teldeRoOrderSubmit.getData().getInfo().getTotalprice();
						if ("1".equals(isGoodCart)) {//好物购物车下单
							bochePresenter.createContract(logid);
							// The contract request runs after updateViewRequestSuccess closes the
							// progress dialog, so this flag reopens it once that has run.
							needProgress = true;
						} else {
							GoToPay(getListItem(logid, orderPrice, addressid));
							setEnabledFalse();
						}
					} else {
						showToast(teldeRoOrderSubmit.getData().getMsg());
					}
				}
			} else {
				showToast(model.getMsg());
			}
			updateViewRequestSuccess();
			if (needProgress) showProgressDialog("");
		}

		@Override
		public void onRequestFailed(String msg) {
			updateViewRequestFailed();
		}
	}

	/**
	 * Handles a recalculation response: code 0 replaces the order detail, clears the popup coupon
	 * selection and redraws everything. Code 1160104 marks the address id "-1", so OnUpDateView
	 * shows the add-address row and clears addressid. Any other code shows the server message.
	 */
	private class CaculateOrderCallback implements RequestCallback {
		@Override
		public void onRequestSuccess(BaseEntity model, String json) {
			// Runs before the redraw so that updateButtomButtonState, called inside OnUpDateView,
			// has the final say on whether submit is enabled.
			updateViewRequestSuccess();
			if (model.isSuccesses()) {
				if (model instanceof TelderoOrderDetail) {
					TelderoOrderDetail teldeRoOrderDetail = (TelderoOrderDetail) model;
					if (teldeRoOrderDetail == null || teldeRoOrderDetail.getData() == null) {

					} else if (teldeRoOrderDetail.getData().getCode() == 0
							&& teldeRoOrderDetail.getData().getInfo() != null) {
						couponSelectedPosition = 0;
						couponSelected = null;
						bdOrderDetail = teldeRoOrderDetail.getData().getInfo();
						OnUpDateView(bdOrderDetail);
						updateCouponUi();
					} else if (teldeRoOrderDetail.getData().getCode() == 1160104) {
						bdOrderDetail.getAddress().setId("-1");
						OnUpDateView(bdOrderDetail);
					} else {
						showToast(teldeRoOrderDetail.getData().getMsgX());
					}
				}
			} else {
				showToast(model.getMsg());
			}
		}

		@Override
		public void onRequestFailed(String msg) {
			updateViewRequestFailed();
		}
	}

	/**
	 * Handles the GOODS_NIUBODOU order detail load: code 0 replaces and redraws the order; any
	 * other code shows its message.
	 */
	private class OrderDetailCallback implements RequestCallback {
		@Override
		public void onRequestSuccess(BaseEntity model, String json) {
			updateViewRequestSuccess();
			if (model.isSuccesses()) {
				if (model instanceof TelderoOrderDetail) {
					TelderoOrderDetail teldeRoOrderDetail = (TelderoOrderDetail) model;
					if (teldeRoOrderDetail == null || teldeRoOrderDetail.getData() == null) {

					} else if (teldeRoOrderDetail.getData().getCode() == 0 &&
							teldeRoOrderDetail.getData().getInfo() != null) {
						bdOrderDetail = teldeRoOrderDetail.getData().getInfo();
						OnUpDateView(bdOrderDetail);
					} else if (teldeRoOrderDetail != null && teldeRoOrderDetail.getData() != null) {
						showToast(teldeRoOrderDetail.getData().getMsgX());
					}
				}
			} else {
				showToast(model.getMsg());
			}
		}

		@Override
		public void onRequestFailed(String msg) {
			updateViewRequestFailed();
		}
	}

	/**
	 * Cart flag sent with the submit request as a string; defaults to 1 unless the "fromcart"
	 * extra overrides it.
	 */
	private int fromcart = 1;
	private int GOODS_BOBI = 0;
	private int GOODS_BODOU = 2;
	private int GOODS_NIUBODOU = 1;
	/**
	 * Shared busy flag: false while a coupon list request is in flight, during which recalculation
	 * and detail requests are skipped.
	 */
	private boolean counld_request_coupon = true;
	/**
	 * Empty means no delivery address; submit and recalculation both refuse to proceed while it is
	 * empty.
	 */
	private String addressid = "";

	/**
	 * Starts the screen without the cart flag, which initData reads as an empty string.
	 */
	public static void startPlaceOrderActivity(Context context,
											   String logid,
											   int goodsType,
											   Serializable bdOrderDetail,
											   int fromCart) {
		startPlaceOrderActivity(context, logid, goodsType, bdOrderDetail, fromCart, "");
	}

	/**
	 * Builds the launch intent; a null logid or orderData and a value of -1 for goodsType or
	 * fromCart are left out, so initData keeps its defaults (goodsType 0, fromcart 1).
	 */
	public static void startPlaceOrderActivity(Context context,
											   String logid,
											   int goodsType,
											   Serializable bdOrderDetail,
											   int fromCart,
											   String isGoodCart) {
		Intent i = new Intent(context, TeldeRoPlaceOrderActivity.class);
		if (logid != null) i.putExtra("logid", (String) logid);
		if (goodsType != -1) i.putExtra("goodsType", goodsType);
		if (bdOrderDetail != null)
			i.putExtra("orderData", bdOrderDetail);
		if (fromCart != -1)
			i.putExtra("fromcart", fromCart);
		i.putExtra(KEY_GOOD_IS_CART, isGoodCart);
		context.startActivity(i);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teldero_place_order_activity);
		// The presenter reports contract and protocol results to bocheCb; it must exist before the
		// submit button or the web dialogs use it.
		bochePresenter = new TelderoBoChePresenter(bocheCb);
	}

	@Override
	public boolean onCommonBackClicked() {
		// Returning false while the payment dialog is open stops the base class's back handling,
		// matching onKeyDown.
		if (showPaymentOrderDialog) return false;
		return super.onCommonBackClicked();
	}

	@Override
	public void initView() {
		ll_add_address = (RelativeLayout) findViewById(R.id.ll_add_address);
		rlv_orderDetail_address = (LinearLayout) findViewById(R.id.rlv_orderDetail_address);
		tv_firmOrder_totalprice = (TextView) findViewById(R.id.tv_firmOrder_totalprice);
		iv_company_icon = (ImageView) findViewById(R.id.iv_company_icon);
		tv_firmOrder_submit = (TextView) findViewById(R.id.tv_firmOrder_submit);
		tv_peisong_methoh = (TextView) findViewById(R.id.tv_peisong_methoh);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		list_place_order = (TelderoNoScrollListview) findViewById(R.id.list_place_order);
		lin_use_coupon = (RelativeLayout) findViewById(R.id.lin_use_coupon);
		tv_use_coupon = (TextView) findViewById(R.id.tv_use_coupon);
		ev_firm_order_note = (EditText) findViewById(R.id.ev_firm_order_note);
		cl_useCoupon = (ViewGroup) findViewById(R.id.cl_useCoupon);
		tv_coupon_value = (TextView) findViewById(R.id.tv_coupon_value);
		tv_bodou_rmb = (TextView) findViewById(R.id.tv_bodou_rmb);
		// The payment dialog layout is inflated here once and reused for every GoToPay call.
		initOrderConfirmDialog();
		vgBiDouCold = (ViewGroup) findViewById(R.id.vg_bidou_remain_cold);
		vgBiDouAfterReduce = (ViewGroup) findViewById(R.id.vg_bidou_remain_after_reduce);
		vgRedusOldVip = (ViewGroup) findViewById(R.id.vg_reduce_old_vip);
		tvPriceReduceOldVip = (TextView) findViewById(R.id.tv_price_reduce_old_vip);
		tvBiDouRemainCold = (TextView) findViewById(R.id.tv_bidou_remain_cold);
		tvBiDouRemainColdTip = (TextView) findViewById(R.id.tv_bidou_remain_cold_tip);
		tvBiDouRemainAfterReduce = (TextView) findViewById(R.id.tv_bidou_remain_after_reduce);
		tvBiDouRemainAfterReduceTip = (TextView) findViewById(R.id.tv_bidou_remain_after_reduce_tip);
		tvPriceReduceUse = (TextView) findViewById(R.id.tv_price_reduce_use);
		vgReduceUse = (ViewGroup) findViewById(R.id.vg_reduce_use);
		vSpaceAfterReduce = findViewById(R.id.v_space_after_reduce);
	}

	@Override
	public void initData() {
		getLatestUserInfo();
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (intent.hasExtra("logid")) logid = getIntent().getStringExtra("logid");
			if (intent.hasExtra("goodsType")) goodsType = getIntent().getIntExtra("goodsType", 0);
			if (intent.hasExtra("orderData")) {
				bdOrderDetail = (TelderoOrderDetail.DataBean.InfoBean) getIntent().getSerializableExtra("orderData");
			}
			if (intent.hasExtra("fromcart")) fromcart = getIntent().getIntExtra("fromcart", 1);
			if (intent.hasExtra(KEY_GOOD_IS_CART)) isGoodCart = intent.getStringExtra(KEY_GOOD_IS_CART);
		}
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		setCommonTitle(getString(R.string.string_place_order));
		// Types 1 and 2 hide the coupon row; type 1 also keeps the default deduction tips and
		// icons because it sets none.
		if (goodsType == 0) {
			tv_firmOrder_submit.setText(getResources().getString(R.string.string_go_to_payment));
			iv_company_icon.setImageResource(R.mipmap.icon_bobi_26);
			tvBiDouRemainColdTip.setText(R.string.string_bobi_remain_cold);
			tvBiDouRemainAfterReduceTip.setText(R.string.string_bobi_remain_after_reduce);
			Drawable icon = TelderoResUtil.getDrawable(R.mipmap.icon_bobi_26);
			tvBiDouRemainCold.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tvBiDouRemainAfterReduce.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tvPriceReduceOldVip.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tvPriceReduceUse.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		} else if (goodsType == 1) {
			tv_firmOrder_submit.setText(getResources().getString(R.string.string_go_convertibility));
			iv_company_icon.setImageResource(R.mipmap.icon_niubodou_26);
			lin_use_coupon.setVisibility(View.GONE);
		} else if (goodsType == 2) {
			tv_firmOrder_submit.setText(getResources().getString(R.string.string_go_convertibility));
			iv_company_icon.setImageResource(R.mipmap.icon_bodou_26);
			tvBiDouRemainColdTip.setText(R.string.string_bodou_remain_cold);
			tvBiDouRemainAfterReduceTip.setText(R.string.string_bodou_remain_after_reduce);
			lin_use_coupon.setVisibility(View.GONE);
			Drawable icon = TelderoResUtil.getDrawable(R.mipmap.icon_bodou_26);
			tvBiDouRemainCold.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tvBiDouRemainAfterReduce.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tvPriceReduceOldVip.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tvPriceReduceUse.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}
		initCouponPopupwindow();
		// Built here because it needs a string resource; dealCouponUseCallback appends it after
		// the server's coupons.
		NoCoupons = new TelderoCouponBean.Coupon(getString(R.string.string_no_coupons), false);
		if (goodsType == 0 || goodsType == 2) {
			if (bdOrderDetail != null) {
				OnUpDateView(bdOrderDetail);
			}
		} else {
			initNBDOrderData();
		}
		updateCouponUi();
	}

	 /**
	  * Draws the coupon, discount and deduction rows from bdOrderDetail. The coupon count is
	  * stored as the tag of tv_use_coupon, which the coupon row's click handler reads to choose
	  * between the coupon dialog and the voucher center. Then it updates the total.
	  */
	 private void updateCouponUi() {
		 if (bdOrderDetail != null) {
			 if (bdOrderDetail.getDiscount() != null) {
				 tv_use_coupon.setTag(bdOrderDetail.getDiscount().getCouponcountInt());
				 if (bdOrderDetail.getDiscount().getCouponcountInt() > 0) {
					 float couponPriceF = TelderoStringUtil.floatValue(couponPrice);
					 // A positive selected-coupon total shows its value and clears the hint;
					 // otherwise the hint says coupons exist but none are applied.
					 if (couponPriceF > 0) {
						 tv_use_coupon.setText("");
						 cl_useCoupon.setVisibility(View.VISIBLE);
						 tv_coupon_value.setText(couponPrice);
					 } else {
						 cl_useCoupon.setVisibility(View.GONE);
						 tv_use_coupon.setText(R.string.string_coupon_exist);
					 }
				 } else {
					 cl_useCoupon.setVisibility(View.GONE);
					 tv_use_coupon.setText(R.string.string_coupon_no);
				 }
				 lin_use_coupon.setEnabled(true);
				 tvPriceReduceUse.setText(bdOrderDetail.getDiscount().getDiscountprice());
				 vgReduceUse.setVisibility(TelderoStringUtil.floatValue(bdOrderDetail.getDiscount().getDiscountprice()) > 0 ? View.VISIBLE : View.GONE);
			 }
			 tvBiDouRemainCold.setText(bdOrderDetail.getDeduction_price());
			 tvBiDouRemainAfterReduce.setText(bdOrderDetail.getDeduction_price_remain());
			 // A positive used deduction disables the coupon row with its own message, overriding
			 // the coupon text set above.
			 if (TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price_use()) > 0) {
				 vgRedusOldVip.setVisibility(View.VISIBLE);
				 tvPriceReduceOldVip.setText(bdOrderDetail.getDeduction_price_use());
				 tv_use_coupon.setText(R.string.string_coupun_invalid_after_sale);
				 lin_use_coupon.setEnabled(false);
			 } else {
				 vgRedusOldVip.setVisibility(View.GONE);
			 }
			 float deductionPriceMax = TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price_max());
			 float deductionPriceAmount = TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price());
			 float deductionPriceUseAmount = TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price_use());
			 float deductionPriceRemainAmount = TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price_remain());
			 // The frozen-balance row needs both a positive maximum and a positive deduction
			 // amount; the after-deduction row needs a positive maximum, a positive used amount
			 // and a non-zero remainder.
			 vgBiDouCold.setVisibility((deductionPriceMax > 0 && deductionPriceAmount > 0) ? View.VISIBLE : View.GONE);
			 float deductionPriceRemain = TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price_remain());
			 vgBiDouAfterReduce.setVisibility((deductionPriceMax > 0 && deductionPriceUseAmount > 0 && deductionPriceRemain != 0) ? View.VISIBLE : View.GONE);
			 // The spacer is shown only when at least one of the two balance rows above is
			 // visible.
			 vSpaceAfterReduce.setVisibility((vgBiDouCold.getVisibility() == View.VISIBLE || vgBiDouAfterReduce.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
			 // A negative remaining balance shows a tip dialog here, and the submit handler also
			 // refuses to submit while it stays negative.
			 if (deductionPriceRemainAmount < 0) {
				 TelderoReduceLessThanZeroTipDialogFragment.createInstance()
						 .show(getSupportFragmentManager(), "reduce-tip");
			 }
			 OnUpdateOrderPrice(bdOrderDetail.getOrderprice());
		 }
	 }

	/**
	 * Shows the payable total: a positive coupon total is subtracted and stored in orderPrice,
	 * otherwise the price is shown as given and orderPrice is left unchanged. For example price
	 * "100" with coupon "20" shows "80.0". For type 2 the total divided by 10 is also put into the
	 * formatted currency line, so 250 gives 25.0; other types clear that line.
	 */
	private void OnUpdateOrderPrice(String price) {
		float couponValue = TelderoStringUtil.floatValue(couponPrice);
		float total;
		if (couponValue > 0) {
			total = TelderoStringUtil.floatValue(price) - couponValue;
			orderPrice = String.valueOf(total);
			tv_firmOrder_totalprice.setText(orderPrice);
		} else {
			total = TelderoStringUtil.floatValue(price);
			tv_firmOrder_totalprice.setText(price);
		}

		if (goodsType == 2) {
			tv_bodou_rmb.setText(Html.fromHtml(String.format(Locale.getDefault(),
					TelderoResUtil.getString(R.string.string_bodou_rmb_format),
					total / 10.0F)));
		} else {
			tv_bodou_rmb.setText("");
		}
	}

	/**
	 * Posts the chosen address and goods count for a GOODS_NIUBODOU order and redraws from the
	 * returned detail, with the same response codes as CaculateOrderCallback; a failure only shows
	 * a toast.
	 */
	private void SetCreditshopSetOrderAddresse(String addressid, String goodsnum) {
		postRequest(TelderoParams.getCreditshopSetOrderAddresseData(addressid, logid, goodsnum), TelderoOrderDetail.class,
				new RequestCallback() {
					@Override
					public void onRequestSuccess(BaseEntity model, String json) {
						updateViewRequestSuccess();
						if (model.isSuccesses()) {
							if (model instanceof TelderoOrderDetail) {
								TelderoOrderDetail teldeRoOrderDetail = (TelderoOrderDetail) model;
								if (teldeRoOrderDetail == null || teldeRoOrderDetail.getData() == null) {

								} else if (teldeRoOrderDetail.getData().getCode() == 0
										&& teldeRoOrderDetail.getData().getInfo() != null) {
									bdOrderDetail = teldeRoOrderDetail.getData().getInfo();
									OnUpDateView(bdOrderDetail);
								} else if (teldeRoOrderDetail.getData().getCode() == 1160104) {
									bdOrderDetail.getAddress().setId("-1");
									OnUpDateView(bdOrderDetail);
								} else {
									showToast(teldeRoOrderDetail.getData().getMsgX());
								}

							}
						} else {
							showToast(model.getMsg());
						}
					}

					@Override
					public void onRequestFailed(String msg) {
						showToast(msg);
					}
				});
	}

	/**
	 * Fills the fee, price and goods parts of the screen from bdOrderDetail: it clears popup
	 * coupons for type 0 or hides the coupon row otherwise, shows the dispatch price, takes the
	 * order price as totalcredit, applies any selected coupon, and rebuilds the goods adapter.
	 */
	private void dealSetOrderAddresseView() {
		if (bdOrderDetail.getGoods() != null && goodsType == 0) {
			if (coupons != null && coupons.size() > 0) {
				coupons.clear();
			}
		} else {
			lin_use_coupon.setVisibility(View.GONE);
		}
		// 配送金额
		if (!TelderoTools.isEmpty(bdOrderDetail.getDispatchprice())) {
			dispatch_price = bdOrderDetail.getDispatchprice();
			// A zero dispatch price, written as "0" or "0.00", is replaced by a fixed text label;
			// an empty dispatch price keeps the previous text.
			if ("0".equals(dispatch_price) || "0.00".equals(dispatch_price)) {
				dispatch_price = "包邮";
			}
		}
		tv_peisong_methoh.setText(dispatch_price);
		if (!TelderoTools.isEmpty(bdOrderDetail.getOrderprice())) {
			totalcredit = bdOrderDetail.getOrderprice();
		}
		// The coupon deduction is subtracted here as well as any coupon total in
		// OnUpdateOrderPrice; Float.valueOf throws NumberFormatException if totalcredit is not a
		// number.
		if (couponSelected != null && couponSelected.getDeduct() != null) {
			orderPrice = String.valueOf(
					Float.valueOf(totalcredit).floatValue() - Float.valueOf(couponSelected.getDeduct()).floatValue());
			OnUpdateOrderPrice(orderPrice);
		} else {
			orderPrice = totalcredit;
			OnUpdateOrderPrice(orderPrice);
		}

		if (bdOrderDetail.getGoods() != null) {
			// A new adapter is built on each redraw so the list reflects the latest goods returned
			// by the server.
			teldeRoOrderListAdapter = new TeldeRoOrderListAdapter(mContext, bdOrderDetail.getGoods(), goodsType, 0,
					clickCallback, onEditNumClickListener);
			list_place_order.setAdapter(teldeRoOrderListAdapter);
		}

		updateButtomButtonState();
	}

	/**
	 * canpay "1" enables submit with the active background; any other non-empty value disables it;
	 * an empty value leaves the button as it is.
	 */
	private void updateButtomButtonState() {
		// 是否可以提交
		if (!TelderoTools.isEmpty(bdOrderDetail.getCanpay())) {
			if (bdOrderDetail.getCanpay().equals("1")) {
				tv_firmOrder_submit.setBackgroundResource(R.drawable.teldero_shape_solid_ffc000_radius_3);
				tv_firmOrder_submit.setEnabled(true);
			} else {
				tv_firmOrder_submit.setBackgroundResource(R.drawable.teldero_shape_solid_999_radius_3);
				tv_firmOrder_submit.setEnabled(false);
			}
		}
	}

	@Override
	public void initListener() {
		ll_add_address.setOnClickListener(onClickListener);
		rlv_orderDetail_address.setOnClickListener(onClickListener);
		tv_firmOrder_submit.setOnClickListener(onClickListener);
		lin_use_coupon.setOnClickListener(onClickListener);
	}

	@Override
	public void initRequest() {

	}

	/**
	 * Only GOODS_NIUBODOU orders load their detail from the server; requestOrderDetailData ignores
	 * the other types.
	 */
	private void initNBDOrderData() {
		requestOrderDetailData();
	}

	/**
	 * Tapping a good's view in the list opens the dialog listing regions it is not delivered to.
	 */
	private TelderoInterfaces.ListClickCallback clickCallback = new TelderoInterfaces.ListClickCallback() {
		@Override
		public void onViewClick(int position, View view) {
			showDistributionInstructionsDialog(position);
		}

		@Override
		public void onItemClick(int position) {

		}
	};
	/**
	 * Poll counters for CheckPayStatus; both start at 1 and are reset by the continue-waiting
	 * choice in the status dialog.
	 */
	private int checkTimes = 1;
	private int checkSecondTimes = 1;
	/**
	 * Switches CheckPayStatus from its first budget of polls to the second, longer one after the
	 * user chooses to keep waiting.
	 */
	private boolean isSecondCheck = false;
	/**
	 * Order id received from the payment dialog; when non-empty, onResume polls its payment status
	 * for GOODS_BOBI orders.
	 */
	private String orderID;
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_add_address:
					GotoSelectAddress();
					break;
				case R.id.rlv_orderDetail_address:
					GotoSelectAddress();
					break;
				case R.id.tv_firmOrder_submit:
					// After the first submission the order exists, so the button reopens payment
					// instead of submitting again; GOODS_NIUBODOU orders always go through the
					// checks below.
					if (hasOrderId && goodsType != GOODS_NIUBODOU) {// 首次提交进入后，支付后返回进行支付
						if (confirmDialogView != null) {
							GoToPay(getListItem(logid, orderPrice, addressid));
						}
					} else {
						if (TelderoUtility.isNullOrEmpty(addressid)) {
							showToast(R.string.string_address_can_not_be_empty);
							return;
						}
						if (bdOrderDetail != null) {
							// A negative remaining deduction balance blocks submission with a
							// toast.
							if (TelderoStringUtil.floatValue(bdOrderDetail.getDeduction_price_remain()) < 0) {
								TelderoToast.showText(R.string.string_reduce_less_tip);
								return;
							}
							// Cart orders first show protocol 16 from the presenter;
							// onGetProtocolSuccess opens it and the sure button leads to the
							// address dialog.
							if ("1".equals(isGoodCart)) {//好物购物车只选择了地址界面调协议地址
								bochePresenter.getProtocol(16);
							} else {
								TelderoAddressSureDialogFragment.createInstance(bdOrderDetail.getAddress())
										.show(getSupportFragmentManager(), "address_sure");
							}
						}
					}
					break;
				case R.id.lin_use_coupon:
					if (!isCreate) {
						// The tag holds the coupon count set by updateCouponUi; a positive count
						// opens the coupon dialog, and a missing or zero count opens the voucher
						// center.
						if (tv_use_coupon.getTag() != null && (Integer) tv_use_coupon.getTag() > 0) {//有新券可用
							TelderoOrderCouponListDialogFragment.createInstance(bdOrderDetail)
									.show(getSupportFragmentManager(), "order_coupon");
						} else {
							TelderoVoucherCenterActivity.startVoucherCenterActivity(TeldeRoPlaceOrderActivity.this, "2");
							// Returning from the voucher center triggers a recalculation in
							// onResume, since new coupons may now apply.
							mayOrderNeedReCalculate = true;
						}
					} else {
						showToast(R.string.string_unable_to_modify_address);
					}
					break;
				case R.id.iv_cancel:
					// 完成
					dismissPopupWindow();
					break;

				case R.id.tv_coupon_dialog_confirm:
					// Takes the highlighted row, which may be the NoCoupons entry at the end, and
					// recomputes orderPrice from totalcredit minus its deduction.
					couponSelected = coupons.get(couponSelectedPosition);
					if (couponSelected != null) {
						setCouponTitle();
						if (couponSelected.getDeduct() != null) {
							orderPrice = String.valueOf(Float.valueOf(totalcredit).floatValue()
									- Float.valueOf(couponSelected.getDeduct()).floatValue());
							OnUpdateOrderPrice(orderPrice);
						} else {
							orderPrice = String.valueOf(Float.valueOf(totalcredit));
							OnUpdateOrderPrice(orderPrice);
						}
					}
					dismissPopupWindow();
					break;
				default:
					break;
			}
		}
	};
	private TextView tv_coupon_dialog_confirm;

	private void setCoupons(ArrayList<TelderoCouponBean.Coupon> list) {
	}

	private void setCouponTitle() {
	}

	/**
	 * Opens the address picker for result code 1021, passing the order id and currency type; once
	 * the order is created the picker is refused with a toast.
	 */
	private void GotoSelectAddress() {
		if (!isCreate) {
			Intent i = new Intent(mContext, TelderoManageAddressActivity.class);
			i.putExtra("orderid", logid);
			i.putExtra("goodsType", goodsType);
			if (goodsType == GOODS_NIUBODOU)
				// 在此处获取第一个商品的商品总数
				i.putExtra("goodsTotal", bdOrderDetail.getGoods().get(0).getCount());
			i.putExtra("select_receiving_address", true);
			startActivityForResult(i, 1021);
		} else {
			showToast(R.string.string_unable_to_modify_address);
		}
	}

	/**
	 * Opens the web screen with the given URL as its "url" extra.
	 */
	public void toWebViewActivity(String url, Context cx) {
		Intent intent = new Intent(cx, TelderoWebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void initOrderConfirmDialog() {
		confirmDialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_confirm_order,
				null);
	}

	/**
	 * Clears the reference after dismissal so showCouponPopupwindow creates a fresh window next
	 * time.
	 */
	public void dismissPopupWindow() {
		// dismiss the popup window if it's showing
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Disables submit and shows progress until SubmitOrderCallback re-enables it; the note, coupon
	 * id and the comma-joined selected coupon ids go with the goods JSON.
	 */
	private void requestOrderSubmitData(String goodsJson, String couponid, String fromcart) {
		final String note = ev_firm_order_note.getText().toString();
		tv_firmOrder_submit.setEnabled(false);
		showProgressDialog("");
		postRequest(TelderoParams.getOrderOrderSubmitData(goodsJson, addressid, fromcart, totalcredit,
				goodsType == 2 ? "cbuy" : "buy", note, couponid, "", "", getSelectedCouponGoodIds()),
				TelderoOrderSubmit.class, new SubmitOrderCallback());
	}

	/**
	 * 商品计算请求
	 */
	private void requestCaculateOrderData(String addressid, String goodsinfo) {

		// Skipped while a coupon list request is running; the response is handled by
		// CaculateOrderCallback like other recalculations.
		TelderoLogger.i(TAG, "goodsinfo" + goodsinfo);
		if (counld_request_coupon) {
			postRequest(TelderoParams.getOrderCaculateData(addressid, goodsinfo, goodsType == 2 ? "cbuy" : "buy",
					totalcredit, ""), TelderoOrderDetail.class, new CaculateOrderCallback());
		}
	}

	private void requestOrderDetailData() {
		if (goodsType == GOODS_NIUBODOU) {
			if (counld_request_coupon) {
				postRequest(TelderoParams.getCreditshopOrderDetailListData(logid), TelderoOrderDetail.class,
						new OrderDetailCallback());
			}
		}
	}

	/**
	 * Opens the success screen with the order id and a type code mapped from goodsType (0 to 0, 1
	 * to 2, 2 to 1, the same mapping as GoToPay's pay type), then closes this screen.
	 */
	private void startSuccessFulActivity(String logid) {
		Intent i = new Intent(mContext, TelderoSuccessFulActivity.class);
		int type = 0;
		if (goodsType == 0) {
			type = 0;
		} else if (goodsType == 1) {
			type = 2;
		} else if (goodsType == 2) {
			type = 1;
		}
		Bundle bundle = new Bundle();
		bundle.putString("orderid", logid);
		i.putExtras(bundle);
		i.putExtra("type", type);
		startActivity(i);
		this.finish();
	}

	/**
	 * Shows either the add-address row, clearing addressid, when the address id is "-1", or the
	 * filled address, storing its id, then redraws the rest of the order. Requires getAddress()
	 * and its id to be non-null.
	 */
	private void OnUpDateView(TelderoOrderDetail.DataBean.InfoBean bdOrderDetail) {
		if (bdOrderDetail.getAddress().getId().equals("-1")) {
			rlv_orderDetail_address.setVisibility(View.GONE);
			ll_add_address.setVisibility(View.VISIBLE);
			addressid = "";
		} else {
			rlv_orderDetail_address.setVisibility(View.VISIBLE);
			ll_add_address.setVisibility(View.GONE);
			TelderoOrderDetail.DataBean.InfoBean.AddressBean infoAddressBean = bdOrderDetail.getAddress();
			tv_name.setText(infoAddressBean.getRealname());
			tv_phone.setText(
					TelderoTools.formatPhoneNumber(TelderoTools.formatPhoneNumber(infoAddressBean.getMobile())));
			tv_address.setText(infoAddressBean.getProvince() + infoAddressBean.getCity() + infoAddressBean.getArea()
					+ infoAddressBean.getAddress());
			addressid = infoAddressBean.getId();
		}

		dealSetOrderAddresseView();
	}

	/**
	 * Fills the address row from an address-list entry; addressid and the order totals are left as
	 * they are.
	 */
	private void setAddress(TelderoMyAddressList.DataBean.InfoBean.ListBean listBean) {
		rlv_orderDetail_address.setVisibility(View.VISIBLE);
		ll_add_address.setVisibility(View.GONE);
		tv_name.setText(listBean.getRealname());
		tv_phone.setText(TelderoTools.formatPhoneNumber(listBean.getMobile()));
		tv_address.setText(
				listBean.getProvince() + listBean.getCity() + listBean.getArea() + listBean.getAddress());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes user info on return to this screen, as initData does at start.
		getLatestUserInfo();
	}

	private boolean mayOrderNeedReCalculate;

	/**
	 * Clears the payment-dialog flag, refreshes GOODS_NIUBODOU details on every resume but the
	 * first, polls payment status for GOODS_BOBI once an order id is known, and runs a pending
	 * recalculation after a visit to the voucher center.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showPaymentOrderDialog = false;
		if (isFristPost) {
			isFristPost = false;
		} else {
			if (goodsType == GOODS_NIUBODOU) {
				requestOrderDetailData();
			}
		}
		if (goodsType == 0 && !TelderoTools.isEmpty(orderID))
			CheckPayStatus();
		if (mayOrderNeedReCalculate) {
			mayOrderNeedReCalculate = false;
			orderReCalculateWhenNeed();
		}
	}

	/**
	 * Polls the payment status of orderID: code 0 opens the success screen; code 1010020 repeats
	 * the poll within a budget. In the first phase responses at checkTimes 1 to 4 poll again and
	 * the fifth shows the status dialog; in the second phase responses at checkSecondTimes 1 to 9
	 * poll again and the tenth stops. Other codes and failures end polling.
	 */
	private void CheckPayStatus() {
		postRequest(TelderoParams.getOrderCheckPayStatusParams(orderID), TelderoEntityNoInfo.class,
				new RequestCallback() {
					@Override
					public void onRequestSuccess(BaseEntity model, String json) {
						closeProgressDialog();
						if (model.isSuccesses()) {
							TelderoEntityNoInfo bean = (TelderoEntityNoInfo) model;
							if (bean != null && bean.getData() != null) {
								if (bean.getData().getCode() == 0) {
									// 支付成功
									startSuccessFulActivity(logid);
								} else if (bean.getData().getCode() == 1010020) {
									// 待支付
									if (!isSecondCheck) {
										if (checkTimes < 5) {
											CheckPayStatus();
										} else if (checkTimes == 5) {
											showCheckStatusDialog();
										}
										checkTimes++;
									} else {
										if (checkSecondTimes < 10) {
											CheckPayStatus();
										}
										checkSecondTimes++;
									}
								}
							}
						}
					}

					@Override
					public void onRequestFailed(String msg) {
						closeProgressDialog();
					}
				});
	}

	/**
	 * Asks whether to keep waiting: continuing resets both counters and switches to the second
	 * phase before polling again; cancelling resets the first counter and cancels the payment.
	 */
	private void showCheckStatusDialog() {
		new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "支付遇到问题？", "", "继续等待", "取消支付",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkTimes = 1;
						checkSecondTimes = 1;
						isSecondCheck = true;
						CheckPayStatus();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkTimes = 1;
						canclePay();
					}
				});
	}

	/**
	 * Opens the order list for the currency's tab, sends the cancel request with no callback, and
	 * closes this screen without waiting for a reply.
	 */
	private void canclePay() {
		Map<String, String> cancelPayData = null;
		switch (goodsType) {
			case 0:// 博币支付
				TelderoMyOrderActivity.startMyOrderActivity(mContext, 0);
				cancelPayData = TelderoParams.getOrderCancelPayData(orderID, "credit");
				break;
			case 1:// 牛博豆支付
				TelderoMyOrderActivity.startMyOrderActivity(mContext, 1);
				cancelPayData = TelderoParams.getOrderCancelPayData(orderID, "credit3");
				break;
			case 2:// 博豆支付
				TelderoMyOrderActivity.startMyOrderActivity(mContext, 2);
				cancelPayData = TelderoParams.getOrderCancelPayData(orderID, "credit2");
				break;
			default:
				break;
		}
		HttpRequestEngine.getInstance().postRequest(mContext, cancelPayData, TelderoBaseBean.class, null);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests are only made for result code 1022 from the address picker. The returned
		// address id replaces addressid when it differs. For GOODS_BOBI and GOODS_BODOU the order
		// is then recalculated; GOODS_NIUBODOU is refreshed by onResume instead.
		if (requestCode == 1021 && resultCode == 1022) {
			TelderoMyAddressList.DataBean.InfoBean.ListBean listBean = (TelderoMyAddressList.DataBean.InfoBean.ListBean) data
					.getSerializableExtra("deliveryAddress");
			if (listBean != null && !TelderoTools.isEmpty(listBean.getId())
					&& !addressid.equals(listBean.getId())) {
				addressid = listBean.getId();
			}
			if (!TelderoTools.isEmpty(addressid) && (goodsType == GOODS_BOBI || goodsType == GOODS_BODOU)) {
				requestCaculateOrderData(addressid, getOrderCaculateUserinfo());
			}
		}

	}

	/**
	 * Builds the goods JSON for the coupon list request: ids, quantity and from fields per good,
	 * without groupid or deduction fields.
	 */
	private String GetCouponUseParamsinfo() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < bdOrderDetail.getGoods().size(); i++) {
			TelderoOrderDetail.DataBean.InfoBean.GoodsBean teldeRoSureOrderGoodsBean = bdOrderDetail.getGoods().get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("goodsid", teldeRoSureOrderGoodsBean.getGoodsid());
			map.put("total", teldeRoSureOrderGoodsBean.getCount());
			map.put("optionid", teldeRoSureOrderGoodsBean.getOptionid());
			map.put("fromid", teldeRoSureOrderGoodsBean.getFromid());
			if (teldeRoSureOrderGoodsBean.getFromtype() != null) {
				map.put("fromtype", teldeRoSureOrderGoodsBean.getFromtype());
			}
			list.add(map);
		}
		Gson MyGson = new Gson();
		String goods = MyGson.toJson(list);
		return goods;

	}

	/**
	 * Same goods JSON as getOrderCaculateUserinfo but with the quantity at position replaced by
	 * num; counts ["1","2"] with position 1 and num "3" give totals "1" and "3".
	 */
	private String GetOrderCaculateUserinfo(int position, String num) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < bdOrderDetail.getGoods().size(); i++) {
			TelderoOrderDetail.DataBean.InfoBean.GoodsBean teldeRoSureOrderGoodsBean = bdOrderDetail.getGoods().get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("goodsid", teldeRoSureOrderGoodsBean.getGoodsid());
			if (i == position) {
				map.put("total", num);
			} else {
				map.put("total", teldeRoSureOrderGoodsBean.getCount());
			}
			map.put("optionid", teldeRoSureOrderGoodsBean.getOptionid());
			map.put("fromid", teldeRoSureOrderGoodsBean.getFromid());
			if (teldeRoSureOrderGoodsBean.getFromtype() != null) {
				map.put("fromtype", teldeRoSureOrderGoodsBean.getFromtype());
			}
			map.put("deduction_price", teldeRoSureOrderGoodsBean.getReduceCurrentInput());//抵扣金额
			map.put("is_deduction", teldeRoSureOrderGoodsBean.getIs_deduction());//是否使用抵扣金

			list.add(map);
		}
		Gson MyGson = new Gson();
		String goods = MyGson.toJson(list);
		return goods;
	}

	/**
	 * Builds the recalculation goods JSON from the current quantities and deduction choices of
	 * each good.
	 */
	private String getOrderCaculateUserinfo() {
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = 0; i < bdOrderDetail.getGoods().size(); i++) {
			TelderoOrderDetail.DataBean.InfoBean.GoodsBean teldeRoSureOrderGoodsBean = bdOrderDetail.getGoods().get(i);
			Map<String, String> map = new HashMap<>();
			map.put("goodsid", teldeRoSureOrderGoodsBean.getGoodsid());
			map.put("total", teldeRoSureOrderGoodsBean.getCount());
			map.put("optionid", teldeRoSureOrderGoodsBean.getOptionid());
			map.put("fromid", teldeRoSureOrderGoodsBean.getFromid());
			if (teldeRoSureOrderGoodsBean.getFromtype() != null) {
				map.put("fromtype", teldeRoSureOrderGoodsBean.getFromtype());
			}
			map.put("deduction_price", teldeRoSureOrderGoodsBean.getReduceCurrentInput());
			map.put("is_deduction", teldeRoSureOrderGoodsBean.getIs_deduction());//是否使用抵扣金

			list.add(map);
		}
		Gson MyGson = new Gson();
		String goods = MyGson.toJson(list);
		return goods;
	}

	/**
	 * Inflates the coupon popup and binds its list to the coupons field through the adapter, so
	 * later changes to coupons show after notifyDataSetChanged.
	 */
	private void initCouponPopupwindow() {

		teldero_popupwindow_coupon = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.teldero_popupwindow_coupon, null);
		coupons = new ArrayList<TelderoCouponBean.Coupon>();
		adapterCouponList = new TelderoSelectCouponAdapter(mContext, 4, coupons, new CouponCallback());
		recyclerViewCoupon = (TelderoEmptyRecyclerView) teldero_popupwindow_coupon.findViewById(R.id.recyclerViewCoupon);
		recyclerViewCoupon.addItemDecoration(new TelderoDividerItemDecoration(mContext,
				LinearLayoutManager.VERTICAL, 10));
		recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(mContext));
		// 设置item动画
		recyclerViewCoupon.setItemAnimator(new DefaultItemAnimator());
		recyclerViewCoupon.setAdapter(adapterCouponList);
		recyclerViewCoupon.setHasFixedSize(true);
		recyclerViewCoupon.setNestedScrollingEnabled(true);
		// Change animations are turned off so redrawing rows after a selection change does not
		// animate.
		recyclerViewCoupon.getItemAnimator().setChangeDuration(0);
		((SimpleItemAnimator) recyclerViewCoupon.getItemAnimator()).setSupportsChangeAnimations(false);
		tv_coupon_dialog_confirm = (TextView) teldero_popupwindow_coupon.findViewById(R.id.tv_coupon_dialog_confirm);
		tv_coupon_dialog_confirm.setOnClickListener(onClickListener);
	}

	/**
	 * Keeps a single selection: only the row at position is marked selected and its index is
	 * stored.
	 */
	private void UpdateCouponList(int position) {
		if (coupons != null) {
			for (int i = 0; i < coupons.size(); i++) {
				if (i == position) {
					coupons.get(i).setSelected(true);
					couponSelectedPosition = i;
				} else {
					coupons.get(i).setSelected(false);
				}
			}
			adapterCouponList.notifyDataSetChanged();
		}
	}

	/**
	 * Requests usable coupons for the current goods; the flag blocks overlapping requests and is
	 * restored in both callbacks.
	 */
	private void requestCouponList(int BuyCheck) {
		if (counld_request_coupon) {
			counld_request_coupon = false;
			String goodsJson = GetCouponUseParamsinfo();
			TelderoLogger.i(TAG, "goodsJson" + goodsJson);

			postRequest(TelderoParams.getCouponUseParams("2", String.valueOf(BuyCheck), goodsJson), TelderoCouponBean.class,
					new RequestCallback() {
						@Override
						public void onRequestSuccess(BaseEntity model, String json) {
							if (model.isSuccesses()) {
								dealCouponUseCallback(model, json);
							} else {
								showToast(model.getMsg());
							}

							counld_request_coupon = true;
						}

						@Override
						public void onRequestFailed(String msg) {
							showToast(msg);
							counld_request_coupon = true;
						}
					});
		}
	}

	/**
	 * On code 0 appends the returned coupons to the existing list, selects the first, adds
	 * NoCoupons at the end and resets the selected index to 0; other codes show the server message
	 * when there is one.
	 */
	private void dealCouponUseCallback(BaseEntity model, String json) {
		if (model instanceof TelderoCouponBean) {
			TelderoCouponBean booSoocouponBean = (TelderoCouponBean) model;
			if (booSoocouponBean != null && booSoocouponBean.getData() != null) {
				if (booSoocouponBean.getData().getCode() == 0) {
					if (booSoocouponBean.getData().getInfo() != null
							&& booSoocouponBean.getData().getInfo().getList() != null) {
						if (coupons != null) {
							coupons.addAll(booSoocouponBean.getData().getInfo().getList());
							for (int i = 0; i < coupons.size(); i++) {
								if (i == 0) {
									coupons.get(0).setSelected(true);
								} else {
									coupons.get(i).setSelected(false);
								}
							}
							coupons.add(NoCoupons);
							couponSelectedPosition = 0;
							adapterCouponList.notifyDataSetChanged();
						}
					}
					setCoupons(coupons);
				} else {
					if (booSoocouponBean != null && booSoocouponBean.getData() != null
							&& booSoocouponBean.getData().getMsg() != null) {
						showToast(booSoocouponBean.getData().getMsg());
					}
				}
			}
		}
	}

	/**
	 * Shows the given view as a full-width popup at the bottom of the window with the background
	 * dimmed to half; dismissing it restores full brightness.
	 */
	private void showCouponPopupwindow(View view) {
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		darkenBackground(0.5f);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				darkenBackground(1f);
			}
		});
	}

	/**
	 * Marks the order as created: edits are refused from now on, the submit button reopens
	 * payment, and the note field stops taking input.
	 */
	private void setEnabledFalse() {

		hasOrderId = true;
		isCreate = true;
		ev_firm_order_note.clearFocus();
		ev_firm_order_note.setFocusable(false);
	}

	/**
	 * Builds a new cancelable dialog on each tap and fills it for the good at position.
	 */
	private void showDistributionInstructionsDialog(int position) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_distribution_instructions,
				null);
		DistributionInstructionsDialog = new Dialog(mContext, R.style.common_dialog);
		DistributionInstructionsDialog.setCancelable(true);
		DistributionInstructionsDialog.setCanceledOnTouchOutside(true);
		DistributionInstructionsDialog.setContentView(contentView);
		DistributionInstructionsDialog.show();
		initDistributionInstructionsView(contentView, position);
	}

	private void initDistributionInstructionsView(View contentView, int position) {
		TextView tv_not_distribution_instructions = (TextView) contentView
				.findViewById(R.id.tv_not_distribution_instructions);
		// The first 8 characters, the length of the label prefix, are colored; the rest is the
		// good's list of excluded regions.
		tv_not_distribution_instructions.setText(SetSpannableString(mContext,
				"不配送地区 : " + bdOrderDetail.getGoods().get(position).getEdunareasNotEmpty(), 8,
				R.color.color_212121));
		contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimisstDistributionInstructionsDialog();
			}
		});
	}

	private void dimisstDistributionInstructionsDialog() {
		if (DistributionInstructionsDialog != null && DistributionInstructionsDialog.isShowing()) {
			DistributionInstructionsDialog.dismiss();
		}
	}

	/**
	 * Colors the first lengthFirst characters with the given color resource; lengthFirst must not
	 * exceed the text length, or setSpan throws an IndexOutOfBoundsException.
	 */
	private SpannableStringBuilder SetSpannableString(Context mContext, String priceFirst, int lengthFirst,
													  int textColor1) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(priceFirst);
		spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, textColor1)), 0, lengthFirst,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private TelderoBoChePresenter bochePresenter;
	/**
	 * Presenter callbacks for the cart contract flow. Each one closes the progress dialog;
	 * contract creation opens the full-screen preview, and a successful lock opens payment and
	 * locks the order against edits.
	 */
	private TelderoIBoChe bocheCb = new TelderoBoCheImpl() {
		@Override
		public void onBoCheCreateContractSuccess(TelderoBoChe.Info info) {
			super.onBoCheCreateContractSuccess(info);
			closeProgressDialog();
			TelderoWebViewSureCancelDialogFragment.createInstanceFullScreen(TYPE_BOCHE_CONTRACT_PREVIEW,
					TelderoResUtil.getString(R.string.string_contract_preview), info.getContract_url(), false)
					.show(getSupportFragmentManager(), "preview");
		}

		@Override
		public void onBoCheCreateContractFailed(int status, String msg) {
			super.onBoCheCreateContractFailed(status, msg);
			closeProgressDialog();
		}

		@Override
		public void onBoCheLockContractSuccess() {
			super.onBoCheLockContractSuccess();
			closeProgressDialog();
			GoToPay(getListItem(logid, orderPrice, addressid));
			setEnabledFalse();
		}

		@Override
		public void onBoCheLockContractFailed(int code, String msg) {
			super.onBoCheLockContractFailed(code, msg);
			closeProgressDialog();
		}

		@Override
		public void onGetProtocolSuccess(int protocolType, TelderoBaseInfo responseEntity) {
			super.onGetProtocolSuccess(protocolType, responseEntity);
			closeProgressDialog();
			// 16：快捷签约代理协议
			if (protocolType == 16) {
				TelderoWebViewSureCancelDialogFragment.createInstance(TYPE_BOCHE_QUICK_SIGN,
						TelderoResUtil.getString(R.string.string_boche_quick_signature_agent_protocol_title),
						responseEntity.getUrl()).show(getSupportFragmentManager(), "quick-sign");
			}
		}

		@Override
		public void onGetProtocolFailed(int protocolType, int code, String msg) {
			super.onGetProtocolFailed(protocolType, code, msg);
			closeProgressDialog();
		}
	};
}
