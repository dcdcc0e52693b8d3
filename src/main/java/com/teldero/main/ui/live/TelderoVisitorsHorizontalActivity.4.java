package com.teldero.main.ui.live;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoDataGetGift;
import com.teldero.main.entity.live.TelderoLiveCouponBean;
import com.teldero.main.entity.live.TelderoRoomGift;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoUtility;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.bsui.utils.EaseSmileUtils;
import com.timmessage.bsui.widget.EaseChatMessageList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看直播界面
 */
public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {
    private ImageView meeting_return_vertical_image2;
     EaseChatMessageList messageList;
    private List<BSReceiveMessageBody> messageses;
    boolean isShowDamu = false;
    private long sendtime = 0L;
    /**
     * Messages with a sendtime earlier than this value are ignored by both receive paths.
     */
    private long logintime = 0L;

    public static int code;

    public static String msg = "";


    private TextView tv_my_balance_value;


    private TXCloudVideoView mPlayerView;
    private ImageView full_screen_image;
    private LinearLayout layout_meeting_return_land_image, layout_meeting_jubao_image, layout_meeting_vertical_attention;
    private Configuration mConfiguration;
     ImageView meeting_land_play_image_p, meeting_play_image_land, meeting_close_danmu;
    private ImageView meeting_return_vertical_image, meeting_show_share_image, meeting_refresh_image, meeting_land_share;
    ImageView meeting_vertical_play_image;
    private ImageView i_meeting_room_zan, i_meeting_room_shang, i_meeting_room_hb, i_meeting_hongbao, i_meeting_thumb;
    ImageView i_meeting_room_cId;
    TextView loading_error_meeting_live;

    private Button button_send_gift_meeting;
    private TextView meeting_text_favorite;
    private TelderoDataGetGift datagift;
    private ArrayList<TelderoDataGetGift> giftlist;
    private int ori;
    private String userName;
    /**
     * Static fields holding the last parsed gift response, shared across instances.
     */
    public static JSONObject accessJson;
    FrameLayout f_meeting_attention;
    private TXLivePlayConfig mPlayConfig;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;

    private boolean mVideoPlay;

    private TextView mTextStart;
    private View progressGroup;
    private TextView mTextDuration;
    private SeekBar mSeekBar;
    private boolean mStartSeek = false;
    private long mTrackingTouchTS = 0;


    private String Roomid = "";

     /**
      * Static, so one player instance is shared by every instance of this activity and survives
      * between them.
      */
     static TXLivePlayer mLivePlayer;
    Context mContext;
    boolean closeId = false;

    private List<TelderoRoomGift> roomgiftList = new ArrayList<>();

    private void initPlayerDate() {
        // Creates the player only when none exists yet, reusing the shared one otherwise.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        mVideoPlay = false;

        // Rotation and render mode are reset on every init and reapplied each time playback
        // restarts.
        mCurrentRenderRotation = 0;
        mCurrentRenderMode = 0;
        // 设置播放器缓存策略
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMinAutoAdjustCacheTime(5.0f);
        mLivePlayer.setConfig(mPlayConfig);

        // 视频进度
        progressGroup = (View) findViewById(R.id.play_progress_watch_meeting);
        mTextDuration = (TextView) findViewById(R.id.duration_watch_meeting);
        mTextStart = (TextView) findViewById(R.id.play_start_watch_meeting);
        mTextDuration.setTextColor(Color.rgb(255, 255, 255));
        mTextStart.setTextColor(Color.rgb(255, 255, 255));
        mSeekBar = (SeekBar) findViewById(R.id.seekbar_watch_meeting);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds and shown as mm:ss, e.g. 125 gives "02:05". Minutes are
                // not capped, so 3700 gives "61:40".
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set while the user drags the seek bar.
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the chosen second when the finger lifts. The time of release is
                // recorded and mStartSeek is cleared for the progress updates.
                if (mLivePlayer != null) {
                    mLivePlayer.seek(seekBar.getProgress());
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
    }

    @Override
    public void initListener() {
        loading_error_meeting_live.setOnClickListener(onClickListener);
        f_meeting_attention.setOnClickListener(onClickListener);
        meeting_return_vertical_image2.setOnClickListener(onClickListener);
        i_meeting_hongbao.setOnClickListener(onClickListener);
        i_meeting_room_zan.setOnClickListener(onClickListener);
        i_meeting_room_shang.setOnClickListener(onClickListener);
        i_meeting_room_hb.setOnClickListener(onClickListener);
        i_meeting_room_cId.setOnClickListener(onClickListener);
        i_meeting_thumb.setOnClickListener(onClickListener);
        meeting_vertical_play_image.setOnClickListener(onClickListener);
        full_screen_image.setOnClickListener(onClickListener);
        mPlayerView.setOnClickListener(onClickListener);
        meeting_return_vertical_image.setOnClickListener(onClickListener);
        layout_meeting_return_land_image.setOnClickListener(onClickListener);
        findViewById(R.id.lin_meeting_text_chat).setOnClickListener(onClickListener);
        findViewById(R.id.lin_meeting_text_content).setOnClickListener(onClickListener);
        findViewById(R.id.lin_meeting_text_more).setOnClickListener(onClickListener);
        findViewById(R.id.lin_samecity_text_content).setOnClickListener(onClickListener);
        meeting_text_favorite.setOnClickListener(onClickListener);
        // ori is read once here, so every later orientation check in the click handler uses this
        // value. mConfiguration must be set before initListener runs.
        ori = mConfiguration.orientation;//获取屏幕方向
        meeting_show_share_image.setOnClickListener(onClickListener);
        layout_meeting_jubao_image.setOnClickListener(onClickListener);
        meeting_refresh_image.setOnClickListener(onClickListener);
        meeting_land_play_image_p.setOnClickListener(onClickListener);
        meeting_play_image_land.setOnClickListener(onClickListener);
        layout_meeting_vertical_attention.setOnClickListener(onClickListener);
        meeting_land_share.setOnClickListener(onClickListener);
        meeting_close_danmu.setOnClickListener(onClickListener);

    }

    @Override
    public void initRequest() {
        // The four room requests are started one after another without waiting for each other.
        requesRoomGetRoomGoods();
        requesRoomGetRoomGift();
        requesRoomGetRoomInfo();
        requestRoomAvailHongbaoListData();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        // tag and tag3 live on this listener and keep their values across clicks for as long as
        // the activity exists.
        private boolean tag = true;
        private boolean tag3 = true;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.i_meeting_room_cId:
                    // closeId flips on each tap and is passed to refreshSelectLast whenever a chat
                    // message arrives.
                    if (closeId) {
                        messageList.setMyid(true);
                        closeId = false;
                    } else {
                        closeId = true;
                        messageList.setMyid(false);
                    }
                    break;
                case R.id.loading_error_meeting_live:
                    loading_error_meeting_live.setVisibility(View.GONE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    mPlayerView.setLogMargin(10, 10, 45, 55);
                    mPlayerView.showLog(true);
                    // Reset to false so the toggle after a successful start leaves it true.
                    mVideoPlay = false;
                    mLivePlayer.setPlayerView(mPlayerView);

                    mLivePlayer.setRenderRotation(mCurrentRenderRotation);
                    mLivePlayer.setRenderMode(mCurrentRenderMode);
                    mLivePlayer.setConfig(mPlayConfig);
                    progressGroup.setVisibility(View.GONE);
                    loading_error_meeting_live.setVisibility(View.GONE);
                    // Every player event is forwarded to mHandler as a Message, with the event
                    // code in what and the bundle as data, so handling happens where mHandler
                    // runs.
                    mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                        @Override
                        public void onPlayEvent(int event, Bundle bundle) {
                            Message msg = new Message();
                            msg.what = event;
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onNetStatus(Bundle status) {

                        }
                    });

                    int result = mLivePlayer.startPlay(liveurl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
                    // On a non-zero result the method returns before mVideoPlay is flipped, so the
                    // state stays "not playing" and the icons are unchanged.
                    if (result != 0) {
                        return;
                    }
                    loading_error_meeting_live.setVisibility(View.GONE);
                    meeting_vertical_play_image.setImageResource(R.drawable.pauseweibo);
                    meeting_refresh_image.setVisibility(View.GONE);
                    meeting_play_image_land.setImageResource(R.drawable.radio_playbtn_play);
                    meeting_land_play_image_p.setImageResource(R.drawable.pauseweibo);
                    mVideoPlay = !mVideoPlay;
                    break;
                // 分享
                case R.id.meeting_show_share_image:
                    // Needs roomreturndate to be loaded, since its share fields are read directly.
                    TelderoUtility.initShare(TelderoVisitorsHorizontalActivity.this, roomreturndate.getSharetitle(),
                            roomreturndate.getShareurl(),
                            roomreturndate.getSharecontent(),
                            roomreturndate.getShareicon(), true);
                    break;

                case R.id.f_meeting_attention:
                    layout_meeting_vertical_attention.setVisibility(View.VISIBLE);
                    f_meeting_attention.setVisibility(View.GONE);
                    break;
                case R.id.layout_meeting_vertical_attention:
                    layout_meeting_vertical_attention.setVisibility(View.GONE);
                    f_meeting_attention.setVisibility(View.VISIBLE);
                    break;


                // 分享
                case R.id.i_meeting_thumb:

                    // Same share call as the share button and needs the same roomreturndate.
                    TelderoUtility.initShare(TelderoVisitorsHorizontalActivity.this, roomreturndate.getSharetitle(),
                            roomreturndate.getShareurl(),
                            roomreturndate.getSharecontent(),
                            roomreturndate.getShareicon(), true);

                    break;
                case R.id.meeting_land_share:

                    TelderoUtility.initShare(TelderoVisitorsHorizontalActivity.this, roomreturndate.getSharetitle(),
                            roomreturndate.getShareurl(),
                            roomreturndate.getSharecontent(),
                            roomreturndate.getShareicon(), true);

                    break;
                //退出直播
                case R.id.meeting_return_vertical_image2:
                // All three return buttons simply finish this activity.
                case R.id.meeting_return_vertical_image:
                case R.id.layout_meeting_return_land_image:
                    finish();
                    break;
                // 红包
                case R.id.i_meeting_hongbao:
                    Intent inten = new Intent(TelderoVisitorsHorizontalActivity.this, EnvelopDialogActivity.class);
                    // The red-packet screen receives the room id under the key "Roomid".
                    inten.putExtra("Roomid", Roomid);
                    startActivity(inten);
                    break;
                // 点赞
                case R.id.i_meeting_room_zan:
                    sendAllEMMessage("praise", "点赞", "", "", "", "");
                    break;
                // 打赏
                case R.id.i_meeting_room_shang:
                    sendAllEMMessage("reward", "赏了主播", "", "", "", "");
                    break;
                // 礼物
                case R.id.i_meeting_room_hb:
                    DialogGiftActivity dialogGiftActivity = new DialogGiftActivity();
                    FragmentManager ft = TelderoVisitorsHorizontalActivity.this.getFragmentManager();
                    dialogGiftActivity.show(ft, "giftDialog");


                    break;
                // 充值
                case R.id.layout_meeting_jubao_image:
                    RechargeDialogActivity dialog = new RechargeDialogActivity();
                    FragmentManager ft2 = TelderoVisitorsHorizontalActivity.this.getFragmentManager();
                    dialog.show(ft2, "ssjRechangeDialog");
                    break;
                //输入框按钮
                case R.id.lin_meeting_text_chat:
                case R.id.lin_meeting_text_content:
                case R.id.lin_meeting_text_more:
                case R.id.lin_samecity_text_content:
                    // All four input areas open the same edit dialog instance.
                    EditTextDialogActivity dialogs = EditTextDialogActivity.getInstance();
                    FragmentManager fts = getFragmentManager();
                    dialogs.show(fts, TelderoParams.SSJEDITTEXTDIALOQ);
                    break;

                //屏幕缩放（横屏竖屏切换）
                case R.id.full_screen_image:
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        TelderoVisitorsHorizontalActivity.this.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        TelderoVisitorsHorizontalActivity.this.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
                case R.id.player_log_textview_watch_meeting:
                    mPlayerView.showLog(!mPlayerView.isLogShowing());
                    break;
                case R.id.video_view_watch_meeting:
                    // While playing, which controls appear depends on whether the player view is
                    // visible and on the orientation captured in ori.
                    if (mVideoPlay) {
                        if (mPlayerView.getVisibility() == View.VISIBLE) {
                            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                                meeting_play_image_land.setVisibility(View.VISIBLE);
                                layout_meeting_return_land_image.setVisibility(View.VISIBLE);
                                layout_meeting_jubao_image.setVisibility(View.GONE);
                                meeting_land_play_image_p.setVisibility(View.GONE);


                            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                                meeting_vertical_play_image.setVisibility(View.VISIBLE);
                                meeting_return_vertical_image.setVisibility(View.VISIBLE);
                                layout_meeting_vertical_attention.setVisibility(View.GONE);
                            }
                        } else {
                            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                                meeting_play_image_land.setVisibility(View.GONE);
                                layout_meeting_return_land_image.setVisibility(View.GONE);
                                layout_meeting_jubao_image.setVisibility(View.VISIBLE);
                                meeting_land_play_image_p.setVisibility(View.GONE);
                            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                                meeting_vertical_play_image.setVisibility(View.GONE);
                                meeting_return_vertical_image.setVisibility(View.GONE);
                                layout_meeting_vertical_attention.setVisibility(View.VISIBLE);
                            }
                        }
                        progressGroup.setVisibility(View.VISIBLE);
                    } else {
                        // When not playing, the portrait controls alternate between shown and
                        // hidden on each tap via tag. In landscape only the progress bar is
                        // hidden.
                        if (ori == Configuration.ORIENTATION_PORTRAIT) {
                            if (tag) {
                                meeting_vertical_play_image.setVisibility(View.VISIBLE);
                                meeting_return_vertical_image.setVisibility(View.VISIBLE);
                                layout_meeting_vertical_attention.setVisibility(View.GONE);

                            } else {
                                meeting_vertical_play_image.setVisibility(View.GONE);
                                meeting_return_vertical_image.setVisibility(View.GONE);
                                layout_meeting_vertical_attention.setVisibility(View.VISIBLE);
                            }
                        }
                        progressGroup.setVisibility(View.GONE);
                        tag = !tag;
                    }
                    break;
                case R.id.meeting_land_play_image_p:
                case R.id.meeting_play_image_land:
                case R.id.meeting_vertical_play_image:
                    // The same buttons both stop and start. mVideoPlay is flipped after either
                    // branch, but a failed start returns before the flip.
                    if (mVideoPlay) {
                        meeting_vertical_play_image.setImageResource(R.drawable.radio_playbtn_play);
                        meeting_refresh_image.setVisibility(View.VISIBLE);
                        meeting_land_play_image_p.setImageResource(R.drawable.radio_playbtn_play);
                        meeting_play_image_land.setImageResource(R.drawable.pauseweibo);
                        mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面

                    } else {

                        mLivePlayer.setPlayerView(mPlayerView);

                        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
                        mLivePlayer.setRenderMode(mCurrentRenderMode);
                        mLivePlayer.setConfig(mPlayConfig);
                        progressGroup.setVisibility(View.GONE);
                        loading_error_meeting_live.setVisibility(View.GONE);
                        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                            @Override
                            public void onPlayEvent(int event, Bundle bundle) {
                                Message msg = new Message();
                                msg.what = event;
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);

                            }

                            @Override
                            public void onNetStatus(Bundle status) {
                            }
                        });
                        int playResult = mLivePlayer.startPlay(liveurl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
                        // Same contract as the error-view retry: a failed start leaves mVideoPlay
                        // false and the pause/play icons untouched.
                        if (playResult != 0) {
                            return;
                        }
                        loading_error_meeting_live.setVisibility(View.GONE);
                        meeting_vertical_play_image.setImageResource(R.drawable.pauseweibo);
                        meeting_refresh_image.setVisibility(View.GONE);
                        meeting_play_image_land.setImageResource(R.drawable.radio_playbtn_play);
                        meeting_land_play_image_p.setImageResource(R.drawable.pauseweibo);
                    }
                    mVideoPlay = !mVideoPlay;
                    break;
                // 关注房主
                case R.id.meeting_text_favorite:
                    meeting_text_favorite.setEnabled(false);
                    // The action is chosen from the label text: "关注" sends 1 and "已关注" sends 0.
                    // The button is disabled first so repeated taps cannot fire a second request.
                    if (meeting_text_favorite.getText().toString().equals("关注")) {
                        Roomrequesguanzhuroom(1);
                    } else if (meeting_text_favorite.getText().toString().equals("已关注")) {
                        Roomrequesguanzhuroom(0);
                    } else {
                        showToast("网络状态异常，请重新打开房间！");
                    }
                    break;
                case R.id.meeting_refresh_image:
                    if (liveurl == null || liveurl.isEmpty()) {
                        showToast("暂无直播数据");
                    } else {
                        // tag3 starts true and flips before the test. The first click therefore
                        // does not restart, and playback restarts only on every second click.
                        tag3 = !tag3;
                        if (tag3) {
                            mPlayerView.setVisibility(View.VISIBLE);
                            mPlayerView.setLogMargin(10, 10, 45, 55);
                            mPlayerView.showLog(true);
                            mLivePlayer.setPlayerView(mPlayerView);
                            mLivePlayer.setConfig(mPlayConfig);
                            int refreshResult = mLivePlayer.startPlay(liveurl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
                            if (refreshResult != 0) {
                                // A non-zero result leaves the views as they were and only shows
                                // the toast.
                                showToast("播放地址不合法，直播失败");
                                return;
                            }
                            meeting_vertical_play_image.setImageResource(R.drawable.radio_playbtn_play);
                            meeting_refresh_image.setVisibility(View.VISIBLE);
                            meeting_land_play_image_p.setImageResource(R.drawable.radio_playbtn_play);
                            meeting_play_image_land.setImageResource(R.drawable.pauseweibo);
                            mLivePlayer.startPlay(liveurl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                            progressGroup.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.meeting_close_danmu:
                    meeting_close_danmu.setEnabled(false);
                    // The danmaku choice is stored under the current username. The danmaku view is
                    // only built the first time danmaku is switched on.
                    isShowDamu = !isShowDamu;
                    if (isShowDamu) {
                        // mContext is assigned here and is later used for emoji text and for
                        // saving user info.
                        mContext = TelderoVisitorsHorizontalActivity.this;
                        BaseCacheUtil.setBoolean(TelderoVisitorsHorizontalActivity.this, getUserInfo().getUsername(), true);
                        meeting_close_danmu.setImageResource(R.drawable.ssj_meeting_show_damu);
                        if (danmakuView == null) {
                            initDanmakuView();
                        }
                        danmakuView.show();
                    } else {
                        BaseCacheUtil.setBoolean(TelderoVisitorsHorizontalActivity.this, getUserInfo().getUsername(), false);
                        meeting_close_danmu.setImageResource(R.drawable.ssj_meeting_close_damu);
                        danmakuView.hide();
                    }
                    meeting_close_danmu.setEnabled(true);
                    break;
            }
        }
    };

    private void receivedBSTextMessage(final BSReceiveMessageBody textMessage) {
        final String nickname = textMessage.getNickname();
        sendtime = textMessage.getSendtime();
        final String customtype = textMessage.getCustomtype();
        // Only messages stamped at or after logintime are shown; earlier ones are dropped, and
        // equal stamps pass. The sendtime field is overwritten by every incoming message, shown or
        // not.
        if (sendtime >= logintime) {
            // The worker thread does nothing but post back to the UI thread, so the message list
            // and all views are only touched on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    TelderoVisitorsHorizontalActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 普通文本聊天
                            if (!customtype.equals("tentative_news")) {
                                messageses.add(textMessage);
                                messageList.refreshSelectLast(closeId,true,false);
                                String text1 = textMessage.getText();
                                if (TelderoUtility.isNullOrEmpty(text1)) {
                                    text1 = "";
                                }
                                Spannable span = EaseSmileUtils.getSmiledText(mContext, text1);
                                TelderoLogger.i("接收弹幕消息", span + "");

                                String text = span + "";
                                // Only "text" messages show the bare text as danmaku. Other types
                                // get the nickname in front, e.g. nickname "A" and text "点赞" give
                                // "A点赞".
                                if (!customtype.equals("text")) {
                                    text = nickname + span;
                                }

                                //添加弹幕
                                if (isShowDamu) {
                                    addDanmaku(text, true);
                                }
                            }
                            // 按消息类型更新界面
                            switch (customtype) {
                                case "sendgifts":
                                    updateGiftView(textMessage);
                                    break;
                                case "reward":
                                    updateDaShangView(textMessage);
                                    break;
                                case "joining":
                                    updateLoadingView(textMessage);
                                    break;
                                case "hongbao":
                                    updateRedPacketRecordView(textMessage);
                                    break;
                                case "qianghongbao":
                                    updateRobRedPacketRecord(textMessage);
                                    break;
                            }
                        }
                    });
                }
            }.start();
        }
    }

    private void recrivedBSCustomMessage(final BSReceiveMessageBody customMessage) {
        final String customType = customMessage.getCustomtype();
        sendtime = customMessage.getSendtime();
        TelderoLogger.i("透传消息+customType", customType);
        // An empty or null customType is skipped here because a switch on a null String throws
        // NullPointerException.
        if (sendtime >= logintime && !TelderoUtility.isNullOrEmpty(customType)) {
            new Thread() {
                @Override
                public void run() {
                    TelderoVisitorsHorizontalActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (customType) {
                                case "praise":
                                    showdianzanimage();
                                    break;
                                case "favorite":
                                    updateFavoriteView(customMessage);
                                    break;
                                case "endlive":
                                    updateEndLiveView();
                                    break;
                                case "viewcount":
                                    String count = customMessage.getCount();
                                    // Only emptiness is checked; a count that is not an integer
                                    // makes Integer.valueOf throw NumberFormatException.
                                    if (!TelderoTools.isEmpty(count)) {
                                        setRoomViewCount(Integer.valueOf(count));
                                    }
                                    break;
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 送礼请求
     */

    private void requesRoomRoomSendgift(final int celectPic) {
        // celectPic is an index into roomgiftList and must be in range, or get() throws before the
        // request is sent.
        postRequest(TelderoParams.getRoomSendRoomgiftData(Roomid, roomgiftList.get(celectPic).getId() + ""),
                BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity data, String result) {
                TelderoLogger.i("用于直播间送礼返回数据", result);
                if (data.isSuccesses()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The "data" field arrives as a JSON string and is parsed a second time.
                        // code and msg come from that inner object.
                        accessJson = new JSONObject(jsonObject.getString("data"));
                        // code, msg and accessJson are static, so they hold the last gift response
                        // of any instance of this activity.
                        code = accessJson.getInt("code");
                        msg = accessJson.getString("msg");
                        // Code -1 shows the server message and 0 is success. Any other code
                        // changes nothing visible apart from re-enabling the send button.
                        if (code == -1) {
                            showToast(msg);
                        } else if (code == 0) {
                            try {
                                JSONObject aqq = accessJson.getJSONObject("info");
                                JSONObject user = aqq.getJSONObject("user");
                                TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
                                userInfo.setCredit3(user.getString("credit3"));
                                TelderoShareData.saveUserInfo(mContext, userInfo);
                                if (!TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())) {
                                    // toPlainString keeps the balance out of exponent form, e.g.
                                    // "1E+3" shows as "1000". A credit3 that is not numeric throws
                                    // and is caught below, leaving the old balance on screen.
                                    BigDecimal amount = new BigDecimal(getUserInfo().getCredit3());
                                    tv_my_balance_value.setText(amount.toPlainString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                datagift = new TelderoDataGetGift();
                                datagift.setUsername(userName);
                                datagift.setGiftImageUrl(roomgiftList.get(celectPic).getThumb());
                                datagift.setGiftTitle(roomgiftList.get(celectPic).getName());
                                datagift.setDashang(false);
                                giftlist.add(datagift);
                                showGiftimage();
                                sendAllEMMessage("sendgifts", "送了主播一个" + roomgiftList.get(celectPic).getName(), "", roomgiftList.get(celectPic).getName(), roomgiftList.get(celectPic).getThumb(), "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 关闭防暴力按钮点击
                button_send_gift_meeting.setEnabled(true);
            }

            @Override
            public void onRequestFailed(String er) {
                // 关闭防暴力按钮点击
                button_send_gift_meeting.setEnabled(true);
            }
        });
    }

    /**
     * 优惠券列表
     */
    private void requestLiveCouponList(final String roomId, final int type){
        postRequest(TelderoParams.getLiveCouponListParams(roomId, String.valueOf(type)), TelderoLiveCouponBean.class,
                new LiveCouponListCallback());
    }
}
