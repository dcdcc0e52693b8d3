package com.teldero.main.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoInnerlist;
import com.teldero.main.entity.video.TelderoRedPacketRemain;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;
import com.teldero.main.view.video.TelderoHorizontalRedPacketRecordView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.timmessage.BSReceiveMessageBody;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen that can switch between a portrait skin and a full-screen landscape skin. Playback
 * may first require a paid unlock through a dialog, and the screen also shows danmaku and
 * red-packet records.
 */
public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    /**
     * These response fields are static, so every instance shares them and each response overwrites
     * what the previous request left.
     */
    public static JSONObject accessJson;
    /*返回状态码*/
    public static int code;
    /*返回消息info*/
    public static String info = "";
    /*返回消息msg*/
    public static String msg = "";
    private TXCloudVideoView mPlayerView;
    /**
     * This is static, so it is shared across instances. setRequestedOrientation does nothing while
     * it is null.
     */
    static TXLivePlayer mLivePlayer;
    private String mPlayUrl = "";
    private int mPlayType;// 点播：播放的文件类型(参数类型：TXLivePlayer.PlayType)
    ImageView meeting_close_danmu;
    private boolean mVideoPlay;
    private boolean isLive;
    DanmakuView mDanmakuView;
    boolean isShowDamu = false;
    private String chatroomid_tim = "";
    private String Roomid = "";
    TelderoRoomInfo roomInfo;
    Context mContext;
    private TelderoHorizontalRedPacketRecordView redPacketRecordView;

    private String danmuCotent;
    private EditText edit_danmu_meeting;
    private TextView meeting_send_danmu;
    private String TAG = "TelderoVisitorsHorizontalActivity";
    boolean island = false;

    ImageView meeting_land_play_image_p;//横屏的播放按钮
    ImageView meeting_vertical_play_image;//竖屏的播放按钮
    private ImageView i_meeting_mohu_thumb;//竖屏的模糊显示图片
    private RelativeLayout meeting_land_skin;
    private RelativeLayout layout_meeting_vertical_skin;
    private FrameLayout framelayout_meeting_live_player;
    private ImageView meeting_return_vertical_image2;
    private ImageView full_screen_image;
    private int mCurrentRenderRotation;
    private int mCurrentRenderMode;
    private long mStartPlayTS = 0;

    private int mActivityType; // 点播还是直播； 点播有（MP4、HLS、RTMP、FLV）四种；
    private boolean mHWDecode = false;      // 是否启用硬件加速
    private Dialog payDialog;
    private TXLivePlayConfig mPlayConfig;
    private List<TelderoInnerlist> innerlist;
    private String merchid = "0";


    /**
     * Expects roomInfo and its data and info to be non-null when called. Paycredit1 is read from
     * them without checks.
     */
    private void showPayDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_permission_pay, null);
        payDialog = new Dialog(mContext, R.style.common_dialog);
        payDialog.setContentView(view);
        payDialog.show();
        payDialog.setCanceledOnTouchOutside(false);
        TextView tv_pay_value = (TextView) view.findViewById(R.id.tv_pay_value);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back without repeat leaves the screen instead of just closing the dialog.
                // Returning false lets the key event continue.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    //取消按钮事件
                    payDialog.dismiss();
                    finish();
                }

                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
                finish();
            }
        });
        paycredit1 = roomInfo.getData().getInfo().getPaycredit1();
        tv_pay_value.setText("点击确定支付" + paycredit1 +"个播币收看视频");
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requesRoomRoomCredit1Pay();
            }
        });

        // Window attributes are set after show() so the width and gravity apply to the shown
        // dialog. This makes it full width and centered.
        Window window = payDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }


    private void requesRoomRoomCredit1Pay() {
        postRequest(TelderoParams.getRoomRoomCredit1PayData(Roomid), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String str) {
                TelderoLogger.i("用于话题播币购买返回数据", str);
                // The "data" field is itself a JSON string, so it is parsed a second time. Code 0
                // starts playback. Any other code shows msg and opens the recharge center. Parse
                // errors and request failures only leave the dialog open.
                if (baseEntity.isSuccesses()) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String data = jsonObject.getString("data");
                        accessJson = new JSONObject(data);
                        code = accessJson.getInt("code");
                        msg = accessJson.getString("msg");
                        if (code == 0) {
                            payDialog.dismiss();
                            //播放直播
                            startPlay();
                            showToast("付费成功，欢迎观看");
                        } else {
                            showToast(msg);
                            TelderoRechargeCenterActivity.startTelderoRechargeCenterActivity(mContext);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFailed(String content) {

            }

        });
    }

    private void startPlay() {
        // Both dialogs are closed first, so playback never runs behind a pay or password prompt.
        if (payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
        }
        if (psdDialog != null && psdDialog.isShowing()){
            psdDialog.dismiss();
        }
        // mVideoPlay flips only when the player actually started. The chat room is joined either
        // way.
        if (startPlayRtmp()) {
            mVideoPlay = !mVideoPlay;
        }
        meeting_return_vertical_image2.setVisibility(View.GONE);
        // 准备tim数据
        if (roomInfo != null && roomInfo.getData() != null
                && roomInfo.getData().getInfo() != null) {
            chatroomid_tim = roomInfo.getData().getInfo().getChatroomid_tim();
        }
        JoinToLiveRoom();

    }

    private Dialog psdDialog;

    private String paycredit1="";

    private boolean startPlayRtmp() {
        String playUrl = mPlayUrl;
        if (!checkPlayUrl(playUrl))
            return false;
        // The icon shows pause before starting and goes back to play on any non-zero result. The
        // -2 case gets a toast and then also falls into that branch.
        meeting_vertical_play_image.setImageResource(R.mipmap.pause_m);
        // The view, listener, decoding, rotation, mode and config are applied on every start, so
        // changes to these fields take effect on the next play.
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(itxLivePlayListener);
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);  // 配置高级播放参数

        // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
        int result = mLivePlayer.startPlay(playUrl, mPlayType);
        if (result == -2) {
            showToast("链接地址不可用");
            TelderoLogger.d("播放器错误", "非腾讯云链接地址，若要放开限制，请联系腾讯云商务团队");
        }
        if (result != 0) {
            meeting_vertical_play_image.setImageResource(R.mipmap.play_m);
            return false;
        }
        startLoadingAnimation();
        // mStartPlayTS is only stamped after a successful start.
        mStartPlayTS = System.currentTimeMillis();
        return true;
    }

    private void stopPlayRtmp() {
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            // The listener is removed before stopping so no play events arrive after stop.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }


    protected String getNetStatusString(Bundle status) {
        // This lays out 11 fields as rows of 3, 3, 3 and 2. The %-14s and %-12s widths pad each
        // cell for column alignment.
        String str = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE") + "|" + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + "|" + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"),
                "AVRA:" + status.getInt("SET_VIDEO_BITRATE")
        );
        return str;
    }

    private void startLoadingAnimation() {
        if (i_meeting_mohu_thumb != null) {
            i_meeting_mohu_thumb.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingAnimation() {
        if (i_meeting_mohu_thumb != null) {
            i_meeting_mohu_thumb.setVisibility(View.GONE);
        }
    }

    private boolean checkPlayUrl(final String playUrl) {
        // Only http, https, rtmp or absolute local paths pass this check. Anything else shows the
        // no-video state.
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://")
                && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            showNoVideo();
            return false;
        }

        //播放视频播放类型，当前支持点播（rtmp，http）
        // 、直播（rtmp）、离线（mp4、hls、flv）三种；
        switch (mActivityType) {
            // Type 2 accepts rtmp as 0, or http(s) containing ".flv" as 1. Other URLs are
            // rejected.
            case 2:
                if (playUrl.startsWith("rtmp://")) {
                    mPlayType = 0;
                } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
                    mPlayType = 1;
                } else {
                    showNoVideo();
                    return false;
                }
                break;
            // Type 3 checks ".flv" before ".m3u8", so a URL containing both gets 2. Only the
            // ".mp4" check lowercases the URL, so ".MP4" gives 4 but ".FLV" is rejected.
            case 3:
                if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
                    if (playUrl.contains(".flv")) {
                        mPlayType = 2;
                    } else if (playUrl.contains(".m3u8")) {
                        mPlayType = 3;
                    } else if (playUrl.toLowerCase().contains(".mp4")) {
                        mPlayType = 4;
                    } else {
                        showNoVideo();
                        return false;
                    }
                } else if (playUrl.startsWith("/")) {
                    if (playUrl.contains(".mp4") || playUrl.contains(".flv")) {
                        mPlayType = 6;
                    } else {
                        showNoVideo();
                        return false;
                    }
                } else {
                    showNoVideo();
                    return false;
                }
                break;
            // Any other mActivityType value never plays.
            default:
                showNoVideo();
                return false;
        }

        return true;
    }


    private void initDanmu() {
        mDanmakuView = (DanmakuView) findViewById(R.id.danmak_view);
        TelderoLogger.d("弹幕初始化", "弹幕初始化");
        mDanmakuView.show();

        edit_danmu_meeting = (EditText) findViewById(R.id.edit_danmu_meeting);
        meeting_send_danmu = (TextView) findViewById(R.id.meeting_send_danmu);
        meeting_send_danmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                danmuCotent = edit_danmu_meeting.getText().toString();
                if (!TextUtils.isEmpty(danmuCotent) && !danmuCotent.equals("") && danmuCotent != null) {
                    // The local echo appears only while danmaku is shown. The message is sent and
                    // the input cleared whenever the text is non-empty.
                    if (isShowDamu){
                        addDanmaku(danmuCotent, true);
                    }
                    //发消息前再做一次判空
                    if (danmuCotent != null && !danmuCotent.equals("")){
                        sendTextMessage(danmuCotent);
                        edit_danmu_meeting.setText("");
                    }
                } else {
                    showToast("请输入弹幕内容");
                }
            }
        });
        meeting_close_danmu = (ImageView) findViewById(R.id.meeting_close_danmu);
    }


    /**
     * 获取可抢的红包列表数据
     */
    private void requestRoomAvailHongbaoListData() {
        postRequest(TelderoParams.getRoomAvailHongbaoListData(Roomid), TelderoRedPacketRemain.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String str) {
                // The progress dialog closes before the result is checked, so it also closes on
                // error codes. The view is filled only for code 0 with non-null info.
                closeProgressDialog();
                TelderoLogger.i("获取直播间可抢的红包列表返回数据", str);
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoRedPacketRemain) {
                        TelderoRedPacketRemain bean = (TelderoRedPacketRemain) baseEntity;
                        if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                            if (bean.getData().getInfo() != null) {
                                List<BSReceiveMessageBody> list = getRedPacketRecord(bean.getData().getInfo().getList());
                                redPacketRecordView.initRedPacketRecord(list);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String content) {

            }

        });
    }

    /**
     * 转化红包列表实体类
     * @param list
     * @return
     */
    private List<BSReceiveMessageBody> getRedPacketRecord(List<TelderoRedPacketRemain.DataBean.InfoBean.RedPacket> list){
        // list must be non-null. Every entry is tagged with customtype "hongbao" and keeps its id,
        // name and create time.
        List<BSReceiveMessageBody> messageBodyList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BSReceiveMessageBody receiveMessageBody = new BSReceiveMessageBody();
            receiveMessageBody.setText("hongbao");
            receiveMessageBody.setNickname(list.get(i).getName());
            receiveMessageBody.setCustomtype("hongbao");
            receiveMessageBody.setHbid(list.get(i).getId());
            receiveMessageBody.setSendtime(Long.valueOf(list.get(i).getCreate_time()));
            messageBodyList.add(receiveMessageBody);
        }
        return messageBodyList;
    }

    private void addDanmaku(String danmu, boolean islive) {
        TelderoLogger.d("addDanmaku", danmu);
        // The item uses the view width at the moment of the call.
        DanmakuItem danmakuItem = new DanmakuItem(this, danmu, mDanmakuView.getWidth());
        mDanmakuView.addItem(danmakuItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 旋转时切换横竖屏
        if (!island){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, null);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, null);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 设置横竖屏
     */
    public void setRequestedOrientation(int requestedOrientation, View frameLayout) {
        if (mLivePlayer == null) {
            return;
        }
        // In landscape, the play/pause and full-screen buttons are hidden for live streams. The
        // portrait branch always shows full-screen again.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setFullScreen();

            layout_meeting_vertical_skin.setVisibility(View.GONE);//隐藏标题头部布局
            meeting_land_skin.setVisibility(View.VISIBLE);//显示控制按钮窗口
            // 全屏的状态
            if (isLive) {//不显示暂停播放按钮
                meeting_land_play_image_p.setVisibility(View.GONE);
                full_screen_image.setVisibility(View.GONE);
            }
            island = true;

            ViewGroup.LayoutParams params = framelayout_meeting_live_player.getLayoutParams();
            // 这里的宽高一定是按单位为物理像素的方式去获取的。（单位dip是UI使用的单位，而物理像素是原始像素）
            params.width = screenHeight;       // 单位为物理像素
            params.height = screenWidth;       // 单位为物理像素
            framelayout_meeting_live_player.setLayoutParams(params);
        } else {
            quitFullScreen();
            layout_meeting_vertical_skin.setVisibility(View.VISIBLE);//显示标题头部布局
            meeting_land_skin.setVisibility(View.GONE);//隐藏控制按钮窗口
            full_screen_image.setVisibility(View.VISIBLE);
            island = false;
            ViewGroup.LayoutParams params = framelayout_meeting_live_player.getLayoutParams();
            // 竖屏模式下，给窗口一个固定大小，然后中间视频区域适应这个窗口
            // 这里的宽高一定是按单位为物理像素的方式去获取的。（单位dip是UI使用的单位，而物理像素是原始像素）
            params.width = screenWidth;       // 单位为物理像素
            // 16:9 box with integer division. For example, screenWidth 1080 gives 1080*9/16 = 607.
            params.height = screenWidth * 9 / 16;       // 单位为物理像素
            framelayout_meeting_live_player.setLayoutParams(params);
        }
    }


    /**
     * 设置全屏
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏,进入窗口模式
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared and so is FLAG_LAYOUT_NO_LIMITS, so the window returns to
        // normal system-bar layout.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // 横屏时按返回键先切回竖屏
            if(island){
                mDanmakuView.setVisibility(View.GONE);
                isShowDamu = false;
                meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen3);
                // This is the single-argument platform method, which changes the activity
                // orientation. It is not the two-argument layout switch above.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                TelderoLogger.i(TAG, "MeetingFinished  xfsfsfsfs");
            }else {
                TelderoLogger.i(TAG, "MeetingFinished");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取更多视频
     */
    private void requesRoomGetMoreVideo() {
        postRequest(TelderoParams.getRoomGetMoreVideoData(Roomid, merchid), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String str) {
                TelderoLogger.i("获取更多视频返回数据", str);
                if (baseEntity.isSuccesses()) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String data = jsonObject.getString("data");
                        accessJson = new JSONObject(data);
                        code = accessJson.getInt("code");
                        msg = accessJson.getString("msg");
                        // Code 1 is failure and code 0 is success. Other codes are ignored. The
                        // list arrives as a JSON string under info.list.
                        if (code == 1) {//code 1表示失败
                            return;
                        } else if (code == 0) {//code 0 表示成功
                            //获取成功后赋值
                            info = accessJson.getJSONObject("info").getString("list");
                            getinnerList(info);//更多视频信息
                            setMoreVideo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onRequestFailed(String content) {

            }

        });
    }

    //获取更多视频信息
    private void getinnerList(String info) {
        Gson gson = new Gson();
        // 使用Gson解析，传入要解析的Json字符串内容，这个复杂数据的Json字符串，存储list存储的Json字符串的类型。
        innerlist = gson.fromJson(info, new TypeToken<List<TelderoInnerlist>>() {
        }.getType());
        TelderoLogger.d(TAG, "innerlist" + innerlist);
    }


}
