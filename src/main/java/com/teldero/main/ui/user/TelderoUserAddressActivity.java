/*
 * Lets the user pick a province, city and district and submit them as their area. Tapping the
 * choice text opens TelderoAddressChooseFragment. Its callback fills that text and the three
 * fields, the text watcher then enables the confirm button, and confirm posts the three values. On
 * a code-0 reply the joined text is saved under the uid from the intent, the main screen opens and
 * finishAffinity closes this task's activities. initListener needs the views from initView and the
 * fragment from initData to be set before it runs.
 */
package com.teldero.main.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.shop.TelderoAddressBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.common.TelderoAddressChooseFragment;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoUserAddressActivity extends TelderoBaseActivity {

    private FragmentManager manager;

    /**
     * A single dialog fragment instance, shown again on each tap of the choice text; its listener
     * is attached once in initListener.
     */
    private TelderoAddressChooseFragment fragment;
    /**
     * Set only by AddressChooseListener, so they stay empty until a choice is made, which the
     * confirm click checks.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    private TextView textViewChoose;
    private TextView textViewConfirm;


    /**
     * Key under which the chosen area text is saved after a successful update; it comes from the
     * launching intent's "uid" extra.
     */
    private String uid;


    public static void startUserAddressActivity(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, TelderoUserAddressActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_user_address);
    }

    @Override
    public void initView() {
        textViewChoose = (TextView) findViewById(R.id.textViewChoose);
        textViewConfirm = (TextView) findViewById(R.id.textViewConfirm);
    }

    @Override
    public void initData() {
        manager = getSupportFragmentManager();
        fragment = TelderoAddressChooseFragment.getInstance();
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    public void initListener() {
        textViewChoose.addTextChangedListener(new TextWatcherListener());
        textViewChoose.setOnClickListener(new ClickListener());
        textViewConfirm.setOnClickListener(new ClickListener());
        fragment.initAddressChooseListener(new AddressChooseListener());
    }

    @Override
    public void initRequest() {

    }

    private void requestAddressAreaUpdate() {
        showProgressDialog("");
        // The progress dialog opened here is closed by AddressAreaUpdateCallback on both the
        // success and the failure path.
        postRequest(TelderoParams.getAddressAreaUpdateParams(province, city, district), TelderoBaseBeanNoInfo.class, new AddressAreaUpdateCallback());
    }


    private class TextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Confirm is enabled only while the choice text is non-empty, which it becomes once
            // onAddressChoose sets it.
            if (TelderoTools.isEmpty(s.toString())) {
                textViewConfirm.setSelected(false);
                textViewConfirm.setEnabled(false);
            } else {
                textViewConfirm.setSelected(true);
                textViewConfirm.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }


    private class AddressChooseListener implements TelderoAddressChooseFragment.AddressChooseListener {

        @Override
        public void onAddressChoose(TelderoAddressBean pro, TelderoAddressBean ct, TelderoAddressBean dis) {
            // The label joins the three names with single spaces, e.g. A, B and C become "A B C";
            // this same string is later saved under uid.
            textViewChoose.setText(pro.getText() + " " + ct.getText() + " " + dis.getText());
            textViewChoose.setTextSize(17f);
            textViewChoose.setTextColor(Color.parseColor("#333333"));
            province = pro.getText();
            city = ct.getText();
            district = dis.getText();
        }
    }


    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textViewChoose:
                    fragment.show(manager, "");
                    break;
                case R.id.textViewConfirm:
                    // A non-empty label is not enough: all three stored names must be set,
                    // otherwise a toast asks for an area and no request is sent.
                    if (TelderoTools.isEmpty(province) || TelderoTools.isEmpty(city) || TelderoTools.isEmpty(district)) {
                        showToast("请选择地区");
                    } else {
                        requestAddressAreaUpdate();
                    }
                    break;
            }
        }
    }


    private class AddressAreaUpdateCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String response) {
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoBaseBeanNoInfo) {
                    TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) baseEntity;
                    // Only a data code of 0 counts as success; any other code shows the server
                    // message when there is one.
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        TelderoShareData.saveString(uid, textViewChoose.getText().toString());
                        Intent intent = new Intent(TelderoUserAddressActivity.this, TelderoMainActivity.class);
                        intent.putExtra("isFromLogin", true);
                        startActivity(intent);
                        showToast("地区提交成功");
                        // Closes this activity and those below it in the task, so going back from
                        // the main screen does not return here.
                        finishAffinity();
                    } else {
                        if (bean != null && bean.getData() != null && bean.getData().getMsg() != null) {
                            showToast(bean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (baseEntity.getMsg() != null) {
                    showToast(baseEntity.getMsg());
                }
            }
            // Reached on every path of the success callback, so the dialog closes whatever the
            // reply holds.
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            showToast(errorMsg);
            closeProgressDialog();
        }
    }

}
