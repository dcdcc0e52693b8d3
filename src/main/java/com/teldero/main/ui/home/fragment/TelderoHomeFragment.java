/*
 * Builds the home screen as a two-column grid whose headers, groups and group children live in a
 * TelderoHomeAdapter, filled piece by piece from presenter callbacks. A pull-to-refresh fires
 * several independent requests: the banner, which starts a banner → announcement → area header
 * chain ending in a scroll to the top; best goods; boy-girl videos; short videos; and the goods
 * category list, which then selects its first category and pages that category's goods through
 * load-more. Groups can be added in any response order, and groupSortedViewTypes keeps them in a
 * fixed visual order. Two scroll listeners fade the title background over the banner and show a
 * pinned copy of the category tabs once the in-list tab row scrolls under the title area.
 */
package com.teldero.main.ui.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoPauseOnScrollListener;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageSpecialBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.group.TelderoGroupOptionGood;
import com.teldero.main.entity.home.TelderoHomeRecommend;
import com.teldero.main.entity.home.HomeCodeBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.ui.base.TelderoBaseToTopFragment;
import com.teldero.main.ui.brand.TeldeRoBrandGoodsSearchActivity;
import com.teldero.main.ui.common.TelderoCodeActivity;
import com.teldero.main.ui.common.iview.IVideoCallback;
import com.teldero.main.ui.common.presenter.VideoPresenter;
import com.teldero.main.ui.common.view.StatusBarPlaceHolderView;
import com.teldero.main.ui.group.presenter.TelderoGroupPresenter;
import com.teldero.main.ui.home.holder.TelderoHomeBannerHolder;
import com.teldero.main.ui.home.holder.TelderoHomeBoyGirlItemHolder;
import com.teldero.main.ui.home.holder.TelderoHomeGoodCategoryGroupHolder;
import com.teldero.main.ui.home.holder.TelderoHomeLiveHolder;
import com.teldero.main.ui.home.holder.TelderoHomePopugroupGroupHolder;
import com.teldero.main.ui.home.holder.TelderoHomeTopicGroupHolder;
import com.teldero.main.ui.home.presenter.TelderoHomePresenter;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.samecity.presenter.TelderoSameCityHomePresenter;
import com.teldero.main.ui.shop.TelderoCaptureActivity;
import com.teldero.main.ui.shop.TelderoShopCartActivity;
import com.teldero.main.ui.video.TelderoFilmActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoScreenUtils;
import com.teldero.main.util.map.TelderoGps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class TelderoHomeFragment extends TelderoBaseToTopFragment implements
        TelderoHomeBoyGirlItemHolder.Listener, IVideoCallback,
        View.OnClickListener,
        TelderoHomeLiveHolder.Listener, TelderoHomeGoodCategoryGroupHolder.Listener, SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener, TelderoHomePopugroupGroupHolder.Listener{
    private final String TAG = TelderoHomeFragment.class.getName();

    private RecyclerView rcv;
    /**
     * Container for the pinned copy of the category tabs, laid over the list; InnerScrollListener
     * switches its visibility as the list scrolls.
     */
    private FrameLayout vgCategoryGroup;
    /**
     * Holder for the pinned tab row; onRecommendGoodCategorySelect keeps its selected tab in step
     * with the category group inside the list.
     */
    private TelderoHomeGoodCategoryGroupHolder categoryGroupHolder;

    /**
     * These constants are group indexes passed to addGroup, addGroupChild and clearGroupChild, not
     * view types, and the popular-group, topic and popular-shop callbacks still use them.
     */
    @Deprecated
    private final int POS_GROUP_POPU_GROUP = 0;
    @Deprecated
    private final int POS_GROUP_TOPIC = 1;
    @Deprecated
    private final int POS_GROUP_POPU_SHOP = 2;
    @Deprecated
    private final int POS_GROUP_BOYGIRL = 4;
    @Deprecated
    private final int POS_GROUP_CATEGORY = 5;
    /**
     * Group view types in display order, filled in onCreateView;
     * adapter.getGroupPosition(viewType, this list) gives the index a new group must be inserted
     * at, so groups keep this order whatever order their responses arrive in.
     */
    private List<Integer> groupSortedViewTypes = new ArrayList<>();

    private TelderoRefreshLoadLayout rll;
    private TelderoHomeAdapter adapter;

    private TelderoGroupPresenter groupPresenter;
    private TelderoSameCityHomePresenter samecityPresenter;
    private TelderoHomePresenter homePresenter;
    private VideoPresenter presenterCommon;

    private ImageView iv_scan;
    private TextView tv_code;
    private RelativeLayout rl_search;

    /**
     * Next page of category goods to request; reset to 1 on every category change and advanced
     * only after a response returns a full page.
     */
    private int categoryGoodPageNo = 1;

    private StatusBarPlaceHolderView place_view;
    private View lBackground;
    /**
     * Category whose goods are shown; null until the first selection, and set back to null when a
     * new category list arrives. The goods callbacks compare against it to drop responses for a
     * category that is no longer selected.
     */
    TelderoHomePageClassBean.Class currentSelectGoodCategory;
    /**
     * Type last passed to onSelectPopuGroup; onGetGroupOptionGoodsSuccess ignores responses whose
     * type differs from it.
     */
    private int currentSelectGroupType;


    private ImageView ivShoppingCar;

    /**
     * Title area height below the status bar placeholder, measured once after the first layout; it
     * stays 0 until then, which keeps the pinned tabs hidden by the bottom <= height test only
     * when an item bottom is at or above 0.
     */
    private int topBackgroundHeight;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each presenter is given this fragment as the target of its success and failure
        // callbacks.
        groupPresenter = new TelderoGroupPresenter(this);
        homePresenter = new TelderoHomePresenter(this);
        samecityPresenter = new TelderoSameCityHomePresenter(this);
        presenterCommon = new VideoPresenter(this);

        // 各组在列表中的先后顺序
        groupSortedViewTypes.add(17);
        groupSortedViewTypes.add(8);
        groupSortedViewTypes.add(18);
        groupSortedViewTypes.add(10);

        // The base class inflates this layout and keeps it in the view field used by initView.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_home);
    }

    @Override
    public void initView() {

        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        tv_code = (TextView) findViewById(R.id.tv_code);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        vgCategoryGroup = (FrameLayout) findViewById(R.id.rl_category_group);
        // Type.Header tells this holder apart from the category group inside the list;
        // onRecommendGoodCategorySelect copies a Default-typed selection onto this holder and any
        // other type onto the in-list group.
        categoryGroupHolder = new TelderoHomeGoodCategoryGroupHolder(getActivity(), findViewById(R.id.v_category_group), this);
        categoryGroupHolder.itemView.setBackgroundResource(android.R.color.white);
        categoryGroupHolder.setType(TelderoHomeGoodCategoryGroupHolder.Type.Header);

        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        // Two spans per row: view types 11 and 9 take one span, so two of them sit side by side,
        // and every other type fills the full width. The lookup reads the adapter field only at
        // layout time, after it has been assigned below.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewtype = adapter.getItemViewType(position);
                switch (viewtype) {
                    case 11:
                    case 9:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
        rcv.setLayoutManager(manager);
        // With no item animator, groups that are cleared and refilled or updated in place redraw
        // without change animations.
        rcv.setItemAnimator(null);
        // Two scroll listeners run here: one from TelderoPauseOnScrollListener, and
        // InnerScrollListener, which drives the pinned category tabs; initListener adds a third
        // for the title background.
        rcv.addOnScrollListener(new TelderoPauseOnScrollListener(getActivity()));
        rcv.addOnScrollListener(new InnerScrollListener());
        rcv.addItemDecoration(new InnerDecoration());
        adapter = new TelderoHomeAdapter(getActivity(), this);
        adapter.setOnLoadFailedListener(this);
        rcv.setAdapter(adapter);


        rll = (TelderoRefreshLoadLayout) view.findViewById(R.id.rll);
        // The refresh spinner comes to rest 65dp plus the status bar height from the top, which
        // puts it below the title area.
        rll.setProgressViewOffset(false, 0, (int) (TelderoScreenUtils.dp2px(getActivity(), 65) + TelderoScreenUtils.getStatusHeight(getActivity())));
        rll.setOnRefreshListener(this);
        // Binding to rcv lets the layout call onLoad when the list is scrolled to its end, and
        // onRetryLoad after a failed page.
        rll.setOnLoadListener(rcv, this);

        //购物车
        ivShoppingCar = (ImageView) findViewById(R.id.iv_shopping_car);
        ivShoppingCar.setOnClickListener(this);

    }

    @Override
    public void initRequest() {
    }


    /**
     * Drops a response if the user picked another group type after it was requested; otherwise it
     * replaces all children of the group at POS_GROUP_POPU_GROUP.
     */
    public void onGetGroupOptionGoodsSuccess(int type, TelderoGroupOptionGood.Info data) {
        if (currentSelectGroupType != type) {
            return;
        }
        adapter.clearGroupChild(POS_GROUP_POPU_GROUP);
        adapter.addGroupChild(POS_GROUP_POPU_GROUP, data.getList());
    }


    //专题数据回调
    public void onGetTopicSuccess(TelderoBaseInfoList<TelderoHomePageSpecialBean.Special> data) {
        // The topic group is looked up by view type 5. A new one is inserted at the fixed index
        // POS_GROUP_TOPIC, and an existing one has its Param refreshed and is updated in place.
        int position = adapter.getGroupPositionByViewType(5);
        if (!data.isEmpty()) {
            if (position == -1) {
                TelderoHomeTopicGroupHolder.Param param = new TelderoHomeTopicGroupHolder.Param();
                param.setBeans(data.getList());
                adapter.addGroup(POS_GROUP_TOPIC, param);
            } else {
                TelderoHomeTopicGroupHolder.Param param = (TelderoHomeTopicGroupHolder.Param) adapter.getGroup(position);
                param.setBeans(data.getList());
                adapter.updateGroup(position, param);
            }
        } else {
            adapter.removeGroup(position);
        }
    }

    /**
     * First link of the header chain: success or failure both go on to the announcement request,
     * then the area request, which ends with onTop. Headers are added at indexes 0, 1 and 2 in
     * that order.
     */
    public void onGetBannerSuccess(TelderoBaseInfoList<TelderoClickBean> data) {
        int position = adapter.findHeaderFirstPositionByViewType(12);
        if (data != null && !data.isEmpty()) {
            TelderoViewType.X vt = new TelderoViewType.X(12, data.getList());
            vt.setExtraData(0, 3);
            if (position == -1) {
                adapter.addHeader(0, vt);
            } else {
                // An existing banner header is replaced in place, so a refresh does not stack a
                // second banner.
                adapter.updateHeader(position, vt);
            }
        } else {
            adapter.removeHeader(position);
        }
        homePresenter.getHomeAnnouncementList();
    }

    public void onGetHomeAnnouncementSuccess(TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement> data) {
        int position = adapter.findHeaderFirstPositionByViewType(13);
        if (data.isEmpty()) {
            adapter.removeHeader(position);
        } else {
            TelderoViewType vt = new TelderoViewType(13, data.getList());
            if (position == -1) {
                // Inserted at header index 1, after the banner, which the chain requested first.
                adapter.addHeader(1, vt);
            } else {
                adapter.updateHeader(position, vt);
            }
        }
        // Continues the chain whether or not announcements were empty.
        homePresenter.getHomeAreaList();
    }

    public void onGetHomeAreaSuccess(TelderoHomePageAreaBean.Area.Info data) {
        int position = adapter.findHeaderFirstPositionByViewType(14);
        if (data.isEmpty()) {
            adapter.removeHeader(position);
        } else {
            TelderoViewType.X vt = new TelderoViewType.X(14, data.getList());
            // The row count from the response travels to the area header as extra data slot 0.
            vt.setExtraData(0, data.getRownum());
            if (position == -1) {
                adapter.addHeader(2, vt);
            } else {
                adapter.updateHeader(position, vt);
            }
        }
        // End of the header chain: after the headers may have shifted, the list jumps back to the
        // top.
        onTop();
    }

    public void onGetHomeCodeSuccess(HomeCodeBean data) {
        // An empty QR image string opens nothing; otherwise the code screen gets the nickname,
        // image and avatar.
        if (!data.getQrcodeimg().equals("")) {
            TelderoCodeActivity.startTelderoCodeActivity(getContext(), data.getNickname(), data.getQrcodeimg(), data.getAvatar());
        }
    }

    public void onGetHomeRecommendSuccess(TelderoBaseInfoList<TelderoHomeRecommend.InfoBean> data) {
        // Recommended items sit at child index 0 and the video child at index 1; each is found
        // again by its view type (15 or 16) so a later response updates it instead of adding a
        // second copy.
        int position = adapter.findChildFirstPositionByViewType(15);
        if(data.isEmpty()) {
            adapter.removeChild(position);
        } else {
            TelderoViewType vt = new TelderoViewType(15, data.getList());
            if (position == -1) {
                adapter.addChild(0, vt);
            } else {
                adapter.updateChild(position, vt);
            }
        }
    }

    public void onGetHomeVideosSuccess(TelderoBaseInfoList<TelderoHomePageVideoBean.Video> data) {
        int position = adapter.findChildFirstPositionByViewType(16);
        if (data.isEmpty()) {
            adapter.removeChild(position);
        } else {
            TelderoHomeLiveHolder.Param param = new TelderoHomeLiveHolder.Param();
            param.setList(data.getList());
            // The init flag is true only when the child is first added; an update of an existing
            // child sends it false.
            param.setInit(true);
            if (position == -1) {
                adapter.addChild(1, param);
            } else {
                param.setInit(false);
                adapter.updateChild(position, param);
            }
        }
    }

    /**
     * Unlike onGetBannerFailed, this skips the announcement step and continues straight to the
     * area request.
     */
    public void onGetHomeBannerFailed(int code, String msg) {
        homePresenter.getHomeAreaList();
    }

    public void onGetHomeAreaFailed(int code, String msg) {
        onTop();
    }

    /**
     * Scrolls so that adapter position 0 is at the top with no offset.
     */
    private void onTop() {
        final GridLayoutManager layoutManager = (GridLayoutManager) rcv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void onGetBannerFailed(int code, String msg) {
        homePresenter.getHomeAnnouncementList();
    }

    public void onGetHomeRecommendFailed(int code, String msg) {
    }

    public void onGetHomeVideosFailed(int code, String msg) {
    }

    /**
     * Only type 4 responses are handled. A new group is added at POS_GROUP_POPU_SHOP, and its
     * returned index is used for the children; an empty result clears and removes the group.
     */
    public void onGetShopPopularityListSuccess(int type, TelderoBaseInfoList<TelderoShop.Popularity> data) {
        if (type != 4) {
            return;
        }
        int position = adapter.getGroupPositionByViewType(6);
        if (!data.isEmpty()) {
            if (position == -1) {
                TelderoViewType vt = new TelderoViewType(6);
                position = adapter.addGroup(POS_GROUP_POPU_SHOP, vt);
                adapter.addGroupChild(position, data.getList());
            } else {
                adapter.clearGroupChild(position);
                adapter.addGroupChild(position, data.getList());
            }
        } else {
            adapter.clearGroupChild(position);
            adapter.removeGroup(position);
        }
        // Both success and failure of this request go on to the boy-girl request.
        homePresenter.getBoyGirls();
    }

    public void onGetShopPopularityListFailed(int type, String msg) {
        if (type != 4) {
            return;
        }
        homePresenter.getBoyGirls();
    }

    /**
     * Group 8 is created at its sorted position if missing, or emptied if present, and then
     * refilled. An empty result removes it by view type, so no index lookup is needed.
     */
    public void onGetHomeBoyGirlVideosSuccess(TelderoBaseInfoList<TelderoHomePageVideoBean.Video> data) {
        if (!data.isEmpty()) {
            int groupPos = adapter.getGroupPositionByViewType(8);
            if (groupPos == -1) {
                TelderoViewType vt = new TelderoViewType(8);
                int headerGroupPos = adapter.getGroupPosition(8, groupSortedViewTypes);
                groupPos = adapter.addGroup(headerGroupPos, vt);
            } else {
                adapter.clearGroupChild(groupPos);
            }
            adapter.addGroupChild(groupPos, data.getList());
        } else {
            adapter.removeGroupByViewType(8);
        }
    }

    public void onGetHomeBoyGirlVideosFailed(int code, String msg) {
    }

    public void onGetHomeCodeFailed(int code, String msg) {
        showToast(msg);
    }

    //推荐商品分类组
    public void onGetHomeRecommendGoodCategorySuccess(TelderoBaseInfoList<TelderoHomePageClassBean.Class> data) {
        // Group 10 holds the category tabs inside the list, and the paged category goods are its
        // children.
        int pos = adapter.getGroupPositionByViewType(10);
        if (!data.isEmpty()) {
            if (pos == -1) {
                TelderoHomeGoodCategoryGroupHolder.Param param = new TelderoHomeGoodCategoryGroupHolder.Param();
                // The refresh flag on the Param marks this bind as a new category list, unlike a
                // tab change, which sends false.
                param.setRefresh(true);
                param.setCategories(data.getList());
                TelderoLogger.d(TAG, "groupcount;" + adapter.getGroupCount() + ",itemPos:" + adapter.convertGroupPosition(adapter.getGroupCount() - 1));
                // The first category group is inserted where groupSortedViewTypes places view type
                // 10, after any other groups already present.
                int groupPos = adapter.getGroupPosition(10, groupSortedViewTypes);
                adapter.addGroup(groupPos, param);
            } else {
                TelderoHomeGoodCategoryGroupHolder.Param param = (TelderoHomeGoodCategoryGroupHolder.Param) adapter.getGroup(pos);
                param.setRefresh(true);
                adapter.updateGroup(pos, param);
            }
            if (!data.isEmpty()) {
                // Clearing the selection first makes the same-category check in
                // onRecommendGoodCategorySelect pass, so the first category's page 1 is always
                // requested again on refresh.
                currentSelectGoodCategory = null;
                onRecommendGoodCategorySelect(TelderoHomeGoodCategoryGroupHolder.Type.Default, 0, data.getList().get(0));
            }
            TelderoHomeGoodCategoryGroupHolder.Param param = new TelderoHomeGoodCategoryGroupHolder.Param();
            param.setCategories(data.getList());
            param.setRefresh(true);
            // The pinned header copy gets its own Param with the same list, so both tab rows show
            // the same categories.
            categoryGroupHolder.bindData(0, param);
        } else {
            // With no categories there are no goods to page: the group and the load footer are
            // removed and the refresh is finished.
            adapter.removeGroup(pos);
            adapter.removeLoad();
            rll.onComplete(true, 0);
        }
    }


    /**
     * On failure only the load footer is removed and the refresh spinner stopped; existing groups
     * stay as they were.
     */
    public void onGetHomeRecommendGoodCategoryFailed(int code, String msg) {
        adapter.removeLoad();
        rll.onComplete(true, 0);
    }

    /**
     * Two kinds of goods responses arrive here: isBestGood ones, from onRefresh with page 1 and
     * size 4, fill group 17 and return; all others are pages of the selected category's goods.
     */
    public void onGetHomeRecommendGoodsSuccess(TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> data, TelderoHomePresenter.Param param) {
        if (param.isBestGood) {
            if (data.size() > 0) {
                for (TelderoHomePageGoodsBean.Goods good : data.getList()) {
                    // Both groups' goods are tagged with their owning group's view type, because
                    // InnerScrollListener shows the pinned tabs only for goods tagged 10.
                    good.setGroupTypeVtFlag(17);
                }
                int groupPos = adapter.getGroupPositionByViewType(17);
                if (groupPos == -1) {
                    TelderoViewType vt = new TelderoViewType(17);
                    int headerGroupPos = adapter.getGroupPosition(17, groupSortedViewTypes);
                    groupPos = adapter.addGroup(headerGroupPos, vt);
                } else {
                    adapter.clearGroupChild(groupPos);
                }
                adapter.addGroupChild(groupPos, data.getList());
            } else {
                adapter.removeGroupByViewType(17);
            }
            return;
        }
        // Drops a page for a category other than the current one; before any selection (null)
        // every page is accepted.
        boolean selectCategoryFit = currentSelectGoodCategory == null || param.cate.equals(currentSelectGoodCategory.getId());
        if (!selectCategoryFit) {
            return;
        }
        // Pages that arrive while no category group is in the list have nowhere to go and are
        // dropped.
        int categoryPos = adapter.getGroupPositionByViewType(10);
        if (categoryPos == -1) {
            return;
        }
        // Page 1 replaces the group's goods, and later pages append. A page shorter than pageSize
        // ends paging: with pageSize 10, a page of 7 sets the no-more-data state, while a page of
        // 10 advances categoryGoodPageNo, for example from 1 to 2, and keeps the footer loading.
        boolean isRefresh = param.page == 1;
        boolean isAllDataLoaded = data.size() < param.pageSize;
        if (isRefresh) {
            adapter.clearGroupChild(categoryPos);
        }
        if (data.size() > 0) {
            for (TelderoHomePageGoodsBean.Goods good : data.getList()) {
                good.setGroupTypeVtFlag(10);
            }
        }
        adapter.addGroupChild(categoryPos, data.getList());
        if (isAllDataLoaded) {
            rll.setStatusNoMoreData(!isRefresh);
        } else {
            ++categoryGoodPageNo;
            rll.setStatusLoading(true);
        }
        // Ends either the pull-to-refresh (page 1) or the load-more for this response.
        rll.onComplete(isRefresh, 0);
    }

    public void onGetHomeRecommendGoodsFailed(int code, String msg, TelderoHomePresenter.Param param) {
        // The same staleness rule as the success path, so a failed request for an old category
        // leaves the current footer alone.
        boolean categoryMatch = currentSelectGoodCategory == null || param.cate.equals(currentSelectGoodCategory.getId());
        if (!categoryMatch) {
            return;
        }
        boolean isRefresh = param.page == 1;
        // The failed status lets the footer offer a retry, which calls onRetryLoad and so onLoad
        // with the same page number.
        rll.setStatusFailed(true);
        rll.onComplete(isRefresh, 0);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the refresh indicator when data setup runs.
        rll.setRefreshing(true);
    }

    @Override
    public void initListener() {
        iv_scan.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        rl_search.setOnClickListener(this);


        // Scroll distance in pixels over which the title background goes from clear to fully
        // opaque.
        final int mViewHeight = (int) getResources().getDimension(R.dimen.px600dp);
        place_view = (StatusBarPlaceHolderView) findViewById(R.id.place_holder_view);
        lBackground = findViewById(R.id.l_background);
        // The listener removes itself on its first call, so topBackgroundHeight is measured only
        // once.
        lBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topBackgroundHeight = lBackground.getHeight() - place_view.getHeight();
            }
        });
        // While position 0 is the first visible item and has banner type 12, the alpha is |top| /
        // mViewHeight: with a top of -150 and a height of 600 it is 0.25. Once item 0 leaves the
        // screen the background stays fully opaque.
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) rcv.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                if (firstPos == 0) {
                    int vt = adapter.getItemViewType(0);
                    if (vt == 12) {
                        RecyclerView.ViewHolder vHolder = rcv.findViewHolderForAdapterPosition(0);
                        if (vHolder instanceof TelderoHomeBannerHolder) {
                            TelderoHomeBannerHolder homeBannerHolder = (TelderoHomeBannerHolder) vHolder;
                            float top = homeBannerHolder.itemView.getTop();
                            float alpha = Math.abs(top) / mViewHeight;
                            lBackground.setAlpha(alpha);
                        }
                    }
                } else {
                    lBackground.setAlpha(1);
                }
            }
        });
    }

    /**
     * 点击重定位后调用方法
     */
    @Override
    protected void onClickToTop() {
        super.onClickToTop();
        // The list is back at the top, which matches the fade rule's value for a banner with top
        // 0.
        lBackground.setAlpha(0);//标题背景透明度置为0
    }

    @Override
    protected View getScrollableView() {
        return rcv;
    }


    /**
     * Decides the pinned tabs from the first completely visible item. A category row (10) shows
     * them once its bottom reaches the title area height. A goods item (11) shows them only when
     * tagged with group 10. Any other item hides them.
     */
    private class InnerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
            // When no item is completely visible, the pinned tabs keep their current visibility.
            if (pos == -1) {
                return;
            }
            int vt = adapter.getItemViewType(pos);
            switch (vt) {
                case 10://商品分类
                    View view = layoutManager.findViewByPosition(pos);
                    if (view == null) {
                        break;
                    }
                    if (view.getBottom() <= onGetHeaderTitleHeight()) {
                        vgCategoryGroup.setVisibility(View.VISIBLE);
                    } else {
                        vgCategoryGroup.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 11://商品
                    TelderoHomePageGoodsBean.Goods goods = (TelderoHomePageGoodsBean.Goods) adapter.getItem(pos);
                    vgCategoryGroup.setVisibility(goods.getGroupTypeVtFlag() == 10 ? View.VISIBLE : View.GONE);
                    break;
                default://其他情况下需要隐藏推荐商品分类
                    vgCategoryGroup.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    private int onGetHeaderTitleHeight() {
        return topBackgroundHeight;
    }

    /**
     * Static, so it holds no fragment reference; the sizes are read through application-wide
     * helpers. The paint draws the separator bands in onDrawOver.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {
        private Paint paint;

        private int space1;
        private int space2;
        private int space3;
        private int space4;
        private int space10;
        private int space15;

        public InnerDecoration() {
            TelderoMyApplication application = TelderoMyApplication.getApplication();
            space1 = TelderoResUtil.getDimension(R.dimen.px2dp);
            space2 = TelderoResUtil.getDimension(R.dimen.px22dp);
            space3 = TelderoResUtil.getDimension(R.dimen.px30dp);
            space4 = TelderoResUtil.getDimension(R.dimen.px8dp);
            space10 = (int) TelderoScreenUtils.dp2px(application, 10);
            space15 = (int) TelderoScreenUtils.dp2px(application, 15);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#f5f5f4"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // For each group title of type 18, 10, 17 or 8, a band space2 high is drawn directly
            // above it, in the top gap that getItemOffsets gives those same types.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(itemView);
                int vt = parent.getAdapter().getItemViewType(pos);
                switch (vt) {
                    case 18:
                    case 10:
                    case 17:
                    case 8:
                        // 组标题上方绘制分隔带
                        c.drawRect(0, itemView.getTop() - space2, itemView.getRight(), itemView.getTop(), paint);
                        break;
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPos = parent.getChildAdapterPosition(view);
            // Views without an adapter position, such as ones being removed, get no offsets.
            if (adapterPos == -1) {
                return;
            }
            TelderoBaseRvExpandableAdapter adapter = (TelderoBaseRvExpandableAdapter) parent.getAdapter();
            int vt = adapter.getItemViewType(adapterPos);
            int groupPos = 0;
            int inGroupPos = 0;
            // The banner (12) is inset 10dp at the top and 15dp at the sides; the switch below has
            // no case 12, so these values stay.
            if (12 == vt) {
                outRect.top = space10;
                outRect.left = space15;
                outRect.right = space15;
            }
            switch (vt) {
                case 4:
                    // getGroupChildPosition gives {group index, index inside group}. The first
                    // child (index 0) gets no top gap, and each later child gets space1.
                    int[] pos = adapter.getGroupChildPosition(adapterPos);
                    groupPos = pos[0];
                    inGroupPos = pos[1];
                    if (groupPos == -1 || inGroupPos == -1) {
                        break;
                    }
                    int lastPosInGroup = inGroupPos;
                    if (lastPosInGroup <= 0) {
                        break;
                    }
                    outRect.top = space1;
                    break;
                case 6:
                    outRect.top = space2;
                    break;
                // Type 7 children are inset space3 at both sides and, after the first, spaced
                // space3 apart vertically.
                case 7:
                    outRect.left = space3;
                    outRect.right = space3;
                    pos = adapter.getGroupChildPosition(adapterPos);
                    groupPos = pos[0];
                    inGroupPos = pos[1];
                    if (groupPos == -1 || inGroupPos == -1) {
                        break;
                    }
                    lastPosInGroup = inGroupPos;
                    if (lastPosInGroup <= 0) {
                        break;
                    }
                    outRect.top = space3;
                    break;
                case 8://直播
                case 17:
                case 18://短视频
                    outRect.top = space2;
                    break;
                // Type 9 children sit two per row. Indexes 0 and 1 form the first row and get no
                // top gap. Even indexes are the left column, with space3 outside and space2/2
                // inside, and odd indexes mirror that, so the columns are space2 apart: index 3 is
                // right column, second row, with a top of space3.
                case 9:
                    pos = adapter.getGroupChildPosition(adapterPos);
                    groupPos = pos[0];
                    inGroupPos = pos[1];
                    if (groupPos == -1 || inGroupPos == -1) {
                        break;
                    }
                    lastPosInGroup = inGroupPos;
                    if (lastPosInGroup > 1) {
                        outRect.top = space3;
                    }
                    switch (lastPosInGroup % 2) {
                        case 0:
                            outRect.left = space3;
                            outRect.right = space2 / 2;
                            break;
                        case 1:
                            outRect.left = space2 / 2;
                            outRect.right = space3;
                            break;
                    }
                    break;
                case 10://分类
                    outRect.top = space2;
                    outRect.bottom = space4;
                    break;
                case 11://商品
                    outRect.top = space2;
                    // Goods use the grid's span index instead of an in-group index, because goods
                    // of groups 17 and 10 share type 11. Span 0 is the left column.
                    int mod = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    switch (mod % 2) {
                        case 0:
                            outRect.left = space3;
                            outRect.right = space2 / 2;
                            break;
                        case 1:
                            outRect.left = space2 / 2;
                            outRect.right = space3;
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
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
    public void onLoad() {
        // Requests the next page (categoryGoodPageNo, size 10) of the selected category, so it
        // expects currentSelectGoodCategory to be set.
        homePresenter.getRecommendGoods(false, currentSelectGoodCategory.getId(), categoryGoodPageNo, 10, "1", "");
    }

    @Override
    public void onRetryLoad() {
        // Retrying repeats the same page, because categoryGoodPageNo advances only after a
        // successful full page.
        onLoad();
    }


    @Override
    public void onSelectPopuGroup(int type) {
        // The type is recorded before the request so onGetGroupOptionGoodsSuccess can drop older
        // responses.
        currentSelectGroupType = type;
        groupPresenter.getHomePopulatorGoods(type, 0);
    }

    @Override
    public void onRefresh() {
        // Five requests run at once, and each result is placed independently. The category request
        // later triggers that category's goods through onRecommendGoodCategorySelect.
        homePresenter.getHomeBanner();//轮播
        homePresenter.getRecommendGoods(true, "", 1, 4, "", "1");
        homePresenter.getBoyGirls();
        presenterCommon.getSmallVideos(1, 4, "");//短视频
        homePresenter.getRecommendGoodCategory();
    }

    private String[] getLatLng() {
        TelderoGps gps = TelderoLocationManager.getInstance().getLastKnownLocation();
        // Two-element array: latitude then longitude of the last known location, as strings.
        String[] latlng = {String.valueOf(gps.getWgLat()), String.valueOf(gps.getWgLon())};
        return latlng;
    }


    @Override
    public void onRecommendGoodCategorySelect(TelderoHomeGoodCategoryGroupHolder.Type type, int position, TelderoHomePageClassBean.Class category) {
        // Default-typed selections are copied onto the pinned header holder without firing its
        // event again. Any other type updates the in-list group's selected tab, with the refresh
        // flag off, so the tab list is not rebuilt.
        if (type == TelderoHomeGoodCategoryGroupHolder.Type.Default) {
            categoryGroupHolder.setSelectPositionWithNoEvent(position);
        } else {
            int pos = adapter.getGroupPositionByViewType(10);
            if (pos == -1) {
                return;
            }
            TelderoHomeGoodCategoryGroupHolder.Param param = (TelderoHomeGoodCategoryGroupHolder.Param) adapter.getGroup(pos);
            param.setRefresh(false);
            param.setSelectTabPosition(position);
            adapter.updateGroup(pos, param);
        }
        // Choosing the already selected category only syncs the tabs and requests nothing.
        if (currentSelectGoodCategory != null && currentSelectGoodCategory.getId().equals(category.getId())) {
            return;
        }
        // A load-more still running for the previous category is ended, so its footer state does
        // not carry over.
        if (rll.isLoading()) {
            rll.onComplete(false);
        }
        currentSelectGoodCategory = category;
        categoryGoodPageNo = 1;
        // Page 1 of the new category; its response clears the old category's goods because the
        // page number is 1.
        homePresenter.getRecommendGoods(false, currentSelectGoodCategory.getId(), categoryGoodPageNo, 10, "1", "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shopping_car:
                //购物车
                TelderoShopCartActivity.startShopCartActivity(getActivity());
                break;
            case R.id.iv_scan:
                startQrCode();
                break;
            case R.id.tv_code:
                homePresenter.getCodeUrl();
                break;
            case R.id.rl_search:
                TeldeRoBrandGoodsSearchActivity.startBrandGoodsSearchActivity(mContext);
                break;
        }
    }

    private void startQrCode() {
        // Without the camera permission the scanner is not opened; the permission is requested
        // from the host activity instead. The scanner starts only on a later tap once the
        // permission has been granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            ActivityCompat.requestPermissions(getParent(), new String[]{Manifest.permission.CAMERA},
                    11003);
            return;
        }
        startActivityForResult(new Intent(getContext(), TelderoCaptureActivity.class),
                11002);
    }

    @Override
    public void onGetLiveVideoSuccess(Map<String, String> param, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> body) {

    }

    @Override
    public void onGetLiveVideoFailed(Map<String, String> param, int code, String msg) {

    }

    @Override
    public void onGetSmallVideoSuccess(Map<String, String> param, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> body) {
        if (body.isEmpty()) {
            // Group 18 follows the same rules as the boy-girl group: removed when empty, otherwise
            // created at its sorted position or emptied, then refilled.
            adapter.removeGroupByViewType(18);
        } else {
            int groupPos = adapter.getGroupPositionByViewType(18);
            if (groupPos == -1) {
                TelderoViewType vt = new TelderoViewType(18);
                int headerGroupPos = adapter.getGroupPosition(18, groupSortedViewTypes);
                groupPos = adapter.addGroup(headerGroupPos, vt);
            } else {
                adapter.clearGroupChild(groupPos);
            }
            adapter.addGroupChild(groupPos, body.getList());
        }
    }

    @Override
    public void onGetSmallVideoFailed(Map<String, String> param, int code, String msg) {

    }

    @Override
    public void onClickSmallVideo(TelderoHomePageVideoBean.Video video) {
        int pos = adapter.getGroupPositionByViewType(18);
        if (pos == -1) {
            return;
        }
        // The whole short-video group is handed over, so the film screen starts at the clicked
        // video's id within that list, with filter type 2 and the given list parameters.
        List videos = adapter.getGroupChilds(pos);
        int filterType = 2;
        Map<String, String> param = TelderoParams.getFilmListParams("", "", "", "", "1", "", "", "", "", "2", "4");
        TelderoFilmActivity.startFilmActivity(getActivity(), filterType, video.getId(), videos, param);
    }

    @Override
    public void startVideoFragment() {
        // Switching to the video tab works only when the host is TelderoMainActivity; with any
        // other host this does nothing.
        if (getParent() == null || !(getParent() instanceof TelderoMainActivity)) {
            return;
        }
        // The fragment switch and the navigation bar update use the same tag, so the selected bar
        // item matches the shown fragment.
        getParent().setCurrentFragmentByTag("TAG_VIDEO");
        ((TelderoMainActivity) getParent()).updateNavigationBarItem("TAG_VIDEO");
    }

    @Override
    public void onGetLiveVideoCategory(TelderoHomeVideoSortBean.Sort.InfoList info) {

    }

    @Override
    public void onGetLiveVideoCategory(int code, String msg) {

    }
}
