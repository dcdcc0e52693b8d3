/*
 * Builds the easybuy home screen as one 3-column grid that mixes header rows (banner type 4,
 * announcement type 5) with titled groups (hot goods 16, hot shops 6, selected shops 7). onRefresh
 * sends five requests through three presenters. preBobao reports to ebView, which fills the shop
 * groups; the other two presenters are given the fragment itself, and the public onGet methods
 * here insert or update headers and the hot-goods group. Only the type 7 shop list is paged,
 * through the page field and onLoad. A scroll listener shows the clTop search bar once the top of
 * the list has scrolled 45dp out of view.
 */
package com.teldero.main.ui.easybuy.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.FragmentEasybuyBinding;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomeHotSellGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.base.TelderoBindingToTopFragment;
import com.teldero.main.ui.bobao.presenter.TelderoBoBaoHomePresenter;
import com.teldero.main.ui.easybuy.adapter.EasybuyAdapter;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.easybuy.presenter.view.impl.EasybuyViewImpl;
import com.teldero.main.ui.home.presenter.TelderoHomePresenter;
import com.teldero.main.ui.shop.TelderoGoodsSearchActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoScreenUtils;

public class EasybuyFragment extends TelderoBindingToTopFragment<FragmentEasybuyBinding> implements
        SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadListener,
        TelderoRefreshLoadLayout.OnLoadFailedListener {

    /**
     * Shop-list results from this presenter go to ebView; preBobao1 and preBobaoHome are built
     * with the fragment as their view.
     */
    private TelderoBoBaoHomePresenter preBobao;
    private TelderoBoBaoHomePresenter preBobao1;
    private TelderoHomePresenter preBobaoHome;
    private EasybuyAdapter adapter;

    /**
     * Next page of the selected-shop list (type 7). onRefresh resets it to 1.
     */
    private int page;

    private IEasybuyView ebView = new EasybuyViewImpl() {

        @Override
        public void onGetShopListSuccess(int type, int pageNo, TelderoShop.BobaoShopGroup data) {
            // Hot shops are not paged. Their group is created at group index 0 when it is missing,
            // and its children are replaced on every reply.
            if (type == 6) {
                int groupPosition = adapter.getGroupPositionByViewType(6);
                if (groupPosition == -1) {
                    groupPosition = adapter.addGroup(0, new TelderoViewType(6, TelderoResUtil.getString(R.string.hot_sell_shop)));
                }
                adapter.clearGroupChild(groupPosition);
                adapter.addGroupChild(groupPosition, data.getList());
            } else if (type == 7) {
                int groupPosition = adapter.getGroupPositionByViewType(7);
                if (groupPosition == -1) {
                    // The selected-shop group goes in at group index 1 when it is missing.
                    groupPosition = adapter.addGroup(1, new TelderoViewType(7, TelderoResUtil.getString(R.string.select_shop)));
                }
                boolean start = pageNo == 1;
                if (start) {
                    adapter.clearGroupChild(groupPosition);
                }
                int size = data.size();
                // Every shop in this page gets group-type flag 9 before it is added; hot shops are
                // not given this flag.
                for (int i = 0; i < size; i++) {
                    data.getList().get(i).setGroupTypeVtFlag(9);
                }
                adapter.addGroupChild(groupPosition, data.getList());
                // Ten is the page size sent in onRefresh and onLoad. For example, 10 shops on page
                // 1 move page to 2 and keep loading on, while 4 shops on page 3 mark the end with
                // the flag true because it is not the first page.
                boolean end = data.size() < 10;
                if (end) {
                    binding.rll.setStatusNoMoreData(!start);
                } else {
                    page++;
                    binding.rll.setStatusLoading(true);
                }
                binding.rll.onComplete(start);
            }
        }

        @Override
        public void onGetShopListFailed(int type, int pageNo, int errorCode, String errorMsg) {
            // Failures for the hot-shop list are ignored. Only the paged type 7 list changes the
            // load status.
            if (type == 7) {
                boolean start = pageNo == 1;
                binding.rll.setStatusFailed(true);
                binding.rll.onComplete(start);
            }
        }
    };

    public static EasybuyFragment newInstance() {
        Bundle args = new Bundle();
        EasybuyFragment fragment = new EasybuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preBobao = new TelderoBoBaoHomePresenter(ebView);
        preBobao1 = new TelderoBoBaoHomePresenter(this);
        preBobaoHome = new TelderoHomePresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Full-row types span all 3 columns. Any other type, such as the type 8 cells the
        // decoration spaces, takes one column, so three fit in a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // These view types take the full row
                if (type == 1
                        || type == 2
                        || type == 4
                        || type == 5
                        || type == 6
                        || type == 7
                        || type == 9
                        || type == 16) {
                    return 3;
                }
                return 1;
            }
        });
        binding.rcv.setLayoutManager(layoutManager);
        adapter = new EasybuyAdapter(getActivity());
        adapter.setOnLoadFailedListener(this);
        binding.rcv.addItemDecoration(new InnerDecoration());
        binding.rcv.setAdapter(adapter);

        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcv, this);

        // When item 0 is the first visible item, the search bar hides while that item's top is
        // above -45dp. A top of -30dp hides it and -60dp shows it. Any later first item always
        // shows it.
        binding.rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (firstVisibleItemPosition == 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    int childTop = firstChild.getTop();
                    int limit = (int) TelderoScreenUtils.dp2px(getActivity(), 45);
                    binding.clTop.setVisibility(childTop > -limit ? View.GONE : View.VISIBLE);
                } else {
                    binding.clTop.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.rll.setRefreshing(true);

        // Tapping the top bar opens goods search.
        binding.clTop.setOnClickListener(v -> TelderoGoodsSearchActivity.startGoodsSearchActivity(getActivity()));
    }

    @Override
    protected View getScrollableView() {
        return binding.rcv;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_easybuy;
    }

    @Override
    protected boolean autoAddGoBackView() {
        return true;
    }

    @Override
    protected boolean autoAddScrollListenerWhenRecyclerView() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Setting page back to 1 before the type 7 request makes that request ask for page 1,
        // which clears the selected-shop group. The type codes 16, 6 and 7 match the view types
        // the callbacks use.
        page = 1;
        preBobao1.getHomeBanners(0);
        preBobaoHome.getHomeAnnouncementList("2");
        preBobao1.getEasybuyHotSellList(16, 1, 10);
        preBobao.getEasybuyHotSellShopList(6, 1, 10);
        preBobao.getEasybuySelectShopList(7, page, 10);
    }

    @Override
    public void onLoad() {
        // Only the selected-shop list loads more, using the page already advanced by the last full
        // reply.
        preBobao.getEasybuySelectShopList(7, page, 10);
    }

    @Override
    public void onRetryLoad() {
        onLoad();
    }

    public void onGetBannerSuccess(int type, TelderoBaseInfoList<TelderoClickBean> data) {
        // An empty banner list leaves any existing banner header in place.
        if (!data.isEmpty()) {
            TelderoViewType.X headBanner = new TelderoViewType.X(4, data.getList());
            int headerPosition = adapter.getHeaderPositionByViewType(4);
            if (headerPosition == -1) {
                adapter.addHeader(0, headBanner);
            } else {
                adapter.updateHeader(headerPosition, headBanner);
            }
        }
    }

    public void onGetNoticeSuccess(TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement> data) {
        int headerPosition = adapter.findHeaderFirstPositionByViewType(5);
        // An empty announcement list removes the announcement header.
        if (data.isEmpty()) {
            adapter.removeHeader(headerPosition);
            return;
        }
        TelderoViewType headAnnouncement = new TelderoViewType(5, data.getList());
        if (headerPosition == -1) {
            // A new announcement header is inserted at header index 1, after the banner slot.
            adapter.addHeader(1, headAnnouncement);
        } else {
            adapter.updateHeader(headerPosition, headAnnouncement);
        }
    }

    public void onGetHotSellGoodsSuccess(int type, TelderoBaseInfoList<TelderoHomeHotSellGoodsBean.Goods> data, TelderoBoBaoHomePresenter.BoBaoParam param) {
        // Only type 16 results are handled. An empty reply leaves the previous hot-goods group
        // untouched.
        if (type == 16) {
            if (data.size() > 0) {
                int groupPosition = adapter.getGroupPositionByViewType(16);
                if (groupPosition == -1) {
                    groupPosition = adapter.addGroup(0, new TelderoViewType(16, TelderoResUtil.getString(R.string.hot_sell_goods)));
                }
                adapter.clearGroupChild(groupPosition);
                adapter.addGroupChild(groupPosition, data.getList());
            }
        }
    }

    /**
     * Spaces type 8 grid cells and type 9 shop rows, and draws a 1px divider under each type 9
     * row.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space1, space2, space3;
        private Paint paint;

        public InnerDecoration() {
            Context context = TelderoMyApplication.getApplication();
            this.space1 = (int) TelderoScreenUtils.dp2px(context, 6);
            this.space2 = (int) TelderoScreenUtils.dp2px(context, 12);
            this.space3 = (int) TelderoScreenUtils.dp2px(context, 10);
            this.paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#f5f5f4"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(childView);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                int type = parent.getAdapter().getItemViewType(position);
                if (type == 9) {
                    // The divider sits at the outer edge of the space3 bottom offset given to type
                    // 9 rows, so it is drawn in that gap and not over the row.
                    c.drawRect(childView.getLeft(), childView.getBottom() + space3, childView.getRight(), childView.getBottom() + space3 + 1, paint);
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

            EasybuyAdapter adapter = (EasybuyAdapter) parent.getAdapter();
            int type = adapter.getItemViewType(itemPosition);
            if (type == 8) {
                // Returns the item's group and child index. A -1 in either slot means the item is
                // not a child of a group, so no offset is set.
                int[] dp = adapter.getGroupChildPosition(itemPosition);
                if (dp[0] == -1 || dp[1] == -1) {
                    return;
                }
                // Alternates margins by child index. Child 0 gets 12dp left and 3dp right, and
                // child 1 gets 3dp left and 12dp right. The 3dp is half of space1, cut down by
                // integer division.
                switch (dp[1] % 2) {
                    case 0:
                        outRect.left = space2;
                        outRect.right = space1 / 2;
                        break;
                    case 1:
                        outRect.left = space1 / 2;
                        outRect.right = space2;
                        break;
                }
            } else if (type == 9) {
                // Selected-shop rows get 12dp on both sides and 10dp above and below.
                outRect.left = space2;
                outRect.right = space2;

                outRect.top = space3;
                outRect.bottom = space3;
            }
        }
    }
}
