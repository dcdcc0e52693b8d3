/*
 * Runs an anchor's portrait live broadcast: it reads room data from the launching intent, shows a
 * camera preview through a TXLivePusher, counts down six seconds and then pushes to the room's
 * RTMP address. Alongside, it requests room info, the room's goods list and a fire-and-forget
 * message request. The room-info reply starts chat setup, which logs into the messaging service
 * when needed, joins the room's chat and routes incoming and sent messages into the view. The
 * controller fragment on the second ViewPager page is the shared sink for chat messages,
 * statistics, goods state, network speed and the flashlight button. Ending the show goes through a
 * server request whose success stops pushing, tells the room, opens the end screen and finishes.
 */
package com.teldero.main.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.adapter.video.TelderoLiveGoodsAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoEndLive;
import com.teldero.main.entity.live.TelderoStartLive;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.ui.base.TelderoBaseVirtualKeyActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.view.player.TelderoAnchorPlayerView;
import com.http.engine.BaseEntity;
import com.http.engine.TelderoEntityNoInfo;
import com.http.engine.RequestCallback;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.timmessage.BSMessageReceiveListener;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.OnBSMessageNormalListener;
import com.timmessage.OnSendBSMessageListener;
import com.timmessage.TIMMessageType;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import download.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the base activity's init hooks. initView creates the controller fragment that most
 * other methods dereference without a check, so it has to exist before chat, goods or timer
 * callbacks arrive.
 */
public class TelderoAnchorsVerticalActivity extends TelderoBaseVirtualKeyActivity {

    private ImageView imageViewLoading;
    private RelativeLayout relativeLayoutVerticalVideo;
    /**
     * Pause image decoded in startPublishStream and recycled in onDestroy.
     */
    private Bitmap decodeBitmap;

