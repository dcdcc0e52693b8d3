/*
 * Shows a merchant's videos in a scrollable list that can be refreshed and extended, and opens a
 * live-room screen when an item is tapped. The merchant id and type come in through the launch
 * intent, and getMercchVideoList reads both fields, so the extras must be read before it runs. The
 * first load happens in initRequest and again whenever the user info is updated. Scrolling to the
 * exact bottom asks the list for more data, while pull-to-refresh rebuilds it from the first
 * request. A layout listener on the content container shows the empty image whenever that
 * container has zero height.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseToTopActivity;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoRefreshTool;
import com.teldero.main.view.TelderoCustomView;
import com.teldero.main.view.TelderoHomeVideoCitySource;
import com.teldero.main.view.TelderoNestedScrollView;

public class TelderoMoreVideoActivity extends TelderoBaseToTopActivity {
    private ImageView imageViewEmpty;
    private TelderoNestedScrollView nestedScrollView;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;
    private TelderoHomeVideoCitySource homeVideoCitySource;
    private TextView textViewBackToTop;
    private LinearLayout linearLayoutContent;
    /**
     * Merchant id from the "merchid" extra; it is passed unchanged into every list request.
     */
    private String merchid;
    /**
     * Type from the "type" extra, defaulting to 0 when the extra is absent; it goes with merchid
     * into each list request.
     */
    private int cityType = 0;

    /**
     * Puts the merchant id and type into the extras that initData reads back under the same keys,
     * so any key renamed here must be renamed there too.
     */
    public static void startMoreVideoActivity(Context mContext, String merchid, int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, TelderoMoreVideoActivity.class);
        intent.putExtra("merchid", merchid);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_more_video);
        setCommonTitle("视频");
    }

    @Override
    public void initView() {
        textViewBackToTop = findViewById(R.id.textViewBackToTop);
        imageViewEmpty = findViewById(R.id.imageViewEmpty);
        homeVideoCitySource = findViewById(R.id.homeVideoCitySource);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        swipeRefreshLayoutCompat = findViewById(R.id.swipeRefreshLayoutCompat);
        linearLayoutContent = findViewById(R.id.linearLayoutContent);
    }

    @Override
    public void initData() {
        super.initData();
        merchid = getIntent().getStringExtra("merchid");
        cityType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo info) {
        super.onUpdateUserInfoListener(info);
        // Reloads the list from its first request each time the user info changes, not only on the
        // first load.
        getMercchVideoList();
    }

    private void getMercchVideoList() {
        // Resets the list view with a fresh request built from merchid, cityType and the fixed
        // arguments "0" and "10", then hands the same view, the scroll view and the swipe layout
        // to the refresh tool. The same pair of calls is repeated in RefreshListener, so a change
        // to the request must be made in both places.
        homeVideoCitySource.initViewData(TelderoParams.getMerchVideoList(merchid, "0", "10", cityType));
        TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(
                        new TelderoCustomView[]{homeVideoCitySource}), new TelderoCustomView[]{homeVideoCitySource},
                nestedScrollView, swipeRefreshLayoutCompat, null);
    }

    @Override
    protected View getToTopView() {
        return textViewBackToTop;
    }

    @Override
    protected View getScrollableView() {
        return nestedScrollView;
    }

    @Override
    public void initListener() {
        if (homeVideoCitySource != null) {
            homeVideoCitySource.initListener(new ListClickListener());
        }
        nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener());
        swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
        linearLayoutContent.addOnLayoutChangeListener(new LayoutChangeListener());
    }

    @Override
    public void initRequest() {
        getMercchVideoList();
    }

    private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Passes the scroll deltas rather than absolute positions to the base class
            // back-to-top handling.
            onToTopScroll(scrollX - oldScrollX, scrollY - oldScrollY);
            // The bottom is reached when scrollY equals the child height minus the viewport
            // height. For example, with 2000 px of content in an 800 px view this is scrollY ==
            // 1200; the test is exact equality, so a position past that value does not trigger
            // loading.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // Skips loading more while a pull-to-refresh is in progress, so that two loads
                // never run at the same time.
                if (swipeRefreshLayoutCompat.isRefreshing()) return;
                homeVideoCitySource.loadViewData();
            }
        }
    }

    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        @Override
        public void onItemClick(int position) {
            TelderoHomePageVideoBean.Video citySourceData = homeVideoCitySource.getCitySourceData(position);
            // A null item for the tapped position ends the click without navigating.
            if (citySourceData == null) return;
            // Room type "0" opens the horizontal visitor screen and "1" the vertical one; any
            // other value, including null, does nothing.
            if ("0".equals(citySourceData.getRoom_type())) {
                TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(mContext, citySourceData.getId());
            } else if ("1".equals(citySourceData.getRoom_type())) {
                TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(mContext, citySourceData.getId(), false, "");
            }
        }

        @Override
        public void onViewClick(int position, View view) {

        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            homeVideoCitySource.initViewData(TelderoParams.getMerchVideoList(merchid, "0", "10", cityType));
            TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(
                    new TelderoCustomView[]{homeVideoCitySource}), new TelderoCustomView[]{homeVideoCitySource},
                    nestedScrollView, swipeRefreshLayoutCompat, null);
        }
    }

    public class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Height is read from linearLayoutContent itself, not from the view passed in, so the
            // empty image appears exactly while that container has measured height 0.
            if (linearLayoutContent != null) {
                if (linearLayoutContent.getHeight() == 0) {
                    imageViewEmpty.setVisibility(View.VISIBLE);
                } else {
                    imageViewEmpty.setVisibility(View.GONE);
                }
            }
        }

    }
}
