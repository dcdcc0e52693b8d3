/*
 * Builds the farmer goods home page: a collapsing province and city picker above a three-column
 * list of banners, navigation entries and a hot-selling goods group. onRefresh fires four
 * requests, and their replies are told apart by entries of their request maps. The showtype 4
 * banner reply, whether success or failure, triggers the hot-sell request, so that group is
 * emptied before new goods arrive. The region replies form a chain, provinces then cities, and
 * only that chain ends the refresh indicator. SelectedProvinceCity holds the picker state shared
 * with regionHolder.
 */
package com.teldero.main.ui.home.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.FragmentHomeFarmerGoodBinding;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoPauseOnScrollListener;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;
import com.teldero.main.manager.TelderoActionManager;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.ui.base.TelderoBindingToTopFragment;
import com.teldero.main.ui.common.iview.IBannerCallback;
import com.teldero.main.ui.common.iview.IGoodCallback;
import com.teldero.main.ui.common.iview.INavigationCallback;
import com.teldero.main.ui.common.iview.IRegionCallback;
import com.teldero.main.ui.common.presenter.TelderoGoodPresenter;
import com.teldero.main.ui.common.presenter.CommonPresenter;
import com.teldero.main.ui.home.holder.FarmergoodRegionHolder;
import com.teldero.main.ui.home.presenter.TelderoHomePresenter;
import com.teldero.main.util.TelderoScreenUtils;
import com.qbw.recyclerview.expandable.ExpandableAdapter;

import java.util.List;
import java.util.Map;

