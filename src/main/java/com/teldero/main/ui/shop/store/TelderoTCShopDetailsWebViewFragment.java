/*
 * Displays a goods description page in a WebView inside the shop details screen. The goods type
 * comes from the fragment arguments. On each resume the fragment finds its WebView, lets the host
 * TelderoTCShopDetailsActivity set it up, takes the host's infoData and loads either getDescurl
 * (type 1) or getGoodsdesc (any other type), with the user's token appended. Becoming invisible
 * blanks the page and clears its history and cache, becoming visible again reloads it, and
 * onDestroy detaches and destroys the WebView.
 */
package com.teldero.main.ui.shop.store;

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

@SuppressLint("ValidFragment")
public class TelderoTCShopDetailsWebViewFragment extends TelderoBaseFragment {

    private WebView webviewGoodsdesc;
    private TelderoShopDetails.DataBean.Info indata;
    private int goodsType;

    /**
     * goodsType is kept in the arguments bundle, which Android restores when it re-creates the
     * fragment. onResume reads it back with a default of 0, which takes the getGoodsdesc branch.
     */
    public static TelderoTCShopDetailsWebViewFragment newInstance(int type) {
        TelderoTCShopDetailsWebViewFragment TelderoTCShopDetailsWebViewFragment = new TelderoTCShopDetailsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsType", type);
        TelderoTCShopDetailsWebViewFragment.setArguments(bundle);
        return TelderoTCShopDetailsWebViewFragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_shop_details_webview_fragment);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    private void initWebview() {
        // Type 1 loads getDescurl and every other type loads getGoodsdesc. A null at any step
        // loads nothing, but the clients below are still installed.
        if (goodsType == 1){
            if (indata != null && indata.getGoods() != null && indata.getGoods().getDescurl() != null) {
                // Uses WEBURL_ADD_PLAT when the URL already contains '?' and
                // WEBURL_ADD_PLAT_QUESTION otherwise, then appends the token; e.g. "page?id=3"
                // takes the first and "page" the second.
                if (indata.getGoods().getDescurl().contains("?")) {
                    webviewGoodsdesc.loadUrl(indata.getGoods().getDescurl() + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
                } else {
                    webviewGoodsdesc.loadUrl(indata.getGoods().getDescurl() + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
                }
            }
        }else{
            //其他的
            if (indata != null && indata.getGoods() != null && indata.getGoods().getGoodsdesc() != null) {
                if (indata.getGoods().getGoodsdesc().contains("?")) {
                    webviewGoodsdesc.loadUrl(indata.getGoods().getGoodsdesc() + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
                } else {
                    webviewGoodsdesc.loadUrl(indata.getGoods().getGoodsdesc() + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
                }
            }
        }
        // Applies the same '?' test and token suffix to each link the page navigates to, and
        // returns true because this client starts that load itself.
        webviewGoodsdesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains("?")) {
                    webView.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
                } else {
                    webView.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
                }
                return true;
            }
        });
        // Returning false from both overloads lets the WebView load each navigated link itself,
        // unchanged.
        webviewGoodsdesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        goodsType = getArguments().getInt("goodsType", 0);
        // The host must be TelderoTCShopDetailsActivity, or the casts below throw
        // ClassCastException. The host sets up the WebView before any URL is loaded, and its
        // infoData is re-read on every resume.
        webviewGoodsdesc = findViewById(R.id.webview_goodsdesc);
        ((TelderoTCShopDetailsActivity) getActivity()).initWebview(webviewGoodsdesc);
        indata = ((TelderoTCShopDetailsActivity) getActivity()).infoData;
        initWebview();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, loading stops and the history and cache are cleared (the true argument
        // includes disk files). Loading about:blank replaces the page so it no longer shows
        // content.
        if (!isVisibleToUser) {
            if (webviewGoodsdesc != null) {
                webviewGoodsdesc.stopLoading();
                webviewGoodsdesc.clearHistory();
                webviewGoodsdesc.clearCache(true);
                webviewGoodsdesc.loadUrl("about:blank");
            }
        } else {
            // Before the first onResume both fields are null, so a visible hint then does nothing
            // and onResume does the first load.
            if (webviewGoodsdesc != null && indata != null) {
                ((TelderoTCShopDetailsActivity) getActivity()).initWebview(webviewGoodsdesc);
                initWebview();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webviewGoodsdesc != null) {
            // The WebView is detached from its parent before destroy. Nulling the field makes
            // later setUserVisibleHint calls skip it.
            if (webviewGoodsdesc.getParent() instanceof ViewGroup) {
                ((ViewGroup) webviewGoodsdesc.getParent()).removeView(webviewGoodsdesc);
            }
            webviewGoodsdesc.destroy();
            webviewGoodsdesc = null;
        }
    }
}
