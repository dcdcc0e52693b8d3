/*
 * Shows one URL in a WebView. startWebActivity packs the URL and the type as extras. initView
 * prepares the WebView through initWebview and copies non-empty page titles into the common title.
 * initData loads the URL if one was given. Both the title bar's back and the system back first
 * step back through the page history, closing the screen only when no history is left, and
 * onDestroy releases the WebView.
 */
package com.teldero.main.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * In-app web page: loads the "url" extra and shows the page title. type 1 marks a payment page;
 * the caller polls the payment state when the user comes back.
 */
public class TelderoWebActivity extends TelderoBaseActivity {

    /** Voice announcement of payments, switched in TelderoCommonDialog. */
    public static boolean isOpenVoice = false;

    private WebView webView;
    private String url;

    public static void startWebActivity(Context context, String url) {
        // Type 0 is the default for a plain page.
        startWebActivity(context, url, 0);
    }

    public static void startWebActivity(Context context, String url, int type) {
        Intent intent = new Intent(context, TelderoWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        // Android needs a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_web);
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        initWebview(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title keeps the previous one, such as the title set before the page
                // loaded.
                if (!TelderoTools.isEmpty(title)) {
                    setCommonTitle(title);
                }
            }
        });
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        if (!TelderoTools.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onCommonBackClicked() {
        // Returns true when the step was taken in the page history, so callers know the back press
        // was used up.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onCommonBackClicked()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the WebView releases its page and native resources along with the screen.
            webView.destroy();
        }
        super.onDestroy();
    }
}
