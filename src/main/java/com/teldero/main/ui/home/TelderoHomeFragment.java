/*
 * Builds the home page screen: it binds a set of section views from one layout, gives some of them
 * title bars, and later starts their network requests. Fields are assigned in initView, and the
 * listener and request methods use them without null checks, so they depend on initView running
 * first. The first time the fragment becomes visible, each section gets a request with fixed
 * parameters. The sections are then handed to TelderoRefreshTool together with the scroll view and
 * the swipe layout, and a pull-to-refresh repeats this with update calls. Item clicks from every
 * section go through ListClickListener, which switches on the id of the section it was built for
 * to pick the data getter and the target activity.
 */
package com.teldero.main.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageSpecialBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.ui.group.view.TelderoHomePopularGoodView;
import com.teldero.main.ui.group.view.TelderoPopularityShopView;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.ui.shop.TelderoMoreBusinessActivity;
import com.teldero.main.ui.shop.TelderoMoreEnjoymentActivity;
import com.teldero.main.ui.shop.TelderoMorePurchasesActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoRefreshTool;
import com.teldero.main.view.TelderoCustomView;
import com.teldero.main.view.TelderoHomePageAdvertising;
import com.teldero.main.view.TelderoHomePageAnnouncement;
import com.teldero.main.view.TelderoHomePageAnnouncementShow;
import com.teldero.main.view.TelderoHomePageArea;
import com.teldero.main.view.TelderoHomePageBusiness;
import com.teldero.main.view.TelderoHomePageEnjoyment;
import com.teldero.main.view.TelderoHomePageGoods;
import com.teldero.main.view.TelderoHomePageRecomment;
import com.teldero.main.view.TelderoHomePageRoll;
import com.teldero.main.view.TelderoHomePageSubject;
import com.teldero.main.view.TelderoNestedScrollView;

import java.util.List;

/**
 * Also acts as an AppBarLayout offset listener, so swipe-to-refresh is enabled only while the app
 * bar offset is zero.
 */
