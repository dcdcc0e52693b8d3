/*
 * Shows the end screen a viewer sees after a live stream: blurred cover, round avatar, title, view
 * count and share buttons. startTelderoVisitorsEndActivity packs the launch values into extras.
 * initData reads them and must run before initRequest, which branches on the cansave value it
 * sets. When cansave is "1", the room details are fetched and stored in roomInfo, which the share
 * radio group needs before any share is sent; otherwise the view count comes from the passed
 * string. Share outcomes come back through shareListener as toasts.
 */
package com.teldero.main.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 直播游客结束界面
 */
public class TelderoVisitorsEndActivity extends TelderoBaseActivity {

    private ImageView coverBlur;
    private ImageView headIcon;
    private RadioGroup radioGroup;
    private TextView title;
    private TextView visitorCount;
    /**
     * Keeps the last mapped platform, so a checked id outside the switch reuses it with an empty
     * package.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Set only by a successful room-info reply; sharing is skipped while it is null.
     */
    private TelderoRoomInfo.InfoBean roomInfo;
    private String roomId;
    private LinearLayout lin_visitor_end_share;

    /**
     * Defaults to "1" and keeps that value only when the activity gets no extras; extras that lack
     * the key make it null.
     */
    private String cansave = "1";
    private String merchid = "";
    private String viewCount = "";

    /**
     * 友盟分享状态监听
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // On success it also posts the operation with argument "2" through the base activity,
            // and mContext must be a TelderoBaseActivity for that cast.
            showToast("分享成功了");
            ((TelderoBaseActivity) mContext).postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the failure toast.
            showToast("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The uid argument is stored under the roomId key, which initData reads back as the room to
     * query.
     */
    public static void startTelderoVisitorsEndActivity(Context context, String thumb, String head, String title, String uid, String cansave, String merchId, String viewCount) {
        Intent intent = new Intent(context, TelderoVisitorsEndActivity.class);
        intent.putExtra("thumb", thumb);
        intent.putExtra("head", head);
        intent.putExtra("title", title);
        intent.putExtra("roomId", uid);
        intent.putExtra("cansave", cansave);
        intent.putExtra("merchid", merchId);
        intent.putExtra("viewCount", viewCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_visitors_end_activity);
    }

    @Override
    public void initView() {
        coverBlur = (ImageView) findViewById(R.id.iv_blur);
        headIcon = (ImageView) findViewById(R.id.iv_head);
        title = (TextView) findViewById(R.id.tv_title);
        visitorCount = (TextView) findViewById(R.id.tv_visitor_count);
        radioGroup = (RadioGroup) findViewById(R.id.my_radiogroup);
        lin_visitor_end_share = (LinearLayout) findViewById(R.id.lin_visitor_end_share);
    }

