/*
 * Shows the brand hall as one vertical list fetched in a single request, with a letter strip to
 * jump through it. requestBrandMuseum posts the request, and BrandMuseumCallback replaces the
 * adapter data and sets the paging to one page, so load-more does nothing. Dragging across the
 * letter strip shows the touched letter in an overlay for half a second and scrolls to the first
 * brand whose sort value equals that letter. Pull-to-refresh and the empty view's refresh both
 * reload the whole list, and tapping a brand opens its goods screen.
 */
package com.teldero.main.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.brand.TelderoBrandMuseumAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.brand.TelderoBrandMuseumBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.samecity.view.TelderoTextIndicator;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoEmptyView;
import com.teldero.main.view.TelderoRecyclerContentLayout;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoBrandMuseumActivity extends TelderoBaseActivity {

    private TextView textViewLetter;
    private TelderoTextIndicator textIndicatorLetter;
    private TelderoEmptyView emptyViewBrandList;
    private TelderoRecyclerContentLayout recyclerContentLayoutList;

    private TelderoBrandMuseumAdapter brandMuseumAdapter;

    /**
     * Together with runnableBrandLetter, hides the letter overlay after touches on the letter
     * strip stop.
     */
    private Handler handlerBrandLetter;
    private Runnable runnableBrandLetter;

    public static void startBrandMuseumActivity(Context context) {
        context.startActivity(new Intent(context, TelderoBrandMuseumActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, which Android
     * requires in that case.
     */
    public static void startBrandMuseumActivityNewTask(Context context) {
        Intent intent = new Intent(context, TelderoBrandMuseumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_brand_museum);
        setCommonTitle("品牌馆");
    }

    @Override
    public void initView() {
        textViewLetter = (TextView) findViewById(R.id.tv_brand_letter);
        textIndicatorLetter = (TelderoTextIndicator) findViewById(R.id.ti_brand_letter);
        emptyViewBrandList = (TelderoEmptyView) findViewById(R.id.ev_brand_list);
        recyclerContentLayoutList = (TelderoRecyclerContentLayout) findViewById(R.id.xrcl_brand_list);
    }

    @Override
    public void initData() {
        handlerBrandLetter = new Handler();
        runnableBrandLetter = new BrandLetterRunnable();
        brandMuseumAdapter = new TelderoBrandMuseumAdapter(this);
        // Installs the layout manager that the letter-scroll code later casts to
        // LinearLayoutManager.
        recyclerContentLayoutList.getRecyclerView().verticalLayoutManager(this).setAdapter(brandMuseumAdapter);
        // The strip holds the 26 capital letters followed by '#'. Each letter must match a brand's
        // sort value exactly for a jump to find it.
        textIndicatorLetter.setTextArr("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray(), -2, R.dimen.px28sp, R.color.color_565656, 1, TelderoResUtil.getDimension(R.dimen.px10dp), false);
    }

    @Override
    public void initListener() {
        emptyViewBrandList.setOnRefreshListener(new RefreshListener());
        brandMuseumAdapter.setOnListClickListener(new ListClickListener());
        recyclerContentLayoutList.getRecyclerView().setOnRefreshAndLoadMoreListener(new RefreshAndLoadMoreListener());
        textIndicatorLetter.setListener(new TextIndicatorListener());
    }

    @Override
    public void initRequest() {
        showProgressDialog("");
        // Only this first load shows the progress dialog. Reloads from refresh listeners call
        // requestBrandMuseum directly.
        requestBrandMuseum();
    }

    private void requestBrandMuseum() {
        postRequest(TelderoParams.getBrandMuseumParams(), TelderoBrandMuseumBean.class, new BrandMuseumCallback());
    }

    private class BrandMuseumCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String tag) {
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoBrandMuseumBean) {
                    TelderoBrandMuseumBean museumBean = (TelderoBrandMuseumBean) baseEntity;
                    if (museumBean != null && museumBean.getData() != null && museumBean.getData().getCode() == 0) {
                        if (museumBean.getData().getInfo() != null && museumBean.getData().getInfo().getList() != null) {
                            // The whole list arrives in one response, so it always replaces the
                            // adapter data instead of appending.
                            brandMuseumAdapter.setData(museumBean.getData().getInfo().getList());
                            if (brandMuseumAdapter.getDataSource().size() == 0) {
                                emptyViewBrandList.setVisibility(View.VISIBLE);
                            } else {
                                emptyViewBrandList.setVisibility(View.GONE);
                            }
                            // Marks the list as page 1 of 1 because everything came in one
                            // response. onLoadMore is left empty for the same reason.
                            recyclerContentLayoutList.getRecyclerView().setPage(1, 1);
                        }
                    } else {
                        // A non-zero server code keeps the current list and shows the server's
                        // message, if present.
                        if (museumBean != null && museumBean.getData() != null && museumBean.getData().getMsg() != null) {
                            showToast(museumBean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (baseEntity.getMsg() != null) {
                    showToast(baseEntity.getMsg());
                }
            }
            // Runs after every success branch, so the dialog from initRequest is closed whatever
            // the response held.
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String error) {
            showToast(error);
            closeProgressDialog();
        }
    }

    private class TextIndicatorListener implements TelderoTextIndicator.OnTextIndicatorListener {

        @Override
        public void onTouchMoveTextIndicator(int position, char letter) {
            // Cancelling the pending hide before posting it again keeps the overlay up while the
            // finger moves. It disappears 500 ms after the last move.
            handlerBrandLetter.removeCallbacks(runnableBrandLetter);
            textViewLetter.setText(String.valueOf(letter));
            textViewLetter.setVisibility(View.VISIBLE);
            handlerBrandLetter.postDelayed(runnableBrandLetter, 500);
            // A linear scan for the first item whose sort value equals the letter. For example,
            // touching 'C' scrolls to the first "C" brand with offset 0, placing it at the top. If
            // no item matches, the list stays where it is.
            for (int i = 0; i < brandMuseumAdapter.getDataSource().size(); i++) {
                if (String.valueOf(letter).equals(brandMuseumAdapter.getDataSource().get(i).getSort())) {
                    ((LinearLayoutManager) recyclerContentLayoutList.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }

        @Override
        public void onClickTextIndicator(int position, char letter) {

        }
    }

    private class BrandLetterRunnable implements Runnable {

        @Override
        public void run() {
            textViewLetter.setVisibility(View.GONE);
        }
    }

    private class RefreshListener implements TelderoEmptyView.RefreshCallback {

        @Override
        public void onRefresh() {
            // Reloads without the progress dialog. The callback then decides again whether the
            // empty view stays visible.
            requestBrandMuseum();
        }
    }

    private class ListClickListener implements TelderoBrandMuseumAdapter.ListClickListener {

        @Override
        public void onItemClick(int position) {
            // position indexes the adapter's current data. That item's id and title open its goods
            // screen.
            TelderoBrandGoodsShowActivity.startBrandGoodsShowActivity(
                    TelderoBrandMuseumActivity.this,
                    brandMuseumAdapter.getDataSource().get(position).getId(),
                    brandMuseumAdapter.getDataSource().get(position).getTitle());
        }
    }

    private class RefreshAndLoadMoreListener implements XRecyclerView.OnRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {
            requestBrandMuseum();
        }

        @Override
        public void onLoadMore(int page) {

        }
    }
}
