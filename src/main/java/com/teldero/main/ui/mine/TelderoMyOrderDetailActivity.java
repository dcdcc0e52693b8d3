/*
 * Shows the detail of one order, loads it from the server and offers the actions that fit the
 * order's status. initData reads the order id and orderType from the Intent, and PostOrderDeatails
 * picks an endpoint by orderType. showData then fills the price, address and time rows, builds one
 * row per goods item and calls showOrderStatus, which sets the labels on four buttons;
 * FunctionButton routes each click by button id and status. The last loaded info, the goods
 * summary list, orderType and id are fields that later actions read. Payment results arrive
 * through PayOrderDialogCallback, and onResume then polls the payment status. The class registers
 * with two singleton managers so that after-sale and evaluation events can update existing rows in
 * place.
 */
package com.teldero.main.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.mine.TelderoMyOrderDetailEntity;
import com.teldero.main.entity.mine.TelderoMyOrderEntity;
import com.teldero.main.entity.mine.TelderoServiceCardExtraBean;
import com.teldero.main.iface.TelderoOnReasonClickedListener;
import com.teldero.main.manager.TelderoActionManager;
import com.teldero.main.manager.TelderoDataChangeManager;
import com.teldero.main.ui.aftersale.TelderoAfterSaleAction;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleDetailActivity;
import com.teldero.main.ui.aftersale.activity.TelderoRequestAfterSaleActivity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.cservice.TelderoCustomService;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluatePublishActivity;
import com.teldero.main.ui.evaluate.presenter.TelderoEvaluatePresenter;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderEvaluateActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderExpressActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderExpressListActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.view.mine.TelderoOderPayDialog;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.TelderoEntityNoInfo;
import com.http.engine.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both manager listener interfaces so that onAction and onDataChanged can patch the
 * goods rows without reloading the whole order.
 */
