/*
 * Takes a new nickname from one text field, checks it, and posts it to the server. On a confirmed
 * success it shows a message and finishes; any error is shown as a toast and the screen stays open
 * so the user can try again.
 */
package com.teldero.main.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoCommonDataEntity;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoMineUpdateNicknameActivity extends TelderoBaseActivity {

    private EditText nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_update_nickname_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_settings_update_nickname));
        nickName = (EditText) findViewById(R.id.nick_name);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initData() {

    }

    /**
     * An empty value shows the input prompt, and a value longer than 16 chars shows the length
     * rule. String.length() counts UTF-16 units, so "abc" (3) passes and a 17-character name is
     * rejected.
     */
    public void doCommit(View view) {
        final String nickNameValue = nickName.getText().toString();
        if (TelderoTools.isEmpty(nickNameValue)) {
            showToast(R.string.string_settings_update_nickname_input_title);
        } else if (nickNameValue.length() < 1 || nickNameValue.length() > 16) {
            showToast(R.string.string_settings_update_nickname_des);
        } else {
            // With no stored user the tap does nothing and no message is shown.
            final TelderoUserLoginEntity.DataBean.UserInfo userInfo = TelderoShareData.getUserInfo(this);
            if (userInfo != null) {
                showProgressDialog(getString(R.string.string_settings_update_commit_ing));
                postRequest(TelderoParams.getUpdateUserInfoParams(nickNameValue), TelderoCommonDataEntity.class, new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String response) {
                        closeProgressDialog();
                        if (baseEntity.isSuccesses()) {
                            TelderoCommonDataEntity dataEntity = (TelderoCommonDataEntity) baseEntity;
                            // The screen finishes only when both the envelope and the inner code
                            // report success. Any other result keeps the typed name on screen for
                            // another try.
                            if (dataEntity.getData().getCode() == 0) {
                                showToast(getString(R.string.string_settings_update_commit_success));
                                finish();
                            } else {
                                showToast(dataEntity.getData().getMsgX());
                            }
                        } else {
                            showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String failedReason) {
                        closeProgressDialog();
                        showToast(failedReason);
                    }
                });
            }
        }
    }
}
