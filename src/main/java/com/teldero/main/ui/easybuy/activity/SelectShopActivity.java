/*
 * Shows a pull-to-refresh, load-more list of shops to choose from. onRefresh and onLoad ask
 * TelderoBoBaoHomePresenter for a page, and the presenter answers through the ebView callbacks,
 * which fill EasybuyAdapter and set the footer state of binding.rll. The page field is the shared
 * cursor: refresh resets it to 1, and only a successful page of at least 10 shops advances it, so
 * a failed or retried load asks for the same page again. InnerDecoration spaces and underlines
 * only the select-shop rows.
 */
package com.teldero.main.ui.easybuy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBinding;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.bobao.presenter.TelderoBoBaoHomePresenter;
import com.teldero.main.ui.easybuy.adapter.EasybuyAdapter;
import com.teldero.main.ui.easybuy.adapter.EasybuyViewType;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.easybuy.presenter.view.impl.EasybuyViewImpl;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoScreenUtils;

public class SelectShopActivity extends TelderoBaseBindingActivity<TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBinding> implements SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener {

    /**
     * An Activity context starts the screen in its own task; any other context, such as an
     * application context, needs FLAG_ACTIVITY_NEW_TASK or Android refuses to start the activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectShopActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TelderoBoBaoHomePresenter preBobao;
    private EasybuyAdapter adapter;
    /**
     * Next page number to request; set to 1 by onRefresh and raised by one after each page that
     * comes back with at least 10 shops.
     */
    private int page;

    /**
     * These callbacks use adapter and binding, so they rely on onCreate having set both before the
     * first request is made.
     */
    private IEasybuyView ebView = new EasybuyViewImpl() {

        @Override
        public void onGetShopListSuccess(int type, int pageNum, TelderoShop.BobaoShopGroup bobaoShopGroup) {
            // Page 1 means a refresh, so the old rows are dropped before the new ones are added.
            if (pageNum == 1) {
                adapter.clear();
            }
            int len = bobaoShopGroup.size();
            for (int i = 0; i < len; i++) {
                TelderoShop telderoShop = bobaoShopGroup.getList().get(i);
                // Tagging each shop with VT_EASYBUY_SELECT_SHOP makes
                // EasybuyAdapter.getItemViewType give it the select-shop holder instead of the
                // hot-sell shop type, and lets InnerDecoration find these rows.
                telderoShop.setGroupTypeVtFlag(EasybuyViewType.VT_EASYBUY_SELECT_SHOP);
            }
            adapter.addChild(bobaoShopGroup.getList());
            // Fewer than 10 shops ends paging. For example, a refresh returning 10 shops moves
            // page from 1 to 2 and keeps loading on; if page 2 then returns 4, the no-more-data
            // state is set with true because it is not the first page.
            boolean isNoMoreData = bobaoShopGroup.size() < 10;
            if (isNoMoreData) {
                binding.rll.setStatusNoMoreData(pageNum != 1);
            } else {
                page++;
                binding.rll.setStatusLoading(true);
            }
            binding.rll.onComplete(pageNum == 1);
        }

        @Override
        public void onGetShopListFailed(int type, int pageNum, int code, String msg) {
            // isRefresh tells onComplete whether a pull-to-refresh or a load-more has ended, the
            // same way the success path does.
            boolean isRefresh = pageNum == 1;
            binding.rll.setStatusFailed(true);
            binding.rll.onComplete(isRefresh);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonTitle(TelderoResUtil.getString(R.string.select_shop));

        preBobao = new TelderoBoBaoHomePresenter(ebView);

        binding.rcv.setBackgroundResource(android.R.color.white);
        binding.rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EasybuyAdapter(this);
        adapter.setOnLoadFailedListener(this);
        binding.rcv.addItemDecoration(new InnerDecoration());
        binding.rcv.setAdapter(adapter);
        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);
        binding.rll.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The success callback ends paging when fewer than 10 shops arrive, the same number passed
        // here.
        preBobao.getEasybuySelectShopList(7, page, 10);
    }

    @Override
    public void onLoad() {
        preBobao.getEasybuySelectShopList(7, page, 10);
    }

    @Override
    public void onRetryLoad() {
        // page is not advanced on failure, so a retry fetches the page that failed.
        onLoad();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_layout_only_commmontitle_refreshload_recyclerview;
    }

    /**
     * Gives select-shop rows 12dp side insets and 10dp top and bottom gaps and draws a 1px divider
     * under each; rows of other view types get neither.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {
        private int space1;
        private int space2;
        private int space3;
        private Paint paint;

        public InnerDecoration() {
            TelderoMyApplication application = TelderoMyApplication.getApplication();
            space1 = (int) TelderoScreenUtils.dp2px(application, 6);
            space2 = (int) TelderoScreenUtils.dp2px(application, 12);
            space3 = (int) TelderoScreenUtils.dp2px(application, 10);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#f5f5f4"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                // Views being removed or animated out have no adapter position; skipping them
                // avoids asking the adapter for the view type of -1.
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                int viewtype = parent.getAdapter().getItemViewType(position);
                switch (viewtype) {
                    case EasybuyViewType.VT_EASYBUY_SELECT_SHOP:
                        // The line starts space3 below the row, at the end of its bottom gap;
                        // between two rows the gap is 10dp + 10dp, so the 1px line sits in its
                        // middle, spanning view.getLeft() to getRight(), inside the 12dp side
                        // insets.
                        c.drawRect(view.getLeft(), view.getBottom() + space3, view.getRight(), view.getBottom() + space3 + 1, paint);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childPosition = parent.getChildAdapterPosition(view);
            // Same guard as onDrawOver; rows that return here or match no case keep the zero
            // offsets set by super.
            if (childPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int viewtype = ((EasybuyAdapter) parent.getAdapter()).getItemViewType(childPosition);
            switch (viewtype) {
                case EasybuyViewType.VT_EASYBUY_SELECT_SHOP:
                    outRect.left = space2;
                    outRect.right = space2;
                    outRect.top = space3;
                    outRect.bottom = space3;
                    break;
                default:
                    break;
            }
        }
    }
}
