/*
 * Shows a web page between a centered title and a row of buttons inside a dialog, and reports
 * which button was clicked to the host activity, tagged with the int type given at creation. The
 * factories store the type, title, url and two flags in the arguments. onViewCreated builds all
 * the views in code into the binding's root, and onStart sizes the window from the full-screen
 * flag.
 */
package com.teldero.main.ui.shop.dialogfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoDialogFragmentWebviewSureCancelBinding;
import com.teldero.main.ui.base.TelderoBaseBindingDialogFragment;

/**
 * A protocol or contract page (url) under a title, with sure and cancel buttons; the host activity
 * hears which was clicked through Listener, with the dialog type it passed in.
 */
public class TelderoWebViewSureCancelDialogFragment extends TelderoBaseBindingDialogFragment<TelderoDialogFragmentWebviewSureCancelBinding> {

    /**
     * Argument keys written by create and read back in onViewCreated and onStart.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_URL = "key_url";
    private static final String KEY_ONLY_SURE = "key_only_sure";
    private static final String KEY_FULL_SCREEN = "key_full_screen";

    /**
     * Shows both buttons at the default height of two thirds of the display.
     */
    public static TelderoWebViewSureCancelDialogFragment createInstance(int type, String title, String url) {
        return createInstance(type, title, url, false);
    }

    /** onlySure leaves out the cancel button. */
    public static TelderoWebViewSureCancelDialogFragment createInstance(int type, String title, String url, boolean onlySure) {
        return create(type, title, url, onlySure, false);
    }

    /**
     * Same as createInstance, but onStart makes the window fill the screen height.
     */
    public static TelderoWebViewSureCancelDialogFragment createInstanceFullScreen(int type, String title, String url, boolean onlySure) {
        return create(type, title, url, onlySure, true);
    }

    private static TelderoWebViewSureCancelDialogFragment create(int type, String title, String url, boolean onlySure, boolean fullScreen) {
        TelderoWebViewSureCancelDialogFragment frag = new TelderoWebViewSureCancelDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_ONLY_SURE, onlySure);
        args.putBoolean(KEY_FULL_SCREEN, fullScreen);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_fragment_webview_sure_cancel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        int type = args.getInt(KEY_TYPE);
        // Casts the layout's root to LinearLayout and adds views to it in order: title, page, then
        // buttons.
        LinearLayout root = (LinearLayout) binding.getRoot();
        root.setBackgroundColor(0xffffffff);
        TextView title = new TextView(getContext());
        title.setText(args.getString(KEY_TITLE));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        title.setTextSize(16);
        root.addView(title);
        WebView webView = new WebView(getContext());
        // JavaScript is enabled, and a plain WebViewClient keeps link navigation inside this view
        // instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A null url leaves the page blank but still shows the buttons.
        if (args.getString(KEY_URL) != null) {
            webView.loadUrl(args.getString(KEY_URL));
        }
        // Height 0 with weight 1 lets the page take whatever space the title and buttons leave.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(getContext());
        root.addView(buttons);
        // Cancel is added first, so it sits left of sure in the horizontal row; with onlySure the
        // sure button takes the whole row.
        if (!args.getBoolean(KEY_ONLY_SURE)) {
            addButton(buttons, R.string.cancel, v -> {
                dismiss();
                if (getActivity() instanceof Listener) {
                    ((Listener) getActivity()).onClickWebViewDialogCancel(type);
                }
            });
        }
        addButton(buttons, R.string.sure, v -> {
            // The dialog is dismissed before the host is told, and a host that does not implement
            // Listener hears nothing.
            dismiss();
            if (getActivity() instanceof Listener) {
                ((Listener) getActivity()).onClickWebViewDialogSure(type);
            }
        });
    }

    private void addButton(LinearLayout parent, int text, View.OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setOnClickListener(l);
        // Width 0 with weight 1 shares the row equally between the buttons.
        parent.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            boolean full = getArguments().getBoolean(KEY_FULL_SCREEN);
            // Width always fills the screen; height is either the full screen or two thirds of the
            // display height, e.g. 1920 px gives 1280 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    full ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().heightPixels * 2 / 3);
        }
    }

    public interface Listener {
        void onClickWebViewDialogSure(int dialogType);

        void onClickWebViewDialogCancel(int dialogType);
    }
}
