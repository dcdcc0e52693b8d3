/*
 * Lists a merchant's goods in a two-column grid with pull-to-refresh, bottom paging and four sort
 * tabs. The merchant id from the arguments, the sort fields isnew/order/by and the page number
 * form each getStoreGoodsList request; a successful page 1 replaces the list, and later pages are
 * appended. The sort tabs and pull-to-refresh both go through oneRefresh, which empties the list
 * and restarts at page 1, while reaching the bottom bumps the page. page and lastPage together
 * roll back a page number whose request failed or returned no list.
 */
package com.teldero.main.ui.shop.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoCustomGridLayoutManager;
import com.teldero.main.adapter.base.TelderoGridDecoration;
import com.teldero.main.adapter.base.TelderoRecyclerViewItemClickListener;
import com.teldero.main.adapter.base.TelderoRecyclerViewItemClickSupport;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoStoreAllShopBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.RecyclerViewDataObserver;
import com.teldero.main.view.TelderoSuperRecycler;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/* 店铺详情 >  全部宝贝, 此为recyclerview展示*/
public class TelderoTCStoreAllShopFragment extends TelderoBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View headerView;
    /**
     * page is the page being requested. lastPage is the last page that actually returned a list
     * and is used to undo a page++ after a failure.
     */
    private int page = 1;
    private int lastPage = page;
    private TeldeRoSwipeRefreshLayoutCompat srlRefresh;         //下拉刷新控件
    private TelderoSuperRecycler rvContent;                 //RecyclerView展示数据
    private TelderoCommonAdapter<TelderoStoreAllShopBean.Shop> mAdapter;  //适配器
    private TextView tvEmpty;
    private ProgressBar pbLoading;
    private TelderoCustomGridLayoutManager gridLayoutManager;
    private List<TelderoStoreAllShopBean.Shop> mList;
    /**
     * isnew, order and by are sent with every request and change only through the sort tabs.
     */
    private String isnew = "0";
    private String order = ""; //排序字段
    private String by = ""; //asc(升序)，desc(降序)

    private TextView textViewMultiple,textViewPrice,textViewKeep,textViewSale;  //标题的选择器
    /**
     * Each flag is true when the next click on its tab sends desc. Clicking another tab resets it,
     * so its tab starts again at asc.
     */
    private boolean isPrice = false; //价格排序
    private boolean isKeep = false; //上架时间排序
    private boolean isSale = false; //销量排序


    public static TelderoTCStoreAllShopFragment newInstance(String merchId) {
        TelderoTCStoreAllShopFragment TelderoTCStoreAllShopFragment = new TelderoTCStoreAllShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchId", merchId);
        TelderoTCStoreAllShopFragment.setArguments(bundle);
        return TelderoTCStoreAllShopFragment;
    }

    @Override
    public void initView() {
        textViewMultiple = findViewById(R.id.textViewMultiple);
        textViewPrice = findViewById(R.id.textViewPrice);
        textViewKeep = findViewById(R.id.textViewKeep);
        textViewSale = findViewById(R.id.textViewSale);
        textViewMultiple.setSelected(true);  //默认为 综合这个标签选中

        mList = new ArrayList<>();
        srlRefresh = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // Two columns per row.
        gridLayoutManager = new TelderoCustomGridLayoutManager(mContext, 2);
        rvContent = (TelderoSuperRecycler) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.addItemDecoration(new TelderoGridDecoration(mContext, ContextCompat.getDrawable(mContext, R.drawable.teldero_portrait_ebebeb_decoration)));
        mAdapter = new TelderoCommonAdapter<TelderoStoreAllShopBean.Shop>(getActivity(), R.layout.teldero_item_store_all_shop, mList) {
            @Override
            protected void convert(TelderoViewHolder viewHolder, TelderoStoreAllShopBean.Shop item, int position) {
                convertRecycler(viewHolder, item, position);
            }
        };
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        pbLoading = (ProgressBar) findViewById(R.id.progressBar);
        // 点击事件
        TelderoRecyclerViewItemClickSupport.addTo(rvContent).setOnItemClickListener(new TelderoRecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList directly, since the adapter was built over that same
                // list.
                TelderoTCShopDetailsActivity.startTCShopDetailsActivity(mContext, mList.get(position).getId());
            }

            @Override
            public void onItemDoubleClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rvContent.setAdapter(mAdapter);
        // Registered on the adapter, the observer is told of every notifyDataSetChanged below,
        // including the clears in oneRefresh.
        RecyclerViewDataObserver observer = new RecyclerViewDataObserver(rvContent, tvEmpty);
        mAdapter.registerAdapterDataObserver(observer);
        // Reaching the end of the list requests the next page.
        rvContent.setOnBottomCallback(new TelderoSuperRecycler.OnBottomCallback() {
            @Override
            public void onBottom() {
                loadMore();
            }
        });
    }

    private void convertRecycler(TelderoViewHolder holder, final TelderoStoreAllShopBean.Shop item, int position) {
        LinearLayout lCover = holder.getView(R.id.l_cover);
        RelativeLayout rlView = holder.getView(R.id.rl_view);
        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvCredit = holder.getView(R.id.tv_credit);
        // The thumbnail URL goes through TelderoTools.formatImageUrl before loading, and the price
        // string is shown in tv_credit.
        ImageEngine.displayRoundImage(mContext, ivThumb, TelderoTools.formatImageUrl(item.getThumb()), 10);
        tvTitle.setText(item.getTitle());
        tvCredit.setText(item.getPrice());
    }

    @Override
    public void initData() {
        // Loads page 1 with the default sort: isnew "0" and empty order and by.
        getHorizontalVideos();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_store_all_shop_fragment);
    }


    @Override
    public void initListener() {
        textViewMultiple.setOnClickListener(this);
        textViewPrice.setOnClickListener(this);
        textViewKeep.setOnClickListener(this);
        textViewSale.setOnClickListener(this);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewMultiple:
                //综合(默认排列)
                isSelect(true, false, false, false);
                // The combined tab clears every sort field and direction flag, so the next click
                // on any other tab starts at asc.
                isPrice = false;
                isKeep = false;
                isSale = false;
                isnew = "0";
                order = "";
                by = "";
                oneRefresh();
                break;
            case R.id.textViewPrice:
                //首次升序，再次点击切换
                isKeep = false;
                isSale = false;
                by = isPrice ? "desc" : "asc"; //升序，desc(降序)
                isSelect(false, true, false, false);
                isPrice = !isPrice;
                isnew = "0";
                order = "price";
                oneRefresh();
                break;
            case R.id.textViewKeep:
                isPrice = false;
                isSale = false;
                by = isKeep ? "desc" : "asc"; //升序，desc(降序)
                isSelect(false, false, true, false);
                isKeep = !isKeep;
                // Only the listing-time tab sends isnew "1"; the others send "0".
                isnew = "1";
                order = "createtime";
                oneRefresh();
                break;
            case R.id.textViewSale:
                isPrice = false;
                isKeep = false;
                by = isSale ? "desc" : "asc"; //升序，desc(降序)
                isSelect(false, false, false, true);
                isSale = !isSale;
                isnew = "0";
                order = "sales";
                oneRefresh();
                break;
        }
    }

    private void oneRefresh() {
        // Clearing and notifying here empties the grid at once rather than leaving old rows while
        // the new sort loads. On success, dealGetVideoList clears again for page 1.
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // lastPage is left as it is. It only bounds rollback through Math.min, so a failed page 1
        // stays at 1.
        page = 1;
        getHorizontalVideos();
    }

    private void isSelect(boolean textz, boolean textb, boolean textc, boolean textd) {
        textViewMultiple.setSelected(textz);
        textViewPrice.setSelected(textb);
        textViewKeep.setSelected(textc);
        textViewSale.setSelected(textd);
    }

    private void getHorizontalVideos() {
        // The merchant id from newInstance is read on each call. If it is empty, no request is
        // made and only a toast is shown.
        String cityCode = getArguments().getString("merchId");
        if (TextUtils.isEmpty(cityCode)) {
            showToast(getString(R.string.no_network_and_replease));
            return;
        }
        // The page is sent as a string; every argument other than the merchant id, the sort fields
        // and the page is fixed.
        postRequest(TelderoParams.getStoreGoodsList(0, "", cityCode, "", "", isnew, "", "", "0", order, by, String.valueOf(page)), TelderoStoreAllShopBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String jsonStr) {
                TelderoLogger.i("店铺详情获取商品列表：", jsonStr);
                // The refresh spinner is stopped on each reply, whether or not it succeeded.
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        dealGetVideoList(entity);
                    } else {
                        // On a server refusal, a page++ from loadMore is undone: e.g. page 3 with
                        // lastPage 2 drops back to 2, while page 1 stays at 1.
                        page = Math.min(page, lastPage);
                        showToast(entity.getMsg());
                    }
                }
                // The initial progress bar is hidden after any reply, including one with no
                // entity.
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailed(String failMsg) {
                page = Math.min(page, lastPage);
                showToast(failMsg);
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void dealGetVideoList(BaseEntity entity) {
        // The cast relies on postRequest building the entity as TelderoStoreAllShopBean, the class
        // passed to it.
        TelderoStoreAllShopBean.DataBean data = ((TelderoStoreAllShopBean) entity).getData();
        if (data != null) {
            if (data.getCode() == 0) {
                TelderoStoreAllShopBean.InfoBean infoBean = data.getInfo();
                if (infoBean != null) {
                    List<TelderoStoreAllShopBean.Shop> videos = infoBean.getList();
                    // Page 1 replaces the list. When that page has no list, the cleared grid is
                    // refreshed here because the branch below does not notify.
                    if (page == 1) {
                        mList.clear();
                        if (videos == null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (videos != null) {
                        // Any returned list, even an empty one, counts as a good page: e.g.
                        // loadMore to page 4 with a list sets lastPage to 4, and without a list
                        // page goes back to lastPage 3.
                        lastPage = page;
                        mList.addAll(videos);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        page = lastPage;
                    }
                }
            } else {
                // A non-zero inner code gets the same page rollback as an outer failure. An empty
                // message falls back to the no_network_and_replease string.
                page = Math.min(page, lastPage);
                String msg = data.getMsg();
                showToast(TextUtils.isEmpty(msg) ? getString(R.string.no_network_and_replease) : msg);
            }
        }
    }

    private void loadMore() {
        // The page is bumped before the request, and the failure paths roll it back to lastPage.
        page++;
        getHorizontalVideos();
    }


    /*刷新*/
    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current sort and restarts from page 1.
        oneRefresh();
    }
}