@Deprecated
public class TelderoHomeFragment extends TelderoBaseToTopFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Scroll container that is returned by getScrollableView and watched by ScrollChangeListener,
     * which detects the bottom for goods paging.
     */
    private TelderoNestedScrollView nestedScrollView;
    /**
     * Returned by getToTopView so the base class can show or hide it as onToTopScroll reports
     * scroll deltas.
     */
    private TextView textViewBackToTop;
    /**
     * Pull-to-refresh container; RefreshListener reloads every section, and the flag it holds
     * while refreshing stops bottom-of-page goods paging.
     */
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;
    private TelderoHomePageRoll homePageRoll;
    private TelderoHomePageAnnouncement homePageAnnouncement;
    private TelderoHomePageArea homePageArea;
    private TelderoHomePageSubject homePageSubject; // 专题精选
    private TelderoHomePageEnjoyment homePageEnjoyment; // 休闲娱乐
    private TelderoHomePageBusiness homePageBusiness; // 商家
    private TelderoHomePageRecomment homePageRecomment; // 热门推荐
    private TelderoHomePageAdvertising homePageAdvertising; // 广告
    /**
     * Same view class as homePageBusiness; the listeners tell the two apart only by view id
     * (homePagePurchases vs homePageBusiness).
     */
    private TelderoHomePageBusiness homePagePurchases;// 采购
    private TelderoHomePageGoods homePageGoods; // 商品

    /**
     * Refreshed through its own onRefresh rather than being passed to TelderoRefreshTool with the
     * other sections.
     */
    private TelderoPopularityShopView viewPopularityShop;//人气商家
    private TelderoHomePopularGoodView viewPopularGood;//精品推荐

    /**
     * A new Dialog is created for every announcement click; this field keeps only the latest one
     * so AnnouncementClickListener can dismiss it.
     */
    private Dialog announcementContentDialog;
    /**
     * Reassigned from each newly inflated dialog layout in initAnnouncementView.
     */
    private TelderoHomePageAnnouncementShow homePageAnnouncementShow;
    private RelativeLayout relativeLayoutRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes the home layout id to the base class's four-argument onCreateView, which inflates
        // it.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_home_fragment);
    }

    @Override
    public void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        textViewBackToTop = findViewById(R.id.textViewBackToTop);
        homePageRoll = findViewById(R.id.homePageRoll);
        homePageAnnouncement = findViewById(R.id.homePageAnnouncement);
        homePageArea = findViewById(R.id.homePageArea);
        homePageSubject = findViewById(R.id.homePageSubject);
        homePageEnjoyment = findViewById(R.id.homePageEnjoyment);
        homePageBusiness = findViewById(R.id.homePageBusiness);
        homePagePurchases = findViewById(R.id.homePagePurchases);
        homePageRecomment = findViewById(R.id.homePageRecomment);
        homePageAdvertising = findViewById(R.id.homePageAdvertising);
        homePageGoods = findViewById(R.id.homePageGoods);
        swipeRefreshLayoutCompat = findViewById(R.id.swipeRefreshLayoutCompat);
        viewPopularityShop = findViewById(R.id.view_popularity_shoplist);
        viewPopularGood = findViewById(R.id.view_popular_good);
        // Business, Purchases and Enjoyment get the complex title bar with a clickable subhead;
        // the section view itself is passed so the click listener can switch on its id.
        homePageBusiness.initTitleBar(getTitleBarView(getContext().getResources().getString(R.string.string_home_page_business), getContext().getResources().getString(R.string.string_home_page_business_more), homePageBusiness));
        homePagePurchases.initTitleBar(getTitleBarView(getContext().getResources().getString(R.string.string_home_page_purchases), getContext().getResources().getString(R.string.string_home_page_purchases_more), homePagePurchases));
        homePageEnjoyment.initTitleBar(getTitleBarView(getContext().getResources().getString(R.string.string_home_page_enjoyment), getContext().getResources().getString(R.string.string_home_page_enjoyment_more), homePageEnjoyment));
        // Goods, Recommend and Subject get the simple title bar, which has only a title and no
        // click handling.
        homePageGoods.initTitleBar(getTitleBarView(getContext().getResources().getString(R.string.string_home_page_goods)));
        homePageRecomment.initTitleBar(getTitleBarView(getContext().getResources().getString(R.string.string_home_page_recomment)));
        homePageSubject.initTitleBar(getTitleBarView(getContext().getResources().getString(R.string.string_home_page_subject)));
        homePageAnnouncement.initLogoView(R.mipmap.teldero_home_page_announcement_logo_home);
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
    public void initData() {
        super.initData();
        // The goods adapter is set up here, before onHiddenChanged supplies goods data through
        // initViewData.
        homePageGoods.initAdapter("0");
        setAppbarlayoutToolbarTitle(getResources().getString(R.string.string_text_home));
        // Both toolbar image buttons, the extra app bar view and the coordinator layout are
        // switched off, leaving only the title.
        setImageToolbar1Visibility(false, R.mipmap.teldero_table_ciew_icon_redu, "0");
        setImageToolbar2Visibility(false, R.mipmap.teldero_table_ciew_icon_redu, "0");
        setAppbarlayoutAddViewVisibility(false, null);
        setCoordinatorLayout(false);
    }

    @Override
    public void initListener() {
        // The area section uses its own callback that delivers the clicked bean directly; every
        // other section gets a ListClickListener bound to itself.
        homePageArea.initListener(new AreaClickListener());
        homePageRecomment.initListener(new ListClickListener(homePageRecomment));
        homePageBusiness.initListener(new ListClickListener(homePageBusiness));
        homePageSubject.initListener(new ListClickListener(homePageSubject));
        homePagePurchases.initListener(new ListClickListener(homePagePurchases));
        homePageAnnouncement.initListener(new ListClickListener(homePageAnnouncement));
        homePageAdvertising.initListener(new ListClickListener(homePageAdvertising));
        homePageRoll.initListener(new ListClickListener(homePageRoll));
        homePageGoods.initListener(new ListClickListener(homePageGoods));
        homePageEnjoyment.initListener(new ListClickListener(homePageEnjoyment));
        nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener());
        swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Left empty; the first load happens in onHiddenChanged instead.
     */
    @Override
    public void initRequest() {
    }

    /**
     * Android calls this only when a hide or show changes the hidden state, so the first data load
     * happens on the first transition to visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isFirstVisible) {
                // The flag is cleared before the requests go out, so later shows do not reload;
                // after that only a pull-to-refresh reloads.
                isFirstVisible = false;
                // Shows the spinner for the initial load the same way a user swipe would.
                swipeRefreshLayoutCompat.setRefreshing(true);
                homePageAdvertising.initRequest(TelderoParams.getBannerListParams("4", "6"));
                homePageAnnouncement.initRequest(TelderoParams.getAnnouncementListParams("0"));
                homePageArea.initRequest(TelderoParams.getAreaListParams("0"));
                homePagePurchases.initRequest(TelderoParams.getVideoListParams("", "0", "", "", "", "", "", "1", "", "", "", "", "1", "4"));
                homePageBusiness.initRequest(TelderoParams.getVideoListParams("", "0", "", "", "", "", "1", "", "", "", "", "", "1", "8"));
                homePageEnjoyment.initRequest(TelderoParams.getVideoListParams("", "1", "", "", "", "", "1", "", "", "", "", "", "1", "8"));
                // Goods gets its first page through initViewData, unlike the other sections'
                // initRequest; later pages come from loadViewData on scroll.
                homePageGoods.initViewData(TelderoParams.getGoodsListParams("", "", "1", "", "", "", "", "", "", "", "1", "8", "0"));
                homePageRecomment.initRequest(TelderoParams.getVideoListParams("", "1", "", "", "1", "", "", "", "", "", "", "", "1", "6"));
                homePageRoll.initRequest(TelderoParams.getBannerListParams("2", "6"));
                homePageSubject.initRequest(TelderoParams.getSpecialListParams("1", "", "1", "6"));
                viewPopularityShop.onRefresh();
                viewPopularGood.onRefresh();
                // The same ten sections are passed both to the TelderoRefreshTool constructor and
                // as the array; the two popular views are not included. The last argument is null.
                TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(homePageRoll, homePageAnnouncement, homePageArea, homePageSubject, homePageEnjoyment, homePageBusiness, homePageRecomment, homePageAdvertising, homePagePurchases, homePageGoods), new TelderoCustomView[]{homePageRoll, homePageAnnouncement, homePageArea, homePageSubject, homePageEnjoyment, homePageBusiness, homePageRecomment, homePageAdvertising, homePagePurchases, homePageGoods}, nestedScrollView, swipeRefreshLayoutCompat, null);
            }


        }
    }

    /**
     * Inflated with a null parent, so the root's layout_ attributes from the XML are not applied.
     * Only the subhead gets a click handler, and it carries the section view so the handler can
     * switch on that section's id.
     */
    private View getTitleBarView(String title, String subhead, View view) {
        View titleBarView = LayoutInflater.from(getContext()).inflate(R.layout.teldero_view_home_page_title_bar_complex, null);
        ((TextView) titleBarView.findViewById(R.id.textViewTitle)).setText(title);
        ((TextView) titleBarView.findViewById(R.id.textViewSubhead)).setText(subhead);
        titleBarView.findViewById(R.id.textViewSubhead).setOnClickListener(new TitleBarClickListener(view));
        return titleBarView;
    }

    /**
     * Title-only variant with no click handling, used for sections that have no "more" page.
     */
    private View getTitleBarView(String title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.teldero_view_home_page_title_bar_simple, null);
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(title);
        return view;
    }

    /**
     * Each call builds a fresh dialog showing the whole announcement list opened at the clicked
     * position. The window is sized only after show().
     */
    private void showAnnouncementContentDialog(List<TelderoHomePageAnnouncementBean.Announcement> announcementListData, int position) {
        announcementContentDialog = new Dialog(getContext(), R.style.common_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.teldero_dialog_home_page_announcement_show, null);
        initAnnouncementView(view, announcementListData, position);
        announcementContentDialog.setContentView(view);
        announcementContentDialog.show();
        initAnnouncementLayout();
    }

    /**
     * updateView runs before setCurrentPosition so the position indexes into the list just loaded.
     * A tap on the dialog's root layout closes the dialog.
     */
    private void initAnnouncementView(View view, List<TelderoHomePageAnnouncementBean.Announcement> announcementListData, int position) {
        homePageAnnouncementShow = view.findViewById(R.id.homePageAnnouncementShow);
        homePageAnnouncementShow.updateView(announcementListData);
        homePageAnnouncementShow.setCurrentPosition(position);
        relativeLayoutRoot = view.findViewById(R.id.relativeLayoutRoot);
        relativeLayoutRoot.setOnClickListener(new AnnouncementClickListener());
    }

    /**
     * Width is the full screen width. Height is the screen height minus the px128dp dimension in
     * pixels, truncated by the int cast. For example, with a height of 1920 and a dimension of
     * 256.0, the result is 1664.
     */
    private void initAnnouncementLayout() {
        Window window = announcementContentDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = TelderoTools.getScreenWidth(getActivity());
        params.height = (int) (TelderoTools.getScreenHeight(getActivity()) - (getContext().getResources().getDimension(R.dimen.px128dp)));
        window.setAttributes(params);
    }


    /**
     * An AppBarLayout offset of 0 means fully expanded. Any collapse gives a nonzero offset and
     * disables swipe refresh, so a downward drag scrolls the app bar instead of starting a reload.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (0 == i) {
            swipeRefreshLayoutCompat.setEnabled(true);
        } else {
            swipeRefreshLayoutCompat.setEnabled(false);
        }

    }

    /**
     * Handles subhead taps from complex title bars by opening the "more" screen for the section
     * whose id it holds. A section id without a case does nothing.
     */
    private class TitleBarClickListener implements View.OnClickListener {

        private View view;

        public TitleBarClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.textViewSubhead) {
                switch (view.getId()) {
                    case R.id.homePageBusiness:
                        // On TelderoMoreBusinessActivity the static starter method is named
                        // startMoreEnjoymentActivity.
                        TelderoMoreBusinessActivity.startMoreEnjoymentActivity(mContext);
                        break;
                    case R.id.homePageEnjoyment:
                        TelderoMoreEnjoymentActivity.startMoreEnjoymentActivity(mContext);
                        break;
                    case R.id.homePagePurchases:
                        TelderoMorePurchasesActivity.startMorePurchasesActivity(getContext(), "0");
                        break;
                }

            }
        }
    }

    /**
     * Closes the announcement dialog stored in the field when its root layout is tapped.
     */
    private class AnnouncementClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.relativeLayoutRoot) {
                announcementContentDialog.dismiss();
            }
        }
    }

    /**
     * Routes item clicks by the id of the section this instance was built for. Each getter's
     * result is checked for null, and nothing happens on null. Announcement is the exception: it
     * always opens the dialog with the full list.
     */
    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        private View view;

        public ListClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onItemClick(int position) {
            switch (view.getId()) {
                // Recommend and Enjoyment open the vertical visitors screen with the item's id,
                // false and its thumbnail.
                case R.id.homePageRecomment: {
                    TelderoHomePageVideoBean.Video recommentData = homePageRecomment.getRecommentData(position);
                    if (recommentData != null) {
                        TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(getContext(), recommentData.getId(), false, recommentData.getThumb());

                    }
                    break;
                }
                case R.id.homePageAnnouncement: {
                    showAnnouncementContentDialog(homePageAnnouncement.getAnnouncementListData(), position);
                    break;
                }
                // Subject, Advertising and Roll items carry a click type, body and value, which
                // TelderoClickEvent turns into a screen to open.
                case R.id.homePageSubject: {
                    TelderoHomePageSpecialBean.Special subjectData = homePageSubject.getSubjectData(position);
                    if (subjectData != null) {
                        TelderoClickEvent.conversionToActivity(getContext(), subjectData.getClicktype(), subjectData.getClickbody(), subjectData.getClickvalue(), false);
                    }

                    break;
                }
                case R.id.homePageAdvertising: {
                    TelderoClickBean advertisingData = homePageAdvertising.getAdvertisingData(position);
                    if (advertisingData != null) {
                        TelderoClickEvent.conversionToActivity(getContext(), advertisingData.getClicktype(), advertisingData.getClickbody(), advertisingData.getClickvalue(), false);
                    }

                    break;
                }
                case R.id.homePageRoll: {
                    TelderoClickBean rollData = homePageRoll.getRollData(position);
                    if (rollData != null) {
                        TelderoClickEvent.conversionToActivity(getContext(), rollData.getClicktype(), rollData.getClickbody(), rollData.getClickvalue(), false);
                    }
                    break;
                }
                // Goods opens the shop details screen with 0 and the goods id.
                case R.id.homePageGoods: {
                    TelderoHomePageGoodsBean.Goods goodsData = homePageGoods.getGoodsData(position);
                    if (goodsData != null) {
                        TelderoShopDetailsActivity.startShopDetailsActivity(getContext(), 0, goodsData.getId());
                    }
                    break;
                }
                case R.id.homePageEnjoyment: {
                    TelderoHomePageVideoBean.Video enjoymentData = homePageEnjoyment.getEnjoymentData(position);
                    if (enjoymentData != null) {
                        TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(getContext(), enjoymentData.getId(), false, enjoymentData.getThumb());
                    }
                    break;
                }
                // Each case needs braces because both this case and the Business case declare a
                // local named businessData. Both cases open the horizontal visitors screen.
                case R.id.homePagePurchases:
                {
                    TelderoHomePageVideoBean.Video businessData = homePagePurchases.getBusinessData(position);
                    if(businessData!=null)
                    {
                        TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(getContext(),businessData.getId());
                    }
                    break;
                }
                case R.id.homePageBusiness:
                {
                    TelderoHomePageVideoBean.Video businessData = homePageBusiness.getBusinessData(position);
                    if(businessData!=null)
                    {
                        TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(getContext(),businessData.getId());
                    }
                    break;
                }
            }
        }


        /**
         * Left empty; only whole-item clicks are handled.
         */
        @Override
        public void onViewClick(int position, View view) {
        }

    }

    /**
     * Area taps go through the same TelderoClickEvent conversion as subject and banner items, and
     * a null bean is ignored.
     */
    private class AreaClickListener implements TelderoHomePageArea.AreaClickCallback {

        @Override
        public void onAreaClick(TelderoHomePageAreaBean.Area bean) {
            if (bean != null) {
                TelderoClickEvent.conversionToActivity(getContext(), bean.getClicktype(), bean.getClickbody(), bean.getClickvalue(), false);
            }
        }

    }

    private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Passes per-event deltas, not absolute positions, to the base class's back-to-top
            // logic.
            onToTopScroll(scrollX - oldScrollX, scrollY - oldScrollY);
            // Load the next page of goods once scrolled to the bottom
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // No paging while a refresh is running, so a next-page load does not overlap the
                // full goods reload.
                if (!swipeRefreshLayoutCompat.isRefreshing()) {
                    homePageGoods.loadViewData();
                }
            }
        }

    }


    /**
     * Mirrors the first load in onHiddenChanged but calls updateRequest on the sections and
     * refreshViewData on goods. It builds a new TelderoRefreshTool task for each refresh.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            homePageRoll.updateRequest();
            homePageAnnouncement.updateRequest();
            homePageArea.updateRequest();
            homePageSubject.updateRequest();
            homePageEnjoyment.updateRequest();
            homePageBusiness.updateRequest();
            homePageRecomment.updateRequest();
            homePageAdvertising.updateRequest();
            homePagePurchases.updateRequest();
            homePageGoods.refreshViewData();
            viewPopularityShop.onRefresh();
            viewPopularGood.onRefresh();
            TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(homePageRoll, homePageAnnouncement, homePageArea, homePageSubject, homePageEnjoyment, homePageBusiness, homePageRecomment, homePageAdvertising, homePagePurchases, homePageGoods), new TelderoCustomView[]{homePageRoll, homePageAnnouncement, homePageArea, homePageSubject, homePageEnjoyment, homePageBusiness, homePageRecomment, homePageAdvertising, homePagePurchases, homePageGoods}, nestedScrollView, swipeRefreshLayoutCompat, null);
        }

    }


}
