/*
 * Shows a two-column, pageable grid of goods that the user picks from, up to a limit. Arguments
 * from a newInstance factory set the goods type, category and limit. initView wires the sort bar,
 * initData builds the grid and adapter, and initRequest loads page 1. Sort and filter taps,
 * pull-to-refresh and scrolling near the bottom each reset or advance page and call getGoodsList,
 * whose callback fills mList and clears the loading flags. Selection state lives in mSelectedList,
 * which is pushed in through setSelectedList; taps on a row only report to the hosting activity
 * through OrderChangeListener and never edit that list here.
 */
package com.teldero.main.ui.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoCustomGridLayoutManager;
import com.teldero.main.adapter.base.TelderoGridDecoration;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.common.refreshload.TelderoRecyclerViewTool;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoLiveStartSelectGoodsListFragment extends TelderoBaseFragment implements View.OnClickListener {

    /**
     * Overwritten from the "cate" argument in initData, so this default only holds before initData
     * runs.
     */
    private String cate = "0";
    /**
     * Category type passed only to the small-video store request; it stays 0 when created through
     * the first factory, which never stores "ctype".
     */
    private int ctype = 0;
    private ImageView imageViewEmpty;
    private RecyclerView recyclerViewContent;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;
    /**
     * Binds each row through itemView; it shares mList, so changes to mList followed by a notify
     * call are what redraw the grid.
     */
    private TelderoCommonAdapter<TelderoHomePageGoodsBean.Goods> mAdapter;
    private List<TelderoHomePageGoodsBean.Goods> mList;
    /**
     * Goods already chosen, in order; a row's badge number is its index here plus one. The list is
     * null until setSelectedList is first called, and the code treats null as empty.
     */
    private List<TelderoHomePageGoodsBean.Goods> mSelectedList;
    /**
     * 1-based page index sent with each request; it is reset to 1 whenever the list is reloaded
     * from scratch.
     */
    private int page = 1;
    /**
     * isRefreshing and isLoading block the scroll listener from starting another page load while a
     * request is running; both callbacks of getGoodsList clear them.
     */
    private boolean isRefreshing;
    private boolean isLoading;

    private String type;
    private TextView textViewMultiple;
    private TextView textViewPrice;
    private TextView textViewKeep;
    private TextView textViewSale;
    /**
     * Sort direction and sort field; both stay empty until a sort tab is tapped, so the first load
     * sends empty sort values.
     */
    private String by = "";
    private String order = "";
    /**
     * Sent only to the ware list request and never changed, so it is always "0" there.
     */
    private String isrecommand = "0";
    /**
     * "1" or "0", toggled by the Keep tab and sent as the new-goods filter to both request kinds.
     */
    private String isnew = "0";
    private boolean isSelect = true ;
    /**
     * Tab toggle states for myltiple, price and sale: 0 means not active, 2 means the "up" icon
     * and by = "desc", 1 means the "down" icon and by = "asc". Tapping one tab resets the other
     * two to 0.
     */
    private int myltiple = 0 ;
    private int price = 0 ;
    private int sale = 0 ;
    /**
     * Mirror of isnew as an int (0 or 1), used only to decide which way the Keep tab toggles.
     */
    private int isNewSize = 0 ;
    /**
     * Upper bound on mSelectedList size checked before a new pick; read from "goodscount" in
     * initData.
     */
    private int maxCount;
    /**
     * Switches getGoodsList to the store endpoint, hides the Multiple sort tab and hides each
     * row's profit strip.
     */
    private boolean isSmallVideo;

    /**
     * Ware-list variant: stores type, cate and the limit. "ctype" and "is_small_video" are left
     * out, so initData reads them as 0 and false.
     */
    public static TelderoLiveStartSelectGoodsListFragment newInstance(String type, String cate, int maxCount) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("cate", cate);
        args.putInt("goodscount", maxCount) ;
        TelderoLiveStartSelectGoodsListFragment fragment = new TelderoLiveStartSelectGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Small-video variant: forces an empty category and type "credit2", so rows use the credit2
     * icons, presale badges and selection matching.
     */
    public static TelderoLiveStartSelectGoodsListFragment newInstance(boolean isSmallVideo, int maxCount, int ctype) {
        Bundle args = new Bundle();
        args.putString("cate", "");
        args.putString("type", "credit2");
        args.putInt("ctype", ctype);
        args.putBoolean("is_small_video", isSmallVideo);
        args.putInt("goodscount", maxCount);
        TelderoLiveStartSelectGoodsListFragment fragment = new TelderoLiveStartSelectGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the inherited view field; initView and initData look up every child through it,
        // so they need this to have run first.
        view = inflater.inflate(R.layout.teldero_live_start_select_goods_list_fragment, container, false);
        return view;
    }

    @Override
    public void initView() {
        imageViewEmpty = view.findViewById(R.id.imageViewEmpty);
        recyclerViewContent = view.findViewById(R.id.recyclerViewContent);
        swipeRefreshLayoutCompat = view.findViewById(R.id.swipeRefreshLayoutCompat);
        textViewMultiple = view.findViewById(R.id.textViewMultiple);
        textViewPrice = view.findViewById(R.id.textViewPrice);
        textViewKeep = view.findViewById(R.id.textViewKeep);
        textViewSale = view.findViewById(R.id.textViewSale);

        RelativeLayout relativeLayoutMultiple = view.findViewById(R.id.relativeLayoutMultiple);
        RelativeLayout relativeLayoutKeep = view.findViewById(R.id.relativeLayoutKeep);
        RelativeLayout relativeLayoutSale = view.findViewById(R.id.relativeLayoutSale);
        RelativeLayout relativeLayoutPrice = view.findViewById(R.id.relativeLayoutPrice);

        relativeLayoutMultiple.setOnClickListener(this);
        relativeLayoutPrice.setOnClickListener(this);
        relativeLayoutKeep.setOnClickListener(this);
        relativeLayoutSale.setOnClickListener(this);
    }

    /**
     * Applies an ascending or descending sort to one tab and reloads from page 1. The list is
     * cleared and redrawn before the request, so stale rows are not shown while page 1 loads.
     * Example: "up" sets by = "desc" with the up arrow; "down" sets by = "asc". The caller must
     * already have set order, because getGoodsList reads it immediately.
     */
    private void initSelectView(String type, TextView textView) {
        Drawable nav_up;
        if (type.equals("up")) {
            by = "desc";
            nav_up = getResources().getDrawable(R.mipmap.teldero_shop_sequence_select_up);
        } else {
            by = "asc";
            nav_up = getResources().getDrawable(R.mipmap.teldero_shop_sequence_select_down);
        }
        // Compound drawables set with setCompoundDrawables are not drawn until they have bounds,
        // so this sizes them to their intrinsic minimum.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(null, null, nav_up, null);
        textView.setSelected(true);

        if (mList != null) {
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        page = 1;
        getGoodsList();
    }

    /**
     * Resets a tab to the neutral arrow without reloading; onClick calls it on the other two sort
     * tabs before selecting one.
     */
    private void initDeSelect(TextView textView) {
        Drawable nav_up = getResources().getDrawable(R.mipmap.teldero_shop_sequence_no_select);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(null, null, nav_up, null);
        textView.setSelected(false);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Each sort tab deselects the other two and resets their states, then flips its own.
            // Example with price at 0: the first tap goes to 2 (desc), the second to 1 (asc), and
            // the third back to 2 (desc).
            case R.id.relativeLayoutMultiple:
                initDeSelect(textViewPrice);
                initDeSelect(textViewSale);
                order = "profit";
                sale = 0 ;
                price = 0 ;
                if (myltiple == 2) {
                    myltiple = 1 ;
                    initSelectView("down", textViewMultiple);
                } else {
                    myltiple = 2 ;
                    initSelectView("up", textViewMultiple);
                }
                break;
            case R.id.relativeLayoutPrice:
                initDeSelect(textViewMultiple);
                initDeSelect(textViewSale);
                order = "price";
                myltiple = 0 ;
                sale = 0 ;
                if (price == 2) {
                    price = 1 ;
                    initSelectView("down", textViewPrice);
                } else {
                    price = 2 ;
                    initSelectView("up", textViewPrice);
                }
                break;
            // The new-goods filter toggles independently of the sort tabs, keeping the current
            // order and by, and reloads from page 1.
            case R.id.relativeLayoutKeep:
                if (isNewSize == 0) {
                    isNewSize = 1 ;
                    isnew = "1";
                    textViewKeep.setSelected(true);
                } else {
                    isNewSize = 0 ;
                    isnew = "0";
                    textViewKeep.setSelected(false);
                }
                // Unlike initSelectView, this does not check mList or mAdapter for null, so it
                // relies on initData having run.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                getGoodsList();
                break;
            case R.id.relativeLayoutSale:
                initDeSelect(textViewMultiple);
                initDeSelect(textViewPrice);
                order = "sales";
                myltiple = 0 ;
                price = 0 ;
                if (sale == 2) {
                    sale = 1 ;
                    initSelectView("down", textViewSale);
                } else {
                    sale = 2 ;
                    initSelectView("up", textViewSale);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Two-column grid with white dividers between cells.
        TelderoCustomGridLayoutManager gridLayoutManager = new TelderoCustomGridLayoutManager(getActivity(), 2);
        recyclerViewContent.addItemDecoration(new TelderoGridDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.color.white)));
        recyclerViewContent.setLayoutManager(gridLayoutManager);
        // Created here and handed to the adapter below; initRequest and getGoodsList clear and
        // fill this same instance, so it must not be replaced later.
        mList = new ArrayList<>();
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        ctype = bundle.getInt("ctype");
        cate = bundle.getString("cate");
        // Without "goodscount", the limit falls back to
        // TelderoFinalData.DEFAULT_ADD_QUANTITY_GOODS. A missing "ctype" reads as 0.
        maxCount = getArguments().getInt("goodscount", TelderoFinalData.DEFAULT_ADD_QUANTITY_GOODS) ;
        isSmallVideo = bundle.getBoolean("is_small_video");
        // The adapter calls convert for each bound row; itemView does all the binding, including
        // resetting and then restoring selection state.
        mAdapter = new TelderoCommonAdapter<TelderoHomePageGoodsBean.Goods>(getActivity(), R.layout.teldero_item_select_goods, mList) {
            @Override
            protected void convert(final TelderoViewHolder holder, final TelderoHomePageGoodsBean.Goods good, final int position) {
                itemView(holder,good,position);
            }
        };
        recyclerViewContent.setAdapter(mAdapter);

        // In small-video mode the profit sort ("profit" order) cannot be chosen because its tab is
        // hidden.
        if (isSmallVideo) {
            view.findViewById(R.id.relativeLayoutMultiple).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.relativeLayoutMultiple).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one recycled row. Every visual state is set explicitly on each bind, so recycled views
     * never keep a previous row's badges or selection.
     */
    private void itemView(final TelderoViewHolder holder, final TelderoHomePageGoodsBean.Goods good, int position) {
        final TextView tv_title = holder.getView(R.id.tv_title);
        final LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);
        // Profit strip shows only for a non-empty profit other than "0" and "0.00". Example:
        // "0.00" hides it, while "0.000" shows it. INVISIBLE keeps the row heights equal across
        // the grid.
        if (!TextUtils.isEmpty(good.getProfit()) && !"0".equals(good.getProfit()) && !"0.00".equals(good.getProfit())) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.INVISIBLE);
        }

        // Small-video mode overrides the check above and removes the strip entirely.
        if (isSmallVideo) {
            ll_bottom.setVisibility(View.GONE);
        }

        TextView tv_price_earn = holder.getView(R.id.tv_price_earn);
        tv_price_earn.setText("￥"+(TextUtils.isEmpty(good.getProfit()) ? "0" : good.getProfit()));
        final ImageView iv_bobi = (ImageView) holder.getView(R.id.iv_bobi);
        final ImageView iv_earn = (ImageView) holder.getView(R.id.iv_earn);

        final TextView textViewPresale = holder.getView(R.id.textViewPresale);
        final ImageView imageViewSelling = holder.getView(R.id.imageViewSelling);
        // Both badges are hidden first, so any status other than "1" or "2", a null status or a
        // non-credit2 type leaves them hidden.
        textViewPresale.setVisibility(View.GONE);
        imageViewSelling.setVisibility(View.GONE);
        if("credit2".equals(type) && good.getPresellstatus() != null) {
            switch (good.getPresellstatus()) {
                case "0":
                    textViewPresale.setVisibility(View.GONE);
                    imageViewSelling.setVisibility(View.GONE);
                    break;
                // Status "1" shows only the presale label; status "2" also shows the selling
                // image.
                case "1":
                    textViewPresale.setVisibility(View.VISIBLE);
                    imageViewSelling.setVisibility(View.GONE);
                    break;
                case "2":
                    textViewPresale.setVisibility(View.VISIBLE);
                    imageViewSelling.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // With the presale label shown, the title is indented through TelderoTools so its first
        // line does not run under the label.
        if (textViewPresale.getVisibility() == View.VISIBLE) {
            TelderoTools.indentTextViewContent(64f, 28f, tv_title, good.getTitle());
        } else {
            tv_title.setText(good.getTitle());
        }

        // Maps the ware type to its coin icon: credit1 to 2, credit2 to 1, credit3 to 0. Any other
        // type keeps -1, and the switch below then sets no icon.
        int color = -1;
        switch (type) {
            case "credit1":
                color = 2;
                break;
            case "credit2":
                color = 1;
                break;
            case "credit3":
                color = 0;
                break;
        }
        switch (color) {
            case 2:
                iv_bobi.setBackgroundResource(R.mipmap.icon_niubodou_58);
                iv_earn.setBackgroundResource(R.mipmap.icon_niubodou_58);
                break;
            case 1:
                iv_bobi.setBackgroundResource(R.mipmap.icon_bobi_58);
                iv_earn.setBackgroundResource(R.mipmap.icon_bobi_58);
                break;
            case 0:
                iv_bobi.setBackgroundResource(R.mipmap.icon_bodou_58);
                iv_earn.setBackgroundResource(R.mipmap.icon_bodou_58);
                break;
        }

        TextView tv_price = holder.getView(R.id.tv_price);
        tv_price.setText("￥"+good.getCredit());
        final TextView tv_order = holder.getView(R.id.tv_order);
        // Selection is reset and then rebuilt from mSelectedList, because the goods object from
        // the server does not otherwise track whether it was picked.
        good.setSelected(false);
        tv_order.setText("");
        tv_order.setSelected(false);

        // A row counts as selected only when both its id and its waretype match the current tab's
        // type. Example: with mSelectedList [A(credit2), B(credit2)], binding B on the credit2 tab
        // shows badge "2", but the same id on the credit3 tab stays unselected.
        if(mSelectedList != null && mSelectedList.size() > 0) {
            for (int i = 0; i < mSelectedList.size(); i++) {
                final TelderoHomePageGoodsBean.Goods selectGoods = mSelectedList.get(i);
                if (type.equals("credit2")) {
                    if (good.getId().equals(selectGoods.getId()) && selectGoods.getWaretype().equals("credit2")) {
                        tv_order.setText(mSelectedList.indexOf(selectGoods) + 1 + "");
                        tv_order.setSelected(true);
                        good.setSelected(true);
                    }
                } else if (type.equals("credit3")) {
                    if (good.getId().equals(selectGoods.getId()) && selectGoods.getWaretype().equals("credit3")) {
                        tv_order.setText(mSelectedList.indexOf(selectGoods) + 1 + "");
                        tv_order.setSelected(true);
                        good.setSelected(true);
                    }
                } else if (type.equals("credit1")) {
                    if (good.getId().equals(selectGoods.getId()) && selectGoods.getWaretype().equals("credit1")) {
                        tv_order.setText(mSelectedList.indexOf(selectGoods) + 1 + "");
                        tv_order.setSelected(true);
                        good.setSelected(true);
                    }
                }
            }
        }
        // Tapping the badge toggles the pick. Deselecting only clears this row and notifies the
        // activity. Selecting first checks the limit: with maxCount 5 and five goods already
        // chosen, it shows the toast and changes nothing. The listener receives the same call in
        // both directions, so it must read good.isSelected() to tell them apart.
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (good.isSelected()) {
                    tv_order.setText("");
                    tv_order.setSelected(false);
                    good.setSelected(false);
                    if (getActivity() instanceof OrderChangeListener) {
                        ((OrderChangeListener) getActivity()).onOrderChange(good, good.getWaretype());
                    }
                } else {
                    int mSelectSize = mSelectedList == null ? 0 : mSelectedList.size();
                    if (mSelectSize >= maxCount) {
                        showToast(getString(R.string.string_max_goodscount, maxCount));
                        return;
                    }
                    tv_order.setSelected(true);
                    good.setSelected(true);
                    if (getActivity() instanceof OrderChangeListener) {
                        ((OrderChangeListener) getActivity()).onOrderChange(good, good.getWaretype());
                    }
                    // Shows the position the pick would take if appended. Example: two already
                    // chosen gives "3". Numbers on other rows change only when setSelectedList
                    // pushes a new list and triggers a rebind.
                    tv_order.setText(String.valueOf(mSelectSize + 1));
                }
            }
        });
        // Tapping the cover behaves the same as tapping the badge.
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        ImageEngine.displayRoundImage(getActivity(), iv_cover, good.getThumb(), 10);
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (good.isSelected()) {
                    tv_order.setText("");
                    tv_order.setSelected(false);
                    good.setSelected(false);
                    if (getActivity() instanceof OrderChangeListener) {
                        ((OrderChangeListener) getActivity()).onOrderChange(good, good.getWaretype());
                    }
                } else {
                    int mSelectSize = mSelectedList == null ? 0 : mSelectedList.size();
                    if (mSelectSize >= maxCount) {
                        showToast(getString(R.string.string_max_goodscount, maxCount));
                        return;
                    }
                    tv_order.setSelected(true);
                    good.setSelected(true);
                    if (getActivity() instanceof OrderChangeListener) {
                        ((OrderChangeListener) getActivity()).onOrderChange(good, good.getWaretype());
                    }
                    tv_order.setText(String.valueOf(mSelectSize + 1));
                }
            }
        });
    }

    /**
     * Copies the caller's elements into a list owned by this fragment, so later changes to the
     * caller's list do not show up here until the next call. It then rebinds so every badge number
     * is recomputed from the new order.
     */
    public void setSelectedList(List<TelderoHomePageGoodsBean.Goods> mSelectedList) {
        if (this.mSelectedList != null) {
            this.mSelectedList.clear();
            this.mSelectedList.addAll(mSelectedList);
        } else {
            this.mSelectedList = new ArrayList<>();
            this.mSelectedList.addAll(mSelectedList);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
        // Loads the next page on downward scrolls only (dy > 0) and only when no refresh or load
        // is running. Pull-to-refresh is disabled until the request callback turns it back on, so
        // the two cannot overlap.
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !isRefreshing && !isLoading) {
                    // Either bottom check is enough to start loading the next page.
                    if (TelderoRecyclerViewTool.isContentNearBottom(recyclerView, 1)
                            || TelderoRecyclerViewTool.isContentNearBottom(recyclerView)) {
                        swipeRefreshLayoutCompat.setEnabled(false);
                        isLoading = true;
                        page++;
                        getGoodsList();
                    }
                }
            }
        });
    }

    @Override
    public void initRequest() {
        // Depends on initData having created mList.
        mList.clear();
        page = 1;
        getGoodsList();
    }

    private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View contentView = v.getChildAt(0);
            if (scrollY == contentView.getMeasuredHeight() - v.getMeasuredHeight()) {
                if (!swipeRefreshLayoutCompat.isRefreshing()) {
                    page++;
                    getGoodsList();
                }
            }
        }
    }

    /**
     * Reloads page 1. The spinner is hidden right after the request is posted, and isRefreshing
     * holds off scroll loads until the callback clears it.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            page = 1;
            getGoodsList();
            swipeRefreshLayoutCompat.setRefreshing(false);
        }
    }

    /**
     * Stores the flag and rebinds visible rows.
     */
    public void putSelect(boolean isSelect) {
        this.isSelect = isSelect ;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * The small-video store endpoint takes the category type, category, stored city_merch_id
     * (empty if unset), the isnew filter, order, by and page as a string. The ware endpoint takes
     * page, type, category, by, order, isrecommand and isnew. Both map the response into
     * TelderoHomePageGoodsBean.
     */
    private void getGoodsList() {
        postRequest(isSmallVideo ? TelderoParams.getStoreGoodsList(ctype, cate, TelderoShareData.getString("city_merch_id",""),"","",isnew,"","","",order,by, String.valueOf(page)) : TelderoParams.getWareGoodsList("", page, type, cate,by ,order, isrecommand, isnew), TelderoHomePageGoodsBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String json) {
                closeProgressDialog();

                if (baseEntity != null) {
                    if (baseEntity.isSuccesses()) {
                        if (baseEntity instanceof TelderoHomePageGoodsBean) {
                            TelderoHomePageGoodsBean homePageGoodsBean = (TelderoHomePageGoodsBean) baseEntity;
                            // Rows are added only when the transport succeeded, the payload code
                            // is 0 and the list is non-empty; a non-zero payload code shows its
                            // message instead.
                            if (homePageGoodsBean != null && homePageGoodsBean.getData() != null && homePageGoodsBean.getData().getCode() == 0) {
                                if (homePageGoodsBean.getData().getInfo() != null) {
                                    if (homePageGoodsBean.getData().getInfo().getList() != null && homePageGoodsBean.getData().getInfo().getList().size() > 0) {
                                        // A page-1 result replaces the list; later pages append to
                                        // it.
                                        if (page == 1) {
                                            mList.clear();
                                        }
                                        imageViewEmpty.setVisibility(View.GONE);
                                        recyclerViewContent.setVisibility(View.VISIBLE);
                                        mList.addAll(homePageGoodsBean.getData().getInfo().getList());
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page 1 swaps the grid for the empty image. An
                                        // empty later page changes nothing on screen, and page
                                        // stays advanced.
                                        if (page == 1) {
                                            imageViewEmpty.setVisibility(View.VISIBLE);
                                            recyclerViewContent.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                if (homePageGoodsBean != null && homePageGoodsBean.getData() != null) {
                                    showToast(homePageGoodsBean.getData().getMsg());
                                }
                            }
                        }
                    } else {
                        showToast(baseEntity.getMsg());
                    }
                }

                // Reached on every success outcome, including error messages, so the next scroll
                // or refresh can start.
                isRefreshing = false;
                isLoading = false;
                swipeRefreshLayoutCompat.setEnabled(true);
            }

            @Override
            public void onRequestFailed(String message) {
                closeProgressDialog();
                showToast(message);
                // Rolls back the increment from a failed next-page load, so the next scroll
                // retries the same page. Example: loading page 3 fails, page returns to 2, and the
                // next scroll asks for 3 again.
                if (isLoading && page > 1) {
                    page--;
                }
                isRefreshing = false;
                isLoading = false;
                swipeRefreshLayoutCompat.setEnabled(true);
            }
        });
    }

    /**
     * Implemented by the hosting activity, which is found through getActivity(). It is called with
     * the tapped good and its waretype on both select and deselect, after good.isSelected() has
     * been updated.
     */
    public interface OrderChangeListener {
        void onOrderChange(TelderoHomePageGoodsBean.Goods good,String waretype);
    }
}
