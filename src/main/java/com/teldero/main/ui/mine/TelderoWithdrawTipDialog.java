/*
 * Shows a tip text set by the caller. When onWeChatNotBind reports an unbound WeChat, it also
 * shows a go button that closes the dialog and opens the stored binding URL in the in-app web
 * page.
 */
package com.teldero.main.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.web.TelderoWebActivity;

/**
 * Tells the user that withdrawing needs a bound WeChat; 去绑定 opens the binding page (bdurl).
 */
public class TelderoWithdrawTipDialog extends Dialog {
    private final TextView tvTip;
    private final View btnGo;
    private String bindUrl;

    public TelderoWithdrawTipDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.teldero_mine_withdraw_tip_dialog);
        tvTip = findViewById(R.id.tv_withdraw_tip);
        btnGo = findViewById(R.id.btn_withdraw_tip_go);
        findViewById(R.id.btn_withdraw_tip_cancel).setOnClickListener(v -> dismiss());
        btnGo.setOnClickListener(v -> {
            dismiss();
            // An empty or null URL still dismisses the dialog but opens nothing.
            if (!TextUtils.isEmpty(bindUrl)) {
                TelderoWebActivity.startWebActivity(getContext(), bindUrl);
            }
        });
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void onWeChatNotBind(boolean notBind, String bdurl) {
        bindUrl = bdurl;
        btnGo.setVisibility(notBind ? View.VISIBLE : View.GONE);
    }
}