    /**
     * share_media only decides whether this is a share-first start. When it is null, isShare is
     * false and the shareType argument is ignored in favour of 0. Room data travels as a
     * Serializable under "roominfo", and getIntentData reads the same keys back.
     */
    public static void startAnchorsVerticalActivity(Context context, TelderoStartLive.DataBean.InfoBean data, boolean continueLive, int lookLevel, int whiteLevel, boolean frontCamera, SHARE_MEDIA share_media, int shareType) {
        Intent intent = new Intent(context, TelderoAnchorsVerticalActivity.class);
        intent.putExtra("continueLive", continueLive);
        intent.putExtra("lookLevel", lookLevel);
        intent.putExtra("whiteLevel", whiteLevel);
        intent.putExtra("isFrontCamera", frontCamera);
        if (share_media == null) {   //直接开播的
            intent.putExtra("isShare", false);
            intent.putExtra("shareType", 0);
        } else {                     //分享后开播的
            intent.putExtra("isShare", true);
            intent.putExtra("shareType", shareType);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("roominfo", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private ViewPager viewPager;
    public TelderoAnchorPlayerView playerView;
    private Button buttonCountDownTimer;
    /**
     * Pause image decoded in initPlayer. startPublishStream decodes a second copy into
     * decodeBitmap and installs that one instead.
     */
    private Bitmap Lbitmap;
    /**
     * Changes to the config reach the pusher only through setConfig, which is why the code calls
     * setConfig again after each batch of edits.
     */
    public TXLivePusher txLivePusherShow;
    public TXLivePushConfig txLivePushConfigShow;

    /**
     * Room data from the intent. Its chat room id and push URL are read later by the chat, send
     * and push code.
     */
    public TelderoStartLive.DataBean.InfoBean data;

    /**
     * These defaults match the fallbacks in getIntentData, and both levels go to setBeautyFilter
     * when pushing starts.
     */
    public int lookLevel = 5;
    public int whiteLevel = 3;


    /**
     * When true, the controller's counters are seeded from data, and the browse list is requested
     * once room info arrives.
     */
    public boolean continueLive = false;
    private boolean isShare;
    private int shareType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //启动时候设置竖屏
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        //自动亮屏
        setHideStatusBar();
        setAutoHideKeyboard(false);
        setContentView(R.layout.teldero_anchors_vertical_activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded so the share API can finish its callbacks. Only the pair of
        // request code 1041 with result code 1042 closes the activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1041 && resultCode == 1042) {
            finish();
        }
    }

    @Override
    public void initData() {
        // Intent data is read first because setContinueData and initPlayer use data, continueLive
        // and isFrontCamera. The goods list is created before initPlayer so a goods reply always
        // has a list to fill.
        getIntentData();
        setContinueData();
        initLiveGoods();
        initPlayer();
    }

    @Override
    public void initView() {
        imageViewLoading = (ImageView) findViewById(R.id.imageViewLoading);
        buttonCountDownTimer = (Button) findViewById(R.id.buttonCountDownTimer);
        relativeLayoutVerticalVideo = (RelativeLayout) findViewById(R.id.relativeLayoutVerticalVideo);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        playerView = (TelderoAnchorPlayerView) findViewById(R.id.player);
        // Pages are a blank Fragment at index 0 and the controller at index 1. The pager opens on
        // the controller, so swiping back shows the empty page.
        telderoVisitorVerticalControllerFragment = new TelderoAnchorsVerticalControllerFragment();
        fragmentList.add(new Fragment());
        fragmentList.add(telderoVisitorVerticalControllerFragment);
        viewPager.setAdapter(new TelderoFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(1);
    }


    /**
     * roomid starts as the id from the intent so the first requests have a room.
     * dealGetRoominfoDate later replaces it with the id from the server's room info. Missing
     * extras fall back to whiteLevel 3, lookLevel 5, front camera and not shared.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            data = (TelderoStartLive.DataBean.InfoBean) getIntent().getSerializableExtra("roominfo");
            whiteLevel = getIntent().getIntExtra("whiteLevel", 3);
            lookLevel = getIntent().getIntExtra("lookLevel", 5);
            isFrontCamera = getIntent().getBooleanExtra("isFrontCamera", true);
            isShare = getIntent().getBooleanExtra("isShare", false);
            shareType = getIntent().getIntExtra("shareType", 0);
            continueLive = getIntent().getBooleanExtra("continueLive", false);
            roomid = data.getId();
        }
    }

    private void setContinueData() {
        if (continueLive) {
            if (telderoVisitorVerticalControllerFragment != null) {
                // Counters are seeded only for a resumed broadcast, and only if initView has
                // already created the fragment.
                telderoVisitorVerticalControllerFragment.initStatisticsData(Integer.valueOf(data.getViewcount()), Integer.valueOf(data.getSales()), Integer.valueOf(data.getOrdercount()), Integer.valueOf(data.getHongbaocount()), Integer.valueOf(data.getDashangcount()));
            }
        }
    }

    public void doFunctionSwitch() {
        if (txLivePusherShow == null) return;
        // The flag flips first. switchCamera runs only while pushing, but the config always
        // records the new side. For example, during the countdown only the config changes, and
        // startPublishStream's setConfig applies it.
        isFrontCamera = !isFrontCamera;
        if (txLivePusherShow.isPushing()) {
            txLivePusherShow.switchCamera();
        }
        txLivePushConfigShow.setFrontCamera(isFrontCamera);
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    //打开关闭闪光灯
    public void doFunctionFlashlight() {
        if (txLivePusherShow == null) return;
        // Toggle is optimistic. If turning the light on from off returns false, the flag is set
        // back to off and the button is left unchanged.
        telderoVisitorVerticalControllerFragment.isFlashTurn = !telderoVisitorVerticalControllerFragment.isFlashTurn;

        boolean bSuccess = txLivePusherShow.turnOnFlashLight(telderoVisitorVerticalControllerFragment.isFlashTurn);
        if (!bSuccess) {
            telderoVisitorVerticalControllerFragment.isFlashTurn = !telderoVisitorVerticalControllerFragment.isFlashTurn;
            return;
        }
        // The button shows the next action: while the flash is on it gets the off icon and text.
        if (telderoVisitorVerticalControllerFragment.isFlashTurn) {
            telderoVisitorVerticalControllerFragment.textViewFunctionFlashlight.setCompoundDrawables(null, telderoVisitorVerticalControllerFragment.getCompoundDrawable(true), null, null);
            telderoVisitorVerticalControllerFragment.textViewFunctionFlashlight.setText(getResources().getText(R.string.string_show_vertical_live_tool_bar_function_content_item_flashlight_off));
        } else {
            telderoVisitorVerticalControllerFragment.textViewFunctionFlashlight.setCompoundDrawables(null, telderoVisitorVerticalControllerFragment.getCompoundDrawable(false), null, null);
            telderoVisitorVerticalControllerFragment.textViewFunctionFlashlight.setText(getResources().getText(R.string.string_show_vertical_live_tool_bar_function_content_item_flashlight_on));
        }
    }

    private void initPlayer() {
        // Cleared so onStop and onResume do not pause or resume a pusher that has not started.
        isVideoPublish = false;
        txLivePusherShow = new TXLivePusher(this);
        txLivePushConfigShow = new TXLivePushConfig();
        txLivePushConfigShow.setTouchFocus(false);
        txLivePushConfigShow.setFrontCamera(isFrontCamera);
        txLivePushConfigShow.setAutoAdjustBitrate(true);
        Lbitmap = decodeResource(getResources(), R.mipmap.teldero_anchor_leave_b_p);
        txLivePushConfigShow.setPauseImg(Lbitmap);
        txLivePushConfigShow.setHardwareAcceleration(mHWVideoEncode);
        txLivePusherShow.setConfig(txLivePushConfigShow);

        // 延迟启动预览
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txLivePusherShow.setRenderRotation(0);
                txLivePushConfigShow.setHomeOrientation(1);
                txLivePusherShow.setConfig(txLivePushConfigShow);
                txLivePusherShow.startCameraPreview(playerView);// 开始实时预览
            }
        }, 500);

        playerView.disableLog(true);
        txLivePushConfigShow.setHomeOrientation(1);
        txLivePusherShow.setRenderRotation(0);
        txLivePusherShow.setConfig(txLivePushConfigShow);
        // A 6000 ms timer with 1000 ms ticks updates the countdown button about every second.
        // onFinish then starts pushing.
        countDownTimerShow = new CountDownTimerShow(6000, 1000);
        countDownTimerShow.start();
        // Both branches turn mirroring off, so the camera side does not change it here.
        if (isFrontCamera) {
            txLivePusherShow.setMirror(false);
        } else {
            txLivePusherShow.setMirror(false);
        }
    }

    /**
     * 聊天室相关初始化
     */
    private void initIM() {
        // Chat setup runs only when data carries a chat room id. That id filters incoming
        // messages, while JoinToLiveRoom joins using the id from the server's room info.
        if (data != null && data.getChatroomid_tim() != null) {
            final String timId = data.getChatroomid_tim();
            //设置消息接收监听
            TelderoMyApplication.getApplication().bsMessageManager.setOnMessageReceiveListener(new BSMessageReceiveListener() {
                @Override
                public void onTextMessageReceive(BSReceiveMessageBody messageBody, String goodGroupID) {
                    TelderoLogger.i(TAG, "IM-Text-消息：" + goodGroupID);
                    if (messageBody != null) {
                        // Messages with an empty chat room id pass through. Those naming a
                        // different room are dropped: if a message says "A" and this room is "B",
                        // it returns early.
                        if (!TelderoTools.isEmpty(messageBody.getChatroomid()))
                            if (!messageBody.getChatroomid().equals(timId))
                                return;
                        //聊天结果回推
                        telderoVisitorVerticalControllerFragment.setMessageBody(messageBody);
                    }
                }

                @Override
                public void onCustomMessageReceive(BSReceiveMessageBody messageBody, String goodGroupID) {
                    TelderoLogger.i(TAG, "IM-Custom-消息：" + goodGroupID);
                    if (messageBody != null) {
                        if (!TelderoTools.isEmpty(messageBody.getChatroomid()))
                            if (!messageBody.getChatroomid().equals(timId))
                                return;
                        telderoVisitorVerticalControllerFragment.setMessageBody(messageBody);
                    }
                }
            });

            //接口获取房间号后，加入聊天室
            JoinToLiveRoom();
        }
    }

    /**
     * The first join failure triggers an account reset and a retry. Every later failure asks the
     * user, through a dialog, to log in again.
     */
    private boolean isFristJoin = true;
    //添加到组
    private void JoinToLiveRoom() {
        // If not yet logged in, it logs in with UserResetTimCallBack. A result of 3 on that
        // callback calls this method again. When room info or its nested data is missing, nothing
        // happens.
        if (TelderoMyApplication.LoginBsMessageSuccess) {
            if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getInfo() != null) {
                String timId = telderoRoomInfo.getData().getInfo().getChatroomid_tim();
                addSystemMessage("加载聊天室中,请等待");
                TelderoMyApplication.getApplication().bsMessageManager.joinToLiveRoom(timId, new OnBSMessageNormalListener() {
                    @Override
                    public void onError(int i, String errorMsg) {
                        if (isFristJoin) {
                            isFristJoin = false;
                            addSystemMessage("加入聊天室失败");
                            TelderoLogger.i(TAG, "IM-添加到组失败：" + i + "  errorMsg" + errorMsg);
                            TelderoCommonRequest.requestUserResetTimAccountData(mContext, UserResetTimCallBack);
                        } else {
                            TelderoCommonDialog.showLoginTimAgain(mContext, loginAgainCallback);
                        }

                    }

                    @Override
                    public void onSuccess() {
                        TelderoLogger.i(TAG, "IM-添加到组成功");
                        addSystemMessage("加入聊天室成功");
                        //加入聊天室后加载聊天历史
                        telderoVisitorVerticalControllerFragment.loadRoomChatHistory();
                    }
                });
            }
        } else {
            LoginToBsMessage(UserResetTimCallBack);
        }
    }

    /**
     * A what of 0 starts the account reset. Any other value does nothing, and returning false
     * leaves the message unhandled.
     */
    Handler.Callback loginAgainCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                TelderoCommonRequest.requestUserResetTimAccountData(mContext, UserResetTimCallBack);
            }
            return false;
        }
    };

    /**
     * The reset and login flow loops through this callback. A what of 3 joins the room. A what of
     * 0 copies the new identifier and signature into the cached user info before logging in. Any
     * other value logs in again with the current credentials.
     */
    Handler.Callback UserResetTimCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                JoinToLiveRoom();
            } else {
                //login成功
                if (msg.what == 0) {
                    TelderoUserLoginEntity.DataBean.UserInfo info = (TelderoUserLoginEntity.DataBean.UserInfo) msg.obj;
                    TelderoUserLoginEntity.DataBean.UserInfo dataBean = getUserInfo();
                    dataBean.setTim_identifier(info.getTim_identifier());
                    dataBean.setTim_usersig(info.getTim_usersig());
                }
                LoginToBsMessage(UserResetTimCallBack);
            }
            return false;
        }
    };

    /**
     * 开始推流,仅支持rtmp地址
     */
    private boolean startPublishStream(String rtmpUrl) {
        startLoadingAnimation();
        String rtmpUrl2 = "";
        if (!TextUtils.isEmpty(rtmpUrl)) {
            String[] urlArray = rtmpUrl.split("###");
            if (urlArray.length > 0) {
                rtmpUrl2 = urlArray[0];
            }
        }
        // The check trims the URL and ignores case. A rejected URL shows a toast, finishes the
        // activity and returns false, which the callers store in isVideoPublish.
        if (TextUtils.isEmpty(rtmpUrl2) || !rtmpUrl2.trim().toLowerCase().startsWith("rtmp://")) {
            showToast("推流地址不合法，目前支持rtmp推流!");
            finish();
            return false;
        }
        // Pause settings, a freshly decoded pause image and the beauty levels all go into the
        // config before a single setConfig applies them.
        txLivePushConfigShow.setCustomModeType(0);
        txLivePushConfigShow.setPauseImg(300, 10);
        decodeBitmap = decodeResource(getResources(), R.mipmap.teldero_anchor_leave_b_p);
        txLivePushConfigShow.setPauseImg(decodeBitmap);
        txLivePushConfigShow.setPauseFlag(3);

        txLivePushConfigShow.setBeautyFilter(lookLevel, whiteLevel, 0);
        txLivePusherShow.setConfig(txLivePushConfigShow);

        // The listener is registered before startPusher so the earliest push events reach it.
        txLivePusherShow.setPushListener(new PushListenerShow());
        txLivePusherShow.startCameraPreview(playerView);
        txLivePusherShow.startPusher(rtmpUrl2.trim());
        // The loading animation is hidden as soon as startPusher returns, so it shows only for the
        // duration of this method.
        stopLoadingAnimation();
        // The room is told "ContinuePush" on every successful start, including the first one after
        // the countdown.
        telderoVisitorVerticalControllerFragment.sendFavoriterCMDEMMessage("ContinuePush", "继续直播", 0);
        return true;
    }

    /**
     * 结束推流
     */
    public void stopPublishStream() {
        // Clearing isVideoPublish stops the lifecycle hooks from pausing or resuming the pusher.
        // The listener is removed before stopPusher, so shutdown events are not handled. The
        // encode mode and pause image are reset on the config.
        isVideoPublish = false;
        txLivePusherShow.stopCameraPreview(true);
        txLivePusherShow.stopScreenCapture();
        txLivePusherShow.setPushListener(null);
        txLivePusherShow.stopPusher();
        playerView.setVisibility(View.GONE);
        mHWVideoEncode = 0;
        txLivePushConfigShow.setHardwareAcceleration(mHWVideoEncode);
        if (txLivePushConfigShow != null) {
            txLivePushConfigShow.setPauseImg(null);
        }
    }

    /**
     * Reacts to pusher events. The error branches stop the stream, one event code forces software
     * encoding, and the first weak-network report asks the anchor whether to end the show.
     */
    private class PushListenerShow implements ITXLivePushListener {
        @Override
        public void onPushEvent(int e, Bundle bundle) {
            // Every event clears both network flags, whatever its code.
            wakeNetWork = false;
            noNetWork = false;
            // Following the inline comment, this branch moves to software encoding. mHWVideoEncode
            // becomes 0 and is applied to the pusher with setConfig.
            if (e == 1103) {
                showToast("");

                //硬编切软编
                mHWVideoEncode = 0;
                txLivePushConfigShow.setHardwareAcceleration(mHWVideoEncode);
                txLivePusherShow.setConfig(txLivePushConfigShow);
                isHardEncode = false;
            } else if (e == -1309) {
                // Both error codes show the pusher's EVT_MSG text and stop the stream, but leave
                // the activity open.
                showToast(bundle.getString("EVT_MSG"));
                stopPublishStream();
            } else if (e == -1308) {
                showToast(bundle.getString("EVT_MSG"));
                stopPublishStream();
            } else if (e == -1307) {
                //网络不给力
                startWeakNetDialogActivity("no_network");
            } else if (e == 1101 && isWakeNetwork) {
                // isWakeNetwork is cleared, so this dialog appears only for the first such event.
                // The dialog cannot be cancelled, and both buttons share WakeNetworkDialogClick.
                isWakeNetwork = false;
                TelderoConfirmDialog confirmDialog = new TelderoConfirmDialog(mContext);
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.showConfirmDialog(mContext,
                        getResources().getString(R.string.string_weak_net_push),
                        "",
                        "结束直播",
                        "我知道了",
                        new WakeNetworkDialogClick(),
                        new WakeNetworkDialogClick()
                );
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
            // Any report under 10 fps sets mHWVideoEncode to 1, and nothing here sets it back. For
            // example, VIDEO_FPS 8 gives 1. The value reaches only the config; the pusher sees it
            // at its next setConfig.
            if (status.getInt("VIDEO_FPS") < 10) {
                mHWVideoEncode = 1;
            }
            telderoVisitorVerticalControllerFragment.setNetSpeed(status.getInt("NET_SPEED"));
            txLivePushConfigShow.setHardwareAcceleration(mHWVideoEncode);
        }
    }

    /**
     * The positive button asks the server to end the show; the negative button only dismisses. The
     * stream keeps running until the end request succeeds.
     */
    private class WakeNetworkDialogClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    requestEndLiveData(roomid);
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A successful response goes to dealEndLiveData. An unsuccessful response or a failed request
     * only shows a toast, so the broadcast continues.
     */
    public void requestEndLiveData(String mRid) {
        postRequest(TelderoParams.getMerchEndMerchRoomData(mRid), TelderoEndLive.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String response) {
                if (entity.isSuccesses()) {
                    dealEndLiveData(entity);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private void dealEndLiveData(BaseEntity entity) {
        // Only a TelderoEndLive whose inner code is 0 ends the show. Any other code shows the
        // server message, and any other entity type shows its msg.
        if (entity instanceof TelderoEndLive) {
            TelderoEndLive info = (TelderoEndLive) entity;
            if (info != null && info.getData() != null) {
                if (info.getData().getCode() == 0) {
                    // Pushing stops before the room is told and the end screen opens. finish then
                    // leads to onDestroy, which calls stopPublishStream again. An empty cansave is
                    // sent as "1"; for example, "" becomes "1".
                    stopPublishStream();
                    sendEndLiveCMDMessage("结束直播", "endlive", TelderoTools.isEmpty(info.getData().getInfo().getCansave()) ? "1" : info.getData().getInfo().getCansave());
                    TelderoAnchorsEndActivity.startAnchorsEndActivity(this, info.getData().getInfo(), roomid);
                    finish();
                } else {
                    showToast(info.getData().getMsgX());
                }
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * Builds an end-of-show custom message carrying the anchor's nickname and avatar.
     * sendCMDMessage then stamps it with the current time in seconds and the chat room id before
     * sending.
     */
    private void sendEndLiveCMDMessage(String text, String type, String cansave) {
        BSReceiveMessageBody messageBody = new BSReceiveMessageBody();
        messageBody.setText(text);
        messageBody.setNickname(getUserInfo().getNickname());
        messageBody.setHeadimgurl(getUserInfo().getHeadimgurl());
        messageBody.setCustomtype(type);
        messageBody.setCansave(cansave);
        messageBody.setSendtime(System.currentTimeMillis() / 1000 - telderoVisitorVerticalControllerFragment.timese);
        TelderoLogger.d("发送透传消息：", messageBody + "");
        sendCMDMessage(messageBody);
    }


    /**
     * Opens the raw resource only to fill TypedValue with the file's density, then closes it and
     * ignores any close error. Setting inTargetDensity to that density decodes the bitmap at its
     * own density, without scaling to the screen.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        InputStream is = resources.openRawResource(id, value);
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }


    /**
     * The view's drawable must be an AnimationDrawable, or the cast throws. A null view is
     * skipped.
     */
    private void startLoadingAnimation() {
        if (imageViewLoading != null) {
            imageViewLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) imageViewLoading.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        if (imageViewLoading != null) {
            imageViewLoading.setVisibility(View.GONE);
            ((AnimationDrawable) imageViewLoading.getDrawable()).stop();
        }
    }

    /**
     * The preview view is always paused. The pusher is paused only while isVideoPublish says a
     * push started, and onResume mirrors this.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
        }
        if (isVideoPublish && txLivePusherShow != null) {
            txLivePusherShow.pausePusher();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }

        if (isVideoPublish && txLivePusherShow != null) {
            txLivePusherShow.resumePusher();
        }
    }

    @Override
    protected void onDestroy() {
        // The stream is stopped, the decoded pause bitmap recycled and the chat room left. data
        // must be non-null here.
        super.onDestroy();
        isActivityFinished = true;
        stopPublishStream();
        if (decodeBitmap != null) {
            decodeBitmap.recycle();
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
        // The timer is created in initPlayer. Cancelling it here keeps onFinish from starting a
        // push after destruction.
        countDownTimerShow.cancel();
        TelderoMyApplication.getApplication().bsMessageManager.quitFromLiveRoom(data.getChatroomid_tim(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Confirming sends the end request, and the activity
        // closes only after the server accepts it. The cancel button has no listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "", "确定结束直播？", "确认", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestEndLiveData(roomid);
                }
            }, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initListener() {
        // Each touch on the preview refreshes goods and opens the goods dialog. Returning false
        // leaves the event unconsumed.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOrHideGoods();
                return false;
            }
        });
    }


    private CountDownTimerShow countDownTimerShow;

    @Override
    public void initRequest() {
        // All three requests run together and use roomid as taken from the intent.
        requesRoomGetRoomInfo();
        requestLiveGoodsList();
        requestSendJPushMessage();
    }

    private void requesRoomGetRoomInfo() {
        // A failed request is ignored, so chat is never set up on that path.
        postRequest(TelderoParams.getRoomGetRoomInfoData(roomid), TelderoRoomInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String response) {
                TelderoLogger.i("用于获取直播间信息", response);
                if (entity.isSuccesses()) {
                    // initIM runs whenever the reply is a TelderoRoomInfo, even when its inner
                    // code is not 0. In that case room info is stored but roomid is not updated.
                    if (entity instanceof TelderoRoomInfo) {
                        telderoRoomInfo = (TelderoRoomInfo) entity;
                        if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getCode() == 0) {
                            dealGetRoominfoDate();
                        } else {
                            if (telderoRoomInfo != null && telderoRoomInfo.getData() != null)
                                showToast(telderoRoomInfo.getData().getMsg());
                        }
                        //开始聊天
                        initIM();
                    }
                }
            }

            @Override
            public void onRequestFailed(String errorMsg) {
            }
        });
    }

    private TelderoRoomInfo telderoRoomInfo;
    private String roomid;

    /**
     * roomid is replaced with the server's id, which later goods and end requests use. The browse
     * list is fetched only for a resumed broadcast.
     */
    private void dealGetRoominfoDate() {
        roomid = telderoRoomInfo.getData().getInfo().getId();
        telderoVisitorVerticalControllerFragment.setRoomInfoData(roomid, telderoRoomInfo, false);
        //断播数据请求
        if (continueLive && telderoVisitorVerticalControllerFragment != null) {
            telderoVisitorVerticalControllerFragment.getRoomGetRoomBrowseListData();
        }
    }

    private TelderoAnchorsVerticalControllerFragment telderoVisitorVerticalControllerFragment;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 商品数据
     */
    private boolean hasGoods = false;
    /**
     * Default front camera, read from the intent and flipped by doFunctionSwitch.
     */
    private boolean isFrontCamera = true;

    private void initLiveGoods() {
        // Created once. Goods replies clear and refill this same instance, so the list handed to
        // the goods dialog is the one that gets refreshed.
        liveGoodsBeans = new ArrayList<>();
    }

    private ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean> liveGoodsBeans;
    /**
     * onViewClick announces to the room that the anchor is explaining item number value.
     * onItemClick uses value as an index into liveGoodsBeans and opens that item's details.
     */
    TelderoLiveGoodsAdapter.ViewClickListener itemClickListener = new TelderoLiveGoodsAdapter.ViewClickListener() {
        @Override
        public void onViewClick(View view, int value) {
            telderoVisitorVerticalControllerFragment.sendFavoriterCMDEMMessage("explain", getUserInfo().getNickname() + getResources().getString(R.string.string_live_goods_explain) + value + "号宝贝", 0);
        }

        @Override
        public void onItemClick(int value) {
            startGoodsDetailActivity(liveGoodsBeans.get(value));
        }
    };

    /**
     * Only the goods type and id are passed; the detail screen loads the rest itself.
     */
    private void startGoodsDetailActivity(TelderoRoomGoods.DataBean.InfoBean.ListBean bean) {
        Intent intent = new Intent();
        intent.setClass(mContext, TelderoShopDetailsActivity.class);
        intent.putExtra("type", bean.getGoodtype());
        intent.putExtra("goodsid", bean.getId());
        startActivity(intent);
    }

    /**
     * The refresh request is asynchronous, so the dialog is built at once from the list's current
     * contents.
     */
    public void showOrHideGoods() {
        requestLiveGoodsList();
        TelderoGoodsFragmentDialog liveRoomGoods = TelderoGoodsFragmentDialog.newInstance(liveGoodsBeans);
        liveRoomGoods.show(getFragmentManager(), "tag");
    }

    /**
     * Both outcomes are ignored.
     */
    private void requestSendJPushMessage() {
        postRequest(TelderoParams.getMerchSendJPushMessageData(roomid), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String response) {
            }

            @Override
            public void onRequestFailed(String errorMsg) {
            }
        });
    }

    /**
     * 请求直播间商品接口
     */
    private void requestLiveGoodsList() {
        // A non-null successful reply is parsed. An unsuccessful reply or a failed request marks
        // the room as having no goods. A null entity changes nothing.
        postRequest(TelderoParams.getRoomGetRoomGoodsData(roomid), TelderoRoomGoods.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String response) {
                TelderoLogger.i("获取直播间商品返回数据", response);
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        dealRoomGetRoomGoods(entity, response);
                    } else {
                        showNoGoods();
                    }
                }
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                showNoGoods();
            }
        });
    }

    private void dealRoomGetRoomGoods(BaseEntity entity, String response) {
        // Inner code 0 replaces the list contents and reports goods present. Any other code
        // reports no goods. A reply of another entity type is ignored.
        if (entity instanceof TelderoRoomGoods) {
            TelderoRoomGoods goodsIndex = (TelderoRoomGoods) entity;
            if (goodsIndex != null && goodsIndex.getData() != null && goodsIndex.getData().getCode() == 0) {
                hasGoods = true;
                List<TelderoRoomGoods.DataBean.InfoBean.ListBean> list = goodsIndex.getData().getInfo().getList();
                if (liveGoodsBeans.size() > 0) liveGoodsBeans.clear();
                liveGoodsBeans.addAll(list);
                telderoVisitorVerticalControllerFragment.setHaveGoods(hasGoods);
            } else {
                showNoGoods();
            }
        }
    }

    private void showNoGoods() {
        hasGoods = false;
        telderoVisitorVerticalControllerFragment.setHaveGoods(hasGoods);
    }

    /**
     * 聊天室数据交互
     */

    private void addSystemMessage(String text) {
        // Shown only in the local chat view as a system message; it is never sent to the room.
        BSReceiveMessageBody messageBody = new BSReceiveMessageBody();
        messageBody.setSystemMessageTitle("系统消息");
        messageBody.setText(text);
        messageBody.setCustomtype("systemMessage");
        telderoVisitorVerticalControllerFragment.setMessageBody(messageBody);
    }

    /**
     * Both senders stamp the time in seconds and the chat room id from data, then share one
     * listener. sendMessage sends a text message and sendCMDMessage a custom one.
     */
    protected void sendMessage(BSReceiveMessageBody mMessageBody) {
        if (mMessageBody != null) {
            mMessageBody.setSendtime(System.currentTimeMillis() / 1000);
            mMessageBody.setChatroomid(data.getChatroomid_tim());
            TelderoMyApplication.getApplication().bsMessageManager.sendIMMessage(mMessageBody, data.getChatroomid_tim(), sendMessageNormalListener);
        }
    }

    protected void sendCMDMessage(BSReceiveMessageBody mMessageBody) {
        if (mMessageBody != null) {
            mMessageBody.setSendtime(System.currentTimeMillis() / 1000);
            mMessageBody.setChatroomid(data.getChatroomid_tim());
            TelderoMyApplication.getApplication().bsMessageManager.sendCustomMessage(mMessageBody, data.getChatroomid_tim(), sendMessageNormalListener);
        }
    }

    /**
     * On success the sent message is echoed into the chat view. Type "text" is also reported to
     * the server chat record. "tentative_news" signals the red-packet step only when
     * TIMMessageType.TENTATIVE_TYPE is 1. Other types are only echoed.
     */
    private OnSendBSMessageListener sendMessageNormalListener = new OnSendBSMessageListener() {
        @Override
        public void onSuccess(BSReceiveMessageBody bSReceiveMsgBody) {
            if (bSReceiveMsgBody != null) {
                telderoVisitorVerticalControllerFragment.setMessageBody(bSReceiveMsgBody);
                switch (bSReceiveMsgBody.getCustomtype()) {
                    case "text":
                        requestRoomSendRoomChatData(bSReceiveMsgBody.getText(), roomid);
                        break;
                    case "tentative_news":
                        //聊天红包传递成功消息
                        if (TIMMessageType.TENTATIVE_TYPE == 1) {
                            telderoVisitorVerticalControllerFragment.HorizontalCreateHongBaoSuccess();
                        }
                        break;
                }
            }
        }

        @Override
        public void onError(int errCode, String desc) {
            // Codes 10017 and 20012 report the shut-up string to the server chat record, 80001
            // shows the dirty-words toast, and other codes are ignored.
            if (errCode == 10017 || errCode == 20012) {
                requestRoomSendRoomChatData(getResources().getString(R.string.string_been_shut_up), roomid);
            } else if (errCode == 80001) {
                showToast(R.string.string_dirty_words);
            }
        }
    };

    /**
     * Acts on the netWorkType extra. It can send the end request, restart pushing and store the
     * result in isVideoPublish, or close the activity. Other values do nothing.
     */
    class LocalReceiverWakeNetWork extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("netWorkType");
            Logger.i(TAG, "netWorkType" + action);
            if ("requestEndLiveData".equals(action)) {
                requestEndLiveData(roomid);
            } else if ("startPublishStream".equals(action)) {
                isVideoPublish = startPublishStream(data.getLivepushurlstr());
            } else if ("stopPublishStream".equals(action)) {
                finish();
            }
        }
    }

    private class CountDownTimerShow extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimerShow(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button cannot be clicked while counting and shows whole seconds left. For
            // example, 3400 ms remaining shows "3".
            buttonCountDownTimer.setClickable(false);
            buttonCountDownTimer.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            buttonCountDownTimer.setVisibility(View.GONE);
            if (txLivePusherShow != null) {
                // Quality preset, adaptive bitrate and a 700 bitrate are applied with setConfig
                // before the push starts, so the first push uses them.
                txLivePusherShow.setVideoQuality(2, true, true);
                txLivePushConfigShow.setAutoAdjustBitrate(true);
                txLivePushConfigShow.setVideoBitrate(700);
                txLivePusherShow.setConfig(txLivePushConfigShow);
                isHardEncode = false;
            }
            // The result gates onStop and onResume. False means the URL was rejected and the
            // activity is already finishing.
            isVideoPublish = startPublishStream(data.getLivepushurlstr());
        }

    }

    private boolean isActivityFinished = false;
    /**
     * Stays true until the first weak-network dialog is shown.
     */
    private boolean isWakeNetwork = true;
    private boolean isVideoPublish;
    private boolean noNetWork = false;
    private boolean wakeNetWork = false;
    /**
     * Starts at 2. It is set to 0 by the encode fallback and by stopPublishStream, and to 1 by low
     * frame rates. Each value is passed to setHardwareAcceleration.
     */
    private int mHWVideoEncode = 2;
	private boolean isHardEncode = false;

}
