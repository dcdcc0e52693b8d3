/*
 * Shows a paged list of goods for one province and city, with the sort bar gs above it. The two
 * regions arrive through the newInstance arguments. They are written back in onSaveInstanceState,
 * so a recreated view reads them from saved state instead. Every request goes through
 * getCityCategoryGoodParam, whether it comes from the first load, a sort change or scrolling to
 * the end, so pageNo, method and direction must be set before the call. onGetGoodsSuccess then
 * advances pageNo and sets the footer status of rll.
 */
package com.teldero.main.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.FragmentFarmerCityGoodsBinding;
import com.teldero.main.adapter.home.HomeFarmerAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;
import com.teldero.main.ui.base.TelderoBaseBindingFragment;
import com.teldero.main.ui.common.iview.IGoodCallback;
import com.teldero.main.ui.common.presenter.TelderoGoodPresenter;
import com.teldero.main.view.TelderoHomeShopSequence;

import java.util.Map;

public class FarmerCityGoodFragment extends TelderoBaseBindingFragment<FragmentFarmerCityGoodsBinding> implements TelderoHomeShopSequence.SequenceClickCallback, IGoodCallback, TelderoRefreshLoadLayout.OnLoadListener, TelderoRefreshLoadLayout.OnLoadFailedListener {

    public static final String KEY_REGION_PROVINCE = "key_region_province";
    public static final String KEY_REGION_CITY = "key_region_city";

    private TelderoGoodPresenter presenterGood;
    private TelderoOperatioEegionBean.InfoBean province;
    private TelderoOperatioEegionBean.InfoBean city;
    /**
     * Next page to request. refresh resets it to 1, and it only goes up after a full page of 10
     * items has arrived.
     */
    private int pageNo = 1;

    private HomeFarmerAdapter adapter;
    /**
     * Current sort field and direction. They start as MULTIPLE and UNDEFINED in onViewCreated and
     * are replaced by onSequenceClick.
     */
    private TelderoHomeShopSequence.Method method;
    private TelderoHomeShopSequence.Direction direction;

    public static FarmerCityGoodFragment newInstance(TelderoOperatioEegionBean.InfoBean province, TelderoOperatioEegionBean
            .InfoBean city) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_PROVINCE, province);
        args.putSerializable(KEY_REGION_CITY, city);
        FarmerCityGoodFragment fragment = new FarmerCityGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Saved state is used when present, otherwise the arguments. Both hold the same two keys
        // because onSaveInstanceState writes them.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        province = (TelderoOperatioEegionBean.InfoBean) bundle.getSerializable(KEY_REGION_PROVINCE);
        city = (TelderoOperatioEegionBean.InfoBean) bundle.getSerializable(KEY_REGION_CITY);
        // The regions and the presenter must be ready before refresh() at the end of this method,
        // since the request parameters read province and city.
        presenterGood = new TelderoGoodPresenter(this);
        super.onViewCreated(view, savedInstanceState);
        binding.rll.setEnabled(false);

        binding.rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeFarmerAdapter(getActivity());
        adapter.setOnLoadFailedListener(this);
        binding.rcv.setAdapter(adapter);

        // Loading more is tied to scrolling rcv, and onLoad then requests whatever page pageNo
        // holds.
        binding.rll.setOnLoadListener(binding.rcv, this);

        method = TelderoHomeShopSequence.Method.MULTIPLE;
        direction = TelderoHomeShopSequence.Direction.UNDEFINED;

        binding.gs.initListener(this);

        refresh();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_REGION_PROVINCE, province);
        outState.putSerializable(KEY_REGION_CITY, city);
    }

    @Override
    public void onLoad() {
        presenterGood.getCreditGoods(getCityCategoryGoodParam());
    }

    /**
     * A tap on the adapter's failed footer asks for the same page again, because a failure does
     * not advance pageNo.
     */
    @Override
    public void onRetryLoad() {
        onLoad();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_farmer_city_goods;
    }

    private void refresh() {
        pageNo = 1;
        presenterGood.getCreditGoods(getCityCategoryGoodParam());
    }

    /**
     * Builds the request from positional values: sort method and direction, pageNo, a page size of
     * 10, and the province and city region ids. Because of those ids, province and city must be
     * non-null here.
     */
    private Map<String, String> getCityCategoryGoodParam() {
        return TelderoParams.getGoodsListParams("", "", "", "", "", "", "", "", "", method.getMethod(),
                direction.value(), String.valueOf(pageNo), String.valueOf(10), "", "", "", "", province.getRegion_id(), city.getRegion_id());
    }

    @Override
    public void onGetGoodsSuccess(Map<String, String> param, TelderoHomePageGoodsBean.Goods.InfoList data) {
        // The page entry of the request map tells a first page from a later one. A first page
        // replaces the list, and later pages are appended.
        boolean first = "1".equals(param.get("page"));
        if (first) {
            adapter.clear();
        }
        adapter.addChild(data.getList());

        // A page shorter than 10 means the end. Example: page 1 returns 10 items, so pageNo
        // becomes 2 and the footer stays loading; page 2 then returns 4 items and the status
        // becomes no more data. rll.onComplete runs only for pages after the first.
        if (data.size() < 10) {
            binding.rll.setStatusNoMoreData(!first);
        } else {
            pageNo++;
            binding.rll.setStatusLoading(first);
        }

        if (!first) {
            binding.rll.onComplete(false);
        }
    }

    @Override
    public void onGetGoodsFailed(Map<String, String> param, int code, String message) {
        boolean first = "1".equals(param.get("page"));
        // pageNo is left as it was, so the next onLoad or retry asks for the same page.
        binding.rll.setStatusFailed(first);

        if (!first) {
            binding.rll.onComplete(false);
        }
    }

    @Override
    public void onGetGoodCategoriesSuccess(Map<String, String> param, TelderoHomePageClassBean.InfoBean data) {

    }

    @Override
    public void onGetGoodCategoriesFailed(Map<String, String> param, int code, String message) {

    }

    /**
     * A new sort choice restarts from page 1, and the first reply then clears the old rows.
     */
    @Override
    public void onSequenceClick(TelderoHomeShopSequence.Method method, TelderoHomeShopSequence.Direction direction) {
        this.method = method;
        this.direction = direction;
        refresh();
    }
}
