/*
 * Shows a paged list of earning records with two totals above it, loaded from the server one page
 * at a time. isRefreshItem is a small state machine shared by the listeners and the request code:
 * DROPDOWN for the first load or a pull-to-refresh, PULLUP while the next page loads, IDLE in
 * between. A refresh or an end-of-list scroll calls requestRoomEarning. Its reply goes to
 * dealRoomGetEarningsInfoData, which replaces or extends earningItem (the list the adapter draws)
 * and advances pageItem. initData and initListener use views that initView looks up, so initView
 * has to run before them.
 */
package com.teldero.main.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.mine.TelderoRoomProfitAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.mine.TelderoRoomProfit;
import com.teldero.main.ui.base.TelderoBaseToTopActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.recyclerviewutils.TelderoDividerItemDecoration;
import com.teldero.main.view.TelderoDirectionRecyclerView;
import com.teldero.main.view.emptyrecyle.TelderoRecyclerViewWithEmpty;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;

/**
 * 盈利记录
 */
public class TelderoProfitActivity extends TelderoBaseToTopActivity {
    private TextView textViewHistory, textViewConversion;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutContent;
    private TelderoDirectionRecyclerView recyclerViewProfit;
    private TelderoRecyclerViewWithEmpty recyclerViewWithEmpty;
    private TextView textViewBackToTop;

    //盈利详情适配器
    private TelderoRoomProfitAdapter adapterItem;
    //盈利数据
    private ArrayList<TelderoRoomProfit.InfoBean.Detail> earningItem;
    /**
     * Only IDLE allows a load-more to start, and only DROPDOWN makes TouchListener block touches
     * on the list.
     */
    private static final int IDLE = 0;
    private static final int DROPDOWN = 1;
    private static final int PULLUP = 2;
    /**
     * Next page to ask for; it is reset to 1 on refresh and raised only when a page brings rows.
     */
    private int pageItem = 1;
    /**
     * Starts as DROPDOWN so the first load from initRequest replaces the list and fills the
     * totals, and so the list ignores touches until that load ends.
     */
    private int isRefreshItem = DROPDOWN;
    /**
     * Last visible adapter position, saved in onScrolled and read in onScrollStateChanged to tell
     * whether the final row is on screen.
     */
    private int lastVisibleItem = 0;

