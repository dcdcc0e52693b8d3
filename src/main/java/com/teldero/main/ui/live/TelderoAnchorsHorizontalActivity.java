package com.teldero.main.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoEndLive;
import com.teldero.main.entity.live.TelderoStartLive;
import com.timmessage.BSReceiveMessageBody;

/**
 * Landscape anchor room (room_type "0"), for a new or a continued live: the portrait anchor
 * screen's pusher, room chat and goods, turned to landscape. Ending it ends the room on the
 * server and opens the landscape end summary.
 */
public class TelderoAnchorsHorizontalActivity extends TelderoAnchorsVerticalActivity {

    /** A live that goes on (from the main screen or the open-live panel). */
    public static void startAnchorsHorizontalActivity(Context context, TelderoStartLive.DataBean.InfoBean data) {
        Intent intent = new Intent(context, TelderoAnchorsHorizontalActivity.class);
        intent.putExtra("continueLive", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roominfo", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void initData() {
        super.initData();
        // The start screen sends the beauty level as "beautyLevel".
        lookLevel = getIntent().getIntExtra("beautyLevel", lookLevel);
    }

    /** As the portrait screen ends its live, but the summary is the landscape one. */
    @Override
    public void requestEndLiveData(final String mRid) {
        postRequest(TelderoParams.getMerchEndMerchRoomData(mRid), TelderoEndLive.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String response) {
                if (!entity.isSuccesses() || !(entity instanceof TelderoEndLive) || ((TelderoEndLive) entity).getData() == null) {
                    showToast(entity.getMsg());
                    return;
                }
                TelderoEndLive.DataBean info = ((TelderoEndLive) entity).getData();
                if (info.getCode() != 0) {
                    showToast(info.getMsgX());
                    return;
                }
                stopPublishStream();
                BSReceiveMessageBody messageBody = new BSReceiveMessageBody();
                messageBody.setText("结束直播");
                messageBody.setNickname(getUserInfo().getNickname());
                messageBody.setHeadimgurl(getUserInfo().getHeadimgurl());
                messageBody.setCustomtype("endlive");
                messageBody.setCansave(TelderoTools.isEmpty(info.getInfo().getCansave()) ? "1" : info.getInfo().getCansave());
                sendCMDMessage(messageBody);
                TelderoHorizontalAnchorEndActivity.startTelderoHorizontalAnchorEndActivity(TelderoAnchorsHorizontalActivity.this, info.getInfo(), mRid);
                finish();
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }
}
