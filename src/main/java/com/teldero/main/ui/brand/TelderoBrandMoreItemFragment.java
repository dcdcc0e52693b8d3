/*
 * Shows the brands of one level in a three-column grid, loaded from the server sixteen at a time.
 * initData reads the level id and name from the fragment arguments. initRequest, or the first
 * visible setUserVisibleHint, fetches page 1, and pull-to-refresh and load-more reuse the same
 * requestBrandList. Each request carries its own BrandListCallback, which holds the page and
 * whether to replace or append, so the response updates the adapter, the empty view and the grid's
 * paging. Tapping a brand opens its goods screen.
 */
package com.teldero.main.ui.brand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.brand.TelderoBrandListAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.brand.TelderoBrandListBean;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.view.TelderoRecyclerContentLayout;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoBrandMoreItemFragment extends TelderoBaseToTopFragment {

    /**
     * Set in initData. levelId goes with every list request, and levelName fills the category
     * label.
     */
    private String levelId, levelName;

    private TextView textViewBackToTop, textViewCate;
    private RelativeLayout relativeLayoutEmpty;
    private TelderoRecyclerContentLayout recyclerContentLayoutList;

    private TelderoBrandListAdapter brandListAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_brand_item_fragment);
    }

    @Override
    public void initView() {
        textViewBackToTop = (TextView) findViewById(R.id.tv_brand_top);
        textViewCate = (TextView) findViewById(R.id.tv_brand_cate);
        relativeLayoutEmpty = (RelativeLayout) findViewById(R.id.rl_brand_empty);
        recyclerContentLayoutList = (TelderoRecyclerContentLayout) findViewById(R.id.xrcl_brand_list);
    }

    @Override
    public void initData() {
        super.initData();
        // The fragment must be created with an arguments bundle holding both keys. Without one,
        // getArguments() returns null and these lines throw.
        levelId = getArguments().getString("levelId");
        levelName = getArguments().getString("levelName");
        brandListAdapter = new TelderoBrandListAdapter(getContext());
        // The grid has three columns per row. The adapter is created here because initListener
        // attaches its click listener to it.
        recyclerContentLayoutList.getRecyclerView().gridLayoutManager(getContext(), 3).setAdapter(brandListAdapter);
        textViewCate.setText(levelName);
    }

    @Override
    protected View getToTopView() {
        return textViewBackToTop;
    }

    @Override
    protected View getScrollableView() {
        return recyclerContentLayoutList.getRecyclerView();
    }

    @Override
    public void initListener() {
        brandListAdapter.setOnListClickListener(new ListClickListener());
        recyclerContentLayoutList.getRecyclerView().setOnRefreshAndLoadMoreListener(new RefreshAndLoadMoreListener());
    }

    @Override
    public void initRequest() {
        // Only a fragment that is already visible loads here. One that is not yet shown waits for
        // setUserVisibleHint, which loads it the first time it appears.
        if (getUserVisibleHint()) {
            showProgressDialog("");
            requestBrandList(1, "16", "", "", levelId, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded skips a hint that arrives before the fragment is attached. Clearing
        // isFirstVisible stops later visits to this page from reloading it through this path.
        if (isVisibleToUser && isAdded() && isFirstVisible) {
            isFirstVisible = false;
            showProgressDialog("");
            requestBrandList(1, "16", "", "", levelId, true);
        }
    }

    /**
     * page and pageSize are sent as strings. Every caller in this class passes "16", which must
     * match the 16 that BrandListCallback uses to detect the last page.
     */
    private void requestBrandList(int page, String pageSize, String keyword, String see, String levelId, boolean refresh) {
        postRequest(TelderoParams.getBrandListParams(String.valueOf(page), pageSize, keyword, see, levelId), TelderoBrandListBean.class, new BrandListCallback(page, refresh));
    }

    private class BrandListCallback implements RequestCallback {

        /**
         * Captured per request, so each response is applied with the page and mode of the request
         * that produced it.
         */
        private int page;
        private boolean refresh;

        public BrandListCallback(int page, boolean refresh) {
            this.page = page;
            this.refresh = refresh;
        }

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String tag) {
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoBrandListBean) {
                    TelderoBrandListBean listBean = (TelderoBrandListBean) baseEntity;
                    if (listBean != null && listBean.getData() != null && listBean.getData().getCode() == 0) {
                        if (listBean.getData().getInfo() != null && listBean.getData().getInfo().getList() != null) {
                            // A refresh replaces the shown list with page 1. A load-more appends
                            // the new page after what is already shown.
                            if (refresh) {
                                brandListAdapter.setData(listBean.getData().getInfo().getList());
                            } else {
                                brandListAdapter.addData(listBean.getData().getInfo().getList());
                            }
                            // Tested on the adapter's whole list rather than this page, so an
                            // empty later page leaves earlier results visible.
                            if (brandListAdapter.getDataSource().size() == 0) {
                                relativeLayoutEmpty.setVisibility(View.VISIBLE);
                            } else {
                                relativeLayoutEmpty.setVisibility(View.GONE);
                            }
                            // A page shorter than the page size is the last one.
                            int total = listBean.getData().getInfo().getList().size() < 16 ? page : page + 1;
                            // For example, page 2 returning 16 items gives setPage(2, 3), so a
                            // third page can still be requested. Page 2 returning 10 items gives
                            // setPage(2, 2), which makes page 2 the last one.
                            recyclerContentLayoutList.getRecyclerView().setPage(page, total);
                        }
                    } else {
                        // A non-zero server code shows the server's message, if there is one, and
                        // leaves the list unchanged.
                        if (listBean != null && listBean.getData() != null && listBean.getData().getMsg() != null) {
                            showToast(listBean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (baseEntity.getMsg() != null) {
                    showToast(baseEntity.getMsg());
                }
            }
            // Reached on every success branch, including a response of another type, so the dialog
            // opened before the request is closed.
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String error) {
            showToast(error);
            closeProgressDialog();
        }
    }

    private class ListClickListener implements TelderoBrandListAdapter.ListClickListener {

        @Override
        public void onItemClick(int position) {
            // position indexes the adapter's current data, so it refers to the list as it is shown
            // now.
            TelderoBrandGoodsShowActivity.startBrandGoodsShowActivity(
                    getContext(),
                    brandListAdapter.getDataSource().get(position).getId(),
                    brandListAdapter.getDataSource().get(position).getTitle());
        }
    }

    private class RefreshAndLoadMoreListener implements XRecyclerView.OnRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {
            requestBrandList(1, "16", "", "", levelId, true);
        }

        @Override
        public void onLoadMore(int page) {
            // The page number comes from the recycler view. refresh is false, so the result is
            // appended.
            requestBrandList(page, "16", "", "", levelId, false);
        }
    }
}
