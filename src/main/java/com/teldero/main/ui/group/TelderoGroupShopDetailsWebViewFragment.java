/*
 * Shows a goods description page in a WebView. The goodsType argument picks the URL field, and the
 * user token is appended to the URL. Each onResume finds the WebView, lets the host
 * TelderoGroupShopDetailsActivity configure it, reads infoData from that host and loads the page.
 * When the fragment becomes hidden the page is blanked, and when it becomes visible again the page
 * is reloaded. The fragment must be hosted by TelderoGroupShopDetailsActivity, because it casts
 * its activity to that type.
 */
package com.teldero.main.ui.group;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.ui.base.TelderoBaseFragment;

/***    
    * @Description: 拼单商品详情
*/
@SuppressLint("ValidFragment")
public class TelderoGroupShopDetailsWebViewFragment extends TelderoBaseFragment {
	private WebView webviewGoodsdesc;
	/**
	 * Copied from the host activity's infoData on every onResume, so it reflects the host's data
	 * at that moment.
	 */
	private TelderoShopDetails.DataBean.Info indata;
	private int goodsType;

	/**
	 * Stores the type under "goodsType", which onResume reads back. A value of 1 loads descurl,
	 * and any other value loads goodsdesc.
	 */
	public static TelderoGroupShopDetailsWebViewFragment newInstance(int type) {
		TelderoGroupShopDetailsWebViewFragment fragment = new TelderoGroupShopDetailsWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("goodsType", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_shop_details_webview_fragment);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initRequest() {
	}

	/**
	 * Chooses the URL by goodsType and appends the token after WEBURL_ADD_PLAT when the URL
	 * already contains "?", otherwise after WEBURL_ADD_PLAT_QUESTION. Nothing is loaded when
	 * indata, its goods or the chosen URL is null.
	 */
	private void initWebview() {

		if (goodsType == 1) {
			if (indata != null && indata.getGoods() != null && indata.getGoods().getDescurl() != null) {
				if (indata.getGoods().getDescurl().contains("?")) {
					webviewGoodsdesc.loadUrl(indata.getGoods().getDescurl() + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
				} else {
					webviewGoodsdesc.loadUrl(indata.getGoods().getDescurl() + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
				}
			}

		} else {
			if (indata != null && indata.getGoods() != null && indata.getGoods().getGoodsdesc() != null) {
				if (indata.getGoods().getGoodsdesc().contains("?")) {
					webviewGoodsdesc.loadUrl(indata.getGoods().getGoodsdesc() + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
				} else {
					webviewGoodsdesc.loadUrl(indata.getGoods().getGoodsdesc() + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
				}
			}
		}
		webviewGoodsdesc.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("?")) {
					view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
				} else {
					view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
				}
				return true;
			}
		});
		// Returning false from both overloads lets the WebView itself load any followed link,
		// without the token being appended.
		webviewGoodsdesc.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing argument defaults to 0, which selects the goodsdesc branch.
		goodsType = getArguments().getInt("goodsType", 0);
		webviewGoodsdesc = (WebView) findViewById(R.id.webview_goodsdesc);
		((TelderoGroupShopDetailsActivity)getActivity()).initWebview(webviewGoodsdesc);
		indata = ((TelderoGroupShopDetailsActivity)getActivity()).infoData;
		initWebview();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On hiding, loading is stopped, history and cache are cleared, and about:blank is shown.
		// The null check covers calls that arrive before onResume has found the view.
		if (!isVisibleToUser) {
			if (webviewGoodsdesc!=null){
				webviewGoodsdesc.stopLoading();
				webviewGoodsdesc.clearHistory();
				webviewGoodsdesc.clearCache(true);
				webviewGoodsdesc.loadUrl("about:blank");
			};
		} else {
			// Reloads only once onResume has set both the view and the data. Before that, the
			// later onResume performs the load.
			if (webviewGoodsdesc!=null&&indata!=null){
				((TelderoGroupShopDetailsActivity)getActivity()).initWebview(webviewGoodsdesc);
				initWebview();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webviewGoodsdesc != null) {
			// The WebView is detached from its parent before destroy. Nulling the field afterwards
			// makes later visibility callbacks skip it.
			if (webviewGoodsdesc.getParent() instanceof ViewGroup) {
				((ViewGroup) webviewGoodsdesc.getParent()).removeView(webviewGoodsdesc);
			}
			webviewGoodsdesc.destroy();
			webviewGoodsdesc = null;
		}
	}
}
