/*
 * Shows the same-city shopping cart as shop groups that each hold cart items, with a
 * recommended-goods list below and a bottom bar for the selected total and the order, favorite and
 * remove actions. Cart data arrives through postGetCreditCart and CartListCallback into
 * mAllCartList, the single list that the adapter, the selection logic and the total calculation
 * all read and change in place. Each user action posts a request. Its callback either rebuilds the
 * adapter and recomputes the bottom bar locally through updateBottomDate, or reloads the whole
 * cart from the server. initData and initListener use the views that initView looks up, so
 * initView has to run first.
 */
package com.teldero.main.ui.shop;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.shop.TeldeRoShopCartAdapterNew;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.shop.TelderoTCCartList;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.ui.shop.store.TelderoTCPlaceOrderActivity;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyView;
import com.teldero.main.util.recyclerviewutils.TelderoOnLoadMoreListener;
import com.teldero.main.view.TelderoHomePageGoods;
import com.teldero.main.view.TelderoNestedScrollView;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TelderoSameCityShoppingCartFragment extends TelderoBaseToTopFragment implements TelderoOnLoadMoreListener {

    private TelderoEmptyRecyclerView recyclerViewShopCart;
    private TelderoEmptyView layout_emptyview;
    private RelativeLayout rlv_bottom_noEdit;
    private TextView tv_shopcart_Favorite;
    private LinearLayout lin_edit_bottom;

    private TextView v_shopcart_remove;
    private TextView tv_firmOrder_submit, tv_shopcart_totalprice;
    private TeldeRoSwipeRefreshLayoutCompat swipe_shopcart;

    private TelderoHomePageGoods view_guess_you_like_goods_list;
    private RelativeLayout rlv_shopcart_bottom;
    private TeldeRoShopCartAdapterNew mShopCartAdapter;
    private TextView tv_shopcart_addselect;
    /**
     * Rebuilt by updateBottomDate, which adds the owning shop group once for each selected item. A
     * shop with two selected items therefore appears twice.
     */
    private List<TelderoTCCartList.DataBean.InfoBean.ListBean> mGoPayList = new ArrayList<>();
    /**
     * The one list of shop groups that every new adapter is given. It is created in initData and
     * emptied and refilled on each successful cart load.
     */
    private List<TelderoTCCartList.DataBean.InfoBean.ListBean> mAllCartList;
    /**
     * Sum of the quantities of all selected items, recomputed from scratch in updateBottomDate.
     */
    private int mTotalNum;
    private String TAG = "TelderoMallShoppingCartFragment";

    /**
     * These three are copied as raw strings from each cart response. totalprice must parse as a
     * number when getCreditCart displays it.
     */
    private String ischeckall = "0";
    private String totalprice = "";
    private String total = "";
    private boolean edit = false;

    /**
     * Select-all state. The select-all button flips it, and the adapter's refresh callback
     * overwrites it.
     */
    private boolean mSelect;
    /**
     * Local total of the selected items, rounded to two decimals before it is displayed.
     */
    private double mTotalPrice1;
    private TextView textViewBackToTop;
    private TelderoNestedScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teldero_tc_shop_cart_fragment, null);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        layout_emptyview.setAddressEmpty(R.mipmap.icon_shopcart_empty);
        layout_emptyview.setIvaddressVisibility(true);
        view_guess_you_like_goods_list.setGoodsEntrance(1);
        view_guess_you_like_goods_list.initAdapter("0");
        recyclerViewShopCart.setLayoutManager(new LinearLayoutManager(mContext));
        // The list must exist before initShopCartAdapter, because the adapter is built over it.
        // Until the first response arrives the adapter therefore starts with no groups.
        mAllCartList = new ArrayList<>();
        initShopCartAdapter();
        tv_shopcart_addselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The local selection flags change before the server is told. The list redraws at
                // once, but the bottom total is only recomputed when CartChooseCallback succeeds.
                mSelect = !mSelect;
                if (mSelect) {
                    Drawable right = getResources().getDrawable(R.mipmap.list_icon_xuanzhong);
                    // setCompoundDrawables uses the drawable's own bounds, so without this 20dp
                    // square the icon would be drawn at zero size.
                    right.setBounds(0, 0, TelderoTools.dip2px(mContext, 20), TelderoTools.dip2px(mContext, 20));

                    tv_shopcart_addselect.setCompoundDrawables(right, null, null, null);
                    // Walks every item of every group so that the rebuilt adapter shows the new
                    // select-all state at once.
                    for (int i = 0; i < mAllCartList.size(); i++) {
                        List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> list = mAllCartList.get(i).getCart();
                        for (TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean bean : list) {
                            // presellstatus 为 1 的商品不参与全选
                            if ("1".equals(bean.getPresellstatus())) {
                            } else {
                                bean.setSelected("1");
                            }
                        }
                    }
                } else {
                    Drawable right = getResources().getDrawable(R.mipmap.list_icon_weixuanzhong);
                    right.setBounds(0, 0, TelderoTools.dip2px(mContext, 20), TelderoTools.dip2px(mContext, 20));
                    tv_shopcart_addselect.setCompoundDrawables(right, null, null, null);
                    for (int i = 0; i < mAllCartList.size(); i++) {
                        List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> list = mAllCartList.get(i).getCart();
                        for (TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean bean : list) {
                            if ("1".equals(bean.getPresellstatus())) {
                            } else {
                                bean.setSelected("0");
                            }
                        }
                    }
                }
                // The adapter is rebuilt so that it redraws the flags just changed. The empty cart
                // id then asks the server to apply the choice to all items, as the
                // postSelectCreditCart doc describes.
                initShopCartAdapter();
                if (mSelect) {
                    postSelectCreditCart("", "1");
                } else {
                    postSelectCreditCart("", "0");
                }
            }
        });
    }

    /**
     * Creates a new adapter over mAllCartList on every call and registers all listeners again. Any
     * code that changes the list calls this to redraw, and the previous adapter and its listeners
     * are dropped.
     */
    private void initShopCartAdapter() {
        // Turned off so the list scrolls as part of the outer NestedScrollView instead of
        // scrolling on its own.
        recyclerViewShopCart.setNestedScrollingEnabled(false);
        mShopCartAdapter = new TeldeRoShopCartAdapterNew(mContext, mAllCartList, 1);
        recyclerViewShopCart.setAdapter(mShopCartAdapter);
        recyclerViewShopCart.setTeldeRoEmptyView(layout_emptyview);
        mShopCartAdapter.notifyDataSetChanged();
        mShopCartAdapter.setOnItemClickListener(new TeldeRoShopCartAdapterNew.ShopCartItemClickListener() {
            @Override
            public void onMerchnameClick(View view, String shopId) {//商家id
                TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(mContext,shopId);
            }

            @Override
            public void onItemClick(View view, String goodsId) {
                TelderoTCShopDetailsActivity.startTCShopDetailsActivity(mContext, goodsId);
            }

            @Override
            public void onselectedClick(String cartId, String selected) {
                // A single item's selection goes straight to the server with that item's cart id
                // and its new state.
                postSelectCreditCart(cartId, selected);
            }
        });
        mShopCartAdapter.setTofavoriteListener(new TeldeRoShopCartAdapterNew.OnTofavoriteListener() {
            @Override
            public void onTofavoriteCreditCart(String cartId) {
                postToFavoriteCreditCart(cartId);
            }
        });
        mShopCartAdapter.setOnDeleteClickListener(new TeldeRoShopCartAdapterNew.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int groupPosition, int childPosition, String cartId) {
                // Deleting from a row goes straight to the server. Only the bottom remove button
                // goes through showDeleteDialog.
                postRemoveCreditCart(cartId);
            }
        });
        mShopCartAdapter.setOnEditClickListener(new TeldeRoShopCartAdapterNew.OnEditClickListener() {

            @Override
            public void onEditClick(int groupPosition, int childPosition, int total) {
                // The new quantity is sent first. The local item is only changed once
                // CartUpdateCallback sees the server accept it.
                postUpdateCreditCart(groupPosition, childPosition, total);
            }
        });
        mShopCartAdapter.setResfreshListener(new TeldeRoShopCartAdapterNew.OnResfreshListener() {

            @Override
            public void onResfresh(boolean b) {
                // The adapter reports a flag that becomes the select-all state. The button icon is
                // synced to it and the totals are recomputed from the current flags.
                mSelect = b;
                if (mSelect) {
                    Drawable right = getResources().getDrawable(R.mipmap.list_icon_xuanzhong);
                    right.setBounds(0, 0, TelderoTools.dip2px(mContext, 20), TelderoTools.dip2px(mContext, 20));

                    tv_shopcart_addselect.setCompoundDrawables(right, null, null, null);
                } else {
                    Drawable right = getResources().getDrawable(R.mipmap.list_icon_weixuanzhong);
                    right.setBounds(0, 0, TelderoTools.dip2px(mContext, 20), TelderoTools.dip2px(mContext, 20));
                    tv_shopcart_addselect.setCompoundDrawables(right, null, null, null);
                }
                updateBottomDate();
            }
        });
    }

    @Override
    protected View getToTopView() {
        // Given to the base class as the button it shows or hides for back-to-top.
        return textViewBackToTop;
    }

    @Override
    protected View getScrollableView() {
        return scrollView;
    }

    @Override
    public void initView() {
        textViewBackToTop = (TextView) findViewById(R.id.textViewBackToTop);
        scrollView = (TelderoNestedScrollView) findViewById(R.id.scrollView_shop_cart);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Passes scroll deltas rather than absolute positions. For example, moving from
                // y=300 to y=340 reports dy=40.
                onToTopScroll(scrollX - oldScrollX, scrollY - oldScrollY);
            }
        });
        rlv_shopcart_bottom = (RelativeLayout) findViewById(R.id.rlv_shopcart_bottom);
        swipe_shopcart = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipe_shopcart);
        rlv_bottom_noEdit = (RelativeLayout) findViewById(R.id.rlv_bottom_noEdit);
        lin_edit_bottom = (LinearLayout) findViewById(R.id.lin_edit_bottom);
        tv_firmOrder_submit = (TextView) findViewById(R.id.tv_firmOrder_submit);
        tv_shopcart_totalprice = (TextView) findViewById(R.id.tv_shopcart_totalprice);

        recyclerViewShopCart = (TelderoEmptyRecyclerView) findViewById(R.id.swipe_target);
        layout_emptyview = (TelderoEmptyView) findViewById(R.id.layout_emptyview);
        tv_shopcart_addselect = (TextView) findViewById(R.id.tv_shopcart_addselect);
        v_shopcart_remove = (TextView) findViewById(R.id.v_shopcart_remove);
        tv_shopcart_Favorite = (TextView) findViewById(R.id.tv_shopcart_Favorite);
        view_guess_you_like_goods_list = (TelderoHomePageGoods) findViewById(R.id.view_guess_you_like_goods_list);
        // The title bar is a freshly inflated view, passed to the recommended-goods list to use as
        // its header.
        view_guess_you_like_goods_list.initTitleBar(getTitleBarView());

    }

    @Override
    public void initListener() {
        // All three bottom buttons share one listener, which branches on the view id.
        tv_firmOrder_submit.setOnClickListener(onClickListener);
        tv_shopcart_Favorite.setOnClickListener(onClickListener);
        v_shopcart_remove.setOnClickListener(onClickListener);
        swipe_shopcart.setOnRefreshListener(new RefreshListener());
        view_guess_you_like_goods_list.initListener(new ListClickListener());
    }

    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        @Override
        public void onViewClick(int position, View view) {
        }

        @Override
        public void onItemClick(int position) {
            TelderoHomePageGoodsBean.Goods goodsData = view_guess_you_like_goods_list.getGoodsData(position);
            // Guards against a position that yields no goods, so a tap in that case does nothing.
            if (goodsData != null) {
                TelderoTCShopDetailsActivity.startTCShopDetailsActivity(mContext, goodsData.getId());
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A pull-to-refresh reloads the cart and the recommended list together. The spinner is
            // stopped by CartListCallback on both success and failure.
            postGetCreditCart();
            //猜你喜欢
            view_guess_you_like_goods_list.updateRequest();
        }

    }

    @Override
    public void initRequest() {
        // First load. The cart and the recommendations are requested independently of each other.
        postGetCreditCart();
        //猜你喜欢
        view_guess_you_like_goods_list.initRequest(TelderoParams.getCityreceptionGetLikeGoodsLisData("1", "", 0, "", ""));
    }

    private void showDeleteDialog(final String recordId) {
        // The confirm button posts removal of the comma-joined ids it was given. The cancel button
        // only closes the dialog.
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "确认删除选中宝贝？",
                "",  "确认", "不删了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                postRemoveCreditCart(recordId);
            }
        },  new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    private void postGetCreditCart() {
        postRequest(TelderoParams.getCityreceptionCartData(0), TelderoTCCartList.class, new CartListCallback());
    }

    private class CartListCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String requestJsonStr) {
            // The spinner is stopped before any result check, so it also stops when the response
            // reports an error.
            swipe_shopcart.setRefreshing(false);

            // Re-enables the submit button and closes any progress dialog, whatever the response
            // says.
            updateViewRequestSuccess();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoTCCartList) {
                    TelderoTCCartList cartList = (TelderoTCCartList) entity;
                    // Only code 0 replaces the list. Any other code shows the message and leaves
                    // the previous cart on screen.
                    if (cartList.getData().getCode() == 0) {
                        if (mAllCartList != null && mAllCartList.size() > 0) {
                            // The list is emptied here and refilled in getCreditCart. Skipping the
                            // clear would show every item twice after each refresh.
                            mAllCartList.clear();
                        }
                        ischeckall = cartList.getData().getInfo().getIscheckall();
                        totalprice = cartList.getData().getInfo().getTotalprice();
                        total = cartList.getData().getInfo().getTotal();
                        //初始化总价
                        getCreditCart(cartList);
                    } else {
                        showToast(cartList.getData().getMsgX());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String requestJsonStr) {
            swipe_shopcart.setRefreshing(false);
            updateViewRequestFailed();
        }
    }

    /**
     * Refills the list and shows the server's total. The fragment must be hosted by
     * TelderoShopCartActivity, or the casts below throw ClassCastException.
     */
    private void getCreditCart(TelderoTCCartList cartList) {
        // A null list from the server leaves mAllCartList empty. The next branch then hides the
        // bottom bar and tells the activity to hide its edit control.
        if (cartList.getData().getInfo().getList() != null) {
            mAllCartList.addAll(cartList.getData().getInfo().getList());
        }

        if (mAllCartList.size() == 0) {
            ((TelderoShopCartActivity) getActivity()).setSameCityEditViewVisible(false);
            rlv_shopcart_bottom.setVisibility(View.GONE);
        } else {
            ((TelderoShopCartActivity) getActivity()).setSameCityEditViewVisible(true);
            rlv_shopcart_bottom.setVisibility(View.VISIBLE);
        }
        TelderoLogger.log("mAllCartList", mAllCartList + "");

        // Shows the server's total, not a local sum. For example, "12.5" is shown as "12.50". A
        // null or non-numeric totalprice throws at this point.
        tv_shopcart_totalprice.setText(new DecimalFormat("0.00").format(Double.valueOf(totalprice)));
        // Rebuilds the adapter so it draws the refilled list.
        initShopCartAdapter();
    }

    private void updateViewRequestSuccess() {
        // Undoes the disable done in postSubmitCreditCart. The failure variant below does exactly
        // the same.
        tv_firmOrder_submit.setEnabled(true);
        closeProgressDialog();
    }

    private void updateViewRequestFailed() {
        tv_firmOrder_submit.setEnabled(true);
        closeProgressDialog();
    }

    /**
     * Recomputes the count, the price and mGoPayList from the selected flags held in mAllCartList,
     * without any request. Every item's selected value must be non-null, because equals is called
     * on it.
     */
    private void updateBottomDate() {
        mTotalNum = 0;
        mTotalPrice1 = 0;
        mGoPayList.clear();
        boolean isChecked = false;
        for (int i = 0; i < mAllCartList.size(); i++) {
            List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> list = mAllCartList.get(i).getCart();
            for (TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean bean : list) {
                if (bean.getSelected().equals("1")) {
                    // Adds price times quantity. For example, "19.9" × "2" plus "5" × "1" gives
                    // 44.8, which is shown as "44.80". A non-numeric price or quantity throws
                    // here.
                    mTotalPrice1 += (Double.parseDouble(bean.getMarketprice())) * (Integer.valueOf(bean.getTotal()));
                    mTotalNum += Integer.valueOf(bean.getTotal());
                    mGoPayList.add(mAllCartList.get(i));
                    isChecked = true;
                }
            }
        }
        TelderoLogger.i(TAG, mTotalPrice1 + "转换前");

        // 保留两位小数
        mTotalPriceZ = Math.round(mTotalPrice1 * 100) / 100.0;
        TelderoLogger.i(TAG, mTotalPriceZ + "转换后");
        mTotalPrice1 = mTotalPriceZ;
        tv_shopcart_totalprice.setText(new DecimalFormat("0.00").format(mTotalPrice1));
        // With nothing selected the three buttons only turn grey and stay clickable. The click
        // handler checks the selection again itself.
        if (isChecked == false) {
            tv_firmOrder_submit.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
            tv_shopcart_Favorite.setBackgroundColor(getResources().getColor(R.color.color_dfdfdf));
            v_shopcart_remove.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        } else {
            tv_firmOrder_submit.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
            tv_shopcart_Favorite.setBackgroundColor(getResources().getColor(R.color.color_ffc000));
            v_shopcart_remove.setBackgroundColor(getResources().getColor(R.color.color_ff3a2e));

        }
    }

    /**
     * cartId: 为空全选
     * choose: {1 选中}  {0非选中}
     */
    private void postSelectCreditCart(final String cartId, final String choose) {
        // cartId is also handed to the callback, which keeps it as recordId.
        postRequest(TelderoParams.getCityreceptionSelectCreditCarData(cartId, choose),
                TelderoBaseBeanNoInfo.class, new CartChooseCallback(cartId));
    }

    private class CartChooseCallback implements RequestCallback {

        private String recordId;

        public CartChooseCallback(String recordId) {
            this.recordId = recordId;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String requestJsonStr) {
            updateViewRequestSuccess();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoBaseBeanNoInfo) {
                    TelderoBaseBeanNoInfo base = (TelderoBaseBeanNoInfo) entity;
                    if (base != null && base.getData() != null && base.getData().getCode() == 0) {
                        // The server accepted the change. The list is not reloaded, so the redraw
                        // and the totals use the flags already held in mAllCartList.
                        initShopCartAdapter();
                        updateBottomDate();
                    } else {
                        if (base != null && base.getData() != null)
                            showToast(base.getData().getMsg());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String requestJsonStr) {
            updateViewRequestFailed();
        }
    }

    /**
     * 以被编辑的购物车商品id提交新的购买数量
     * total:购买数量
     */
    private void postUpdateCreditCart(int groupPosition, int childPosition, int total) {
        // Both positions index into mAllCartList. They must still point at the same item when the
        // callback runs, because the new quantity is written back through them. For example, total
        // 3 is sent as "3".
        postRequest(TelderoParams.getCityreceptionCartUpdateData(mAllCartList.get(groupPosition).getCart().get(childPosition).getId(), "", total + ""),
                TelderoBaseBeanNoInfo.class, new CartUpdateCallback(groupPosition, childPosition, total));
    }

    private class CartUpdateCallback implements RequestCallback {

        private int groupPosition = 0;
        private int childPosition = 0;
        private int total = 0;

        public CartUpdateCallback(int groupPosition, int childPosition, int total) {
            this.groupPosition = groupPosition;
            this.total = total;
            this.childPosition = childPosition;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String requestJsonStr) {
            updateViewRequestSuccess();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoBaseBeanNoInfo) {
                    TelderoBaseBeanNoInfo base = (TelderoBaseBeanNoInfo) entity;
                    if (base != null && base.getData() != null && base.getData().getCode() == 0) {
                        // Writes the confirmed quantity locally, so that updateBottomDate
                        // multiplies by the new value. For example, 2 becomes "3".
                        mAllCartList.get(groupPosition).getCart().get(childPosition).setTotal(String.valueOf(total));
                        initShopCartAdapter();
                        updateBottomDate();
                    } else {
                        if (base != null && base.getData() != null)
                            showToast(base.getData().getMsg());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String requestJsonStr) {
            updateViewRequestFailed();
        }
    }

    /**
     * cartIds:{ids 多个以“ ,”分隔}
     */
    private void postRemoveCreditCart(String cartIds) {
        postRequest(TelderoParams.getCityreceptionCartRemoveData(cartIds),
                TelderoBaseBeanNoInfo.class, new CartRemoveCallback());
    }

    private class CartRemoveCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String requestJsonStr) {
            updateViewRequestSuccess();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoBaseBeanNoInfo) {
                    TelderoBaseBeanNoInfo base = (TelderoBaseBeanNoInfo) entity;
                    if (base != null && base.getData() != null && base.getData().getCode() == 0) {
                        // Reloads the whole cart instead of removing the items locally, so the
                        // list, the bottom bar and the server total all come from the fresh
                        // response.
                        postGetCreditCart();
                        showToast(getResources().getString(R.string.string_delete_success));
                    } else {
                        if (base != null && base.getData() != null)
                            showToast(base.getData().getMsg());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String requestJsonStr) {
            updateViewRequestFailed();
        }
    }

    /**
     * cartIds:{ids 多个以“ ,”分隔}
     */
    private void postToFavoriteCreditCart(String cartIds) {
        postRequest(TelderoParams.getCityreceptionFavoriteMoreGoodsData(cartIds, 0),
                TelderoBaseBeanNoInfo.class, new CartCollectionCallback());
    }

    private class CartCollectionCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String requestJsonStr) {
            updateViewRequestSuccess();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoBaseBeanNoInfo) {
                    TelderoBaseBeanNoInfo base = (TelderoBaseBeanNoInfo) entity;
                    if (base != null && base.getData() != null && base.getData().getCode() == 0) {
                        // Like removal, a successful favorite reloads the cart from the server,
                        // not just the local list.
                        postGetCreditCart();
                        showToast(getResources().getString(R.string.string_collection_success));
                    } else {
                        if (base != null && base.getData() != null)
                            showToast(base.getData().getMsg());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String requestJsonStr) {
            updateViewRequestFailed();
        }
    }

    /**
     * mTotalPriceZ holds the rounded total from updateBottomDate. removeId holds the comma-joined
     * ids built by the bottom-button handler.
     */
    private double mTotalPriceZ = 0.00;
    private String removeId = "";

    /**
     * 创建订单
     */
    private void postSubmitCreditCart() {
        // Disabled to block repeat taps. The success and failure callbacks each enable it again.
        // No selected ids are passed in this request.
        tv_firmOrder_submit.setEnabled(false);
        postRequest(TelderoParams.getCityreceptionGoodsCreate("", "", "", "", "", "", String.valueOf(0)),
                TelderoTCGoodsCreate.class, new CartSubmitCallback());
    }

    private class CartSubmitCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String requestJsonStr) {
            updateViewRequestSuccess();
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoTCGoodsCreate) {
                    TelderoTCGoodsCreate base = (TelderoTCGoodsCreate) entity;
                    // Opens the order page only when the response carries info. Otherwise the
                    // server's message is shown, if there is one.
                    if (base != null && base.getData() != null && base.getData().getCode() == 0 && base.getData().getInfo() != null) {
                        TelderoTCPlaceOrderActivity.startPlaceOrderActivity(mContext, "", 0, base.getData().getInfo(), 1,"0");
                    } else {
                        if (base != null && base.getData() != null)
                            showToast(base.getData().getMsgX());
                    }
                }
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String requestJsonStr) {
            updateViewRequestFailed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @SuppressWarnings("static-access")
        @Override
        public void onClick(View v) {
            // Stops at the first selected item, breaking out of both loops. If nothing is selected
            // the result ends false. For example, with groups A{0,0} and B{1}, group A leaves it
            // false, and B sets it true and breaks out.
            boolean isChecked = false;
            for (int i = 0; i < mAllCartList.size(); i++) {
                List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> list = mAllCartList.get(i).getCart();
                for (TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean bean : list) {
                    if (bean.getSelected().equals("1")) {
                        isChecked = true;
                        break;
                    }
                    isChecked = false;
                }
                if (isChecked) {
                    break;
                }
            }
            switch (v.getId()) {
                case R.id.tv_firmOrder_submit:
                    if (!isChecked) {
                        showToast(getResources().getString(R.string.string_no_choose_baby));
                        return;
                    }
                    // The progress dialog is closed by updateViewRequestSuccess or
                    // updateViewRequestFailed in the submit callback.
                    showProgressDialog("创建订单中···");
                    // 提交
                    postSubmitCreditCart();
                    break;
                case R.id.tv_shopcart_Favorite:
                    // Joins the selected ids with commas and no spaces. For example, selected
                    // items 11 and 15 give "11,15".
                    removeId = "";
                    boolean firstAdd = true;
                    for (int i = 0; i < mAllCartList.size(); i++) {
                        List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> list = mAllCartList.get(i).getCart();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getSelected().equals("1")) {
                                if (firstAdd) {
                                    removeId = list.get(j).getId();
                                    firstAdd = false;
                                } else {
                                    removeId = removeId + "," + list.get(j).getId();
                                }
                            }
                        }
                    }
                    // The ids are built first and the selection check follows. When nothing is
                    // selected the request is skipped and a toast is shown.
                    if (!isChecked) {
                        showToast(getResources().getString(R.string.string_no_choose_baby));
                        return;
                    }
                    // 收藏
                    postToFavoriteCreditCart(removeId);
                    break;
                case R.id.v_shopcart_remove:
                    removeId = "";
                    boolean firstRemove = true;
                    for (int i = 0; i < mAllCartList.size(); i++) {
                        List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> list = mAllCartList.get(i).getCart();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getSelected().equals("1")) {
                                if (firstRemove) {
                                    removeId = list.get(j).getId();
                                    firstRemove = false;
                                } else {
                                    removeId = removeId + "," + list.get(j).getId();
                                }
                            }
                        }
                    }
                    if (!isChecked) {
                        showToast(getResources().getString(R.string.string_no_choose_baby));
                        return;
                    }
                    // 删除
                    showDeleteDialog(removeId);
                    break;
            }
        }
    };

    private View getTitleBarView() {
        // Inflated without a parent and returned unattached.
        return LayoutInflater.from(mContext).inflate(R.layout.teldero_view_title_bar_like_guess, null);
    }

    /* 显示底部的编辑框 */
    public void showSmallEditView() {
        // Called by the host activity. It swaps the normal bottom bar for the edit bar and needs
        // mShopCartAdapter to exist, so initData must have run first.
        lin_edit_bottom.setVisibility(View.VISIBLE);
        rlv_bottom_noEdit.setVisibility(View.GONE);
        mShopCartAdapter.setFalg(true);
        initShopCartAdapter();
    }

    /* 隐藏底部的编辑框 */
    public void hideSmallEditView() {
        // The reverse of showSmallEditView. It restores the normal bottom bar and rebuilds the
        // adapter.
        lin_edit_bottom.setVisibility(View.GONE);
        rlv_bottom_noEdit.setVisibility(View.VISIBLE);
        mShopCartAdapter.setFalg(false);
        initShopCartAdapter();
    }

    /**
     * Left empty, so no paging happens here. The cart is loaded only through postGetCreditCart.
     */
    @Override
    public void onLoadMore() {
    }
}
