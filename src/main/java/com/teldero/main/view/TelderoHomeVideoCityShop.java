/*
 * Shows city shop items in a two-column staggered list, loaded page by page through requests built
 * from a parameter map the caller supplies. A caller sets the map with initRequest or
 * initViewData, both of which also fetch page 1. updateRequest and refreshViewData reload from
 * page 1, and loadViewData fetches the next page. CityShopCallback replaces or appends to the
 * shared cityShops list, advances pageCityShop only on a non-empty page, and shows or hides the
 * empty view. Item clicks from the adapter are forwarded to the listener given to initListener.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.video.TelderoHomeVideoCityShopAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoHomeVideoCityShopBean;
import com.teldero.main.util.TelderoBanScrollStaggeredGridLayoutManager;
import com.teldero.main.view.emptyrecyle.TelderoRecyclerViewWithEmpty;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoHomeVideoCityShop extends TelderoCustomView {

    /**
     * The caller's map, kept by reference, so each request writes sign and page into the caller's
     * own map. It is null until initRequest or initViewData runs, and a request before then
     * throws.
     */
    private Map<String, String> param;
    /**
     * Next page to request; starts at 1 and grows by one for each successful non-empty page.
     */
    private int pageCityShop = 1;

    /**
     * The same list instance handed to the adapter in initData. It is cleared and filled in place
     * rather than replaced, so the adapter keeps seeing it.
     */
    private List<TelderoHomeVideoCityShopBean.CityShop> cityShops;
    private TelderoHomeVideoCityShopAdapter homeVideoCityShopAdapter;

    private TelderoRecyclerViewWithEmpty recyclerViewWithEmpty;
    private RecyclerView recyclerViewContent;

    private Context context;
    private TelderoInterfaces.ListClickCallback listClickCallback;

    /**
     * context must be stored before initData builds the adapter with it, and initData must run
     * before initView sets that adapter on the RecyclerView.
     */
    public TelderoHomeVideoCityShop(Context context) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_city_shop, this);
        initData();
        initView(rootView);
    }

    public TelderoHomeVideoCityShop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_city_shop, this);
        initData();
        initView(rootView);
    }

    public TelderoHomeVideoCityShop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.teldero_layout_home_video_city_shop, this);
        initData();
        initView(rootView);
    }

    private void initData() {
        cityShops = new ArrayList<>();
        homeVideoCityShopAdapter = new TelderoHomeVideoCityShopAdapter(context, cityShops, new CityShopClickListener());
    }

    private void initView(View rootView) {
        recyclerViewWithEmpty = (TelderoRecyclerViewWithEmpty) rootView.findViewById(R.id.recyclerViewWithEmpty);

        recyclerViewContent = recyclerViewWithEmpty.getRecyclerView();
        recyclerViewWithEmpty.setEmptyMessage(R.mipmap.city_no_data, "没有发现视频", null);
        // The empty view stays hidden until the first response decides whether the list is empty.
        recyclerViewWithEmpty.setEmptyHidden(true);

        // Two vertical columns, with nested scrolling turned off for this list.
        recyclerViewContent.setLayoutManager(new TelderoBanScrollStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewContent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewContent.setHasFixedSize(true);
        recyclerViewContent.setNestedScrollingEnabled(false);
        recyclerViewContent.setAdapter(homeVideoCityShopAdapter);
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> param) {
        this.param = param;
        updateRequest();
    }

    /**
     * Asks for page 1 and replaces the list, and like refreshViewData it resets pageCityShop
     * to 1.
     */
    public void updateRequest() {
        pageCityShop = 1;
        requestCityShopListData(pageCityShop, true);
    }

    public void initViewData(Map<String, String> param) {
        this.param = param;
        refreshViewData();
    }

    public void refreshViewData() {
        pageCityShop = 1;
        requestCityShopListData(pageCityShop, true);
    }

    /**
     * Requests pageCityShop, which the last non-empty page already advanced. For example, after
     * page 1 returned items pageCityShop is 2, so this fetches page 2 and appends it. If page 2
     * comes back empty the counter stays 2, and the next call asks for page 2 again.
     */
    public void loadViewData() {
        requestCityShopListData(pageCityShop, false);
    }

    /**
     * position must lie within the current list, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public TelderoHomeVideoCityShopBean.CityShop getCityShopData(int position) {
        return cityShops.get(position);
    }

    /**
     * tag true makes the callback replace the list and false makes it append.
     */
    private void requestCityShopListData(int page, boolean tag) {
        param.put("sign", "");
        param.put("page", String.valueOf(page));
        postRequest(context, param, TelderoHomeVideoCityShopBean.class, new CityShopCallback(tag));
    }

    private class CityShopCallback implements RequestCallback {

        // true: replace the current list instead of appending to it
        private boolean tag;

        public CityShopCallback(boolean tag) {
            this.tag = tag;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoHomeVideoCityShopBean) {
                    TelderoHomeVideoCityShopBean listBean = (TelderoHomeVideoCityShopBean) entity;
                    // Only a data code of 0 counts as success here. Any other code keeps the list
                    // as it is, even on a refresh, and shows the message if there is one.
                    if (listBean != null && listBean.getData() != null && listBean.getData().getCode() == 0) {
                        // The clear comes before the check for items, so a refresh that returns an
                        // empty page empties the list and lets the empty view show.
                        if (tag) {
                            cityShops.clear();
                        }
                        if (listBean.getData().getInfo() != null
                                && listBean.getData().getInfo().getList() != null
                                && listBean.getData().getInfo().getList().size() > 0) {
                            pageCityShop++;
                            cityShops.addAll(listBean.getData().getInfo().getList());
                        }
                    } else {
                        if (listBean != null && listBean.getData() != null && listBean.getData().getMsg() != null) {
                            TelderoTools.showToast(context, listBean.getData().getMsg());
                        }
                    }
                    // The empty view follows the list size after this response, whichever branch
                    // of the code check ran.
                    if (cityShops.size() != 0) {
                        recyclerViewWithEmpty.setEmptyHidden(true);
                    } else {
                        recyclerViewWithEmpty.setEmptyHidden(false);
                    }
                    homeVideoCityShopAdapter.notifyDataSetChanged();
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(context, entity.getMsg());
                }
            }
            // doRefreshTask runs after every success outcome here and also on failure below.
            doRefreshTask(TelderoHomeVideoCityShop.this);
        }

        @Override
        public void onRequestFailed(String result) {
            doRefreshTask(TelderoHomeVideoCityShop.this);
            TelderoTools.showToast(context, result);
        }

    }

    /**
     * Forwards item and child-view clicks from the adapter to the listener set by initListener;
     * clicks before that are dropped.
     */
    private class CityShopClickListener implements TelderoHomeVideoCityShopAdapter.CityShopClickCallback {
        @Override
        public void onItemClick(int position) {
            if (listClickCallback != null) {
                listClickCallback.onItemClick(position);
            }
        }

        @Override
        public void onViewClick(int position, View view) {
            if (listClickCallback != null) {
                listClickCallback.onViewClick(position, view);
            }
        }
    }

}
