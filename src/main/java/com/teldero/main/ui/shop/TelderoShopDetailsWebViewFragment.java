/*
 * Shows a product description page in a WebView inside a page of TelderoShopDetailsActivity, and
 * takes both the WebView setup and the product data from that activity. onResume reads the goods
 * type from the arguments, finds the WebView, lets the activity configure it and takes the
 * activity's infoData. When the fragment becomes visible and data is present, it picks a URL by
 * goods type, adds the user token and loads it. When hidden, it stops the page and blanks it.
 * onDestroy detaches and destroys the WebView and clears the field, so the null checks elsewhere
 * skip all work afterwards.
 */
package com.teldero.main.ui.shop;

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

/**
 * 商品详情网页，数据取自 TelderoShopDetailsActivity
 */
@SuppressLint("ValidFragment")
public class TelderoShopDetailsWebViewFragment extends TelderoBaseFragment {


    /**
     * Read from the arguments in onResume. A value of 1 selects the descurl field and any other
     * value selects goodsdesc.
     */
    private int goodsType;

    /**
     * 商品信息
     */
    TelderoShopDetails.DataBean.Info indata;


    /**
     * Null until the first onResume and again after onDestroy. setUserVisibleHint checks for null
     * because it can be called outside that window.
     */
    private WebView webviewGoodsdesc;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, which
     * is why the goods type travels in the arguments bundle rather than a constructor parameter.
     */
    public TelderoShopDetailsWebViewFragment() {

    }

    public static TelderoShopDetailsWebViewFragment newInstance(int goodsType) {
        TelderoShopDetailsWebViewFragment instance = new TelderoShopDetailsWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("goodsType", goodsType);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_shop_details_webview_fragment);
    }

    @Override
    public void initData() {

    }

    /**
     * 根据商品类型确定 渲染的webview界面
     */
    private void initWebview() {

        // Type 1 loads the descurl field and any other type loads goodsdesc. Nothing is loaded
        // when the product, its goods or the chosen URL is null.
        if (goodsType == 1) {
            if (indata != null && indata.getGoods() != null && indata.getGoods().getDescurl() != null) {
                // The token suffix depends on whether the URL already has a query. For example,
                // "a?b" gets WEBURL_ADD_PLAT, while "a" gets WEBURL_ADD_PLAT_QUESTION; the token
                // is appended after either one.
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
                //跳转时给链接拼接 token
                if (url.contains("?")) {
                    view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
                } else {
                    view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
                }
                return true;
            }
        });

        //链接跳转交由 WebView 自行加载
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

        // Read on every resume, so the type is available before any later visibility change calls
        // initWebview.
        goodsType = getArguments().getInt("goodsType", 0);

        webviewGoodsdesc = (WebView) findViewById(R.id.webview_goodsdesc);

        ((TelderoShopDetailsActivity) getActivity()).initWebview(webviewGoodsdesc);
        indata = ((TelderoShopDetailsActivity) getActivity()).infoData;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops and blanks the page when the fragment is hidden, and clears history and cache so
        // an old page is not shown when it becomes visible again.
        if (!isVisibleToUser) {
            if (null != webviewGoodsdesc) {
                webviewGoodsdesc.stopLoading();
                webviewGoodsdesc.clearHistory();
                webviewGoodsdesc.clearCache(true);
                webviewGoodsdesc.loadUrl("about:blank");
            }
        } else {
            if (webviewGoodsdesc != null) {
                // indata is only set in onResume, so a visibility change before the first resume
                // loads nothing. The activity setup runs again before initWebview on each show.
                if (indata != null) {
                    ((TelderoShopDetailsActivity) getActivity()).initWebview(webviewGoodsdesc);
                    initWebview();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webviewGoodsdesc) {
            webviewGoodsdesc.stopLoading();
            webviewGoodsdesc.clearHistory();
            webviewGoodsdesc.clearCache(true);
            webviewGoodsdesc.loadUrl("about:blank");
            // The WebView is removed from its parent before destroy() is called on it.
            if (webviewGoodsdesc.getParent() instanceof ViewGroup) {
                ((ViewGroup) webviewGoodsdesc.getParent()).removeView(webviewGoodsdesc);
            }
            webviewGoodsdesc.destroy();
            webviewGoodsdesc = null;
        }
    }

    @Override
    public void initView() {


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }


}