    TelderoInterfaces.ListClickCallback itemClickListener = new TelderoInterfaces.ListClickCallback() {

        @Override
        public void onViewClick(int viewId, View view) {

        }

        @Override
        public void onItemClick(int position) {
            // earningItem is the list handed to the adapter, so the clicked position maps to the
            // record whose id opens the detail screen.
            TelderoEarningDetailActivity.StartTelderoEarningDetailActivity(mContext, earningItem.get(position).getId());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_profit_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getResources().getString(R.string.earning));

        recyclerViewWithEmpty = (TelderoRecyclerViewWithEmpty) findViewById(R.id.recyclerViewWithEmpty);
        recyclerViewProfit = recyclerViewWithEmpty.getRecyclerView();
        textViewHistory = (TextView) findViewById(R.id.textViewHistory);
        textViewConversion = (TextView) findViewById(R.id.textViewConversion);
        swipeRefreshLayoutContent = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutContent);
        recyclerViewWithEmpty.setEmptyMessage(R.mipmap.teldero_profit_empty_view, null, null);
        // The empty view stays hidden until a reply shows that the list is empty.
        recyclerViewWithEmpty.setEmptyHidden(true);
        textViewBackToTop = (TextView) findViewById(R.id.textViewBackToTop);
    }

    @Override
    public void initData() {
        super.initData();
        earningItem = new ArrayList<>();
        adapterItem = new TelderoRoomProfitAdapter(mContext, earningItem);
        adapterItem.setOnItemClickListener(itemClickListener);
        recyclerViewProfit.addItemDecoration(new TelderoDividerItemDecoration(mContext, 1, 15));
        recyclerViewProfit.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewProfit.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProfit.setHasFixedSize(true);
        recyclerViewProfit.setNestedScrollingEnabled(true);
        recyclerViewProfit.setAdapter(adapterItem);
        // Change animations are turned off so notifyDataSetChanged redraws rows in place without a
        // cross-fade; the cast holds because DefaultItemAnimator is a SimpleItemAnimator.
        recyclerViewProfit.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerViewProfit.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * These views are handed to the base class for the back-to-top button; onScrolled feeds it
     * scroll deltas through onToTopScroll.
     */
    @Override
    protected View getToTopView() {
        return textViewBackToTop;
    }

    @Override
    protected View getScrollableView() {
        return recyclerViewProfit;
    }

    @Override
    public void initListener() {
        swipeRefreshLayoutContent.setOnRefreshListener(new RefreshListener());
        recyclerViewProfit.setOnScrollListener(new ScrollListener());
        recyclerViewProfit.setOnTouchListener(new TouchListener());
    }

    @Override
    public void initRequest() {
        // isRefreshItem is not set here, so the first call relies on its initial DROPDOWN value to
        // clear the list and fill the totals.
        pageItem = 1;
        requestRoomEarning(pageItem);
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Set before the request so requestRoomEarning records DROPDOWN and the reply clears
            // the list instead of appending to it.
            isRefreshItem = DROPDOWN;
            pageItem = 1;
            requestRoomEarning(pageItem);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Load more only when scrolling has stopped, nothing else is loading, the recycler's
            // reported direction equals the DROPDOWN value 1, and the last visible position is the
            // final adapter item. Example: with 20 rows, lastVisibleItem 19 gives 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isRefreshItem == TelderoProfitActivity.IDLE && recyclerViewProfit
                    .getScrollDirection() == TelderoProfitActivity.DROPDOWN && (lastVisibleItem + 1) == adapterItem
                    .getItemCount()) {
                // Switching to PULLUP first keeps later idle events from sending a second request
                // for the same page.
                isRefreshItem = PULLUP;
                requestRoomEarning(pageItem);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onToTopScroll(dx, dy);
            final int firstVisiblePosition = ((LinearLayoutManager) recyclerViewProfit.getLayoutManager())
                    .findFirstVisibleItemPosition();
            final View childAt = recyclerView.getChildAt(firstVisiblePosition);
            // Pull-to-refresh is enabled only while the first row sits at the very top, so a
            // downward drag anywhere else scrolls the list instead of refreshing.
            if (firstVisiblePosition == 0 && (childAt == null || childAt.getTop() == 0)) {
                swipeRefreshLayoutContent.setEnabled(true);
            } else {
                swipeRefreshLayoutContent.setEnabled(false);
            }
            lastVisibleItem = ((LinearLayoutManager) recyclerViewProfit.getLayoutManager()).findLastVisibleItemPosition();
        }

    }

    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch, so the list cannot be scrolled while a first load
            // or refresh runs; PULLUP and IDLE let touches through.
            return isRefreshItem == DROPDOWN;
        }
    }

    /**
     * 获取盈利记录
     */
    private void requestRoomEarning(int page) {
        // The state this request was sent under; a reply is dropped once a newer request has
        // replaced that state.
        final int requestState = isRefreshItem;
        postRequest(TelderoParams.getRoomGetEarningsInfoData(String.valueOf(page)), TelderoRoomProfit.class, new
                RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String msg) {
                // Example: if a refresh sets DROPDOWN while a PULLUP load is still pending, the
                // PULLUP reply finds a different state and is ignored.
                if (requestState != isRefreshItem) {
                    return;
                }
                if (entity.isSuccesses()) {
                    dealRoomGetEarningsInfoData(entity, msg);
                } else {
                    // A server-side failure leaves pageItem unchanged, so the next attempt asks
                    // for the same page again.
                    isRefreshItem = IDLE;
                    swipeRefreshLayoutContent.setRefreshing(false);
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onRequestFailed(String failMsg) {
                if (requestState != isRefreshItem) {
                    return;
                }
                // As with a server-side failure, pageItem is not touched and the spinner is
                // stopped.
                isRefreshItem = IDLE;
                swipeRefreshLayoutContent.setRefreshing(false);
                showToast(failMsg);
            }
        });
    }

    private void dealRoomGetEarningsInfoData(BaseEntity reEntity, String msg) {
        if (reEntity instanceof TelderoRoomProfit) {
            TelderoRoomProfit microProfit = (TelderoRoomProfit) reEntity;
            // Rows are used only when the data code is 0 and info is present; otherwise, if data
            // exists, its message is shown.
            if (microProfit != null && microProfit.getData() != null && microProfit.getData().getCode() == 0
                    && microProfit.getData().getInfo() != null) {
                TelderoRoomProfit.InfoBean profitInfo = microProfit.getData().getInfo();
                // Only a DROPDOWN reply clears the old rows and updates the two totals; a PULLUP
                // reply keeps both and appends.
                if (isRefreshItem == DROPDOWN) {
                    //刷新数据 第一次进入数据刷新
                    earningItem.clear();
                    textViewHistory.setText(profitInfo.getAllgift());
                    textViewConversion.setText(profitInfo.getAllbobi());
                }
                // pageItem moves on only when rows arrive. Example: page 1 with 10 rows makes
                // pageItem 2; an empty page 2 leaves it at 2, so the next load-more asks for page
                // 2 again.
                if (profitInfo != null && profitInfo.getList() != null && profitInfo.getList().size() != 0) {
                    ++pageItem;
                    earningItem.addAll(profitInfo.getList());
                }
                adapterItem.notifyDataSetChanged();
                isRefreshItem = IDLE;
                swipeRefreshLayoutContent.setRefreshing(false);
            } else if (microProfit != null && microProfit.getData() != null) {
                isRefreshItem = IDLE;
                swipeRefreshLayoutContent.setRefreshing(false);
                showToast(microProfit.getData().getMsg());
            }
            // After each reply of this type, the empty view follows the list size, including after
            // a refresh that returned no rows.
            if (earningItem.size() == 0) {
                recyclerViewWithEmpty.setEmptyHidden(false);
            } else {
                recyclerViewWithEmpty.setEmptyHidden(true);
            }
        }
    }

}
