/*
 * Runs a goods search screen that switches between three panels: search history, live prompts
 * while typing, and tabbed results. Input from the search bar arrives through SearchListener.
 * Typing shows the prompt panel and requests prompts, going back restores the history, and
 * submitting rebuilds the result tabs. Clicks on a history row or a prompt row hand that row's
 * title to the search bar's searchKeyword. The result tabs use the titles and fragments lists that
 * initData gives to the adapter, so initData has to run before any search, and initData in turn
 * uses the pager found in initView.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageSearchPromptBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.brand.view.TelderoBrandSearchRelativeView;
import com.teldero.main.view.TelderoHomePageSearch;
import com.teldero.main.view.TelderoHomePageSearchRecord;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TelderoGoodsSearchActivity extends TelderoBaseActivity {

	private TelderoHomePageSearch homePageSearch;
	private TelderoHomePageSearchRecord homePageSearchRecord;
	private TelderoBrandSearchRelativeView viewRelative;
	private ViewPager viewPagerSearch;
	private PagerSlidingTabStrip pagerSlidingTabStripTitle;
	private View viewLine;
	private LinearLayout linearLayoutRecord;
	private LinearLayout linearLayoutPrompt;
	private LinearLayout linearLayoutResult;

	/**
	 * No extras are put on the intent, so the screen always opens with an empty search and the
	 * history panel.
	 */
	public static void startGoodsSearchActivity(Context context) {
		Intent intent = new Intent(context, TelderoGoodsSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teldero_activity_goods_search);
	}

	@Override
	public void initView() {
		homePageSearch = (TelderoHomePageSearch) findViewById(R.id.homePageSearch);
		homePageSearchRecord = (TelderoHomePageSearchRecord) findViewById(R.id.homePageSearchRecord);
		viewRelative = (TelderoBrandSearchRelativeView) findViewById(R.id.view_relative);
		viewPagerSearch = (ViewPager) findViewById(R.id.viewPagerSearch);
		pagerSlidingTabStripTitle = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStripTitle);
		viewLine = findViewById(R.id.viewLine);
		linearLayoutRecord = (LinearLayout) findViewById(R.id.linearLayoutRecord);
		linearLayoutPrompt = (LinearLayout) findViewById(R.id.linearLayoutPrompt);
		linearLayoutResult = (LinearLayout) findViewById(R.id.linearLayoutResult);
	}

	@Override
	public void initData() {
		// onSearch clears and refills these same list objects in place and then calls
		// notifyDataSetChanged on the adapter built from them, so they are never replaced after
		// this point.
		titles = new ArrayList<>();
		fragments = new ArrayList<>();
		fragmentAdapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
		fragmentAdapter.setTitleList(titles);
		viewPagerSearch.setAdapter(fragmentAdapter);
		pagerSlidingTabStripTitle.setViewPager(viewPagerSearch);
	}

	@Override
	public void initListener() {
		homePageSearch.initListener(new SearchListener());
		// Both callbacks go to the same prompt view and differ only by type constant: the first
		// handles plain prompt rows, the second handles brand prompt rows.
		viewRelative.initListener(new BrandListClickCallback(RELATIVE_SEARCH),
				new BrandListClickCallback(RELATIVE_SEARCH_BRAND));
		homePageSearchRecord.initListener(new ListClickListener(homePageSearchRecord), new DataListener());
	}

	@Override
	public void initRequest() {
		// The record and clear requests have to be configured before initRequest fetches the
		// history list; onBack calls initRequest again to reload it.
		homePageSearchRecord.initRecordRequest(TelderoParams.getSearchRecordParams("1"));
		homePageSearchRecord.initClearRequest(TelderoParams.getSearchClearParams("1"));
		homePageSearchRecord.initRequest();
	}

	private class SearchListener implements TelderoHomePageSearch.SearchCallback {

		@Override
		public void onBack() {
			// Going back shows the history panel, reloads it, and clears all prompt data so that
			// old prompts are not shown the next time the user types.
			linearLayoutRecord.setVisibility(View.VISIBLE);
			linearLayoutPrompt.setVisibility(View.GONE);
			linearLayoutResult.setVisibility(View.GONE);
			homePageSearchRecord.initRequest();
			viewRelative.clearAllPromptData();
		}

		@Override
		public void onText(String text) {
			linearLayoutRecord.setVisibility(View.GONE);
			linearLayoutPrompt.setVisibility(View.VISIBLE);
			linearLayoutResult.setVisibility(View.GONE);
			TelderoTools.isEmpty(text);
			// Empty or null text still switches to the prompt panel, but no prompt request is made
			// for it.
			if (!TextUtils.isEmpty(text)) {
				viewRelative.initRequest(TelderoParams.getSearchPromptParams(text, "1"), text);
			}
		}

		@Override
		public void onSearch(String result) {
			linearLayoutRecord.setVisibility(View.GONE);
			linearLayoutPrompt.setVisibility(View.GONE);
			linearLayoutResult.setVisibility(View.VISIBLE);

			// Tabs are rebuilt from scratch on every search, and both lists are cleared together
			// so that each title stays at the same index as its fragment.
			titles.clear();
			fragments.clear();

			// On the first search a fragment gets its type and keyword as arguments. On later
			// searches the same instance is reused through updateRequest, which rewrites those
			// arguments and reloads if its views exist. This tab, type "0", is always the first
			// one.
			if (goodsSearchFragmentBobi == null) {
				// 波币
				goodsSearchFragmentBobi = new TelderoGoodsSearchFragment();
				goodsSearchFragmentBobi.setArguments(getFragmentBundleData("0", result));
			} else {
				goodsSearchFragmentBobi.updateRequest("0", result);
			}

			fragments.add(goodsSearchFragmentBobi);
			titles.add(getString(R.string.string_home_page_search_goods_bobi));

			// The second tab (type "1") is added only when havebodou is exactly "1"; null or any
			// other value skips it. For example, havebodou "1" with is_niu "0" gives two tabs:
			// type "0" then type "1".
			boolean haveBodou = "1".equals(getUserInfo().getHavebodou());
			if (haveBodou) {
				// 波豆
				if (goodsSearchFragmentBodou == null) {
					goodsSearchFragmentBodou = new TelderoGoodsSearchFragment();
					goodsSearchFragmentBodou.setArguments(getFragmentBundleData("1", result));
				} else {
					goodsSearchFragmentBodou.updateRequest("1", result);
				}

				fragments.add(goodsSearchFragmentBodou);
				titles.add(getString(R.string.string_home_page_search_goods_bodou));
			}

			// The type "2" tab follows the same rule using is_niu, so a search shows between one
			// and three tabs.
			boolean haveNiudou = "1".equals(getUserInfo().getIs_niu());
			if (haveNiudou) {
				// 牛豆
				if (goodsSearchFragmentNiudou == null) {
					goodsSearchFragmentNiudou = new TelderoGoodsSearchFragment();
					goodsSearchFragmentNiudou.setArguments(getFragmentBundleData("2", result));
				} else {
					goodsSearchFragmentNiudou.updateRequest("2", result);
				}

				fragments.add(goodsSearchFragmentNiudou);
				titles.add(getString(R.string.string_home_page_search_goods_niudou));
			}

			// An exception from the adapter refresh is printed and swallowed, so the offscreen
			// limit below is still set.
			try {
				fragmentAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The limit equals the tab count (1 to 3), so every result tab stays alive while
				// the user switches between them.
				viewPagerSearch.setOffscreenPageLimit(fragments.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The view passed in decides what a click does. Only clicks from the history view act, and
	 * they send the recorded title back through the search bar.
	 */
	private class ListClickListener implements TelderoInterfaces.ListClickCallback {

		private View view;

		public ListClickListener(View view) {
			this.view = view;
		}

		@Override
		public void onItemClick(int position) {
			if (view.getId() == R.id.homePageSearchRecord) {
				homePageSearch.searchKeyword(homePageSearchRecord.getSearchRecordData(position).getTitle());
			}
		}

		@Override
		public void onViewClick(int position, View view) {

		}
	}

	/**
	 * The divider line is shown while the history is empty and hidden once records arrive.
	 */
	private class DataListener implements TelderoHomePageSearchRecord.DataCallback {

		@Override
		public void onEmpty() {
			viewLine.setVisibility(View.VISIBLE);
		}

		@Override
		public void onUpdate() {
			viewLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Tags that tell a BrandListClickCallback which prompt list it serves. Because they are final
	 * ints with constant values, they can be used as switch case labels.
	 */
	private final int RELATIVE_SEARCH = 2;

	private final int RELATIVE_SEARCH_BRAND = 3;

	/**
	 * A null row from either getter is ignored, and a type other than the two constants makes a
	 * click do nothing.
	 */
	class BrandListClickCallback implements TelderoInterfaces.ListClickCallback {

		private int CallbackType;

		public BrandListClickCallback(int type) {
			CallbackType = type;
		}

		@Override
		public void onItemClick(int position) {
			switch (CallbackType) {
				case RELATIVE_SEARCH:
					TelderoHomePageSearchPromptBean.Prompt prompt = viewRelative.getSearchPromptData(position);
					if (prompt != null) {
						homePageSearch.searchKeyword(prompt.getTitle());
					}
					break;
				case RELATIVE_SEARCH_BRAND:
					TelderoHomePageSearchPromptBean.BrandPrompt brand = viewRelative.getBrandSearchPromptData(position);
					if (brand != null) {
						homePageSearch.searchKeyword(brand.getTitle());
					}
					break;
			}
		}

		@Override
		public void onViewClick(int position, View view) {

		}

	}

	private TelderoFragmentAdapter fragmentAdapter;
	private List<String> titles;
	private List<Fragment> fragments;
	/**
	 * Each tab's fragment is kept across searches and stays null until the first search that shows
	 * that tab.
	 */
	private TelderoGoodsSearchFragment goodsSearchFragmentBobi;
	private TelderoGoodsSearchFragment goodsSearchFragmentBodou;
	private TelderoGoodsSearchFragment goodsSearchFragmentNiudou;

	/**
	 * Keys must match those read in TelderoGoodsSearchFragment.initData.
	 */
	private Bundle getFragmentBundleData(String goodsType, String keywords) {
		Bundle bundle = new Bundle();
		bundle.putString("goodsType", goodsType);
		bundle.putString("keywords", keywords);
		return bundle;
	}
}