public class FarmerGoodFragment extends TelderoBindingToTopFragment<FragmentHomeFarmerGoodBinding> implements
        FarmergoodRegionHolder.Listener,
        TelderoBaseRvViewHolder.Listener,
        TelderoActionManager.Listener,
        IRegionCallback,
        IGoodCallback, INavigationCallback, IBannerCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the province list, the chosen province and its cities. The region callbacks and
     * onAction fill it, and it is handed to regionHolder.bindData.
     */
    private SelectedProvinceCity selectedProvinceCity = new SelectedProvinceCity();
    private TelderoHomePresenter presenter;
    private TelderoGoodPresenter presenterGood;
    private CommonPresenter presenterCommon;

    private TelderoHomeAdapter adapter;
    private FarmergoodRegionHolder regionHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_farmer_good;
    }

    public static FarmerGoodFragment newInstance() {
        Bundle args = new Bundle();
        FarmerGoodFragment fragment = new FarmerGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        regionHolder = new FarmergoodRegionHolder(getActivity(), binding.headerRegion, this);
        regionHolder.itemView.setBackgroundResource(android.R.color.white);

        presenter = new TelderoHomePresenter(this);
        presenterGood = new TelderoGoodPresenter(this);
        presenterCommon = new CommonPresenter(this);
        // Pull-to-refresh is enabled only while the app bar is fully expanded, that is, when the
        // offset is 0 or more.
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> binding.rll.setEnabled(verticalOffset >= 0));

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Types 11 and 27 are goods cells taking one of the 3 spans, so three fit on a row. Every
        // other type fills the full width.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 11 || itemViewType == 27) {
                    return 1;
                }
                return 3;
            }
        });
        binding.rcv.setLayoutManager(manager);
        adapter = new TelderoHomeAdapter(getActivity(), this);

        binding.rcv.addOnScrollListener(new TelderoPauseOnScrollListener(getActivity()));
        binding.rcv.addItemDecoration(new InnerDecoration());

        binding.rcv.setAdapter(adapter);

        binding.rll.setOnRefreshListener(this);
        // This screen uses only pull-to-refresh, with no load-more. The indicator shown here is
        // ended by onComplete(true) in the region callbacks.
        binding.rll.setLoadEnabled(false);
        binding.rll.setRefreshing(true);

        // Registers for province-change actions. onDestroyView removes the registration, so a
        // destroyed view receives no calls.
        TelderoActionManager.getInstance().addListener(this);
    }

    @Override
    protected View getScrollableView() {
        return binding.rcv;
    }

    @Override
    public void onRefresh() {
        // These are four independent requests whose replies may come back in any order. Each
        // handler therefore finds its rows by view type, not by a fixed position.
        presenter.getBanners("1", "6");
        presenter.getNavigationList("2");
        presenter.getBanners("4", "6");
        presenterCommon.getRegionList(TelderoParams.getRegionListParams("1", "0"));
    }

    @Override
    public void onGetBannerSuccess(Map<String, String> param, TelderoBaseInfoList<TelderoClickBean> data) {
        String showType = param.get("showtype");
        // The showtype 1 reply is the top banner header, view type 12 with extra data (0, 3). On
        // the first load it is inserted at header 0, and later refreshes replace it in place.
        if ("1".equals(showType)) {
            int pos = adapter.getHeaderPositionByViewType(12);
            TelderoViewType.X x = new TelderoViewType.X(12, data.getList());
            x.setExtraData(0, 3);
            if (pos == -1) {
                adapter.addHeader(0, x);
            } else {
                adapter.updateHeader(pos, x);
            }
        } else if ("4".equals(showType)) {
            // Showtype 4 banners become the first child of the type 20 group, which is created at
            // group 0 if missing or emptied if it already exists. The banner must come first:
            // InnerDecoration checks whether child 0 is type 12 to choose the column layout of the
            // goods.
            if (data.size() > 0) {
                int pos = adapter.getGroupPositionByViewType(20);
                TelderoViewType group = new TelderoViewType(20);
                if (pos == -1) {
                    pos = adapter.addGroup(0, group);
                } else {
                    adapter.clearGroupChild(pos);
                }
                TelderoViewType.X x = new TelderoViewType.X(12, data.getList());
                x.setExtraData(0, 3);
                adapter.addGroupChild(pos, x);
            } else {
                int pos = adapter.getGroupPositionByViewType(20);
                if (pos != -1) {
                    adapter.clearGroupChild(pos);
                }
            }

            // This request is sent only after the group has been emptied or rebuilt, so goods from
            // the previous refresh do not stay next to the new ones.
            presenterGood.getCreditGoods(getHotSellGoodParam());
        }
    }

    @Override
    public void onGetBannerFailed(Map<String, String> param, int code, String message) {
        String showType = param.get("showtype");
        // On failure the old group children are still cleared and the goods are still requested,
        // so the group ends up with goods and no banner.
        if ("4".equals(showType)) {
            int pos = adapter.getGroupPositionByViewType(20);
            if (pos != -1) {
                adapter.clearGroupChild(pos);
            }
            presenterGood.getCreditGoods(getHotSellGoodParam());
        }
    }

    @Override
    public void onGetNavigationSuccess(Map<String, String> param, TelderoHomePageAreaBean.Area.Info data) {
        // Navigation entries form a type 14 header, with the reply's rownum as extra data. An
        // empty reply removes the header; otherwise it is inserted at header index 1, after the
        // banner, or updated in place.
        TelderoViewType.X x = new TelderoViewType.X(14, data.getList());
        x.setExtraData(0, data.getRownum());
        if (data.isEmpty()) {
            adapter.removeHeaderByViewType(14);
        } else {
            int pos = adapter.getHeaderPositionByViewType(14);
            if (pos == -1) {
                adapter.addHeader(1, x);
            } else {
                adapter.updateHeader(pos, x);
            }
        }
    }

    @Override
    public void onGetNavigationFailed(Map<String, String> param, int code, String message) {

    }

    @Override
    public void onGetGoodsSuccess(Map<String, String> param, TelderoHomePageGoodsBean.Goods.InfoList data) {
        String isamshop = param.get("isamshop");
        // Only replies whose isamshop entry is "1" are placed here. They are appended after any
        // banner child already in group 20, and an empty reply removes the group.
        if ("1".equals(isamshop)) {
            int pos = adapter.getGroupPositionByViewType(20);
            if (data.size() > 0) {
                if (pos == -1) {
                    pos = adapter.addGroup(0, new TelderoViewType(20));
                }
                adapter.addGroupChild(pos, data.getList());
            } else {
                adapter.removeGroup(pos);
            }

        }
    }

    @Override
    public void onGetGoodsFailed(Map<String, String> param, int code, String message) {
        String isamshop = param.get("isamshop");
        if ("1".equals(isamshop)) {

        }
    }

    @Override
    public void onGetGoodCategoriesSuccess(Map<String, String> param, TelderoHomePageClassBean.InfoBean data) {

    }

    @Override
    public void onGetGoodCategoriesFailed(Map<String, String> param, int code, String message) {

    }

    private Map<String, String> getHotSellGoodParam() {
        // Uses the same positions as the city goods list: page "1", page size "6", empty sort and
        // region fields, and a "1" in a field the city list leaves empty.
        return TelderoParams.getGoodsListParams("", "", "", "", "", "", "", "", "", "", "", "1", "6", "", "1", "", "", "", "");
    }

    @Override
    public void onGetRegionSuccess(Map<String, String> param, TelderoOperatioEegionBean.InfoBean.InfoList data) {
        String regionId = param.get("region_id");
        // The top-level request uses region_id "1", so this branch receives the province list. An
        // empty list ends the refresh without updating the picker.
        if ("1".equals(regionId)) { // 省
            if (data.isEmpty()) {
                binding.rll.onComplete(true);
                return;
            }
            selectedProvinceCity.provinces = data;
            // The first province is the default. The last known location then replaces it with the
            // first province whose name contains, or is contained in, the located name, so "X
            // Province" and "X" match either way.
            selectedProvinceCity.provinceSelected = data.getList().get(0);

            BDLocation bdLocation = TelderoLocationManager.getInstance().getLaskKnownBdLocation();
            if (bdLocation != null) {
                String province = bdLocation.getProvince();
                if (!TextUtils.isEmpty(province)) {
                    for (TelderoOperatioEegionBean.InfoBean bean : data.getList()) {
                        if (bean.getRegion_name().contains(province) || province.contains(bean.getRegion_name())) {
                            selectedProvinceCity.provinceSelected = bean;
                            break;
                        }
                    }
                }
            }

            // Requests the cities of the chosen province; the reply comes back through the other
            // branch.
            presenterCommon.getRegionList(TelderoParams.getRegionListParams(selectedProvinceCity.provinceSelected.getRegion_id(), "1"));

        } else { // 市
            if (data.isEmpty()) {
                binding.rll.onComplete(true);
                return;
            }

            // The new cities replace the previous list, and the picker is rebound at index 0
            // before the refresh indicator is ended.
            selectedProvinceCity.citys = data.getList();

            int changeIndex = 0;
            regionHolder.bindData(changeIndex, selectedProvinceCity);
            binding.rll.onComplete(true);
        }
    }

    @Override
    public void onGetRegionFailed(Map<String, String> param, int code, String message) {
        // A failure at either level only ends the refresh, and the picker keeps what it showed
        // before.
        String regionId = param.get("region_id");
        if ("1".equals(regionId)) { // 省
            binding.rll.onComplete(true);
        } else { // 市
            binding.rll.onComplete(true);
        }
    }

    @Override
    public void onAction(Object action) {
        // A province chosen elsewhere arrives through TelderoActionManager. It replaces the
        // selection and reloads that province's cities the same way as after the province list.
        // The old city list stays until that reply arrives.
        if (action instanceof TelderoOperatioEegionBean.InfoBean.ActionProvinceChanged) {
            TelderoOperatioEegionBean.InfoBean.ActionProvinceChanged data = ((TelderoOperatioEegionBean.InfoBean.ActionProvinceChanged) action);
            selectedProvinceCity.provinceSelected = data.getAction();
            presenterCommon.getRegionList(TelderoParams.getRegionListParams(selectedProvinceCity.provinceSelected.getRegion_id(), "1"));
        }
    }

    @Override
    public FragmentManager onGetFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public ViewPager onGetViewPager() {
        return binding.vp;
    }

    @Override
    protected boolean autoAddScrollListenerWhenRecyclerView() {
        return true;
    }

    @Override
    protected boolean autoAddGoBackView() {
        return true;
    }

    @Override
    public void onDestroyView() {
        TelderoActionManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Shared by reference with regionHolder. The fields stay null until the first region replies
     * arrive.
     */
    public static class SelectedProvinceCity {
        public TelderoOperatioEegionBean.InfoBean provinceSelected;
        public List<TelderoOperatioEegionBean.InfoBean> citys;
        public TelderoOperatioEegionBean.InfoBean.InfoList provinces;
    }


    /**
     * Spaces the list by view type: 10 dp gaps above banners and type 20 groups, 15 dp side
     * margins for banners, and per-column insets for goods cells.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space10;
        private int space15;
        private Paint paint;

        public InnerDecoration() {
            TelderoMyApplication application = TelderoMyApplication.getApplication();
            space10 = (int) TelderoScreenUtils.dp2px(application, 10);
            space15 = (int) TelderoScreenUtils.dp2px(application, 15);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#F5F5F4"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                if (pos == RecyclerView.NO_POSITION) {
                    continue;
                }

                RecyclerView.Adapter adapter = parent.getAdapter();
                int itemViewType = adapter.getItemViewType(pos);
                if (itemViewType == 20) {
                    c.drawRect(0, child.getTop() - space10, child.getRight(), child.getTop(), paint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int pos = parent.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            ExpandableAdapter adapter = (ExpandableAdapter) parent.getAdapter();
            int itemViewType = adapter.getItemViewType(pos);
            if (itemViewType == 12) {
                outRect.top = space10;
                outRect.left = space15;
                outRect.right = space15;
            } else if (itemViewType == 20) {
                outRect.top = space10;
            } else if (itemViewType == 11 || itemViewType == 27) {
                // Splits the flat position into a group index and a child index. A -1 in either
                // means the cell is not a group child, and it gets no offsets.
                int[] positionParse = adapter.getGroupChildPosition(pos);
                if (positionParse[0] == -1 || positionParse[1] == -1) {
                    return;
                }

                // With space15 at 15 dp, leftSpace is 5 dp. Each column gets 20 dp of horizontal
                // inset in total (15+5, 10+10, 5+15), which keeps the three cells the same width.
                // Both outer edges and both gaps between cells come to 15 dp.
                int leftSpace = (int) (space15 / 3f);
                int col = positionParse[1];
                int firstInGroupViewType = adapter.getItemViewType(adapter.getGroupChild(positionParse[0], 0));
                // When child 0 is the banner, goods start at child index 1. So col % 3 is 1 for
                // the left column, 2 for the middle and 0 for the right, and the top row is
                // children 1 to 3, hence the <= 3 test.
                if (12 == firstInGroupViewType) {
                    // 只要有banner  正常排序  第一个靠左    第二个  居中   第三个靠右
                    switch (col % 3) {
                        case 0:
                            outRect.left = leftSpace;
                            outRect.right = space15;
                            break;

                        case 1:
                            outRect.left = space15;
                            outRect.right = leftSpace;
                            break;

                        case 2:
                            outRect.left = outRect.right = leftSpace * 2;
                            break;
                    }

                    if (positionParse[1] <= 3) {
                        outRect.top = space10;
                    }
                } else {
                    // 无banner  第一个靠左  第二个居中  第三个靠右
                    switch (col % 3) {
                        case 0:
                            outRect.left = space15;
                            outRect.right = leftSpace;
                            break;

                        case 1:
                            outRect.left = outRect.right = leftSpace * 2;
                            break;

                        case 2:
                            outRect.left = leftSpace;
                            outRect.right = space15;
                            break;
                    }

                    // Without a banner the first row is children 0 to 2, one index earlier than in
                    // the banner case.
                    if (positionParse[1] < 3) {
                        outRect.top = space10;
                    }
                }
            }
        }
    }
}