public class TelderoMyOrderDetailActivity extends TelderoBaseActivity implements TelderoDataChangeManager.Listener, TelderoActionManager.Listener {
    private LinearLayout linearLayout,l_coupon_price,lDonetime,lCreateTime,lPayTime,orderDetail;
    private TextView goodsCouponprice,userMsg,userAddress,goodsPriceTotal,goodsPriceAll,orderTime,createTime,payTime,orderNumber,orderStatus,tvShopName,textViewDeduction;
    private Button functionButton0, functionButton1, functionButton2,functionButton3;
    /**
     * id is the order id taken from the Intent and sent with every detail request. logno is copied
     * from the log bean on each load. orderID is set only when the payment dialog reports a
     * created payment (message what == 1), and while it is set onResume polls the payment status.
     */
    private String id,logno,orderID;
    /**
     * orderType is read from the Intent with a default of 0. The detail endpoint, the currency
     * icons, the user credit field used for payment and several request builders all depend on it
     * being 0, 1 or 2.
     */
    private int orderType;
    /**
     * data holds the info from the last successful load. makeItem, gotoCommentPage and
     * showCustomDialog all read it, so it must be assigned before rows are built.
     */
    private TelderoMyOrderDetailEntity.DataBean.InfoBean data;
    private LinearLayout confirmDialogView,linearLayoutDeduction;
    private TextView goodsExpressPrice;
    /**
     * These drive CheckPayStatus retries. checkTimes counts the first phase, which ends in a
     * dialog. isSecondCheck and checkSecondTimes count a second phase of up to nine more checks,
     * started from that dialog.
     */
    private boolean isSecondCheck = false;
    private int checkTimes = 1,checkSecondTimes = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as an application or
     * service context, because Android needs that flag to start an activity from outside an
     * activity task.
     */
    public static void startActivity(Context context, String id, int orderType) {
        Intent intent = new Intent(context, TelderoMyOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orderType", orderType);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_myorder_detail_activity);
        // Both registrations are undone in onDestroy. Without that, the singleton managers would
        // keep calling into a destroyed activity.
        TelderoDataChangeManager.getInstance().addListener(this);
        TelderoActionManager.getInstance().addListener(this);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_order_detail));
        linearLayout = (LinearLayout) findViewById(R.id.order_items_group);
        l_coupon_price = (LinearLayout) findViewById(R.id.l_coupon_price);
        userMsg = (TextView) findViewById(R.id.order_user_msg);
        goodsCouponprice = (TextView) findViewById(R.id.goods_couponprice);
        userAddress = (TextView) findViewById(R.id.order_user_address);
        goodsPriceTotal = (TextView) findViewById(R.id.goods_price_total);
        goodsExpressPrice = (TextView) findViewById(R.id.goods_express_price);
        goodsPriceAll = (TextView) findViewById(R.id.goods_price_all);
        Button btnCope = (Button) findViewById(R.id.btn_cope);
        lDonetime = (LinearLayout) findViewById(R.id.l_donetime);
        orderTime = (TextView) findViewById(R.id.order_time);
        lCreateTime = (LinearLayout) findViewById(R.id.l_create_time);
        createTime = (TextView) findViewById(R.id.create_time);
        payTime = (TextView) findViewById(R.id.pay_time);
        lPayTime = (LinearLayout) findViewById(R.id.l_pay_time);
        orderNumber = (TextView) findViewById(R.id.order_number);
        orderStatus = (TextView) findViewById(R.id.order_status);
        functionButton0 = (Button) findViewById(R.id.order_function_btn_0);
        functionButton1 = (Button) findViewById(R.id.order_function_btn_1);
        functionButton3 = (Button) findViewById(R.id.order_function_btn_3);
        functionButton2 = (Button) findViewById(R.id.order_function_btn_2);
        orderDetail = (LinearLayout) findViewById(R.id.order_detail);
        // The pay-order dialog content is inflated with no parent, so it is not part of this
        // screen's layout. It is only handed to TelderoOderPayDialog in GoToPay.
        confirmDialogView = (LinearLayout)
                LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_confirm_order, null);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        textViewDeduction= (TextView) findViewById(R.id.goods_price_deduction);
        linearLayoutDeduction = (LinearLayout)findViewById(R.id.ll_price_deduction);
    }

    @Override
    public void initData() {
        // initData is also re-run from onActivityResult and after a successful payment message, so
        // every call here reloads the order from the server and refreshes the service phone
        // numbers.
        id = getIntent().getStringExtra("id");
        orderType = getIntent().getIntExtra("orderType", 0);
        PostOrderDeatails();
        getServiceTels();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    /**
     * Chooses the detail endpoint by orderType: 1 uses the Bodou list, 2 uses the credit shop, and
     * 0 or any other value keeps the Bobi default.
     */
    private void PostOrderDeatails() {
        String url = "Order.OrderDetailListBobi";
        if (orderType == 1) {
            url = "Order.OrderDetailListBodou";
        } else if (orderType == 2) {
            url = "Creditshop.OrderDetailList";
        }
        showProgressDialog(getString(R.string.loading));
        TelderoShareData.getUserInfo(this);
        Map<String, String> param = TelderoParams.getOrderDetailParams(id, url);
        postRequest(param, TelderoMyOrderDetailEntity.class, new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseEntity entity, String flag) {
                closeProgressDialog();
                // The detail panel is made visible after any response that reaches this callback,
                // even one whose success flag is false. It stays hidden only when the request
                // fails outright.
                if (entity.isSuccesses()) {
                    TelderoMyOrderDetailEntity orderDetailEntity = (TelderoMyOrderDetailEntity) entity;
                    if (null != orderDetailEntity.getData() && null != orderDetailEntity.getData().getInfo()) {
                        TelderoMyOrderDetailEntity.DataBean.InfoBean info = orderDetailEntity.getData()
                                .getInfo();
                        showData(info);
                    }
                }
                orderDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Holds one summary item per goods entry, rebuilt on every showData call. gotoCommentPage
     * passes it to the evaluate screen.
     */
    List<TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem> list;

    private void showData(TelderoMyOrderDetailEntity.DataBean.InfoBean info) {
        // The summary list is replaced, not appended to, so each reload starts from the current
        // goods only.
        list = new ArrayList<TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem>();
        // data is assigned before makeItem runs, because makeItem reads data.getLog() to decide
        // whether to show the evaluate label.
        data= info;
        if (null != info) {
            List<TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean> goods = info.getGoods();
            if (null != goods) {
                // Goods rows are built only while the group has at most one child. On a later
                // reload, for example after onActivityResult, the existing rows and their click
                // bindings are kept, and onAction and onEvaluateSubmitSuccess update them in place
                // instead.
                boolean buildRows = linearLayout.getChildCount() <= 1;
                    for (TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean goodsBean : goods) {
                        if (buildRows) {
                            makeItem(goodsBean, goods.indexOf(goodsBean) == goods.size() - 1);
                        }
                        // The summary item takes the goods count for both count and total, and the
                        // credit for both credit and price.
                        TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem maker = new TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem();
                        maker.setCount(goodsBean.getCount());
                        maker.setTotal(goodsBean.getCount());
                        maker.setGoodsid(goodsBean.getGoodsid());
                        maker.setCredit(goodsBean.getCredit());
                        maker.setPrice(goodsBean.getCredit());
                        maker.setTitle(goodsBean.getTitle());
                        maker.setThumb(goodsBean.getThumb());
                        list.add(maker);
                    }
            }

            TelderoMyOrderDetailEntity.DataBean.InfoBean.AddressBean addressBean = info.getAddress();
            if (null != addressBean) {

                // Shows the real name, three spaces, then the mobile number as formatted by
                // TelderoTools.formatPhoneNumber.
                userMsg.setText(addressBean.getRealname() + "   " + TelderoTools.formatPhoneNumber
                        (addressBean.getMobile()));
                String province = formatValue(addressBean.getProvince());
                String city = formatValue(addressBean.getCity());
                String area = formatValue(addressBean.getArea());
                String address = formatValue(addressBean.getAddress());
                // The four parts are joined with no separator. Any part that formatValue blanked
                // simply drops out of the joined address.
                String addressAll = province + city + area + address;
                userAddress.setText(addressAll);
            }

            TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean logBean = info.getLog();
            if (null != logBean) {

                tvShopName.setText(logBean.getMerchname());

                logno = logBean.getLogno();
                if (orderType == 2) {
                    // Type 2 shows logno as the order number, while other types show ordersn.
                    // copyOrderSn copies the displayed number.
                    goodsPriceTotal.setText(logBean.getTotalcredit());
                    goodsPriceAll.setText(logBean.getTotal_credit());
                    orderNumber.setText(logBean.getLogno());
                } else {
                    goodsPriceTotal.setText(logBean.getTotalcredit());
                    orderNumber.setText(logBean.getOrdersn());
                    goodsPriceAll.setText(logBean.getPrice());
                }
                // The total price always carries the currency icon for the current orderType.
                setIconType(goodsPriceTotal, false);
                // A delivery price that is empty or parses to zero, for example "0.00", shows the
                // free-shipping text with no icon. Any other value, such as "8", is shown with the
                // currency icon.
                if (!TelderoTools.isEmpty(logBean.getDispatchprice()) && Double.valueOf(logBean.getDispatchprice()) != 0) {
                    goodsExpressPrice.setText(logBean.getDispatchprice());
                    setIconType(goodsExpressPrice, false);
                } else {
                    goodsExpressPrice.setText(R.string.string_order_free_express);
                    setIconType(goodsExpressPrice, true);
                }
                // A non-zero coupon price is shown with a leading minus, so "5" becomes "-5". An
                // empty or zero coupon hides the whole coupon row.
                if (!TelderoTools.isEmpty(logBean.getCouponprice()) && Double.valueOf(logBean.getCouponprice()) != 0) {
                    l_coupon_price.setVisibility(View.VISIBLE);
                    goodsCouponprice.setText("-"+logBean.getCouponprice());
                } else {
                    l_coupon_price.setVisibility(View.GONE);

                }
                // Status "-1" always hides the done-time row, whatever the done time holds. For
                // other statuses the row is shown only when the value is non-empty and not "0".
                if ("-1".equals(logBean.getStatus())) {
                    lDonetime.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(logBean.getDonetime()) && !logBean.getDonetime().equals("0")) {
                        orderTime.setText(logBean.getDonetime());
                        lDonetime.setVisibility(View.VISIBLE);
                    } else {
                        lDonetime.setVisibility(View.GONE);
                    }
                }
                // Creation time and payment time follow the same rule: an empty value or "0" hides
                // the row.
                if(!TextUtils.isEmpty(logBean.getCreatetime()) && !logBean.getCreatetime().equals("0")){
                    createTime.setText(logBean.getCreatetime());
                    lCreateTime.setVisibility(View.VISIBLE);
                }else{
                    lCreateTime.setVisibility(View.GONE);
                }
                setIconType(goodsPriceAll, false);
                if(!TextUtils.isEmpty(logBean.getPaytime()) && !logBean.getPaytime().equals("0")){
                    payTime.setText(logBean.getPaytime());
                    lPayTime.setVisibility(View.VISIBLE);
                }else {
                    lPayTime.setVisibility(View.GONE);
                }

                // The deduction text gets the Bobi icon for type 0, the Bodou icon for type 1, and
                // no icon otherwise.
                switch (orderType) {
                    case 0:
                        TelderoTools.setCompoundDrawables(this, textViewDeduction, R.mipmap.icon_bobi_26, 0, 0, 0);
                        break;
                    case 1:
                        TelderoTools.setCompoundDrawables(this, textViewDeduction, R.mipmap.icon_bodou_26, 0, 0, 0);
                        break;
                    default:
                        TelderoTools.setCompoundDrawables(this, textViewDeduction, 0, 0, 0, 0);
                        break;

                }
                // The deduction row appears only for a non-empty, non-zero deduction price, and
                // the check after this one hides it again for any orderType other than 0 or 1.
                if(!TextUtils.isEmpty(logBean.getDeduction_price()) && Double.valueOf(logBean.getDeduction_price()) != 0){
                    textViewDeduction.setText(logBean.getDeduction_price() );
                    linearLayoutDeduction.setVisibility(View.VISIBLE);
                }else{
                    textViewDeduction.setText("");
                    linearLayoutDeduction.setVisibility(View.GONE);
                }
                if(orderType != 0 && orderType !=1){
                    linearLayoutDeduction.setVisibility(View.GONE);
                }
                // The buttons are configured last, once all the rows are filled.
                showOrderStatus(logBean);
            }
        }
    }

    /**
     * Returns an empty string when TelderoTools.isEmailId reports true for the value, and
     * otherwise returns the value unchanged.
     */
    private String formatValue(String src) {
        if (TelderoTools.isEmailId(src)) {
            return "";
        }
        return src;
    }

    /**
     * Inflates one goods row and appends it to the group, followed by a divider line unless it is
     * the last item. Tapping the row opens goods details, with the goods type worked out from
     * orderType as a string. The evaluate label and the after-sale label both keep the goods bean
     * as their tag, which onEvaluateSubmitSuccess and onAction use to find the row again.
     */
    private void makeItem(final TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean goodsItem, boolean isLast) {
        View view = LayoutInflater.from(this).inflate(R.layout.teldero_myorder_detail_item_child, null);
        linearLayout.addView(view);
        if (!isLast) {
            LayoutInflater.from(this).inflate(R.layout.teldero_common_line, linearLayout, true);
        }
        TextView detailTitle = (TextView) view.findViewById(R.id.order_title);
        TextView detailCount = (TextView) view.findViewById(R.id.order_count);
        TextView detailPrice = (TextView) view.findViewById(R.id.order_price);
        ImageView detailImage = (ImageView) view.findViewById(R.id.order_thumb);
        TextView detailSpecs = (TextView) view.findViewById(R.id.order_specs);

        LinearLayout linRecycler = (LinearLayout) view.findViewById(R.id.lin_orderdetail_goods_item);

        detailSpecs.setText(goodsItem.getOptiontitle());
        detailCount.setText("x" + goodsItem.getCount());
        detailTitle.setText(goodsItem.getTitle());
        detailPrice.setText(goodsItem.getCredit());
        ImageEngine.display(this, detailImage, goodsItem.getThumb());
        setIconType(detailPrice, false);
        linRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelderoShopDetailsActivity.startShopDetailsActivity(mContext, TelderoShopDetailsActivity.getGoodsType(String.valueOf(orderType)), goodsItem.getGoodsid());
            }
        });
        TextView tvEvaluateDo = (TextView) view.findViewById(R.id.tv_evaluate_do);
        if (data != null && data.getLog() != null) {
            // The evaluate label shows only when all three hold: the order is not type 2, the
            // order status is "3", and this item's comment status is "0". For example, status "3"
            // with comment status "1" hides it.
            boolean centerShow = orderType != 2
                    && "3".equals(data.getLog().getStatus())
                    && "0".equals(goodsItem.getCommentstatus());
            tvEvaluateDo.setVisibility(centerShow ? View.VISIBLE : View.GONE);
            if (centerShow) {
                tvEvaluateDo.setTag(goodsItem);
                tvEvaluateDo.setText(goodsItem.getCommentStatusString());
                tvEvaluateDo.setOnClickListener(v -> {
                    // The comment status is checked again at click time, so a bean that has
                    // changed since the row was built does not open the publish screen.
                    if ("0".equals(goodsItem.getCommentstatus())) {
                        TelderoEvaluatePublishActivity.startActivity(this, orderType, id,
                                goodsItem.getGoodsid(), goodsItem.getThumb(), goodsItem.getTitle());
                    }
                });
            }
        }

        TextView tvRequestAftersale = (TextView) view.findViewById(R.id.tv_request_aftersale);
        // The label text comes from the item's can_aftersale code, and an empty text hides the
        // label. The tag is set even when the label is hidden, so onAction can still find and
        // update this row.
        String canAftersaleText = TelderoMyOrderDetailEntity.CanAfterSaleStatus.getCanAftersaleText(
                goodsItem.getCan_aftersale());
        tvRequestAftersale.setText(canAftersaleText);
        tvRequestAftersale.setVisibility(TextUtils.isEmpty(canAftersaleText) ? View.GONE : View.VISIBLE);
        tvRequestAftersale.setTag(goodsItem);
        tvRequestAftersale.setOnClickListener(v -> {
            // after-sale order type: 2 for bodou orders, 1 otherwise
            int orderTypeParam = orderType == 1 ? 2 : 1;
            String canAftersale = goodsItem.getCan_aftersale();
            // Code "1" starts a new after-sale request for this order-goods id. Code "4" reopens
            // the existing request, by refund id, for editing. Any other code, including "2" set
            // by onAction, opens the after-sale detail by refund id.
            switch (canAftersale) {
                case "1":
                    TelderoRequestAfterSaleActivity.startActivityForAdd(this, orderTypeParam,
                            id, goodsItem.getOrder_goodsid());
                    break;
                case "4":
                    TelderoRequestAfterSaleActivity.startActivityForModity(this, orderTypeParam,
                            goodsItem.getRefundid());
                    break;
                default:
                    TelderoAfterSaleDetailActivity.startActivity(this, orderTypeParam,
                            goodsItem.getRefundid());
                    break;
            }
        });
    }

    /**
     * When isGone is true, any left drawable is removed. Otherwise the currency icon for orderType
     * is used. Its bounds are set to its minimum size because setCompoundDrawables draws a
     * drawable only within bounds that have already been set.
     */
    private void setIconType(TextView view, boolean isGone) {
        Drawable drawable = null;
        if (!isGone) {
            if (orderType == 0) {
                drawable = getResources().getDrawable(R.mipmap.icon_bobi_26);
            } else if (orderType == 1) {
                drawable = getResources().getDrawable(R.mipmap.icon_bodou_26);
            } else if (orderType == 2) {
                drawable = getResources().getDrawable(R.mipmap.icon_niubodou_26);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Parses the numeric status and attaches a new FunctionButton holding the same log bean to all
     * four buttons, so each click reads that load's status. Only functionButton3's visibility is
     * reset here; the other buttons keep whatever visibility the layout or an earlier call gave
     * them.
     */
    private void showOrderStatus(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean logBean) {
        int status = Integer.valueOf(logBean.getStatus());
        findViewById(R.id.button_group).setVisibility(View.VISIBLE);
        functionButton3.setVisibility(View.GONE);
        functionButton0.setOnClickListener(new FunctionButton(logBean));
        functionButton1.setOnClickListener(new FunctionButton(logBean));
        functionButton3.setOnClickListener(new FunctionButton(logBean));
        functionButton2.setOnClickListener(new FunctionButton(logBean));


        // The server's status title replaces the status text only when it is non-empty. Otherwise
        // the previous text stays.
        if (!TelderoTools.isEmpty(logBean.getStatustitle())) {
            orderStatus.setText(logBean.getStatustitle());
        }
        // Each case sets the labels and styles that FunctionButton.onClick matches by status. For
        // example, status 0 labels button 1 as cancel and button 2 as pay, and status 3 shows
        // button 3 as the logistics button and hides button 2.
        switch (status) {
            case -1:
                functionButton1.setVisibility(View.GONE);
                functionButton2.setText(R.string.string_order_to_delete);
                functionButton2.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
                functionButton2.setTextColor(getResources().getColor(R.color.color_212121));
                break;
            case 0:
                functionButton2.setVisibility(View.VISIBLE);
                functionButton1.setText(R.string.string_order_to_cancel);
                functionButton2.setText(R.string.string_order_to_pay);
                break;
            case 1:
                functionButton2.setVisibility(View.VISIBLE);
                functionButton1.setVisibility(View.GONE);
                functionButton1.setText(R.string.string_order_to_connect);
                functionButton2.setText(R.string.string_order_to_reminder);
                functionButton1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
                functionButton2.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
                functionButton2.setTextColor(getResources().getColor(R.color.color_212121));
                break;
            case 2:
                functionButton2.setVisibility(View.VISIBLE);
                functionButton1.setText(R.string.string_order_express);
                functionButton2.setText(R.string.string_order_compress);
                break;
            case 3:
                functionButton2.setVisibility(View.GONE);
                functionButton3.setVisibility(View.VISIBLE);
                functionButton0.setText(R.string.string_order_to_delete);
                functionButton1.setText(R.string.string_order_to_connect);
                functionButton3.setText(R.string.string_order_express);
                functionButton2.setText(R.string.string_order_to_commend);
                functionButton1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
                break;
            case 5:
                functionButton2.setVisibility(View.VISIBLE);
                functionButton0.setText(R.string.string_order_to_delete);
                functionButton1.setText(R.string.string_order_to_connect);
                functionButton2.setText(R.string.string_order_express);
                functionButton1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
                functionButton2.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
                functionButton2.setTextColor(getResources().getColor(R.color.color_212121));
                break;
            default:
                break;

        }
    }

    /**
     * Dispatches a click first by the button's view id, then by the order status parsed at click
     * time. For example, status 2 on button 1 opens logistics, and status 2 on button 2 confirms
     * receipt through postEndOrder. A status and button pair with no branch does nothing.
     */
    class FunctionButton implements View.OnClickListener {
        private TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item;

        public FunctionButton(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int status = Integer.valueOf(item.getStatus());
            switch (v.getId()) {
                case R.id.order_function_btn_0:
                    // On button 0, statuses 5 and 3 delete the order. Every other status opens
                    // customer service.
                    if (5 == status) {
                        deleteOrder(item);
                    }else if(3 == status){
                        deleteOrder(item);
                    }else {
                        showCustomDialog();
                    }
                    break;
                case R.id.order_function_btn_1:
                    // For an unpaid order (status 0), credit-shop orders (type 2) are deleted
                    // instead of cancelled. Other types go through the reason dialog in
                    // cancelOrder.
                    if (status == 0) {
                        if (orderType == 2) {
                            deleteOrder(item);
                        } else {
                            cancelOrder(item);
                        }
                    } else if (1 == status) {
                        showCustomDialog();
                    } else if (2 == status) {
                        OrderExpress(item);

                    } else if (5 == status) {
                        showCustomDialog();
                    } else if(3 == status){
                        showCustomDialog();
                    }
                    break;
                case R.id.order_function_btn_2:
                    if (status == 0) {
                        GoToPay(getListItem(item));
                    } else if (1 == status) {
                        doRemind(item);
                    } else if (2 == status) {
                        postEndOrder(item.getId());
                    } else if (3 == status) {
                        gotoCommentPage();
                    } else if(5 == status){
                        OrderExpress(item);
                    }else if(-1 == status){
                        deleteOrder(item);
                    }
                    break;
                // Button 3 opens logistics for status 3 and deletes the order for any other
                // status.
                case R.id.order_function_btn_3:
                    if(3 == status){
                        OrderExpress(item);
                    }else{
                        deleteOrder(item);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the reminder request only when user info is present, using the credit-shop builder for
     * type 2. Code 0 shows a fixed confirmation, and any other code shows the server's message.
     */
    private void doRemind(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
        showProgressDialog(null);
        if (TelderoShareData.getUserInfo(this) != null) {
            Map<String, String> param;
            if (orderType == 2) {
                param = TelderoParams.getRemindOrder(item.getId());
            } else {
                param = TelderoParams.getOrderRemindParams(item.getId());
            }
            postRequest(param, TelderoCommonDataEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity entity, String flag) {
                    closeProgressDialog();
                    TelderoCommonDataEntity commonEntity = (TelderoCommonDataEntity) entity;
                    if (commonEntity.getData().getCode() == 0) {
                            showToast(getString(R.string.string_order_remind));

                    }else{
                        showToast(commonEntity.getData().getMsgX());
                    }
                }

                @Override
                public void onRequestFailed(String msg) {
                    closeProgressDialog();
                }
            });
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
        // Opens the cancel-reason dialog. The listener casts the returned object back to LogBean,
        // so the dialog must hand back the same item it was given.
        showCancelOrderDialog(item, new TelderoOnReasonClickedListener() {
            @Override
            public void onReasonClickedListener(Object obj, String reason) {
                doCancelOrder((TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean) obj, reason);
            }
        });
    }

    /**
     * The server's message is always shown. On code 0 the activity sets result 1 and finishes, so
     * the caller can tell that the order changed.
     */
    private void doCancelOrder(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item, String reason) {
        showProgressDialog(null);
        if (TelderoShareData.getUserInfo(this) != null) {
            Map<String, String> param = TelderoParams.getOrderCancelParams(item.getId(), reason);
            postRequest(param, TelderoCommonDataEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity entity, String flag) {
                    closeProgressDialog();
                    TelderoCommonDataEntity commonEntity = (TelderoCommonDataEntity) entity;
                    showToast(commonEntity.getData().getMsgX());
                    if (commonEntity.getData().getCode() == 0) {

                        setResult(1);
                        finish();
                    }
                }

                @Override
                public void onRequestFailed(String msg) {
                    closeProgressDialog();
                }
            });
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
        TelderoConfirmDialog confirmDialog = new TelderoConfirmDialog(this);
        confirmDialog.showConfirmDialog(this, null, "确定要删除订单吗？", "取消", "确定", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //cancel
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _deleteOrder(item);
                    }
                });
    }

    /**
     * The boolean argument to the parameter builder is true only for credit-shop orders (type 2).
     * On code 0 it shows the server message, then the fixed deleted text, sets result 1 and
     * finishes. Any other code shows the server message twice.
     */
    private void _deleteOrder(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
        showProgressDialog(null);
        if (TelderoShareData.getUserInfo(this) != null) {
            Map<String, String> param = TelderoParams.getOrderDeleteParams(item.getId(), false);
            if (orderType == 2) {
                param = TelderoParams.getOrderDeleteParams(item.getId(), true);
            }

            postRequest(param, TelderoCommonDataEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity entity, String flag) {
                    closeProgressDialog();
                    TelderoCommonDataEntity commonEntity = (TelderoCommonDataEntity) entity;
                    showToast(commonEntity.getData().getMsgX());
                    if (commonEntity.getData().getCode() == 0) {
                        showToast(getString(R.string.string_order_delete));
                        setResult(1);
                        finish();
                    }else {
                        showToast(commonEntity.getData().getMsgX());
                    }
                }


                @Override
                public void onRequestFailed(String msg) {
                    closeProgressDialog();
                }
            });
        }
    }

    /**
     * 查看物流
     */
    private void OrderExpress(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
        if(item!=null && item.getExpress_total()!= null && item.getExpress_total().equals("1")){
            Intent intent = new Intent();
            intent.setClass(this, TeldeRoOrderExpressActivity.class);
            intent.putExtra("express_name",item.getExpresscom());
            intent.putExtra("expresssn",item.getExpresssn());
            intent.putExtra("express",item.getExpress());
            startActivity(intent);
        }else{
            TeldeRoOrderExpressListActivity.startTeldeRoOrderExpressListActivity(this,item.getId(),false);
        }
    }

    /**
     * 跳转到评论界面
     */
    private void gotoCommentPage() {

        if (data != null && data.getGoods() != null) {

            if (data != null && data.getLog() != null) {

                String orderid = data.getLog().getId();
                Intent intent = new Intent(this, TeldeRoOrderEvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", (Serializable) list);
                intent.putExtras(bundle);
                intent.putExtra("orderid", orderid);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        }
    }

    public void DelectOrder(View v) {
    }

    /**
     * Its View parameter matches the android:onClick signature. It copies whatever text the order
     * number view currently shows.
     */
    public void copyOrderSn(View v) {
        TelderoTools.doCopy(mContext, orderNumber.getText().toString());
        showToast("复制成功！");
    }

    /**
     * 联系客服
     */

    private void showCustomDialog() {
        if(!"1".equals(getUserInfo().getIs_skill_android())){
            new TelderoCustomService(this).showDialog(getTelsData());
        }else if(orderType == 2){
            new TelderoCustomService(this).showDialog(getTelsData());
        }else{
            try {
                TelderoServiceCardExtraBean extraBean = new TelderoServiceCardExtraBean();
                extraBean.setId(data.getLog().getId());
                extraBean.setName(data.getLog().getMerchname());
                extraBean.setSkill(data.getSkill().getMerchGroupName());
                extraBean.setSign(data.getSkill().getSkillGroup());
                extraBean.setUserId(getUserInfo().getUid());
                TelderoTools.startConsultService(this,"0".equals(data.getSkill().getOpen_status()),data.getSkill().getMerchGroupName(),data.getSkill().getSkillGroup(),data.getSkill().getKf_mobile(),
                        data.getGoods().get(0).getThumb(),"订单编号："+data.getLog().getLogno(),"订单金额："+data.getLog().getPrice(),
                        "下单时间："+data.getLog().getCreatetime(),"",getUserInfo().getNickname(), getUserInfo().getUid(),2,extraBean);
            } catch (NullPointerException e) {
                new TelderoCustomService(this).showDialog(getTelsData());
            }
        }
    }



    /**
     * User info is refreshed on every resume. Payment polling starts only for type 0 orders after
     * the pay dialog has reported an order id. orderID is not cleared in this class, so each later
     * resume checks again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLatestUserInfo();
        if(orderType == 0){
            if(!TelderoTools.isEmpty(orderID)){
                CheckPayStatus();
            }
        }

    }

    /*    获取支付状态*/
    private void CheckPayStatus() {
        postRequest(TelderoParams.getOrderCheckPayStatusParams(orderID), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity responseInfo, String flag) {
                closeProgressDialog();
                if (responseInfo.isSuccesses()) {
                    TelderoEntityNoInfo entityNoInfo = (TelderoEntityNoInfo) responseInfo;
                    if (null != entityNoInfo && null != entityNoInfo.getData()) {
                        if (entityNoInfo.getData().getCode() == 0) {
                            PostOrderDeatails();
                        } else if (entityNoInfo.getData().getCode() == 1010020) {
                            if(!isSecondCheck){
                                if(checkTimes < 5){
                                    CheckPayStatus();
                                }else if(checkTimes == 5){
                                    showCheckStatusDialog();
                                }
                                checkTimes ++;

                            }else{
                                if(checkSecondTimes <10){
                                    CheckPayStatus();
                                }
                                checkSecondTimes ++;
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
     * The first listener restarts polling in the second phase with both counters reset to 1. The
     * second listener resets only checkTimes, so a later check on resume starts a first phase
     * again unless the second phase was already entered.
     */
    private void showCheckStatusDialog() {
        TelderoConfirmDialog confirmDialog = new TelderoConfirmDialog(mContext);
        confirmDialog.showConfirmDialog(mContext, "支付遇到问题？", "", "继续等待", "取消支付",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkSecondTimes = 1;
                        checkTimes = 1;
                        isSecondCheck = true;
                        CheckPayStatus();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkTimes = 1;
                    }
                });
    }

    /**
     * Message what 0 means payment succeeded, so the order is reloaded (existing rows are kept).
     * Message what 1 stores the payment order id that onResume polls. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    class PayOrderDialogCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {//0为支付成功
                showToast(mContext.getResources().getString(R.string.string_exchange_success));
                initData();
            }else if(msg.what == 1){
                orderID = (String) msg.obj;
            }

            return false;
        }
    }

    /**
     * Picks the user's balance field by orderType: credit2 for type 0, credit3 for type 1 and
     * credit1 for type 2, with an empty string for any other type. The item's price is overwritten
     * with its price total before the dialog opens.
     */
    private void GoToPay(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        String userCredit = "";
        if (orderType == 0) {
            userCredit = getUserInfo().getCredit2();
        } else if (orderType == 1) {
            userCredit = getUserInfo().getCredit3();
        } else if (orderType == 2) {
            userCredit = getUserInfo().getCredit1();
        }

        if (null != confirmDialogView) {
            item.setPrice(item.getPrice_total());
            TelderoOderPayDialog.showPaymentOrderDialog(this, confirmDialogView, item,
                    userCredit, orderType, new PayOrderDialogCallback(), false);
        }
    }

    /**
     * Builds the minimal list item the pay dialog needs. Type 2 passes totalcredit as the second
     * argument, and other types pass orderprice.
     */
    private TelderoMyOrderEntity.DataBean.InfoBean.ListItem getListItem(TelderoMyOrderDetailEntity.DataBean.InfoBean.LogBean item) {
        TelderoMyOrderEntity.DataBean.InfoBean.ListItem listItem;
        if (orderType == 2) {
            listItem = new TelderoMyOrderEntity.DataBean.InfoBean.ListItem(item.getId(), item.getTotalcredit(), item.getAddressid());
        } else {
            listItem = new TelderoMyOrderEntity.DataBean.InfoBean.ListItem(item.getId(), item.getOrderprice(), item.getAddressid());
        }
        return listItem;
    }

    /**
     * 确认收货
     *
     * @param mId
     */
    private void postEndOrder(String mId) {
        Map<String, String> paramsFinishOrder = TelderoParams.getOrderFinishOrderData(mId);

        if (orderType == 2) {
            paramsFinishOrder = TelderoParams.getCreditshopEndOrderData(mId);
        }
        postRequest(paramsFinishOrder, TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity responseInfo, String flag) {
                TelderoLogger.i("确认收货返回数据", flag);
                if (responseInfo.isSuccesses()) {
                    if (!(responseInfo instanceof TelderoBaseBeanNoInfo)) {
                        showToast(responseInfo.getMsg());
                    } else {
                        TelderoBaseBeanNoInfo entity = (TelderoBaseBeanNoInfo) responseInfo;
                        if (null != entity && null != entity.getData()) {
                            if(entity.getData().getCode() == 0){
                                TelderoEvaluateCenterActivity.startActivity(TelderoMyOrderDetailActivity.this, orderType);
                            }
                            showToast(entity.getData().getMsg());
                        }
                    }
                } else {
                    showToast(responseInfo.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Any returning screen, whatever its request or result code, triggers a reload. Rows are not
     * rebuilt, so only the fields and buttons refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    /**
     * Looks for rows whose after-sale label carries a GoodsBean tag. Divider lines have no such
     * label, so they are skipped. On a match of the order-goods id, the bean's code becomes "2",
     * so the next click on that label goes to the default branch and opens the after-sale detail.
     * Every row is checked, so all matches are updated.
     */
    @Override
    public void onAction(Object action) {
        if (action instanceof TelderoAfterSaleAction.AfterSaleIng) {
            TelderoAfterSaleAction.AfterSaleIng actionIng = (TelderoAfterSaleAction.AfterSaleIng) action;
            if (linearLayout == null) {
                return;
            }
            String orderGoodsId = actionIng.orderGoodId;
            final int count = linearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                final View childAt = linearLayout.getChildAt(i);
                TextView tvRequestAftersale = (TextView) childAt.findViewById(R.id.tv_request_aftersale);
                if (tvRequestAftersale != null
                        && tvRequestAftersale.getTag() instanceof TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean) {
                    TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean goodsBean = (TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean) tvRequestAftersale.getTag();
                    String currentGoodsId = goodsBean.getOrder_goodsid();
                    if (orderGoodsId.equals(currentGoodsId)) {
                        goodsBean.setCan_aftersale("2");//售后中
                        tvRequestAftersale.setText(R.string.string_aftersale_ing);
                    }
                }
            }
        }
    }

    /**
     * Reacts only to a submitted comment whose order type and order id both match this screen, so
     * events from other orders' evaluation screens are ignored.
     */
    @Override
    public void onDataChanged(String name, Object data, Object extra) {
        if ("Evaluate.SubmitComment".equals(name)) {
            if (data instanceof TelderoEvaluatePresenter.EvaluateParam) {
                TelderoEvaluatePresenter.EvaluateParam param = (TelderoEvaluatePresenter.EvaluateParam) data;
                if (param.orderType != orderType) {
                    return;
                }
                if (!param.orderId.equals(id)) {
                    return;
                }
                onEvaluateSubmitSuccess(param);
            }
        }
    }

    /**
     * Hides the evaluate label on the first tagged row whose goods id equals the submitted one,
     * then stops. If two rows share a goods id, only the first is hidden. Rows built without the
     * label visible have no tag and are skipped.
     */
    private void onEvaluateSubmitSuccess(TelderoEvaluatePresenter.EvaluateParam param) {
        final int count = linearLayout == null ? 0 : linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View childAt = linearLayout.getChildAt(i);
            TextView tvEvaluateDo = (TextView) childAt.findViewById(R.id.tv_evaluate_do);
            if (tvEvaluateDo != null && tvEvaluateDo.getTag() != null) {
                TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean goodsBean = (TelderoMyOrderDetailEntity.DataBean.InfoBean.GoodsBean) tvEvaluateDo.getTag();
                if (param.goodid.equals(goodsBean.getGoodsid())) {
                    tvEvaluateDo.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    /**
     * Both manager listeners are removed before the base teardown, so the managers do not hold
     * this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        TelderoDataChangeManager.getInstance().removeListener(this);
        TelderoActionManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
