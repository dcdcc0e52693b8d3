/*
 * Activity that reads the room id from its intent and collects an amount, a count and a greeting
 * from three fields. The send listener set up in initListener calls sendEnvelop. That method
 * checks the fields, builds the server request and closes the screen only when the reply's inner
 * code is 0. On any other outcome it shows a toast and keeps the form open, so the user can
 * correct it and send again.
 */
package com.teldero.main.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.video.TelderoCreateHongBao;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Red-packet form of a live room (extra "Roomid"): amount, count and greeting, sent with
 * Room.CreateRoomHongbao.
 */
public class EnvelopDialogActivity extends TelderoBaseActivity {

    /**
     * Stays null when the intent carries no "Roomid" extra, and is passed to the request as it is.
     */
    private String roomid;
    private EditText editTextMoney;
    private EditText editTextCount;
    private EditText editTextContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_envelop_dialog);
    }

    @Override
    public void initView() {
        editTextMoney = findViewById(R.id.editTextEnvelopMoney);
        editTextCount = findViewById(R.id.editTextEnvelopCount);
        editTextContent = findViewById(R.id.editTextEnvelopContent);
    }

    @Override
    public void initData() {
        roomid = getIntent().getStringExtra("Roomid");
    }

    @Override
    public void initListener() {
        findViewById(R.id.buttonEnvelopSend).setOnClickListener(v -> sendEnvelop());
    }

    private void sendEnvelop() {
        String money = editTextMoney.getText().toString().trim();
        String count = editTextCount.getText().toString().trim();
        // Amount and count are only checked for being non-empty. Their number format is not parsed
        // here.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(count)) {
            showToast("请输入红包金额和个数");
            return;
        }
        String content = editTextContent.getText().toString().trim();
        // An empty greeting falls back to the string resource, so the request always carries some
        // text.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.live_video_envelop_content);
        }
        // Arguments go in the order room id, count, amount, greeting. Count comes before amount
        // here, unlike the order of the form's fields.
        postRequest(TelderoParams.getRoomCreateRoomHongbaoData(roomid, count, money, content, "1"), TelderoCreateHongBao.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoCreateHongBao bean = (TelderoCreateHongBao) entity;
                // Success needs three things: the outer result succeeds, a data object is present
                // and its inner code is 0. Only then is the screen finished.
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    showToast("红包已发出");
                    finish();
                } else {
                    // The inner message is preferred. Without a data object the outer message is
                    // shown instead.
                    showToast(bean.getData() != null ? bean.getData().getMsgX() : entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
