/*
 * Shows the signed-in user's orders in a pull-to-refresh, paged list and offers per-order actions
 * chosen by each order's status. initView builds the list and its adapter, initData reads pageType
 * and orderType from the arguments, and getData posts the list request and hands the result to
 * showData, which replaces or appends to dataList. initItemView binds each row, sets up three
 * buttons from the status, and attaches FunctionButton listeners that lead to cancel, delete,
 * remind, tracking, confirm-receipt, evaluate or pay. Paying opens a dialog whose Handler callback
 * stores an order id. When the fragment becomes visible again, that id drives CheckPayStatus
 * polling through counters shared across retries. An orderType of 2 switches requests and item
 * fields to a second set of parameter builders and getters.
 */
package com.teldero.main.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoSpacesItemDecoration;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.mine.TelderoMyOrderEntity;
import com.teldero.main.entity.mine.TelderoServiceCardExtraBean;
import com.teldero.main.iface.TelderoOnReasonClickedListener;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.ui.cservice.TelderoCustomService;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateCenterActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderEvaluateActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderExpressActivity;
import com.teldero.main.ui.shop.order.TeldeRoOrderExpressListActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.view.TelderoSuperRecycler;
import com.teldero.main.view.mine.TelderoOderPayDialog;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.TelderoEntityNoInfo;
import com.http.engine.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoMyOrderFragment extends TelderoBaseToTopFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to every list parameter builder. It keeps 99 only when there are no arguments.
     * Bundle.getInt gives 0 for a missing key, so a bundle without "pageType" makes it 0.
     */
    private int pageType = 99;
    private SwipeRefreshLayout srlRefresh;
    private ImageView ivEmpty;
    private TelderoSuperRecycler rvContent;
    private TelderoCommonAdapter mAdapter;
    /**
     * The adapter holds this same instance, so showData, delete and cancel change it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<TelderoMyOrderEntity.DataBean.InfoBean.ListItem> dataList;
    /**
     * Values 0, 1 and 2 choose the currency icon and the balance field in GoToPay. Value 2 also
     * picks the alternate request builders and item getters (getGoodslist, getLogno,
     * getPrice_total).
     */
    private int orderType = 0;
    private TelderoBaseActivity parent;
    /**
     * Raised before each load-more request and lowered again if that request fails, so it tracks
     * the last page asked for.
     */
    private int currentPage = 1;
    /***获取支付结果用到****/
    private boolean isOnCreate = false;
    /**
     * Filled by message 1 of PayOrderDialogCallback and sent by CheckPayStatus. Nothing here ever
     * clears it.
     */
    private String orderID;
    /**
     * Once the user chooses to keep waiting, this becomes true and stays true, so every later
     * check uses the checkSecondTimes counter instead of checkTimes.
     */
    private boolean isSecondCheck = false;
    /**
     * Counts the first round of status replies; at 5 the "payment problem" dialog is shown instead
     * of another request.
     */
    private int checkTimes = 1;
    /**
     * Counts second-round replies; requests repeat while it is below 10.
     */
    private int checkSecondTimes = 1;
    /**
     * The order last sent to the pay dialog. setUserVisibleHint clears it after starting one
     * status check, so the same payment is not checked twice.
     */
    private TelderoMyOrderEntity.DataBean.InfoBean.ListItem CurrentOrder;
    private TextView textViewBackToTop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_myorder_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        // Must run before any pay button is tapped, because GoToPay opens the dialog only when
        // confirmDialogView is non-null.
        initOrderConfirmDialog();
        //设置刷新
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // The value is in pixels: the user must pull 100 px before onRefresh fires.
        srlRefresh.setDistanceToTriggerSync(100);
        srlRefresh.setSize(SwipeRefreshLayout.LARGE);
        srlRefresh.setColorSchemeResources(R.color.dominant_hue);
        // Ends the spinner 24dp below the top of the layout, converted to pixels for the current
        // screen density.
        srlRefresh.setProgressViewOffset(false, 0, TelderoBaseActivity.dip2px(mContext, 24));
        //第一次加载显示刷新动画
        srlRefresh.setRefreshing(true);

        // Created before the adapter so the adapter binds to this exact list.
        dataList = new ArrayList<>();
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        rvContent = (TelderoSuperRecycler) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(mContext, 15), 1));
        // Every bind, including of a recycled holder, goes through initItemView, which therefore
        // has to reset all view state it touches.
        mAdapter = new TelderoCommonAdapter<TelderoMyOrderEntity.DataBean.InfoBean.ListItem>(mContext, R.layout.teldero_myorder_item, dataList) {
            @Override
            protected void convert(TelderoViewHolder viewHolder, TelderoMyOrderEntity.DataBean.InfoBean.ListItem item, int position) {
                initItemView(viewHolder, item, position);
            }
        };
        rvContent.setAdapter(mAdapter);
        //上拉加载更多
        rvContent.setOnBottomCallback(new TelderoSuperRecycler.OnBottomCallback() {
            @Override
            public void onBottom() {
                // The pre-increment asks for the next page: after page 1 this requests 2. If that
                // request fails, getData puts currentPage back to 1, so the next scroll to the
                // bottom retries 2.
                getData(++currentPage);
            }
        });
        textViewBackToTop = (TextView) findViewById(R.id.textViewBackToTop);
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Forwards the scroll deltas to the base class's back-to-top handling;
                // getToTopView and getScrollableView below supply the button and the list it works
                // on.
                onToTopScroll(dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("pageType");
            orderType = bundle.getInt("orderType");
        }
        //获取客服电话
        getParent().getServiceTels();
        // A fresh start always loads page 1, which clears the list in showData.
        currentPage = 1;
        getData(currentPage);
    }

    @Override
    protected View getToTopView() {
        return textViewBackToTop;
    }

    @Override
    protected View getScrollableView() {
        return rvContent;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initRequest() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging. getData(1) goes through showData(1), which clears
        // dataList before adding the new page.
        currentPage = 1;
        getData(currentPage);
    }

    /**
     * Fills one recycled row: totals, order number and status title, the three action buttons, and
     * one child view per goods entry. It ends by attaching fresh click listeners that capture this
     * item.
     */
    private void initItemView(TelderoViewHolder holder, TelderoMyOrderEntity.DataBean.InfoBean.ListItem item, int position) {
        TextView orderId = (TextView) holder.getView(R.id.order_id);
        TextView orderStatus = (TextView) holder.getView(R.id.order_status);
        TextView orderCount = (TextView) holder.getView(R.id.order_money);
        TextView orderMoney = (TextView) holder.getView(R.id.order_money_1);
        Button orderFunc1 = (Button) holder.getView(R.id.order_function_btn_1);
        Button orderFunc2 = (Button) holder.getView(R.id.order_function_btn_2);
        Button orderFunc0 = (Button) holder.getView(R.id.order_function_btn_0);
        // Button 0 starts hidden for every row, since only status "3" shows it and a recycled
        // holder may still have it visible.
        orderFunc0.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getDispatchprice())) {
            // The default is written back onto the item, so later binds and screens that read this
            // order see "0.00" instead of an empty string.
            item.setDispatchprice("0.00");
        }
        // Type 2 orders read total count, total price and logno; the other types read goodscount,
        // price and ordersn.
        if (orderType == 2) {
            orderCount.setText(getString(R.string.string_order_price, item.getNumber_total()));
            orderMoney.setText(item.getPrice_total() + "(包含运费" + item.getDispatchprice() + ")");
            orderId.setText(getString(R.string.string_order_id, item.getLogno()));
        } else {
            orderCount.setText(getString(R.string.string_order_price, item.getGoodscount()));
            orderMoney.setText(item.getPrice()+"(包含运费" + item.getDispatchprice() + ")");
            orderId.setText(getString(R.string.string_order_id, item.getOrdersn()));
        }
        // Backgrounds, visibility and text color are reset before the status branches, because a
        // recycled row keeps whatever the previous order set.
        orderFunc1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
        orderFunc2.setBackgroundResource(R.drawable.teldero_common_button_selector);
        orderFunc1.setVisibility(View.VISIBLE);
        // Checks the text left over from an earlier bind: a button still labelled with the connect
        // text stays hidden until a status branch changes it.
        if (getString(R.string.string_order_to_connect).equals(orderFunc1.getText().toString())) {
            orderFunc1.setVisibility(View.GONE);
        }
        orderFunc2.setTextColor(getResources().getColor(R.color.white));
        Drawable mDrawable = null;
        if (orderType == 0) {
            mDrawable = getResources().getDrawable(R.mipmap.icon_bobi_26);
        } else if (orderType == 1) {
            mDrawable = getResources().getDrawable(R.mipmap.icon_bodou_26);
        } else if (orderType == 2) {
            mDrawable = getResources().getDrawable(R.mipmap.icon_niubodou_26);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        orderMoney.setCompoundDrawables(mDrawable, null, null, null);
        //使用接口自身提供的标题
        if (!TelderoTools.isEmpty(item.getStatustitle())) orderStatus.setText(item.getStatustitle());
        // Status strings are compared as text. "0" gives cancel and pay, "1" remind, "2" tracking
        // and confirm receipt, "3" tracking plus a delete button, "-1" a single delete button, "5"
        // delete and tracking. Any other status keeps the reset state set above.
        if (String.valueOf(0).equals(item.getStatus())) {//待付款
            orderFunc2.setVisibility(View.VISIBLE);
            orderFunc1.setText(R.string.string_order_to_cancel);
            orderFunc2.setText(R.string.string_order_to_pay);
        } else if (String.valueOf(1).equals(item.getStatus())) {//待发货
            orderFunc2.setVisibility(View.VISIBLE);
            orderFunc1.setText(R.string.string_order_to_connect);
            orderFunc1.setVisibility(View.GONE);
            orderFunc2.setText(R.string.string_order_to_reminder);
            orderFunc1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
            orderFunc2.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
            orderFunc2.setTextColor(getResources().getColor(R.color.color_212121));
        } else if (String.valueOf(2).equals(item.getStatus())) {//待收货
            orderFunc2.setVisibility(View.VISIBLE);
            orderFunc1.setText(R.string.string_order_express);
            orderFunc2.setText(R.string.string_order_compress);
        } else if (String.valueOf(3).equals(item.getStatus())) {//已完成
            // Button 2 gets the evaluate text but is hidden for status "3", so FunctionButton's
            // evaluate branch runs only from a row where it is visible.
            orderFunc2.setVisibility(View.GONE);
            orderFunc1.setText(R.string.string_order_express);
            orderFunc2.setText(R.string.string_order_to_commend);
            orderFunc0.setVisibility(View.VISIBLE);
            orderFunc0.setText(R.string.string_order_to_delete);
            orderFunc1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
        } else if (String.valueOf(-1).equals(item.getStatus())) {//退货（已取消）
            orderFunc1.setVisibility(View.GONE);
            orderFunc2.setVisibility(View.VISIBLE);
            orderFunc2.setText(R.string.string_order_to_delete);
            orderFunc2.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
            orderFunc2.setTextColor(getResources().getColor(R.color.color_212121));
        } else if (String.valueOf(5).equals(item.getStatus())) {//待成团
            orderFunc2.setVisibility(View.VISIBLE);
            orderFunc1.setText(R.string.string_order_to_delete);
            orderFunc2.setText(R.string.string_order_express);
            orderFunc1.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
            orderFunc2.setBackgroundResource(R.drawable.teldero_common_button_white_selector);
            orderFunc2.setTextColor(getResources().getColor(R.color.color_212121));
        }

        //构建item下的子项，先移除已经存在的子项，必须先获取子项列表的容器（父容器）。
        LinearLayout itemChildContain = (LinearLayout) holder.getView(R.id.order_items_content);
        // A recycled row still holds the children of the order it showed last; without clearing
        // them, goods lists would pile up.
        itemChildContain.removeAllViews();

        //添加item下的子项
        if ((orderType != 2&&item.getGoods()!=null)||(orderType == 2&&item.getGoodslist()!=null)) {
            List<TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem> goodsList = item.getGoods();
            if(orderType == 2) {
                goodsList = item.getGoodslist();
            }
            for (TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem goodsItem : goodsList) {
                // The child view is inflated without a parent and then added. The separator line
                // is inflated straight into the container, so every goods entry is followed by one
                // line.
                View rootItemView = LayoutInflater.from(getParent()).inflate(R.layout.teldero_myorder_item_child_list, null);
                itemChildContain.addView(rootItemView);
                LayoutInflater.from(getParent()).inflate(R.layout.teldero_common_line, itemChildContain, true);

                TextView goodsTitle = (TextView) rootItemView.findViewById(R.id.order_title);
                TextView goodsCount = (TextView) rootItemView.findViewById(R.id.order_count);
                TextView goodsPrice = (TextView) rootItemView.findViewById(R.id.order_price);
                ImageView goodsPic = (ImageView) rootItemView.findViewById(R.id.order_thumb);
                TextView goodsSpecs = (TextView) rootItemView.findViewById(R.id.order_specs);
                goodsSpecs.setText(goodsItem.getOptiontitle());
                goodsTitle.setText(goodsItem.getTitle());
                // Type 2 entries show count and credit; other types show total and price.
                if(orderType == 2){
                    goodsCount.setText("x" + goodsItem.getCount());
                    goodsPrice.setText(goodsItem.getCredit());
                }else{
                    goodsCount.setText("x" + goodsItem.getTotal());
                    goodsPrice.setText(goodsItem.getPrice());
                }
                ImageEngine.display(getContext(), goodsPic, goodsItem.getThumb(), R.mipmap.teldero_no_data_outline);
                Drawable mDrawableChild = null;
                if (orderType == 0) {
                    mDrawableChild = getResources().getDrawable(R.mipmap.icon_bobi_26);
                } else if (orderType == 1) {
                    mDrawableChild = getResources().getDrawable(R.mipmap.icon_bodou_26);
                } else if (orderType == 2) {
                    mDrawableChild = getResources().getDrawable(R.mipmap.icon_niubodou_26);
                }
                mDrawableChild.setBounds(0, 0, mDrawableChild.getMinimumWidth(), mDrawableChild.getMinimumHeight());
                goodsPrice.setCompoundDrawables(mDrawableChild, null, null, null);
            }
        }
        //按钮点击功能处理
        orderFunc0.setOnClickListener(new FunctionButton(item));
        orderFunc1.setOnClickListener(new FunctionButton(item));
        orderFunc2.setOnClickListener(new FunctionButton(item));
        //item点击处理
        holder.getConvertView().setOnClickListener(new OnItemClicked(item));
    }

    /**
     * Opens the detail screen for one order with its id and the current orderType. It uses request
     * code 1, and onActivityResult reloads page 1 when that screen returns.
     */
    class OnItemClicked implements View.OnClickListener {
        private TelderoMyOrderEntity.DataBean.InfoBean.ListItem item;

        public OnItemClicked(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getParent(), TelderoMyOrderDetailActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("orderType", orderType);
            startActivityForResult(intent, 1);
        }
    }

    //按钮功能处理类
    class FunctionButton implements View.OnClickListener {
        /**
         * Handles all three action buttons of one row. It picks the action from the button id and
         * then from the order's status string.
         */
        private TelderoMyOrderEntity.DataBean.InfoBean.ListItem item;
        private boolean isRemind = true;
        /**
         * Minimum gap in milliseconds between two accepted taps on the remind or confirm-receipt
         * actions of the same listener.
         */
        public final static int FAST_CLICK_DELAY_TIME = 1000;// 快速点击间隔
        public long lastClickTime = 0; //上次点击的时间


        public FunctionButton(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // parent is assigned only here. doRemind, _deleteOrder and doCancelOrder call
            // parent.showProgressDialog, so they depend on a button tap having run this line
            // first.
            parent = getParent();
            switch (v.getId()) {
                case R.id.order_function_btn_0: {//删除订单
                    // Button 0 is shown only for status "3", and it deletes only for that status.
                    if (String.valueOf(3).equals(item.getStatus())) {
                        deleteOrder(item);
                    }
                    break;
                }

                case R.id.order_function_btn_1: {
                    if (String.valueOf(0).equals(item.getStatus())) {//待付款（取消订单按钮）
                        // For type 2, an unpaid order goes through the delete confirmation instead
                        // of the cancel-reason dialog.
                        if (orderType == 2) {//牛币取消订单作废处理。
                            deleteOrder(item);
                        } else {
                            cancelOrder(item);
                        }
                    } else if (String.valueOf(1).equals(item.getStatus())) {//待发货（联系客户）
                        showCustomDialog(item);
                    } else if (String.valueOf(2).equals(item.getStatus())) {//待收货（查看物流按钮）
                        OrderExpress(item);
                    } else if (String.valueOf(3).equals(item.getStatus())) {//已完成（查看物流按钮）
                        OrderExpress(item);
                    } else {
                        deleteOrder(item);
                    }
                    break;
                }

                case R.id.order_function_btn_2: {
                    if (String.valueOf(0).equals(item.getStatus())) {//待付款（付款按钮）
                        GoToPay(item);
                    } else if (String.valueOf(1).equals(item.getStatus())) {//待发货（提醒按钮）


                        // A tap counts only if more than 1000 ms passed since the last accepted
                        // one. For example, with lastClickTime 5000 a tap at 5600 gives 600 and is
                        // dropped. The first tap always passes because lastClickTime starts at 0.
                        if (System.currentTimeMillis() - lastClickTime > FAST_CLICK_DELAY_TIME) {
                            //如果两次点击时间小于快速点击间隔时间，判断为快速点击，此次点击无效
                        Log.e("Log",System.currentTimeMillis() +"------"+ lastClickTime+"------"+ (System.currentTimeMillis() - lastClickTime)+"");
                            doRemind(item);
                            lastClickTime = System.currentTimeMillis();
                        }
                    } else if (String.valueOf(2).equals(item.getStatus())) {//待收货（确认收货按钮）
                        if (System.currentTimeMillis() - lastClickTime > FAST_CLICK_DELAY_TIME) {
                            postEndOrder(item.getId(),item);
                            lastClickTime = System.currentTimeMillis();
                        }
                    } else if (String.valueOf(3).equals(item.getStatus())) {//已完成（去评价按钮）
                        Intent intent = new Intent(getParent(), TeldeRoOrderEvaluateActivity.class);
                        Bundle bundle = new Bundle();
                        if(orderType == 2){
                            // The cast needs the goods list object to be Serializable at runtime,
                            // otherwise it throws ClassCastException.
                            bundle.putSerializable("goods", (Serializable) item.getGoodslist());
                        }else{
                            bundle.putSerializable("goods", (Serializable) item.getGoods());
                        }
                        intent.putExtras(bundle);
                        intent.putExtra("orderid", item.getId());
                        intent.putExtra("orderType", orderType);
                        startActivityForResult(intent, 1);
                    } else if (String.valueOf(3).equals(item.getStatus())) {//已完成（查看物流按钮）
                        OrderExpress(item);
                    } else if (String.valueOf(-1).equals(item.getStatus())) {//退货（删除按钮）
                        deleteOrder(item);
                    } else {
                        OrderExpress(item);
                    }
                    break;
                }
            }
        }
    }

    /******
     * 数据获取
     ****/
    private void getData(final int page) {
        isOnCreate = true;
        if (getUserInfo() != null) {
            Map<String, String> params = TelderoParams.getOrderListParams(pageType, page, orderType);
            if(orderType == 2){
                params = TelderoParams.getCreditOrderListParams(pageType, page);
            }
            postRequest(params, TelderoMyOrderEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity baseEntity, String encryptData) {
                    if (baseEntity.isSuccesses()) {
                        TelderoMyOrderEntity.DataBean.InfoBean info = ((TelderoMyOrderEntity) baseEntity).getData().getInfo();
                        // With a null info block the list stays as it was, but the page-1 spinner
                        // is still stopped below.
                        if (info != null) {
                            List<TelderoMyOrderEntity.DataBean.InfoBean.ListItem> list = info.getList();
                            if (page == 1) {
                                showData(1, list);
                            } else {
                                showData(2, list);
                            }
                        }
                        if (page == 1) srlRefresh.setRefreshing(false);
                    } else {
                        showToast(baseEntity.getMsg());
                        if (page == 1) srlRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onRequestFailed(String error) {
                    showToast(error);
                    // On failure, page 1 only stops the spinner. A later page lowers currentPage
                    // only if it still equals that page, so a refresh that has already reset
                    // currentPage to 1 is not overwritten. For example, if page 3 fails while
                    // currentPage is 3, it becomes 2 and the next scroll to the bottom asks for 3
                    // again.
                    if (page == 1) {
                        srlRefresh.setRefreshing(false);
                    } else if (currentPage == page) {
                        currentPage = page - 1;
                    }
                }
            });
        }
    }


    //type = 1 表示第一页数据 type = 2 表示加载更多数据
    private void showData(int type, List<TelderoMyOrderEntity.DataBean.InfoBean.ListItem> list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Type 1 clears the list even when the new page is empty, so an empty first page shows the
        // empty image. Type 2 with an empty or null page changes nothing and skips the notify.
        if (type == 1) {
            dataList.clear();
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            srlRefresh.setRefreshing(false);
        } else {
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The empty image and the list are shown in turn: exactly one is visible after every load.
        if (dataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);
        }
    }

    /*****提醒发货操作******/
    private void doRemind(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        parent.showProgressDialog(null);
        if (TelderoShareData.getUserInfo(getContext()) != null) {
            Map<String, String> params;
            // Type 2 orders use a different remind parameter builder.
            if(orderType == 2){
                params = TelderoParams.getRemindOrder(item.getId());
            } else {
                params = TelderoParams.getOrderRemindParams(item.getId());
            }
            postRequest(params, TelderoCommonDataEntity.class, new RequestCallback() {
                @Override
                public void onRequestSuccess(BaseEntity baseEntity, String encryptData) {
                    parent.closeProgressDialog();
                    TelderoCommonDataEntity telderoCommonDataEntity = (TelderoCommonDataEntity) baseEntity;
                    if (telderoCommonDataEntity.getData().getCode() == 0) {
                        showToast(getString(R.string.string_order_remind));
                    } else {
                        showToast(telderoCommonDataEntity.getData().getMsgX());
                    }
                }

                @Override
                public void onRequestFailed(String error) {
                    parent.closeProgressDialog();
                }
            });
        }
    }
    /**********取消订单操作**********/
    private void cancelOrder(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        showOrderCancelReason(item);
    }

    /***删除订单*******/
    private void deleteOrder(final TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        // Asks for confirmation first. The cancel button does nothing, and only the confirm button
        // calls _deleteOrder.
        new TelderoConfirmDialog(getParent()).showConfirmDialog(getParent(), null, "确定要删除订单吗？",
                "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _deleteOrder(item);
                    }
                });
    }

    /**
     * Posts the delete. The boolean passed to getOrderDeleteParams is true only for orderType 2.
     * On code 0 the item is removed with List.remove(Object), so it matches by equals, and the
     * empty image appears if that was the last order.
     */
    private void _deleteOrder(final TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        parent.showProgressDialog(null);
        if (TelderoShareData.getUserInfo(getContext()) != null) {
            Map<String, String> params = TelderoParams.getOrderDeleteParams(item.getId(), false);
            if(orderType == 2){
                params = TelderoParams.getOrderDeleteParams(item.getId(), true);
            }
            postRequest(params,
                    TelderoCommonDataEntity.class, new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String encryptData) {
                            parent.closeProgressDialog();
                            TelderoCommonDataEntity telderoCommonDataEntity = (TelderoCommonDataEntity) baseEntity;
                            showToast(telderoCommonDataEntity.getData().getMsgX());
                            if (telderoCommonDataEntity.getData().getCode() == 0) {
                                dataList.remove(item);
                                if (dataList.size() == 0) {
                                    ivEmpty.setVisibility(View.VISIBLE);
                                    rvContent.setVisibility(View.GONE);
                                }
                                mAdapter.notifyDataSetChanged();
                                showToast(getString(R.string.string_order_delete));
                            } else {
                                showToast(telderoCommonDataEntity.getData().getMsgX());
                            }
                        }

                        @Override
                        public void onRequestFailed(String error) {
                            parent.closeProgressDialog();
                        }
                    });
        }
    }

    /******查看物流详情(判断两种状态一种直接查看物流，另外一种查询物流列表******/
    private void OrderExpress(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        // A null express_total or one equal to "1" opens the single tracking screen with this
        // order's express fields. Any other value, such as "2", opens the list of shipments for
        // the order id.
        if (item.getExpress_total() != null && !item.getExpress_total().equals("1")) {
            TeldeRoOrderExpressListActivity.startTeldeRoOrderExpressListActivity(getContext(), item.getId(), false);
        } else {
            TeldeRoOrderExpressActivity.startOrderExpressActivity(getContext(), item.getExpress(), item.getExpresscom(), item.getExpresssn(), item.getMobile());
        }
    }

    /***选择取消原因数据****/
    private void showOrderCancelReason(final TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        // The listener's first argument is cast back to ListItem, so it must be the order passed
        // in here, or the cast throws.
        getParent().showCancelOrderDialog(item, new TelderoOnReasonClickedListener() {
            @Override
            public void onReasonClickedListener(Object parent, String reason) {
                doCancelOrder((TelderoMyOrderEntity.DataBean.InfoBean.ListItem) parent, reason);
            }
        });
    }

    /**
     * Posts the cancel with the chosen reason. On code 0 the order is removed from the list, but
     * the empty image is not switched on here even if the list becomes empty.
     */
    private void doCancelOrder(final TelderoMyOrderEntity.DataBean.InfoBean.ListItem item, String reason) {
        parent.showProgressDialog(null);
        if (TelderoShareData.getUserInfo(getContext()) != null) {
            postRequest(TelderoParams.getOrderCancelParams(item.getId(), reason),
                    TelderoCommonDataEntity.class, new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String encryptData) {
                            parent.closeProgressDialog();
                            TelderoCommonDataEntity telderoCommonDataEntity = (TelderoCommonDataEntity) baseEntity;
                            showToast(telderoCommonDataEntity.getData().getMsgX());
                            if (telderoCommonDataEntity.getData().getCode() == 0) {
                                dataList.remove(item);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onRequestFailed(String error) {
                            parent.closeProgressDialog();
                        }
                    });
        }
    }

    /*****
     * 点击联系客户
     *****/
    private void showCustomDialog(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        // getUserInfo() is dereferenced directly here. Users whose is_skill_android is not "1",
        // and all type 2 orders, get the plain phone-number dialog.
        String from = getUserInfo().getIs_skill_android();
        if (!"1".equals(from)) {
            TelderoCustomService serviceDialog = new TelderoCustomService(getParent());
            serviceDialog.showDialog(getParent().getTelsData());
        } else {
            if(orderType == 2){
                new TelderoCustomService(getParent()).showDialog(getParent().getTelsData());
            }
            else {
                try {
                    TelderoServiceCardExtraBean extra = new TelderoServiceCardExtraBean();
                    extra.setId(item.getId());
                    extra.setName(item.getMerchname());
                    extra.setSkill(item.getMerchGroupName());
                    extra.setSign(item.getSkillGroup());
                    extra.setUserId(getUserInfo().getUid());
                    // Uses the first goods entry's thumbnail. If a field used here is null, the
                    // phone dialog opens instead.
                    TelderoTools.startConsultService(getParent(), "0".equals(item.getOpen_status()), item.getMerchGroupName(), item.getSkillGroup(),
                            item.getKf_mobile(), item.getGoods().get(0).getThumb(), "订单编号：" + item.getLogno(), "订单金额：" + item.getPrice(),
                            "下单时间：" + item.getCreatetime(), item.getUrl(), getUserInfo().getNickname(), getUserInfo().getUid(), 2, extra);
                } catch (NullPointerException exception) {
                    new TelderoCustomService(getParent()).showDialog(getParent().getTelsData());
                }
            }
        }
    }

    /*******************支付相关 *********************/
    private LinearLayout confirmDialogView;

    private void initOrderConfirmDialog() {
        // Inflated once, without a parent, and reused by every payment dialog that GoToPay opens.
        confirmDialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_confirm_order, null);
    }

    /*****
     * 去付款
     *****/
    private void GoToPay(TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        // Picks the balance for the order's currency: credit2 for type 0, credit3 for type 1,
        // credit1 for type 2. For any other type it stays an empty string.
        String balance = "";
        if (orderType == 0) {
            balance = getUserInfo().getCredit2();
        } else if (orderType == 1) {
            balance = getUserInfo().getCredit3();
        } else if (orderType == 2) {
            balance = getUserInfo().getCredit1();
        }
        if (confirmDialogView != null) {
            if(orderType == 2){
                // Type 2 orders keep their total in price_total, so it is copied into price on the
                // item itself, presumably because the pay dialog reads price; the change stays on
                // the list item.
                item.setPrice(item.getPrice_total());
            }
            // Remembered so setUserVisibleHint can check this payment's status later.
            CurrentOrder = item;
            TelderoOderPayDialog
                    .showPaymentOrderDialog(getParent(), confirmDialogView, item, balance, orderType, new PayOrderDialogCallback(), false);
        }
    }

    //确认收货操作
    private void postEndOrder(String idx, TelderoMyOrderEntity.DataBean.InfoBean.ListItem item) {
        // Confirms receipt without a progress dialog; the caller's 1000 ms guard is the only
        // protection against repeat taps. Type 2 orders use a different parameter builder.
        Map<String, String> params = TelderoParams.getOrderFinishOrderData(idx);
        if(orderType == 2){
            params = TelderoParams.getCreditshopEndOrderData(idx);
        }
        postRequest(params, TelderoBaseBeanNoInfo.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String encryptData) {
                        TelderoLogger.i("确认收货返回数据", encryptData);
                        if (baseEntity.isSuccesses()) {
                            if (baseEntity instanceof TelderoBaseBeanNoInfo) {
                                TelderoBaseBeanNoInfo dataBean = (TelderoBaseBeanNoInfo) baseEntity;
                                if (dataBean != null && dataBean.getData() != null) {
                                    // Only code 0 opens the evaluation list for this orderType.
                                    // The server message is shown whatever the code.
                                    if (dataBean.getData().getCode() == 0) {
                                        TelderoEvaluateCenterActivity.startActivity(getActivity(), orderType);//跳转到待评价列表
                                    }
                                    showToast(dataBean.getData().getMsg());
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        } else {
                            showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        showToast(error);
                    }
                });
    }

    /*******支付订单回调处理********/
    class PayOrderDialogCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0://支付成功处理
                    currentPage = 1;
                    getData(currentPage);
                    break;
                case 1:
                    orderID = (String) msg.obj;
                    break;
            }
            return false;
        }

    }

    /**************处理支付未及时通知的情况***************/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after the first load has started. Each time the fragment becomes visible it
        // reloads page 1.
        if (isOnCreate && this.getUserVisibleHint()) {
            currentPage = 1;
            getData(currentPage);

            // A status check starts only for type 0 orders, with a pay dialog opened and an id
            // received. Clearing CurrentOrder then limits it to one check per payment.
            if (orderType == 0 && CurrentOrder != null && !TelderoTools.isEmpty(orderID)) {
                CheckPayStatus();
                CurrentOrder = null;
            }
        }
    }

    /**
     * Polls the payment status for orderID. Code 0 reloads the current page. Code 1010020 sends
     * another request right away, with no delay. In the first round, five requests are sent and
     * the fifth reply opens the problem dialog. After "keep waiting", up to ten more are sent.
     * Other codes and failed requests stop the polling.
     */
    private void CheckPayStatus() {
        postRequest(TelderoParams.getOrderCheckPayStatusParams(orderID), TelderoEntityNoInfo.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String encryptData) {
                        closeProgressDialog();
                        if (baseEntity.isSuccesses()) {
                            TelderoEntityNoInfo telderoEntityNoInfo = (TelderoEntityNoInfo) baseEntity;
                            if (telderoEntityNoInfo != null && telderoEntityNoInfo.getData() != null) {
                                if (telderoEntityNoInfo.getData().getCode() == 0) {
                                    getData(currentPage);
                                } else if (telderoEntityNoInfo.getData().getCode() == 1010020) {
                                    if (!isSecondCheck) {
                                        // Replies 1 to 4 each start the next request and reply 5
                                        // opens the dialog. checkTimes then keeps counting past 5,
                                        // so later replies in the same round do nothing.
                                        if (checkTimes < 5) {
                                            CheckPayStatus();
                                        } else if (checkTimes == 5) {
                                            showCheckStatusDialog();
                                        }
                                        checkTimes++;
                                    } else {
                                        // After the dialog's reset, replies 1 to 9 start another
                                        // request and the tenth reply stops, so ten requests in
                                        // all.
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
                    public void onRequestFailed(String error) {
                        closeProgressDialog();
                    }
                });
    }

    private void showCheckStatusDialog() {
        // "Keep waiting" resets both counters and switches to the second round of up to ten
        // requests. "Cancel payment" resets only checkTimes, so isSecondCheck keeps whatever value
        // it already had.
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "支付遇到问题？", "", "继续等待",
                "取消支付", new DialogInterface.OnClickListener() {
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
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page, whatever the result.
        currentPage = 1;
        getData(currentPage);
    }

}
