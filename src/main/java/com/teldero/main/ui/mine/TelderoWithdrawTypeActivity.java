/*
 * Reads the withdraw type and the passed user info from the launch intent, then shows the balance
 * and a decimal amount field. On submit it posts the amount and type as a withdraw request. The
 * progress dialog is shown before the request and closed in both callbacks. Only a reply whose
 * data code is 0 refreshes the user info and closes the screen.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Withdraws bobi (Member.BobiWithdraw) to WeChat (type 1) or Alipay (type 2).
 */
public class TelderoWithdrawTypeActivity extends TelderoBaseActivity {
    private EditText etMoney;
    /**
     * 1 means WeChat and 2 means Alipay. Any other value from the intent gets the WeChat title but
     * is still sent as it is.
     */
    private int type;

    public static void startActivity(Context context, TelderoUserLoginEntity.DataBean.UserInfo info, int type) {
        Intent intent = new Intent(context, TelderoWithdrawTypeActivity.class);
        intent.putExtra("userInfo", info);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_form_activity);
    }

    @Override
    public void initView() {
        // A missing extra defaults to 1, so the screen falls back to WeChat.
        type = getIntent().getIntExtra("type", 1);
        setCommonTitle(getString(type == 2 ? R.string.mine_withdraw_alipay : R.string.mine_withdraw_wechat));
        TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) getIntent().getSerializableExtra("userInfo");
        if (info != null) {
            ((TextView) findViewById(R.id.tv_form_tip)).setText(getString(R.string.mine_withdraw_balance, info.getCredit2()));
        }
        etMoney = findViewById(R.id.et_form_1);
        etMoney.setHint(R.string.mine_withdraw_money_hint);
        // Number input with the decimal flag accepts amounts such as 12.5 but no minus sign.
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_form_submit).setOnClickListener(v -> withdraw());
    }

    private void withdraw() {
        String money = etMoney.getText().toString().trim();
        // Only the trimmed text is checked, so an amount made of spaces is refused with the hint
        // as a toast. The value is not parsed or range-checked here.
        if (TelderoTools.isEmpty(money)) {
            showToast(R.string.mine_withdraw_money_hint);
            return;
        }
        showProgressDialog(null);
        postRequest(TelderoParams.getBobiWithdrawParams(money, String.valueOf(type)), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                closeProgressDialog();
                TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) entity;
                // The inner message is used when the reply carries data, otherwise the outer one,
                // so a refusal still shows a reason.
                showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    getLatestUserInfo();
                    finish();
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }
}
