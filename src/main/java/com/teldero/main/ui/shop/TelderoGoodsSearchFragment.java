/*
 * Shows one tab of goods search results for a keyword and a goods type taken from the fragment
 * arguments. The type decides which parameters getGoodsList builds: "0" and "1" share the goods
 * list builder, "2" uses the credit shop builder, and anything else gives an empty map.
 * homePageGoods loads the first page in initRequest, reloads when the sort bar is clicked or the
 * list is pulled to refresh, and loads more when the scroll view reaches its bottom. updateRequest
 * lets the owning activity reuse an instance for a new keyword.
 */
package com.teldero.main.ui.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoRefreshTool;
import com.teldero.main.view.TelderoCustomView;
import com.teldero.main.view.TelderoHomePageGoods;
import com.teldero.main.view.TelderoHomeShopSequence;
import com.teldero.main.view.TelderoNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelderoGoodsSearchFragment extends TelderoBaseFragment {

	private ImageView imageViewEmpty;
	private TelderoNestedScrollView nestedScrollView;
	private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompat;
	private TelderoHomeShopSequence homeShopSequence;
	private TelderoHomePageGoods homePageGoods;

	private String keywords;
	private String goodsType;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_goods_search_fragment);
	}

	@Override
	public void initView() {
		imageViewEmpty = (ImageView) findViewById(R.id.imageViewEmpty);
		nestedScrollView = (TelderoNestedScrollView) findViewById(R.id.nestedScrollView);
		swipeRefreshLayoutCompat = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutCompat);
		homeShopSequence = (TelderoHomeShopSequence) findViewById(R.id.homeShopSequence);
		homePageGoods = (TelderoHomePageGoods) findViewById(R.id.homePageGoods);
	}

	@Override
	public void initData() {
		// Requires arguments. Only the instances built in TelderoGoodsSearchActivity.onSearch get
		// them, through setArguments.
		keywords = getArguments().getString("keywords");
		// If the argument is missing, goodsType is null, and getGoodsList then returns an empty
		// map instead of throwing.
		goodsType = getArguments().getString("goodsType");

		// The goods view receives the type before any data request is made for it.
		homePageGoods.initAdapter(goodsType);

		// The sort options appear in this order; getSequenceOrder gives MULTIPLE an empty order
		// string.
		List<TelderoHomeShopSequence.Method> methods = new ArrayList<>();
		methods.add(TelderoHomeShopSequence.Method.MULTIPLE);
		methods.add(TelderoHomeShopSequence.Method.PRICE);
		methods.add(TelderoHomeShopSequence.Method.KEEP);
		methods.add(TelderoHomeShopSequence.Method.SALE);
		homeShopSequence.initMethod(methods);
	}

	@Override
	public void initListener() {
		swipeRefreshLayoutCompat.setOnRefreshListener(new RefreshListener());
		nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener());
		homeShopSequence.initListener(new SequenceClickListener());
		homePageGoods.initListener(new ListClickListener());
		homePageGoods.initCallback(new DataCallback());
	}

	@Override
	public void initRequest() {
		// The first load passes empty strings for both order and direction.
		homePageGoods.initViewData(getGoodsList(keywords, goodsType, "", ""));
	}

	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			homePageGoods.refreshViewData();

			TelderoRefreshTool.makeRefreshTask(new TelderoRefreshTool(new TelderoCustomView[]{homePageGoods})
					, new TelderoCustomView[]{homePageGoods}, nestedScrollView, swipeRefreshLayoutCompat, null);
		}
	}

	private class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
		@Override
		public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
			// More is loaded only when the scroll position is exactly at the bottom, that is
			// scrollY equals the child height minus the viewport height. For example, with a 2400
			// px child and a 1600 px viewport, loading triggers at scrollY 800. It is skipped
			// while a pull refresh is running, so the two loads never overlap.
			if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
				if (!swipeRefreshLayoutCompat.isRefreshing()) {
					homePageGoods.loadViewData();
				}
			}
		}
	}

	private class ListClickListener implements TelderoInterfaces.ListClickCallback {

		@Override
		public void onItemClick(int position) {
			TelderoHomePageGoodsBean.Goods goods = homePageGoods.getGoodsData(position);
			if (goods != null) {
				// The raw goodsType is converted by getGoodsType before it is passed to the
				// details screen.
				TelderoShopDetailsActivity.startShopDetailsActivity(getContext(), TelderoShopDetailsActivity.getGoodsType(goodsType), goods.getId());
			}
		}

		@Override
		public void onViewClick(int position, View view) {

		}
	}

	private class DataCallback implements TelderoHomePageGoods.DataCallback {
		@Override
		public void onEmpty() {
			// An empty result only shows the empty image; the sort bar is made visible only by
			// onUpdate.
			imageViewEmpty.setVisibility(View.VISIBLE);
		}

		@Override
		public void onUpdate() {
			imageViewEmpty.setVisibility(View.GONE);
			homeShopSequence.setVisibility(View.VISIBLE);
		}
	}

	private Map<String, String> getGoodsList(String result, String type, String order, String by) {
		// Null is handled before the switch, because switching on a null String throws
		// NullPointerException.
		if (type == null) {
			return new HashMap<>();
		}
		switch (type) {
			case "0":
			case "1": {
				// 波币、波豆
				return TelderoParams.getGoodsListParams("", result, "", "", "", "", "", "", order, by, "1", "8", type);
			}
			case "2": {
				// 牛豆
				return TelderoParams.getCreditshopListParams("", result, "", "", "", "", order, by, "1", "8");
			}
		}
		return new HashMap<>();
	}

	private class SequenceClickListener implements TelderoHomeShopSequence.SequenceClickCallback {

		@Override
		public void onSequenceClick(TelderoHomeShopSequence.Method method, TelderoHomeShopSequence.Direction direction) {
			homePageGoods.initViewData(getGoodsList(keywords, goodsType, getSequenceOrder(method), getSequenceBy(direction)));
		}
	}

	/**
	 * Any method without a case, such as MULTIPLE, gives an empty order. For example, PRICE with
	 * direction UP produces order "price" and by "desc".
	 */
	private String getSequenceOrder(TelderoHomeShopSequence.Method method) {
		String order = "";
		switch (method) {
			case PRICE:
				order = "price";
				break;
			case KEEP:
				order = "createtime";
				break;
			case SALE:
				order = "sales";
				break;
		}
		return order;
	}

	private String getSequenceBy(TelderoHomeShopSequence.Direction direction) {
		String by = "";
		// A null direction throws NullPointerException here, and the same is true for a null
		// method in getSequenceOrder.
		switch (direction) {
			case UP:
				by = "desc";
				break;
			case DOWN:
				by = "asc";
				break;
			case UNDEFINED:
				by = "";
				break;
		}
		return by;
	}

	/**
	 * The activity calls this on every later search. The fields are updated first, and the
	 * arguments are rewritten so that a later initData reads the new keyword and type instead of
	 * the first ones. If the views do not exist yet, the method stops here and initRequest loads
	 * later using the updated fields. The reload always uses an empty order and direction.
	 */
	public void updateRequest(String goodsType, String result) {
		this.goodsType = goodsType;
		this.keywords = result;
		Bundle arguments = getArguments();
		if (arguments != null) {
			arguments.putString("keywords", result);
			arguments.putString("goodsType", goodsType);
		}
		if (homePageGoods == null) {
			return;
		}
		homePageGoods.initViewData(getGoodsList(result, goodsType, "", ""));
	}
}
