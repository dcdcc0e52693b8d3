/*
 * Four rows share one click handler. Each click first dismisses the dialog, then acts only if the
 * extra given to setExtra is a user info, so setExtra must be called before a tap or the rows do
 * nothing. WeChat and Alipay start the withdraw screen with type 1 or 2. The IPS row opens its URL
 * when one is present, and cancel only dismisses.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseBottomDialog;
import com.teldero.main.ui.web.TelderoWebActivity;

/**
 * Bottom dialog that picks where bobi are withdrawn to. WeChat needs a bound WeChat ("1"), else the
 * Listener context shows the bind tip; Alipay opens the withdraw screen directly; IPS opens its page.
 */
public class TelderoWithdrawTypeDialog extends TelderoBaseBottomDialog implements View.OnClickListener {

    public interface Listener {
        void onShowWeChatBindTipDialog();
    }

    public TelderoWithdrawTypeDialog(Context context) {
        super(context);
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_mine_withdraw_type_dialog;
    }

    @Override
    protected void onInit() {
        findViewById(R.id.tv_withdraw_wechat).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_alipay).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_ips).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without user info even the withdraw rows just close the dialog; the cancel row also ends
        // here after dismissing.
        if (!(extra instanceof TelderoUserLoginEntity.DataBean.UserInfo)) {
            return;
        }
        TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) extra;
        int id = v.getId();
        if (id == R.id.tv_withdraw_wechat) {
            // Only the exact string "1" counts as bound. If the context does not implement
            // Listener, an unbound tap does nothing further.
            if ("1".equals(info.getIsBindWChat())) {
                TelderoWithdrawTypeActivity.startActivity(context, info, 1);
            } else if (context instanceof Listener) {
                ((Listener) context).onShowWeChatBindTipDialog();
            }
        } else if (id == R.id.tv_withdraw_alipay) {
            TelderoWithdrawTypeActivity.startActivity(context, info, 2);
        } else if (id == R.id.tv_withdraw_ips && info.getIpsEbpurl() != null) {
            TelderoWebActivity.startWebActivity(context, info.getIpsEbpurl());
        }
    }
}
