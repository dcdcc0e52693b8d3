package com.teldero.main.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoEndLive;
import com.teldero.main.entity.live.TelderoStartLive;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Landscape anchor room (room_type "0"), for a new or a continued live. It shows the room's
 * counts; closing it ends the room on the server and opens the landscape end summary.
 */
public class TelderoAnchorsHorizontalActivity extends TelderoBaseActivity {

    private TelderoStartLive.DataBean.InfoBean data;

    public static void startAnchorsHorizontalActivity(Context context, TelderoStartLive.DataBean.InfoBean data) {
        Intent intent = new Intent(context, TelderoAnchorsHorizontalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roominfo", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.teldero_anchors_horizontal_activity);
    }

    @Override
    public void initData() {
        data = (TelderoStartLive.DataBean.InfoBean) getIntent().getSerializableExtra("roominfo");
        if (data != null) {
            ((TextView) findViewById(R.id.textViewViewCount)).setText(data.getViewcount());
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.imageViewClose).setOnClickListener(v -> requestEndLiveData());
    }

    @Override
    public void onBackPressed() {
        requestEndLiveData();
    }

    private void requestEndLiveData() {
        if (data == null) {
            finish();
            return;
        }
        postRequest(TelderoParams.getMerchEndMerchRoomData(data.getId()), TelderoEndLive.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String response) {
                if (!entity.isSuccesses()) {
                    showToast(entity.getMsg());
                    return;
                }
                TelderoEndLive info = (TelderoEndLive) entity;
                if (info.getData() != null && info.getData().getCode() == 0) {
                    TelderoHorizontalAnchorEndActivity.startTelderoHorizontalAnchorEndActivity(TelderoAnchorsHorizontalActivity.this, info.getData().getInfo(), data.getId());
                    finish();
                } else if (info.getData() != null) {
                    showToast(info.getData().getMsgX());
                }
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }
}
