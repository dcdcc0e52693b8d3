/*
 * Shows one shop's goods as two vertical lists: categories in rcvGoodType and the selected
 * category's goods in rcvGood. After the view is created, the shop's categories are requested, and
 * the first one returned becomes the selected id. Every change to that observable id calls
 * onRefresh, which asks for page 1 of that category's goods. The ebView callbacks fill the goods
 * list and keep goodPage one page ahead after each full page, so pull-to-refresh, load-more and
 * retry all read the same shared selection and page state.
 */
package com.teldero.main.ui.easybuy.fragment;

import android.databinding.Observable;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.FragmentEasybuyAllGoodBinding;
import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.shop.TelderoStoreCategory;
import com.teldero.main.ui.base.TelderoBaseBindingFragment;
import com.teldero.main.ui.easybuy.adapter.EasybuyAdapter;
import com.teldero.main.ui.easybuy.holder.EasybuyShopGoodCategoryHolder;
import com.teldero.main.ui.easybuy.presenter.EasybuyPresenter;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.easybuy.presenter.view.impl.EasybuyViewImpl;
import com.teldero.main.util.TelderoScreenUtils;

public class EasybuyAllGoodFragment extends TelderoBaseBindingFragment<FragmentEasybuyAllGoodBinding> implements
        SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadListener,
        TelderoRefreshLoadLayout.OnLoadFailedListener, EasybuyShopGoodCategoryHolder.Listener {

    private static final String KEY_SHOPID = "key_shopid";

    private EasybuyPresenter presenter;
    private EasybuyAdapter adapter;
    private EasybuyAdapter adapterType;

    private String shopId;

    /**
     * Shared with the category holders through onGetObservableSelectCategoryId, so a tap in the
     * category list can change it and start a refresh.
     */
    private ObservableString selectGoodCategoryId = new ObservableString();
    /**
     * Next goods page to request. onRefresh resets it to 1, and it only grows after a full page
     * arrives.
     */
    private int goodPage = 1;

    private IEasybuyView ebView = new EasybuyViewImpl() {

        @Override
        public void onGetShopGoodCategorySuccess(TelderoBaseInfoList<TelderoStoreCategory.Data.InfoData.Category> data) {
            super.onGetShopGoodCategorySuccess(data);
            // With an empty category list nothing is selected, so no goods request is started by
            // selection.
            if (data.size() > 0) {
                selectGoodCategoryId.setValue(data.getList().get(0).getId());
            }
            adapterType.addChild(data.getList());
        }

        @Override
        public void onGetShopCategoryGoodsSuccess(int pageNo, String shopId, String categoryId, TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> data) {
            super.onGetShopCategoryGoodsSuccess(pageNo, shopId, categoryId, data);
            // Drops a late reply for a category that is no longer selected, so two categories'
            // goods never end up in one list.
            if (!TextUtils.equals(categoryId, selectGoodCategoryId.getValue())) {
                return;
            }
            // Page 1 replaces the list and any later page appends to it.
            boolean start = pageNo == 1;
            if (start) {
                adapter.clear();
            }
            adapter.addChild(data.getList());
            // Ten items count as a full page. If page 1 returns 10, goodPage becomes 2 and loading
            // stays on. If page 2 then returns 7, the list ends, and the no-more-data flag is true
            // because the page is not the first.
            boolean end = data.size() < 10;
            if (end) {
                binding.rllGood.setStatusNoMoreData(!start);
            } else {
                goodPage++;
                binding.rllGood.setStatusLoading(true);
            }
            binding.rllGood.onComplete(start);
        }

        @Override
        public void onGetShopCategoryGoodsFailed(int pageNo, String shopId, String categoryId, int errorCode, String errorMsg) {
            super.onGetShopCategoryGoodsFailed(pageNo, shopId, categoryId, errorCode, errorMsg);
            // goodPage is left unchanged, so a retry asks for the same page again.
            boolean start = pageNo == 1;
            binding.rllGood.setStatusFailed(true);
            binding.rllGood.onComplete(start);
        }
    };

    public static EasybuyAllGoodFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(KEY_SHOPID, shopId);

        EasybuyAllGoodFragment fragment = new EasybuyAllGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is read first, so after recreation the shop id comes from
        // onSaveInstanceState rather than from the original arguments. Both use the same key.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        shopId = args.getString(KEY_SHOPID);

        presenter = new EasybuyPresenter(ebView);
        adapter = new EasybuyAdapter(getActivity());
        binding.rcvGood.addItemDecoration(new InnerDecoration());
        binding.rcvGood.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rcvGood.setAdapter(adapter);
        adapter.setOnLoadFailedListener(this);
        binding.rllGood.setOnRefreshListener(this);
        binding.rllGood.setOnLoadListener(binding.rcvGood, this);

        // This adapter gets the fragment as its holder Listener, which links category rows to
        // selectGoodCategoryId.
        adapterType = new EasybuyAdapter(getActivity(), this);
        binding.rcvGoodType.addItemDecoration(new InnerDecoration());
        binding.rcvGoodType.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rcvGoodType.setAdapter(adapterType);

        presenter.getShopGoodCategory(shopId);

        // Registered after the category request has been sent; from then on each selection change
        // reloads the goods from page 1.
        selectGoodCategoryId.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onRefresh();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SHOPID, shopId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_easybuy_all_good;
    }

    @Override
    public ObservableString onGetObservableSelectCategoryId() {
        return selectGoodCategoryId;
    }

    @Override
    public void onRefresh() {
        goodPage = 1;
        presenter.getShopCategoryGoods(shopId, selectGoodCategoryId.getValue(), goodPage);
    }

    @Override
    public void onLoad() {
        // Uses goodPage as already advanced by the last successful full page, so this asks for the
        // next unseen page.
        presenter.getShopCategoryGoods(shopId, selectGoodCategoryId.getValue(), goodPage);
    }

    @Override
    public void onRetryLoad() {
        onLoad();
    }

    /**
     * Draws a 1px divider under items of view type 11, and adds 15dp of top space only when a view
     * type 10 item sits at adapter position 0.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private Paint paint;

        public InnerDecoration() {
            this.space = (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 15);
            this.paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#F5F5F4"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(childView);
                int type = parent.getAdapter().getItemViewType(position);
                if (type == 11) {
                    // The line lies inside the child's own bottom pixel row, from the left edge of
                    // the list to the child's right edge.
                    c.drawRect(0, childView.getBottom() - 1, childView.getRight(), childView.getBottom(), paint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            int type = parent.getAdapter().getItemViewType(itemPosition);
            if (type != 10) {
                return;
            }
            if (itemPosition == 0) {
                outRect.top = space;
            }
        }
    }
}