    @Override
    public void initData() {
        // With no extras, the fields keep their defaults, so cansave stays "1" and the room info
        // is requested with a null roomId.
        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                String thumb = data.getString("thumb");
                String head = data.getString("head");
                String liveTitle = data.getString("title");
                roomId = data.getString("roomId");
                cansave = data.getString("cansave");
                merchid = data.getString("merchid");
                viewCount = data.getString("viewCount");

                title.setText(liveTitle);
                ImageEngine.displayBlurImage(this, coverBlur, thumb);
                ImageEngine.displayCircleImage(this, headIcon, head);
            }
        }
        // Only "0" hides the share row, using INVISIBLE so the layout keeps its space; null or any
        // other value shows it.
        if ("0".equals(cansave)) {
            lin_visitor_end_share.setVisibility(View.INVISIBLE);
        } else {
            lin_visitor_end_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initRequest() {
        // Any value but "1", including null, uses the passed viewCount instead, which must then be
        // a decimal integer string because Integer.valueOf throws NumberFormatException otherwise.
        // Values other than "0" and "1" still show the share row but never load roomInfo, so
        // shares are not sent.
        if ("1".equals(cansave)) {
            requestRoomGetRoomInfo();
        } else {
            visitorCount.setText(getString(R.string.string_view_count, Integer.valueOf(viewCount)));
        }
    }

    /**
     * The public (View) signature matches an XML onClick handler; it opens the personal page with
     * merchid under march_id and closes this screen.
     */
    public void doUserHome(View view) {
        Intent intent = new Intent(TelderoVisitorsEndActivity.this, TelderoPersonalPageActivity.class);
        intent.putExtra("from_audience", true);
        intent.putExtra("march_id", merchid);
        startActivity(intent);
        finish();
    }

    public void doBackHome(View view) {
        finish();
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck below fires this listener again with -1, and returning here stops
                // that second call from sharing again.
                if (checkedId == -1) {
                    return;
                }
                String sharePackage = "";
                // WeChat friends and Moments use package index 0, QQ and Qzone use index 1, and
                // Sina Weibo uses index 2.
                switch (checkedId) {
                    case R.id.rb_wx:
                        shareMedia = SHARE_MEDIA.WEIXIN; //微信好友
                        sharePackage = TelderoCommonDialog.sharePackage[0];
                        break;
                    case R.id.rb_qq:
                        shareMedia = SHARE_MEDIA.QQ; //QQ好友
                        sharePackage = TelderoCommonDialog.sharePackage[1];
                        break;
                    case R.id.rb_qq_zone:
                        shareMedia = SHARE_MEDIA.QZONE; //QQ空间
                        sharePackage = TelderoCommonDialog.sharePackage[1];
                        break;
                    case R.id.rb_wx_friends:
                        sharePackage = TelderoCommonDialog.sharePackage[0];
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE; //微信朋友圈
                        break;
                    case R.id.rb_sine:
                        shareMedia = SHARE_MEDIA.SINA; //新浪微博
                        sharePackage = TelderoCommonDialog.sharePackage[2];
                        break;
                }
                // Without loaded room info, a tap only clears the check.
                if (roomInfo != null) {
                    TelderoTools.doShareWork(TelderoVisitorsEndActivity.this, roomInfo.getShare_title(), roomInfo.getShare_des(),
                            roomInfo.getShare_icon(), roomInfo.getShare_url(), shareMedia, shareListener, sharePackage);
                }
                // Uncheck so the same option can be tapped again.
                group.clearCheck();
            }
        });
    }

    private void requestRoomGetRoomInfo() {
        postRequest(TelderoParams.getRoomGetRoomInfoData(roomId),
                TelderoRoomInfo.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String decryptJson) {
                        TelderoLogger.i("用于获取直播间信息", decryptJson);
                        // Room info is kept only when the reply is successful, is a
                        // TelderoRoomInfo and carries code 0.
                        if (entity.isSuccesses()) {
                            if (entity instanceof TelderoRoomInfo) {
                                TelderoRoomInfo roomInfo1 = (TelderoRoomInfo) entity;
                                if (roomInfo1 != null && roomInfo1.getData() != null && roomInfo1.getData().getCode() == 0) {
                                    roomInfo = roomInfo1.getData().getInfo();
                                    // This local count shadows the viewCount field, so the string
                                    // from the Intent is left untouched; Integer.valueOf boxes it
                                    // for the format argument.
                                    int viewCount = roomInfo.getViewcount();
                                    visitorCount.setText(getString(R.string.string_view_count,
                                            Integer.valueOf(viewCount)));
                                }
                            }
                        }
                        // roomInfo starts null and is set only in the branch above, so every
                        // unsuccessful path here ends in this toast.
                        if (roomInfo == null) {
                            showToast("获取直播间信息失败");
                        }
                    }

                    // Failures are shown to the user; the count text and share data stay unset.
                    @Override
                    public void onRequestFailed(String error) {
                        showToast(error);
                    }
                });
    }
}
