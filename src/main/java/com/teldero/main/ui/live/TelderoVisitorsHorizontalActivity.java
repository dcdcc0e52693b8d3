/*
 * Shows one room to a viewer, portrait or landscape, for the room id passed as the "Roomid" extra.
 * initRequest starts the goods, gift, room-info and open red-packet requests in parallel. The
 * room-info reply then sets the play URL, the play type, the server clock offset and the chat room
 * id, and decides whether a password or pay dialog comes before startPlay. Outgoing chat goes
 * through sendMessage or a custom send and returns in sendMessageNormalListener; messages from
 * others arrive in landscapeMessageReceiveListener. Both switch on the custom type to update the
 * gift, praise, red-packet and viewer-count views, while lifecycle callbacks pause, resume and
 * release the player held in the static mLivePlayer and this instance's ownLivePlayer.
 */
package com.teldero.main.ui.live;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoGiftGridviewAdapter;
import com.teldero.main.adapter.live.TelderoMettingGoodsAdapter;
import com.teldero.main.adapter.live.TelderoMyForeshowAdapter;
import com.teldero.main.adapter.live.TelderoShowGiftAdapter;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.live.TelderoDataGetGift;
import com.teldero.main.entity.live.TelderoInnerlist;
import com.teldero.main.entity.live.TelderoRoomGift;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.view.video.TelderoHorizontalRedPacketRecordView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.opendanmaku.DanmakuView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.bsui.widget.EaseChatInputMenu;
import com.timmessage.bsui.widget.EaseChatMessageList;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.view.video.TelderoShowRedEnvelopesView;
import com.teldero.main.view.video.TelderoVisitorRewardView;
import com.timmessage.BSMessageReceiveListener;
import com.timmessage.OnBSMessageNormalListener;
import com.timmessage.OnSendBSMessageListener;
import com.timmessage.TIMMessageType;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Spannable;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoLiveCouponBean;
import com.teldero.main.util.TelderoUtility;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.bsui.utils.EaseSmileUtils;
import java.math.BigDecimal;
import org.json.JSONException;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.Window;
import com.teldero.main.entity.video.TelderoRedPacketRemain;
import com.teldero.main.util.TelderoStringUtil;
import java.util.Date;
import android.app.Activity;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.glide.engine.ImageEngine;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import com.teldero.main.adapter.live.TelderoHongBaoRecordAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.timmessage.bsui.domain.EaseEmojicon;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import java.text.DecimalFormat;
import android.text.TextUtils;
import com.teldero.main.ui.mine.recharge.TelderoRechargeCenterActivity;
import com.opendanmaku.DanmakuItem;
import android.support.v4.content.ContextCompat;
import com.teldero.main.entity.live.TelderoMessageRecordBean;
import com.timmessage.TIMLogger;

/**
 * Implements View.OnLayoutChangeListener so onLayoutChange, registered on activityRoot_meeting in
 * onResume, can compare the root's old and new bottom edges and infer when the soft keyboard opens
 * or closes.
 */
public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    //播放类型：直播
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    //播放类型：点播
    public static final int ACTIVITY_TYPE_VOD_PLAY = 3;

    /**
     * Static scratch space shared by every request callback here and by every instance of this
     * screen. Each JSON reply is parsed into accessJson, and its code, msg and info are copied out
     * and read back within the same callback. A value read here is only the last reply parsed and
     * is not tied to any one request.
     */
    public static JSONObject accessJson;
    public static int code;
    public static String info = "";
    public static String msg = "";

    /**
     * Holds the room's open red packets. requestRoomAvailHongbaoListData fills it at start, and
     * requestRoomRobHongbaoListData replaces its contents after a grab message. Incoming "hongbao"
     * messages and createHongbaoCallback add entries, and a successful grab removes the grabbed
     * id.
     */
    private TelderoHorizontalRedPacketRecordView redPacketRecordView;

    private LayoutInflater Hongbaoinflater;
    private View Giftview;
    private GridView horizontal_gridview;
    private TelderoShowGiftAdapter SHOWgiftadapter;

    /**
     * Last red-packet reply from the open, grab or detail request. showOpenHongBaoDialog and
     * showHongBaoRecordDialog read this field instead of taking arguments, so a request must store
     * its reply here before calling either of them.
     */
    private TelderoDataHongBao dataHongBao;

    private WebView web_meeting_content;
    private TextView tv_my_balance_value;
    private EditText e_permissions_dialog;
    private TextView samecity_text_content;
    private TextView hongbao_user_name;
    private TextView my_hongbao_price;
    private TextView t_hongbao_leftshu;

    private ImageView record_hongbao_user_avatar;
    private TextView record_hongbao_user_name;
    private TextView t_see_hongbao_record;
    private ListView list_hongbao_record;

    /**
     * Optional list item passed by the replay launcher under "video"; the other launchers leave it
     * null. When it is present, favorite and follow changes are written into it and pushed through
     * TelderoVideoUpdateManager.
     */
    private TelderoHomePageVideoBean.Video video;

    private TextView text_meeting_zan;
    private ImageView full_screen_image;
    private ImageView hongbao_user_avatar;
    private TextView meeting_text_content;
    private TextView meeting_text_favorite;
    private TextView meeting_text_chat;
    private ImageView meeting_show_share_image;
    private ListView listview_show_gift;
    private TextView t_meeting_text_more;
    ImageView meeting_vertical_play_image;

    private TextView t_my_goods_nodate;
    private TextView t_meeting_attention;
    private TextView t_meeting_attentioned;
    private TelderoMyForeshowAdapter adapterForeshow;

    //用于显示播放进度
    private SeekBar mSeekBar;
    private TextView mTextStart;
    private TextView mTextDuration;
    //当前播放的进度
    private int progress;
    private ImageView mLoadingView;
    private ImageView i_close_goods_pop;
    ImageView i_meeting_room_cId;
    private ImageView i_meeting_room_zan;
    private ImageView image_share_friend;
    private ImageView image_share_weichat;
    private ImageView image_share_qq;
    private ImageView image_share_zone;
    private ImageView image_share_sina;
    private ImageView meeting_land_share;
    private ImageView i_meeting_room_hb;
    private ImageView i_meeting_room_shang;

    private TextView meeting_hot_words_land;
    private TextView land_title;

    private LinearLayout layout_meeting_return_land_image;
    private LinearLayout layout_meeting_vertical_attention;
    private LinearLayout layout_meeting_share_jubao;
    private LinearLayout lin_room_goods;
    private LinearLayout l_meeting_attention_all;
    private LinearLayout ViewGoodsPopup;
    private TextView meeting_send_danmu;
    private ImageView meeting_refresh_image;

    private ImageView meeting_return_vertical_image;
    private ImageView meeting_return_vertical_image2;
    private ImageView i_meeting_hongbao;
    /**
     * Id of the red packet last tapped in the chat list, set by onOpenHongbao. The grab and detail
     * requests and removeRedPacketRecord read this field rather than a parameter.
     */
    public String hbid = "";

    //分享平台
    private SHARE_MEDIA share_media;
    private TextView share_text;

    /**
     * On a successful share it calls postUserCreatMemberOperation("2") through mContext, which
     * onCreate sets to this activity. Error and cancel only show a toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功了");
            ((TelderoBaseActivity) mContext).postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
        }
    };

    protected int pagesize = 100;
    /**
     * Loaded in initData from the "user_bs" preferences. A value of 1 hides the red-packet button
     * and the first two view switchers; any other value shows them.
     */
    private int is_ceshi = 0;
    private int offset = 0;

    //视频连接地址
    private String mPlayUrl = "";
    //播放配置
    private TXLivePlayConfig mPlayConfig;
    //播放器视图
    private TXCloudVideoView mPlayerView;

    private LinearLayout layout_meeting_jubao_image;
    private ImageView i_meeting_mohu_thumb, i_open_hongbao;
    private ImageView i_meeting_thumb;
    private LinearLayout l_meeting_attention;
    FrameLayout f_meeting_attention;
    private TextView t_meeting_foreshow_time;
    //人气
    private TextView t_meeting_renqi;
    private TextView t_meeting_anchor_name;
    private ImageView i_meeting_anchor_avatar;
    private FrameLayout f_meeting_more;

    private LinearLayout layout_back_play_speak_land;

    private FrameLayout framelayout_meeting_live_player;
    private TextView num_gift_meeting_vertical;
    private TextView num_attention_meeting_vertical;

    private ImageView meeting_vertical_attention_image;
    private ImageView image_meeting_zan;
    private RelativeLayout layout_meeting_vertical_skin;
    private LinearLayout layout_image_meeting_zan;

    private RelativeLayout meeting_land_skin;
    RelativeLayout layout_meeting_load;

    TextView loading_error_meeting_live;
    private RelativeLayout activityRoot_meeting;
    private EditText edit_danmu_meeting;
    private String danmuCotent;
    private View view1;
    private View view2;
    private View view3;
    private ArrayList<View> pageview;
    ViewPager viewpager_meeting;

    //全部的信息
    private List<BSReceiveMessageBody> messageses;

    EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;

    ImageView meeting_play_image_land;

    //弹幕
    DanmakuView mDanmakuView;
    ImageView meeting_close_danmu;

    // 横竖屏旋转参数
    private Configuration mConfiguration;
    /**
     * Orientation read once in initListener from the configuration saved in initView. The
     * full-screen button and the tap handling on the player view both choose their branch from
     * this value.
     */
    private int ori;
    /**
     * Static; each instance of this screen creates its own player and stores it here when created
     * or resumed.
     */
    static TXLivePlayer mLivePlayer;
    // The player this instance created, stopped when this instance is destroyed.
    private TXLivePlayer ownLivePlayer;
    private View viewLoading;
    private Dialog showdialog;
    /**
     * 2 for live and 3 for recorded playback, set in initUpdateRoominfo. checkPlayUrl reads it to
     * decide which URL forms it accepts.
     */
    private int mActivityType;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    /**
     * Set only by checkPlayUrl, from the URL form: 0 rtmp live, 1 http flv live, 2 http flv, 3
     * m3u8, 4 mp4, and 6 a path starting with "/" that holds mp4 or flv. onPause, onStop and
     * doResumePlayer pause or resume the player only for 0, 2, 3, 4 and 6, so they do not pause or
     * resume type 1.
     */
    private int mPlayType;
    private View progressGroup;
    ImageView meeting_land_play_image_p;
    //会话类型
    private int chatType;
    //软键盘
    private InputMethodManager inputManager;//软键盘
    private ClipboardManager clipboard;
    private SharedPreferences preferences;
    Context mContext;

    private View view_more;
    //分享回退
    private LinearLayout close_share_dialog;
    //输入
    private EditText inputServer;
    //槽头像网络地址
    private String avatarUrl;
    private String userName;
    private String start_timeunix;
    private View view_content;
    private View view_chat;

    //显示切换的视图
    ViewSwitcher mSwitch1;

    ViewSwitcher mSwitch2;

    ViewSwitcher mSwitch3;
    ViewSwitcher mSwitch4;

    private boolean isShowShare = false;
    /**
     * True while the player controls are shown. handlerShowSkin message 0 hides them and clears
     * this flag. That message is sent 5 seconds after initView, and again 15 seconds after each
     * time showSkinVer shows the controls.
     */
    private boolean isShowSkinver = true;
    /**
     * Seeded from the sales and goods fields of room info. Each gift row or praise shown in this
     * session then raises them by one, so the counters mix the server's totals with events seen
     * live.
     */
    private int num_gift = 0;
    private int num_dianzan = 0;
    /**
     * Chat room id from room info, copied in startPlay just before JoinToLiveRoom. Incoming
     * messages carrying another non-empty id are dropped, every outgoing message is tagged with
     * it, and onDestroy quits the room under it. It stays empty if startPlay is never reached.
     */
    private String chatroomid_tim = "";
    private boolean isMessageListInited = false;
    private boolean isInputMenuInited = false;
    private String Roomid = "";
    //演示礼物列表的集合
    private List<TelderoRoomGift> roomgiftList = new ArrayList<TelderoRoomGift>();
    //推荐商品的集合
    private List<TelderoRoomGoods.DataBean.InfoBean.ListBean> roomgoodsList = new ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean>();
    /**
     * celectPic follows the grid tap. secoundCelectPic is set only by its initializer, so it stays
     * 0, and showGiftimage and the TENTATIVE_TYPE 3 branch of sendMessageNormalListener read the
     * first gift in roomgiftList.
     */
    int celectPic = 0;
    int secoundCelectPic = 0;
    boolean isshowHotWords = false;
    //是否显示弹母
    boolean isShowDamu = false;
    //热词
    private List<String> list_hot_words = new ArrayList<String>();
    //显示的热词
    ListView list_hot_words_meeting;
    private ArrayAdapter<String> arr_adapter;
    private String TAG = "TelderoVisitorsHorizontalActivity";
    /**
     * Room viewer count. setRoomViewCount sets it from room info or from a "viewcount" message,
     * and updateLoadingView raises it by one for each "joining" message.
     */
    private int viewCount = 0;
    //点赞数量
    private int merch_loves = 0;
    private long sendtime = 0;
    /**
     * Server time in seconds, from room info. Received messages with an earlier sendtime are
     * dropped. While the field is still 0, before room info arrives, every sendtime passes this
     * check.
     */
    private long logintime = 0;
    //品赞数
    private int dianzanNum = 1;
    //点赞的时间
    private long dianzanTim = 0;
    //发送礼物的时间
    private long giftTim = 0;
    //是否是第一次打赏了礼物
    private boolean isfristGift = true;

    private ListView listview_more_video;
    private ListView list_meeting_goods;
    private PullToRefreshListView pullMyGoods;
    private SwipeRefreshLayout meeting_goods_swipe_layout;
    private TelderoMettingGoodsAdapter goodsAdapter;

    private int one;

    /**
     * True after setRequestedOrientation has laid the screen out in landscape.
     * onConfigurationChanged, showSkinVer and onKeyDown branch on this flag rather than on ori.
     */
    boolean island = false;
    private long mStartPlayTS = 0;
    //是否拖拽了SeekBar
    private boolean mStartSeek = false;
    private long mTrackingTouchTS = 0;

    boolean mVideoPause = false;
    private boolean mHWDecode = false;
    private boolean isLeave = false;

    //判断是from vod还是from live
    private boolean isLive = false;
    /**
     * Device seconds minus the server logintime, measured when room info arrives. Subtracting it
     * from device time stamps outgoing messages on the server's clock. With device time 1000 and
     * logintime 900 it is 100, and a message sent 30 seconds later carries 1030 - 100 = 930.
     */
    private long timese = 0;

    TelderoRoomInfo roomInfo;
    //热词点击事件
    AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isShowDamu) {
                addDanmaku(list_hot_words.get(position), true);
            }
            list_hot_words_meeting.setVisibility(View.GONE);

            isshowHotWords = false;
            if (list_hot_words.get(position) != null && !list_hot_words.get(position).equals("")) {
                sendTextMessage(list_hot_words.get(position));
            }
        }
    };

    /**
     * Central player event handler. startPlayRtmp installs it directly, while the retry and play
     * buttons install a forwarding listener whose events reach it through mHandler.
     */
    ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (event == 2004) {
                // video play start
                stopLoadingAnimation();
                TelderoLogger.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - mStartPlayTS));
            } else if (event == 2005) { // 获取当前播放进度
                // While the seek bar is being dragged, progress events are ignored so the bar
                // stays under the finger.
                if (mStartSeek) return;
                progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                long curTS = System.currentTimeMillis();
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                // Stamping the time here also throttles the bar. With events at 0, 300 and 600 ms,
                // the 300 ms event is skipped and the 600 ms event is applied, since 600 - 0 is
                // not below 500.
                mTrackingTouchTS = curTS;

                if (null != mSeekBar) {
                    mSeekBar.setProgress(progress);
                }

                if (null != mTextStart) {
                    // Minutes are not folded into hours: 125 seconds shows 02:05 and 3700 seconds
                    // shows 61:40, unlike the output of secToTime.
                    mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
                }
                if (null != mTextDuration) {
                    mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
                }

                if (null != mSeekBar) {
                    mSeekBar.setMax(duration);
                }
                // Returning here keeps progress events, which arrive often, out of the EVT_MSG log
                // at the end.
                return;
            } else if (event == -2301 || event == 2006) {
                // Both codes reset the play flags and the shown position, so the next tap on a
                // play button takes its start branch.
                mVideoPlay = false;
                mVideoPause = false;
                if (null != mTextStart) {
                    mTextStart.setText("00:00");
                }
                if (null != mSeekBar) {
                    mSeekBar.setProgress(0);
                }
            } else if (event == 2007) {
                // loading
                startLoadingAnimation();
            } else if (event == 1101) {
                // Shows the network warning through TelderoConfirmDialog; the event still falls
                // through to the log line below.
                new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "", "当前网络不稳定，请检查网络", "", "", null, null);
            }
            String msg = param.getString("EVT_MSG");
            TelderoLogger.d("播放器错误日志", msg);
        }

        @Override
        public void onNetStatus(Bundle status) {
            getNetStatusString(status);
            TelderoLogger.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                    ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                    ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                    ", FPS:" + status.getInt("VIDEO_FPS") +
                    ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                    ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
        }
    };

    /**
     * Stays "0" until room info gives the merchant id. The follow request, the more-video request
     * and the anchor-name tap all send this value, and "0" also hides the follow button in
     * initUpdateRoominfo.
     */
    private String merchid = "0";

    //服务器返回的礼物列表
    private TelderoDataGetGift datagift;
    //发送礼物的弹窗
    private Dialog SendGiftdialog;
    private Dialog HongBaoRecorddialog;
    private Dialog payDialog;
    private Dialog psdDialog;
    private Dialog openHongBaodialog;
    private ImageView imageViewCoupon;
    /**
     * --------------------------------------------------
     * -------------------发送礼物的地方--------------------
     * --------------------------------------------------
     */
    //发送礼物的集合
    private ArrayList<TelderoDataGetGift> giftlist;
    private TelderoGiftGridviewAdapter giftadapter;
    //是否被关注
    private int isAttention = 0;
    private int is_shoucang = 0;
    private Button button_send_gift_meeting;
    public static final int IDLE = 0;
    public static final int DROPDOWN = 1;
    public static final int PULLUP = 2;

    private List<TelderoInnerlist> innerlist;
    private boolean showMorepop = true;

    /**
     * Toggled by i_meeting_room_cId and handed to messageList: setMyid receives its inverse, and
     * every refreshSelectLast call receives it directly.
     */
    boolean closeId = false;

    /**
     * Viewing restriction from room info, read only when is_allow is not 1. A value of 1 shows the
     * pay dialog, 2 the password dialog, and any other value starts playback at once.
     */
    private int allowtype = 0;
    private String password = "";
    private String paycredit1 = "";
    private String encryptingPsd = "";

    /**
     * Handles the replies of the chat login steps. what 3 joins the room. what 0 first copies the
     * fresh chat identifier and signature into the saved user info. Every what other than 3 then
     * logs in again with this same callback.
     */
    Handler.Callback UserResetTimCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                JoinToLiveRoom();
            } else {
                if (msg.what == 0) {
                    TelderoUserLoginEntity.DataBean.UserInfo userInfoFrom = (TelderoUserLoginEntity.DataBean.UserInfo) msg.obj;
                    TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
                    userInfo.setTim_identifier(userInfoFrom.getTim_identifier());
                    userInfo.setTim_usersig(userInfoFrom.getTim_usersig());
                    TelderoShareData.saveUserInfo(mContext, userInfo);
                }
                LoginToBsMessage(UserResetTimCallBack);
            }
            return false;
        }
    };

    /**
     * Runs when the user confirms the re-login dialog shown by joinRoomNormalListener. On
     * MESSAGE_CORRECT it asks for a new chat account, whose result comes back to
     * UserResetTimCallBack.
     */
    Handler.Callback loginAgainCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                TelderoCommonRequest.requestUserResetTimAccountData(mContext, UserResetTimCallBack);
            }
            return false;
        }
    };

    /**
     * Keyboard threshold, set in initData to a third of the screen height. On a 1920 pixel screen
     * it is 640, and onLayoutChange treats a bottom-edge change larger than that as the keyboard
     * moving.
     */
    private int keyHeight = 0;
    /**
     * True while the emoji panel is open. While it is set, onLayoutChange keeps the bottom bars
     * hidden when the keyboard closes.
     */
    private boolean showEmojicons = false;

    private boolean rechargeBodou = false;

    /**
     * Reply of the create-red-packet dialog. On success msg.obj must be a map holding "hbid", and
     * the packet is broadcast to the room and added to the local record under that id. On error
     * the recharge dialog opens.
     */
    Handler.Callback createHongbaoCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                String redPacketId = ((Map<String, String>) msg.obj).get("hbid");
                sendAllEMMessage("hongbao", "发了一个手气红包", redPacketId, "", "", "");
                redPacketRecordView.addRedPacketRecord(getRedPacket("hongbao", "发了一个手气红包", redPacketId));
            } else if (msg.what == TelderoFinalData.MESSAGE_ERROR) {
                rechargeBodou = false;
                TelderoCommonDialog.ToRechargeDialog(mContext, getResources().getString(R.string.string_bobi_running_low),
                        getResources().getString(R.string.string_to_recharge), getResources().getString(R.string.string_cancel));
            }
            return false;
        }
    };

    private String tim_identifier = "";
    private String tim_usersig = "";

    private String videotype;

    private boolean mVideoPlay;

    String share_title = "";
    String share_des = "";
    String share_icon = "";
    String share_url = "";

    /**
     * Allows only one red-packet open request at a time. onOpenHongbao clears it before sending
     * the request, and both the success and the failure callback of that request set it back.
     */
    private boolean couldOpen = true;
    //用户登陆的ID
    private String uid = "";
    private int loginTime = 1;
    private PopupWindow goodspopupWindow;
    /**
     * On the first failed join the chat account is reset and the join is retried through
     * UserResetTimCallBack. Later failures ask the user through the re-login dialog instead.
     */
    private boolean isFristJion = true;

    /**
     * Shared click handler for most controls, keyed on the view id. Player restarts here install a
     * forwarding listener, so their events reach itxLivePlayListener through mHandler.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // showPortraitControls and refreshRestarts live on this listener and keep their values
        // across clicks for as long as the activity exists.
        private boolean showPortraitControls = true;
        private boolean refreshRestarts = true;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.i_meeting_room_cId:
                    // closeId flips on each tap, and messageList.setMyid always receives its
                    // opposite.
                    if (closeId) {
                        messageList.setMyid(true);
                        closeId = false;
                    } else {
                        closeId = true;
                        messageList.setMyid(false);
                    }
                    break;
                case R.id.loading_error_meeting_live:
                    // Retry after a load error. It rebinds the view, the render settings and the
                    // config to the shared player before starting, because another path may have
                    // stopped or reconfigured it.
                    loading_error_meeting_live.setVisibility(View.GONE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    mPlayerView.setLogMargin(10, 10, 45, 55);
                    mPlayerView.showLog(true);
                    mVideoPlay = false;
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
                            // The event code and bundle travel in a Message, so
                            // itxLivePlayListener runs through mHandler. mHandler was created
                            // together with the activity, on the main thread.
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onNetStatus(Bundle status) {

                        }
                    });

                    int result = mLivePlayer.startPlay(mPlayUrl, mPlayType); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
                    // A failed start returns before the flag flip below, so mVideoPlay keeps the
                    // false value set above.
                    if (result != 0) {
                        return;
                    }
                    loading_error_meeting_live.setVisibility(View.GONE);
                    meeting_vertical_play_image.setImageResource(R.drawable.pauseweibo);
                    meeting_refresh_image.setVisibility(View.GONE);
                    meeting_play_image_land.setImageResource(R.drawable.radio_playbtn_play);
                    meeting_land_play_image_p.setImageResource(R.drawable.pauseweibo);
                    // mVideoPlay was set to false above, so after a successful start this leaves
                    // it true.
                    mVideoPlay = !mVideoPlay;
                    break;
                // 分享
                case R.id.meeting_show_share_image:
                    // Reads the share fields straight from roomInfo, so a share tap needs a
                    // completed room-info request.
                    TelderoUtility.initShare(TelderoVisitorsHorizontalActivity.this, roomInfo.getData().getInfo().getShare_title(),
                            roomInfo.getData().getInfo().getShare_url(),
                            roomInfo.getData().getInfo().getShare_des(),
                            roomInfo.getData().getInfo().getShare_icon(), true);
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

                    TelderoUtility.initShare(TelderoVisitorsHorizontalActivity.this, roomInfo.getData().getInfo().getShare_title(),
                            roomInfo.getData().getInfo().getShare_url(),
                            roomInfo.getData().getInfo().getShare_des(),
                            roomInfo.getData().getInfo().getShare_icon(), true);

                    break;
                case R.id.meeting_land_share:

                    TelderoUtility.initShare(TelderoVisitorsHorizontalActivity.this, roomInfo.getData().getInfo().getShare_title(),
                            roomInfo.getData().getInfo().getShare_url(),
                            roomInfo.getData().getInfo().getShare_des(),
                            roomInfo.getData().getInfo().getShare_icon(), true);

                    break;
                //退出直播
                case R.id.meeting_return_vertical_image2:
                case R.id.meeting_return_vertical_image:
                case R.id.layout_meeting_return_land_image:
                    // The three back buttons only call finish. Player, popup and chat room cleanup
                    // happens in onDestroy.
                    finish();
                    break;
                // 红包
                case R.id.i_meeting_hongbao:
                    // As the reward: the sent temporary message opens the create dialog, whose packet the room tells its viewers.
                    TIMMessageType.TENTATIVE_TYPE = 1;
                    // The create dialog opens only after this message has been sent, from the
                    // TENTATIVE_TYPE switch in sendMessageNormalListener.
                    sendAllEMMessage("tentative_news", "", "", "", "", "");
                    break;
                // 点赞
                case R.id.i_meeting_room_zan:
                    // The praise animation runs when the send succeeds, in
                    // sendMessageNormalListener, not here.
                    sendAllEMMessage("praise", "点赞", "", "", "", "");
                    break;
                // 打赏
                case R.id.i_meeting_room_shang:
                    sendAllEMMessage("reward", "赏了主播", "", "", "", "");
                    break;
                // 礼物
                case R.id.i_meeting_room_hb:
                    // Opens the gift fragment dialog under the tag "giftDialog".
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
                    // All four input rows open the same EditTextDialogActivity instance, shown
                    // under TelderoParams.SSJEDITTEXTDIALOQ.
                    EditTextDialogActivity dialogs = EditTextDialogActivity.getInstance();
                    FragmentManager fts = getFragmentManager();
                    dialogs.show(fts, TelderoParams.SSJEDITTEXTDIALOQ);
                    break;

                //屏幕缩放（横屏竖屏切换）
                case R.id.full_screen_image:
                    // Requests the other orientation according to ori; if ori is neither landscape
                    // nor portrait, the tap does nothing.
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        TelderoVisitorsHorizontalActivity.this.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        TelderoVisitorsHorizontalActivity.this.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case R.id.player_log_textview_watch_meeting:
                    mPlayerView.showLog(!mPlayerView.isLogShowing());
                    break;
                case R.id.video_view_watch_meeting:
                    // While playing, a tap on the player shows the controls for the current
                    // orientation and the progress group. The inner else branch applies only when
                    // mPlayerView is not visible.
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
                        // hidden on each tap via showPortraitControls. In landscape only the
                        // progress bar is hidden.
                        if (ori == Configuration.ORIENTATION_PORTRAIT) {
                            if (showPortraitControls) {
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
                        showPortraitControls = !showPortraitControls;
                    }
                    break;
                case R.id.meeting_land_play_image_p:
                case R.id.meeting_play_image_land:
                case R.id.meeting_vertical_play_image:
                    // Pausing stops playback and clears the last frame. Playing again is a full
                    // restart from mPlayUrl with the settings reapplied, not a resume from the
                    // paused point.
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
                        int playResult = mLivePlayer.startPlay(mPlayUrl, mPlayType); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
                        if (playResult != 0) {
                            return;
                        }
                        loading_error_meeting_live.setVisibility(View.GONE);
                        meeting_vertical_play_image.setImageResource(R.drawable.pauseweibo);
                        meeting_refresh_image.setVisibility(View.GONE);
                        meeting_play_image_land.setImageResource(R.drawable.radio_playbtn_play);
                        meeting_land_play_image_p.setImageResource(R.drawable.pauseweibo);
                    }
                    // Reached after a stop or after a successful start; a failed start has already
                    // returned. The flag therefore flips only when the player state really
                    // changed.
                    mVideoPlay = !mVideoPlay;
                    break;
                // 关注房主
                case R.id.meeting_text_favorite:
                    // The label text selects the path. Both "关注" and "已关注" send the toggle
                    // request, and any other text shows the network toast.
                    meeting_text_favorite.setEnabled(false);
                    if (meeting_text_favorite.getText().toString().equals("关注")) {
                        requesMerchTogglemerch();
                    } else if (meeting_text_favorite.getText().toString().equals("已关注")) {
                        requesMerchTogglemerch();
                    } else {
                        showToast("网络状态异常，请重新打开房间！");
                    }
                    break;
                case R.id.meeting_refresh_image:
                    // Without a play URL from room info there is nothing to restart.
                    if (mPlayUrl == null || mPlayUrl.isEmpty()) {
                        showToast("暂无直播数据");
                    } else {
                        // refreshRestarts starts true and flips before the test. The first click
                        // therefore does not restart, and playback restarts only on every second
                        // click.
                        refreshRestarts = !refreshRestarts;
                        if (refreshRestarts) {
                            mPlayerView.setVisibility(View.VISIBLE);
                            mPlayerView.setLogMargin(10, 10, 45, 55);
                            mPlayerView.showLog(true);
                            mLivePlayer.setPlayerView(mPlayerView);
                            mLivePlayer.setConfig(mPlayConfig);
                            int refreshResult = mLivePlayer.startPlay(mPlayUrl, mPlayType); // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
                            if (refreshResult != 0) {
                                showToast("播放地址不合法，直播失败");
                                return;
                            }
                            meeting_vertical_play_image.setImageResource(R.drawable.radio_playbtn_play);
                            meeting_refresh_image.setVisibility(View.VISIBLE);
                            meeting_land_play_image_p.setImageResource(R.drawable.radio_playbtn_play);
                            meeting_play_image_land.setImageResource(R.drawable.pauseweibo);
                            mLivePlayer.startPlay(mPlayUrl, mPlayType);
                            progressGroup.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.meeting_close_danmu:
                    meeting_close_danmu.setEnabled(false);
                    // The choice is stored with BaseCacheUtil under the user's name, and the
                    // button icon follows it.
                    isShowDamu = !isShowDamu;
                    if (isShowDamu) {
                        mContext = TelderoVisitorsHorizontalActivity.this;
                        BaseCacheUtil.setBoolean(TelderoVisitorsHorizontalActivity.this, getUserInfo().getUsername(), true);
                        meeting_close_danmu.setImageResource(R.drawable.ssj_meeting_show_damu);
                        // initView already runs initDanmu, so this branch matters only if
                        // mDanmakuView is still null.
                        if (mDanmakuView == null) {
                            initDanmu();
                        }
                        mDanmakuView.show();
                    } else {
                        BaseCacheUtil.setBoolean(TelderoVisitorsHorizontalActivity.this, getUserInfo().getUsername(), false);
                        meeting_close_danmu.setImageResource(R.drawable.ssj_meeting_close_damu);
                        mDanmakuView.hide();
                    }
                    meeting_close_danmu.setEnabled(true);
                    break;
                case R.id.button_send_gift_meeting:
                    if (SendGiftdialog != null && SendGiftdialog.isShowing()) {
                        SendGiftdialog.dismiss();
                    }
                    break;
                case R.id.meeting_hot_words_land:

                    break;
                case R.id.t_meeting_anchor_name:
                    // Starts another instance of this same screen and passes merchid under
                    // "userid".
                    Intent touserhomepage = new Intent();
                    touserhomepage.setClass(mContext, TelderoVisitorsHorizontalActivity.class);
                    touserhomepage.putExtra("userid", merchid);
                    startActivity(touserhomepage);
                    break;
            }
        }
    };

	/*
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 启动房间
	public static void startVisitorsHorizontalActivity(Context context,
			String Roomid) {
		if (TelderoTools.isFastDoubleClick()) {// 重复点击了
			return;
		}
		Intent intent = new Intent(context, TelderoVisitorsHorizontalActivity.class);
		intent.putExtra("Roomid", Roomid);
		intent.putExtra("isForeshow", false);
		context.startActivity(intent);
	}

	//以新任务栈启动房间
	public static void startVisitorsHorizontalActivityNewTask(Context context,
														String Roomid) {
		if (TelderoTools.isFastDoubleClick()) {// 重复点击了
			return;
		}
		Intent intent = new Intent(context, TelderoVisitorsHorizontalActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Roomid", Roomid);
		intent.putExtra("isForeshow", false);
		context.startActivity(intent);
	}


	// 启动回看房间
	public static void startVisitorsHorizontalActivity(Context context,
			String Roomid,TelderoHomePageVideoBean.Video video) {
		if (TelderoTools.isFastDoubleClick()) {// 重复点击了
			return;
		}
		Intent intent = new Intent(context, TelderoVisitorsHorizontalActivity.class);
		intent.putExtra("Roomid", Roomid);
		intent.putExtra("isForeshow", false);
		intent.putExtra("video",video);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setAutoHideKeyboard(false);
		setContentView(R.layout.teldero_visitors_horizontal_activity);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}
	/**
	 * Delayed UI resets. Message 0 hides the controls, 1 ends a praise burst and 2 ends a gift
	 * burst. Senders remove a pending message before sending it again, which restarts its timer.
	 */
	private Handler handlerShowSkin = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				meeting_land_skin.setVisibility(View.GONE);
				layout_meeting_vertical_skin.setVisibility(View.GONE);
				full_screen_image.setVisibility(View.GONE);
				if(!isLive) {
					progressGroup.setVisibility(View.GONE);
				}
				isShowSkinver = false;
				break;
			case 1:
				layout_image_meeting_zan.setVisibility(View.INVISIBLE);
				dianzanTim = 0;
				dianzanNum=1;
				break;
			
			case 2:
				listview_show_gift.setVisibility(View.INVISIBLE);
				// giftlist is the adapter's own list, so clearing it empties what the adapter
				// shows; the list view is hidden first.
				giftlist.clear();
				giftTim = 0;
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 打赏
	 */
	Handler.Callback dashangCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
				String yueNumber = (String) ((Map) msg.obj).get("value");
				datagift = new TelderoDataGetGift();
				datagift.setUsername(userName);
				datagift.setGiftTitle(yueNumber + "播币");
				datagift.setDashang(true);// 打赏
				giftlist.add(datagift);
				showGiftimage();
				sendAllEMMessage("reward", "打赏了主播" + yueNumber + "播币", "", "",
						"", yueNumber);

			} else if (msg.what == TelderoFinalData.MESSAGE_ERROR) {
				rechargeBodou = false;
				TelderoCommonDialog.ToRechargeDialog(mContext,
						getResources().getString(R.string.string_bobi_running_low),
						getResources().getString(R.string.string_to_recharge),
						getResources().getString(R.string.string_cancel));
			}
			return false;
		}
	};

	OnBSMessageNormalListener joinRoomNormalListener = new OnBSMessageNormalListener() {
		
		@Override
		public void onSuccess() {
			TelderoLogger.i(TAG, "添加腾讯云聊天室成功");
			// On a successful join: add the joined notice, load history through onMessageListInit,
			// announce "joining" to the room, then install the room's receive listener.
			AddSystemMessage(R.string.string_join_success);
			messageList.refreshSelectLast(closeId, true, true);
			onMessageListInit();
			sendAllEMMessage("joining", "进入直播间", "", "",
					"", "");
			//创建聊天室成功显示房间内收到所有的消息

				TelderoMyApplication.getApplication().bsMessageManager
						.setOnMessageReceiveListener(landscapeMessageReceiveListener);

		}
		
		@Override
		public void onError(int code, String desc) {
			//加群失败
			TelderoLogger.i(TAG, "添加腾讯云聊天室失败"+code);
			// isFristJion is cleared on the first failure, so only that failure triggers an
			// automatic account reset.
			if(isFristJion) {
				isFristJion = false;
				AddSystemMessage(R.string.string_join_failed);
				messageList.refreshSelectLast(closeId, true, true);
				TelderoCommonRequest.requestUserResetTimAccountData(mContext, UserResetTimCallBack);
			}else{
				TelderoCommonDialog.showLoginTimAgain(mContext, loginAgainCallback);
			}
		}

	};

	/**
	 * Receives chat for this screen. Each message passes a room filter and is then handled on the
	 * UI thread by receivedBSTextMessage or recrivedBSCustomMessage.
	 */
	BSMessageReceiveListener landscapeMessageReceiveListener=new BSMessageReceiveListener() {
		@Override
		public void onTextMessageReceive(BSReceiveMessageBody textMessage, String chatId) {
			TelderoLogger.i(TAG,"收到腾讯云文字消息");
			if (textMessage!=null) {
				// A message without a room id passes the filter; only a non-empty id that differs
				// from chatroomid_tim is dropped.
				if (!(TelderoTools.isEmpty(textMessage.getChatroomid()))) {
					if (!textMessage.getChatroomid().equals(chatroomid_tim)) {//不是本直播间的消息
						return;
					}
				}
				receivedBSTextMessage(textMessage);
			}
		}

		@Override
		public void onCustomMessageReceive(BSReceiveMessageBody customMessage, String chatId) {
			TelderoLogger.i(TAG,"收到腾讯云透传消息");
			if (customMessage!=null) {
				if (!(TelderoTools.isEmpty(customMessage.getChatroomid()))) {
					if (!customMessage.getChatroomid().equals(chatroomid_tim)) {//不是本直播间的消息
						return;
					}
				}
				recrivedBSCustomMessage(customMessage);
			}
		}
	};


	/**
	 * 发送腾讯云消息回调
	 */
	OnSendBSMessageListener sendMessageNormalListener = new OnSendBSMessageListener() {

		@Override
		public void onSuccess(BSReceiveMessageBody message) {
			TelderoLogger.i(TAG, "发送腾讯云消息成功");

				// getCustomtype must not return null here, because equals is called on it.
				String customtype = message.getCustomtype();
				if (customtype.equals("tentative_news")) {// 临时消息
					// TENTATIVE_TYPE is a static that is set before the temporary message goes
					// out; the red-packet button sets 1, for example. The success reply turns it
					// into the matching dialog or request.
					switch (TIMMessageType.TENTATIVE_TYPE) {
						case 1:// 创建房间抢红包类型
							TelderoShowRedEnvelopesView.showCreateHongBaoDialog(mContext, Roomid, createHongbaoCallback);
							break;

						case 2:// 打赏临时消息
							TelderoVisitorRewardView.showDaShangDialog(mContext, getUserInfo().getNickname(), getUserInfo().getHeadimgurl(), Roomid, dashangCallback);
							break;

						case 3:// 送礼物
							button_send_gift_meeting.setEnabled(false);
							// button_send_gift_meeting stays disabled until the callback of
							// requesRoomRoomSendgift enables it again, which blocks repeated taps.
							requesRoomRoomSendgift(secoundCelectPic);
							break;
					}
				} else if (customtype.equals("praise")) {// 点赞消息

					showdianzanimage();

				} else if (customtype.equals("text")) {// 消息
					// A text message is passed with the room id to requestRoomSendRoomChatData
					// before it is added to the local list.
					requestRoomSendRoomChatData(message.getText(), Roomid);
					messageses.add(message);
					if(isMessageListInited){
						messageList.refreshSelectLast(closeId,true, true);
					}

				} else {
					messageses.add(message);
					if(isMessageListInited){
						messageList.refreshSelectLast(closeId,true, true);
					}
				}

		}

		@Override
		public void onError(int code, String desc) {
			TelderoLogger.i(TAG, "发送腾讯云消息失败");
			if (code == 10017 || code ==20012) {// 被禁言
				requestRoomSendRoomChatData(getResources().getString(R.string.string_been_shut_up), Roomid);
              } else if (code == 80001) {// 脏话
			showToast(R.string.string_dirty_words);
			}
		}

	};

		/**
		 * 红包对话框的点击
		 */
		 View.OnClickListener HonaBaoListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.i_open_hongbao: // 抢红包
					TelderoLogger.i(TAG, "点击抢红包");
					openHongBaodialog.dismiss();
					requesRoomRealqiangRoomHongbao();
					break;

				case R.id.t_see_hongbao_record:// 查看红包详情
					openHongBaodialog.dismiss();
					requesRoomShouqiRoomHongbao();
					break;

				}

			}
		};

	/**
	 * Formats seconds as mm:ss below an hour and hh:mm:ss above. For example 125 gives "02:05" and
	 * 3725 gives "01:02:05", since 62 minutes is 1 hour and 2 minutes and 3725 - 3600 - 120 = 5.
	 * Zero or negative input gives "00:00", and 360000 or more gives "99:59:59".
	 */
	public static String secToTime(long time) {
		String timeStr = null;
		long hour = 0;
		long minute = 0;
		long second = 0;
		if (time <= 0) {
			return "00:00";
		} else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

	/**
	 * Pads 0 to 9 to two digits, so 7 gives "07". Values of 10 or more and negatives are returned
	 * unpadded, for example -3 gives "-3".
	 */
	public static String unitFormat(long i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Long.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	/**
	 * Resumes the shared player only if playback has started, mVideoPause is false and the play
	 * type is 0, 2, 3, 4 or 6. The player view's onResume runs in every case.
	 */
	private void doResumePlayer() {
		if (mVideoPlay && !mVideoPause) {
			if (mPlayType == 2
					|| mPlayType == 3
					|| mPlayType == 4
					|| mPlayType == 6
					|| mPlayType == 0) {
				if (mLivePlayer != null) {
					mLivePlayer.resume();
				}
			}
		}
		if (mPlayerView != null) {
			mPlayerView.onResume();
		}
	}

    /**
     * Handed to redPacketRecordView.initRecordCallback. When the record view reports a grab, it
     * broadcasts a "qianghongbao" message with the amount taken.
     */
    private class RedPacketRecordCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj must be a TelderoDataHongBao with data, info and hongbao all present, or this
            // throws.
            TelderoDataHongBao dataHongBao = (TelderoDataHongBao) msg.obj;
            sendAllEMMessage("qianghongbao","领取了"+dataHongBao.getData().getInfo().getHongbao().getMoney()+"播币", "", "", "", dataHongBao.getData().getInfo().getHongbao().getMoney());
            return false;
        }
    }

    /**
     * Finds the views, inflates the three pager pages, builds the player and the gift and goods
     * panels, and wires the chat list and input menu. initPlayerDate must run before anything that
     * uses mLivePlayer, and messageList must exist before its red-packet listener is set.
     */
    @Override
    public void initView() {
        samecity_text_content = (TextView) findViewById(R.id.samecity_text_content);
        imageViewCoupon = (ImageView) findViewById(R.id.imageViewCoupon);
        f_meeting_more = (FrameLayout) findViewById(R.id.f_meeting_more);
        l_meeting_attention = (LinearLayout) findViewById(R.id.l_meeting_attention);
        t_meeting_attentioned = (TextView) findViewById(R.id.t_meeting_attentioned);
        t_meeting_attention = (TextView) findViewById(R.id.t_meeting_attention);
        layout_meeting_load = (RelativeLayout) findViewById(R.id.layout_meeting_load);
        loading_error_meeting_live = (TextView) findViewById(R.id.loading_error_meeting_live);
        t_meeting_renqi = (TextView) findViewById(R.id.t_meeting_renqi);
        t_meeting_anchor_name = (TextView) findViewById(R.id.t_meeting_anchor_name);
        l_meeting_attention_all = (LinearLayout) findViewById(R.id.l_meeting_attention_all);
        list_hot_words_meeting = (ListView) findViewById(R.id.list_hot_words_meeting);
        meeting_hot_words_land = (TextView) findViewById(R.id.meeting_hot_words_land);
        f_meeting_attention = (FrameLayout) findViewById(R.id.f_meeting_attention);
        i_meeting_anchor_avatar = (ImageView) findViewById(R.id.i_meeting_anchor_avatar);
        i_meeting_mohu_thumb = (ImageView) findViewById(R.id.i_meeting_mohu_thumb);
        meeting_return_vertical_image2 = (ImageView) findViewById(R.id.meeting_return_vertical_image2);
        activityRoot_meeting = (RelativeLayout) findViewById(R.id.activityRoot_meeting);
        layout_meeting_return_land_image = (LinearLayout) findViewById(R.id.layout_meeting_return_land_image);
        meeting_return_vertical_image = (ImageView) findViewById(R.id.meeting_return_vertical_image);

        viewpager_meeting = (ViewPager) findViewById(R.id.viewpager_meeting);
        // All three pages are kept alive, so the chat list, the web content and the more-video
        // list are not rebuilt on a swipe.
        viewpager_meeting.setOffscreenPageLimit(3);
        LayoutInflater inflater1 = getLayoutInflater();
        view1 = inflater1.inflate(
                R.layout.teldero_meeting_chat_layout, null);
        view2 = inflater1.inflate(
                R.layout.teldero_layout_meeting_content, null);
        view3 = inflater1.inflate(
                R.layout.teldero_layout_meeting_more, null);
        listview_more_video = (ListView) view3
                .findViewById(R.id.listview_more_video);
        web_meeting_content = (WebView) view2
                .findViewById(R.id.web_meeting_content);
        listview_show_gift = (ListView) view1
                .findViewById(R.id.listview_show_gift);
        // Keeps the newest gift row in view as rows are added.
        listview_show_gift.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        image_meeting_zan = (ImageView) view1
                .findViewById(R.id.image_meeting_zan);
        layout_image_meeting_zan = (LinearLayout) view1
                .findViewById(R.id.layout_image_meeting_zan);
        text_meeting_zan = (TextView) view1
                .findViewById(R.id.text_meeting_zan);
        framelayout_meeting_live_player = (FrameLayout) findViewById(R.id.framelayout_meeting_live_player);
        i_meeting_hongbao = (ImageView) findViewById(R.id.i_meeting_hongbao);

        mSwitch1 = (ViewSwitcher) findViewById(R.id.viewswitch1);
        mSwitch2 = (ViewSwitcher) findViewById(R.id.viewswitch2);
        mSwitch3 = (ViewSwitcher) findViewById(R.id.viewswitch3);
        mSwitch4 = (ViewSwitcher) findViewById(R.id.viewswitch4);
        i_meeting_room_zan = (ImageView) findViewById(R.id.i_meeting_room_zan);
        i_meeting_room_shang = (ImageView) findViewById(R.id.i_meeting_room_shang);
        i_meeting_room_hb = (ImageView) findViewById(R.id.i_meeting_room_hb);
        i_meeting_room_cId = (ImageView) findViewById(R.id.i_meeting_room_cId);

        meeting_text_chat = (TextView) findViewById(R.id.meeting_text_chat);
        view_chat = findViewById(R.id.view_chat);
        view_more = findViewById(R.id.view_more);
        view_content = findViewById(R.id.view_content);
        meeting_text_content = (TextView) findViewById(R.id.meeting_text_content);
        t_meeting_text_more = (TextView) findViewById(R.id.t_meeting_text_more);
        meeting_text_favorite = (TextView) findViewById(R.id.meeting_text_favorite);
        num_gift_meeting_vertical = (TextView) findViewById(R.id.num_gift_meeting_vertical);
        t_meeting_foreshow_time = (TextView) findViewById(R.id.t_meeting_foreshow_time);
        i_meeting_thumb = (ImageView) findViewById(R.id.i_meeting_thumb);
        num_attention_meeting_vertical = (TextView) findViewById(R.id.num_attention_meeting_vertical);
        meeting_show_share_image = (ImageView) findViewById(R.id.meeting_show_share_image);
        layout_meeting_share_jubao = (LinearLayout) findViewById(R.id.layout_meeting_share_jubao);
        layout_meeting_jubao_image = (LinearLayout) findViewById(R.id.layout_meeting_jubao_image);
        meeting_land_play_image_p = (ImageView) findViewById(R.id.meeting_land_play_image_p);
        meeting_play_image_land = (ImageView) findViewById(R.id.meeting_play_image_land);
        meeting_refresh_image = (ImageView) findViewById(R.id.meeting_refresh_image);
        layout_back_play_speak_land = (LinearLayout) findViewById(R.id.layout_back_play_speak_land);
        layout_meeting_vertical_attention = (LinearLayout) findViewById(R.id.layout_meeting_vertical_attention);
        meeting_vertical_attention_image = (ImageView) findViewById(R.id.meeting_vertical_attention_image);
        meeting_land_share = (ImageView) findViewById(R.id.meeting_land_share);
        meeting_land_skin = (RelativeLayout) findViewById(R.id.meeting_land_skin);
        layout_meeting_vertical_skin = (RelativeLayout) findViewById(R.id.layout_meeting_vertical_skin);
        land_title = (TextView) findViewById(R.id.land_title);
        full_screen_image = (ImageView) findViewById(R.id.full_screen_image);
        redPacketRecordView = (TelderoHorizontalRedPacketRecordView) findViewById(R.id.redPacketRecordView);
        meeting_vertical_play_image = (ImageView) findViewById(R.id.meeting_vertical_play_image);

        //腾讯直播
        mPlayerView = (TXCloudVideoView) findViewById(R.id.meeting_VideoView);
        mLoadingView = (ImageView) findViewById(R.id.meeting_loadingImageView);

        initPlayerDate();

        mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        handlerShowSkin.removeMessages(0);
        // The controls hide automatically 5 seconds after start; showSkinVer cancels and
        // reschedules this message.
        handlerShowSkin.sendEmptyMessageDelayed(0, 5000);

        messageList = (EaseChatMessageList) view1
                .findViewById(R.id.meeting_listview_chat);

        // Both dialogs exist before the first packet tap, so the isShowing checks in onOpenHongbao
        // have objects to test. The show methods later replace them with new dialogs.
        openHongBaodialog = new Dialog(this, R.style.common_dialog);
        HongBaoRecorddialog = new Dialog(this, R.style.common_dialog);
        messageList.setChatMessageListListener(new EaseChatMessageList.ChatMessageListListener() {
            @Override
            public void onOpenHongbao(String id, String type) {
                hbid = id;
                if (couldOpen && !openHongBaodialog.isShowing() && !HongBaoRecorddialog.isShowing()) {
                    couldOpen = false;
                    requesRoomQiangRoomHongbao(hbid);
                }
            }
        });

        inputMenu = (EaseChatInputMenu) view1.findViewById(R.id.input_menu_meeting);
        initChatInputMenuListener();

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        chatType = 3;
        initGiftView();

        ViewGoodsPopup = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_meeting_goods_list, null);

        lin_room_goods = (LinearLayout) ViewGoodsPopup.findViewById(R.id.lin_room_goods);
        int width = screenWidth;
        // The goods panel fills the height below a 16:9 player and the status bar. On a 1080 by
        // 1920 screen with a 72 pixel bar it is 1920 - 607 - 72 = 1241 pixels.
        int height = (screenHeight - screenWidth * 9 / 16 - statusBarHeight1);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(width, height);
        lin_room_goods.setLayoutParams(pp);

        t_my_goods_nodate = (TextView) ViewGoodsPopup.findViewById(R.id.t_my_goods_nodate);
        meeting_goods_swipe_layout = (SwipeRefreshLayout) ViewGoodsPopup.findViewById(R.id.meeting_goods_swipe_layout);
        meeting_goods_swipe_layout.setColorSchemeResources(R.color.dominant_hue);
        meeting_goods_swipe_layout.setDistanceToTriggerSync(100);
        meeting_goods_swipe_layout.setSize(SwipeRefreshLayout.LARGE);
        pullMyGoods = (PullToRefreshListView) ViewGoodsPopup.findViewById(R.id.list_meeting_goods);
        list_meeting_goods = pullMyGoods.getRefreshableView();
        pullMyGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // With the mode PULL_FROM_END, a pull from the end shows the no-more toast and ends the
        // refresh after one second. The PULL_FROM_START branch reloads the goods.
        pullMyGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    requesRoomGetRoomGoods();
                } else {
                    showToast("没有更多商品");
                    pullMyGoods.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullMyGoods.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });

        // The swipe layout can refresh only while the list is at its top; see swip_listview.
        swip_listview(list_meeting_goods, meeting_goods_swipe_layout);

        i_close_goods_pop = (ImageView) ViewGoodsPopup.findViewById(R.id.i_close_goods_pop);
        i_close_goods_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGoodsPopupWindow();
            }
        });


        imageViewCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until LiveCouponListCallback finishes, so one tap sends one request.
                imageViewCoupon.setEnabled(false);
                requestLiveCouponList(Roomid, 1);
            }
        });
        setViewpager_meeting();


        // initDanmu also finds meeting_close_danmu, which initListener needs.
        initDanmu();

    }

    /**
     * Measures the screen, loads user and preference data, reads the intent and sizes the player
     * frame. Roomid must be read here before initRequest's requests, which all send it.
     */
    @Override
    public void initData() {

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        screenWidth = dm1.widthPixels;
        screenHeight = dm1.heightPixels;
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        userName = getUserInfo().getNickname();
        avatarUrl = getUserInfo().getHeadimgurl();
        preferences = getSharedPreferences("user_bs", 0);
        is_ceshi = preferences.getInt("is_ceshi", 0);

        innerlist = new ArrayList<TelderoInnerlist>();
        chatType = 3;

        messageses = new ArrayList<BSReceiveMessageBody>();
        giftlist = new ArrayList<TelderoDataGetGift>();


        Intent intent = getIntent();
        // Roomid is the only key every launcher sets; video is present only when the replay
        // launcher was used.
        Roomid = intent.getStringExtra("Roomid");
        video = (TelderoHomePageVideoBean.Video) intent.getSerializableExtra("video");

        if (closeId) {
            i_meeting_room_cId.setImageResource(R.mipmap.meeting_room_cid_off);
        } else {
            i_meeting_room_cId.setImageResource(R.mipmap.meeting_room_cid_on);
        }

        if (is_ceshi == 1) {
            i_meeting_hongbao.setVisibility(View.GONE);
            mSwitch1.setVisibility(View.GONE);
            mSwitch2.setVisibility(View.GONE);
        } else {
            i_meeting_hongbao.setVisibility(View.VISIBLE);
            mSwitch1.setVisibility(View.VISIBLE);
            mSwitch2.setVisibility(View.VISIBLE);

        }
        // RedPacketRecordCallback broadcasts a grab that the record view reports.
        redPacketRecordView.initRecordCallback(new RedPacketRecordCallback());

        ViewGroup.LayoutParams layoutParams = framelayout_meeting_live_player.getLayoutParams();
        // The player frame starts as a 16:9 box across the width: a width of 1080 gives a height
        // of 607.
        layoutParams.height = (screenWidth * 9 / 16);
    }

    /**
     * Creates this instance's player with its cache config and wires the seek bar that controls
     * recorded playback.
     */
    private void initPlayerDate() {
        // Each instance creates its own player.
        mLivePlayer = new TXLivePlayer(this);
        // ownLivePlayer keeps a private reference, so onResume can restore the shared field and
        // onDestroy stops exactly this player.
        ownLivePlayer = mLivePlayer;
        mVideoPlay = false;

        mCurrentRenderRotation = 0;
        mCurrentRenderMode = 0;
        // 设置播放器缓存策略
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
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
                // Also runs for setProgress calls from player events, so the start label follows
                // both playback and dragging.
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the bar position, in the same seconds the player reports. The
                    // release time is stamped so that progress events within the next 500 ms do
                    // not pull the bar back.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
    }

    /**
     * Attaches click handlers. Most controls share onClickListener; the follow, reward and
     * favorite views use TelderoVisitorsHorizontalClickListener instead.
     */
    @Override
    public void initListener() {
        loading_error_meeting_live.setOnClickListener(onClickListener);
        f_meeting_attention.setOnClickListener(new TelderoVisitorsHorizontalClickListener(this));
        meeting_return_vertical_image2.setOnClickListener(onClickListener);
        i_meeting_hongbao.setOnClickListener(onClickListener);
        i_meeting_room_zan.setOnClickListener(onClickListener);
        i_meeting_room_shang.setOnClickListener(new TelderoVisitorsHorizontalClickListener(this));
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
        meeting_text_favorite.setOnClickListener(new TelderoVisitorsHorizontalClickListener(this));
        // ori is read here, after initView has saved the configuration.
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

    /**
     * Starts four requests in parallel. Their replies can arrive in any order, and the goods reply
     * also initializes the chat input menu.
     */
    @Override
    public void initRequest() {
        requesRoomGetRoomGoods();
        requesRoomGetRoomGift();
        requesRoomGetRoomInfo();
        requestRoomAvailHongbaoListData();
    }

    /**
     * Handles a text message from the room. Messages stamped before logintime are dropped. The new
     * thread only posts back to the UI thread, so every list and view change happens there.
     */
    private void receivedBSTextMessage(final BSReceiveMessageBody textMessage) {
        final String nickname = textMessage.getNickname();
        sendtime = textMessage.getSendtime();
        final String customtype = textMessage.getCustomtype();
        if (sendtime >= logintime) {
            new Thread() {
                @Override
                public void run() {
                    TelderoVisitorsHorizontalActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 普通文本聊天
                            if (!customtype.equals("tentative_news")) {
                                // Temporary messages are signals only, so they are neither listed
                                // nor shown as danmaku; the type switch below still sees them.
                                messageses.add(textMessage);
                                messageList.refreshSelectLast(closeId,true,false);
                                String text1 = textMessage.getText();
                                if (TelderoUtility.isNullOrEmpty(text1)) {
                                    text1 = "";
                                }
                                Spannable span = EaseSmileUtils.getSmiledText(mContext, text1);
                                TelderoLogger.i("接收弹幕消息", span + "");

                                String text = span + "";
                                // For types other than plain text, the danmaku line starts with
                                // the sender's name, so a gift notice reads as the name followed
                                // by its text.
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

    /**
     * Handles a custom message with a non-empty type that is not older than logintime, updating
     * the praise, follow count, end-of-live or viewer-count views on the UI thread.
     */
    private void recrivedBSCustomMessage(final BSReceiveMessageBody customMessage) {
        final String customType = customMessage.getCustomtype();
        sendtime = customMessage.getSendtime();
        TelderoLogger.i("透传消息+customType", customType);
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
                                    if (!TelderoTools.isEmpty(count)) {
                                        // Integer.valueOf throws on a non-numeric count; an empty
                                        // count has already been skipped above.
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
        postRequest(TelderoParams.getRoomSendRoomgiftData(Roomid, roomgiftList.get(celectPic).getId() + ""),
                BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity data, String result) {
                TelderoLogger.i("用于直播间送礼返回数据", result);
                if (data.isSuccesses()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        accessJson = new JSONObject(jsonObject.getString("data"));
                        code = accessJson.getInt("code");
                        msg = accessJson.getString("msg");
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
                                    BigDecimal amount = new BigDecimal(getUserInfo().getCredit3());
                                    tv_my_balance_value.setText(amount.toPlainString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally, so the gift row and the broadcast happen even
                                // when the balance update throws.
                                showSentGift(roomgiftList.get(celectPic));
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
     * A gift sent (here or from the gift dialog): shown in the room's gift list and told to the other viewers.
     */
    final void showSentGift(TelderoRoomGift gift) {
        datagift = new TelderoDataGetGift();
        datagift.setUsername(userName);
        datagift.setGiftImageUrl(gift.getThumb());
        datagift.setGiftTitle(gift.getName());
        datagift.setDashang(false);
        giftlist.add(datagift);
        showGiftimage();
        // The gift's name and thumb travel in the gift fields of the message, which is what
        // updateGiftView on other viewers' screens rebuilds the row from.
        sendAllEMMessage("sendgifts", "送了主播一个" + gift.getName(), "", gift.getName(), gift.getThumb(), "");
    }

    /**
     * 优惠券列表
     */
    private void requestLiveCouponList(final String roomId, final int type){
        postRequest(TelderoParams.getLiveCouponListParams(roomId, String.valueOf(type)), TelderoLiveCouponBean.class,
                new LiveCouponListCallback());
    }

    /**
     * 点赞画面出现
     */
    private void showdianzanimage() {
        TelderoLogger.d("showdianzanimage：", "");
        if (layout_image_meeting_zan.getVisibility() == View.INVISIBLE) {
            layout_image_meeting_zan.setVisibility(View.VISIBLE);
        }
        if (0 == dianzanTim) {
            dianzanTim = new Date().getTime();
        } else {
            long dynamicTim = new Date().getTime();
            long mtim = dynamicTim - dianzanTim;
            TelderoLogger.d("两次单击间隔时间：", "" + mtim);
            if (mtim < 1 * 1000) {
                handlerShowSkin.removeMessages(1);
            }
            dianzanNum++;
            dianzanTim = dynamicTim;
        }
        text_meeting_zan.setText("×" + dianzanNum);
        num_dianzan++;
        num_attention_meeting_vertical.setText("" + num_dianzan);
        handlerShowSkin.sendEmptyMessageDelayed(1, 1 * 1000);
    }

    /**
     * Builds a local red-packet entry for redPacketRecordView with index -1, the user's name and
     * avatar, and a server-aligned timestamp.
     */
    private BSReceiveMessageBody getRedPacket(String type, String msg, String hbid) {
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setText(msg);
        body.setCustomtype(type);
        body.setHbid(hbid);
        body.setNickname(this.userName);
        body.setHeadimgurl(this.avatarUrl);
        body.setIndex(-1);
        body.setSendtime(System.currentTimeMillis() / 1000 - timese);
        return body;
    }

    /**
     * 用于抢直播间的红包
     */
    private void requesRoomRealqiangRoomHongbao() {
        postRequest(TelderoParams.getRoomRealqiangRoomHongbaoData(hbid), TelderoDataHongBao.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String s) {
                TelderoLogger.i("用于抢直播间红包返回数据", s);
                if (entity.isSuccesses() && entity instanceof TelderoDataHongBao) {
                    dataHongBao = (TelderoDataHongBao) entity;
                    if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getInfo() != null && dataHongBao.getData().getCode() == 0) {
                        if (openHongBaodialog.isShowing()) {
                            openHongBaodialog.dismiss();
                        }
                        int luckynum = dataHongBao.getData().getInfo().getQiang();
                        // 红包领取状态 -- 0 等待领取 1 领取成功
                        int state = dataHongBao.getData().getInfo().getIsget();
                        if (state == 0) {
                            showOpenHongBaoDialog(TelderoVisitorsHorizontalActivity.this, luckynum);
                        } else if (state == 1) {
                            //显示抢到了
                            showHongBaoRecordDialog(TelderoVisitorsHorizontalActivity.this);
                            sendAllEMMessage("qianghongbao", "领取了" + dataHongBao.getData().getInfo().getHongbao().getMoney() + "播币", "", "", "", dataHongBao.getData().getInfo().getHongbao().getMoney());
                            redPacketRecordView.removeRedPacketRecord(hbid);
                        }
                    } else if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == 1) {
                        //  提示抢取失败，然后重新请求抢红包
                        showToast(dataHongBao.getData().getMsg());
                        // A code 1 reply reloads the packet through the open request, which
                        // chooses the open dialog or the record dialog again.
                        requesRoomQiangRoomHongbao(hbid);
                    } else if(dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == -1){
                        showToast(dataHongBao.getData().getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String s) {
            }
        });
    }

    /**
     * 用于获取大家手气
     */
    private void requesRoomShouqiRoomHongbao() {
        postRequest(TelderoParams.getRoomShouqiRoomHongbaoData(hbid), TelderoDataHongBao.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String s) {
                TelderoLogger.i("用于获取大家手气返回数据", s);
                if (entity.isSuccesses() && entity instanceof TelderoDataHongBao) {
                    dataHongBao = (TelderoDataHongBao) entity;
                    if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == 0) {
                        if (openHongBaodialog.isShowing()) {
                            openHongBaodialog.dismiss();
                        }
                        showHongBaoRecordDialog(TelderoVisitorsHorizontalActivity.this);
                    } else if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == 1) {
                        showToast(dataHongBao.getData().getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String s) {
            }
        });
    }

    private void showGiftimage() {
        // Short-circuit: when roomgiftList or credit3 is empty, the send button is set up and no
        // gift is read. Otherwise roomgiftList must hold index secoundCelectPic. A balance of "5"
        // against a gift credit of "10" switches to recharge.
        if (!roomgiftList.isEmpty()
                && !TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())
                && TelderoStringUtil.doubleValue(getUserInfo().getCredit3()) < TelderoStringUtil.doubleValue(roomgiftList.get(secoundCelectPic).getCredit())) {
            rechargeBodou = true;
            setRechargeClick();
        } else {
            setSendGiftButton();
        }
        if (listview_show_gift.getVisibility() == View.INVISIBLE) {
            listview_show_gift.setVisibility(View.VISIBLE);
        }
        if (isfristGift) {
            SHOWgiftadapter = new TelderoShowGiftAdapter(mContext, R.layout.teldero_showgiftitem, giftlist);
            listview_show_gift.setAdapter(SHOWgiftadapter);
            isfristGift = false;
        } else {
            SHOWgiftadapter.notifyDataSetChanged();
        }
        // Same burst logic as praise with a 2 second window. Gift rows less than two seconds apart
        // cancel the pending clear, so the list stays up until two seconds after the last row.
        if (0 == giftTim) {
            giftTim = new Date().getTime();
        } else {
            long dynamicTim = new Date().getTime();
            long mtim = dynamicTim - giftTim;
            TelderoLogger.d("两次单击间隔时间：", "" + mtim);
            if (mtim < 2 * 1000) {
                handlerShowSkin.removeMessages(2);
            }
            giftTim = dynamicTim;
        }
        num_gift++;
        num_gift_meeting_vertical.setText("" + num_gift);
        handlerShowSkin.sendEmptyMessageDelayed(2, 2 * 1000);
    }

    /**
     * 请求获取直播间可抢的红包列表
     */
    private void requestRoomRobHongbaoListData() {
        postRequest(TelderoParams.getRoomAvailHongbaoListData(Roomid), TelderoRedPacketRemain.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String s) {
                closeProgressDialog();
                TelderoLogger.i("获取直播间可抢的红包列表返回数据", s);
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoRedPacketRemain) {
                        TelderoRedPacketRemain telderoRedPacketRemain = (TelderoRedPacketRemain) entity;
                        if (telderoRedPacketRemain != null && telderoRedPacketRemain.getData() != null) {
                            TelderoRedPacketRemain.DataBean dataBean = telderoRedPacketRemain.getData();
                            if (dataBean.getCode() == 0) {
                                if (dataBean.getInfo() != null) {
                                    List<BSReceiveMessageBody> list = getRedPacketRecord(dataBean.getInfo().getList());
                                    // 更新直播间红包记录
                                    redPacketRecordView.updateRedPacketRecord(list);
                                }
                            } else {
                                redPacketRecordView.updateRedPacketRecord(new ArrayList<BSReceiveMessageBody>());
                            }
                        }
                    }
                } else {
                    redPacketRecordView.updateRedPacketRecord(new ArrayList<BSReceiveMessageBody>());
                }
            }

            @Override
            public void onRequestFailed(String s) {
                redPacketRecordView.updateRedPacketRecord(new ArrayList<BSReceiveMessageBody>());
            }
        });
    }

    /**
     * 加载直播间menu的PagerAdapter
     */
    private void setViewpager_meeting() {
        pageview = new ArrayList<View>();
        // 添加view
        pageview.add(view1);
        pageview.add(view2);
        pageview.add(view3);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            // 获得数量
            @Override
            public int getCount() {
                return pageview.size();
            }

            // 销毁position位置的界面
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                TelderoLogger.d(TAG, "destroyItem" + position);
                ((ViewPager) container).removeView(pageview.get(position));
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return (view == object);
            }

            // 初始化position位置的界面
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }
        };
        viewpager_meeting.setAdapter(pagerAdapter);
        viewpager_meeting.setCurrentItem(0);// 设置当前页面为第一页
        viewpager_meeting.addOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
    }

    /**
     * Asks for report text. Empty text shows a toast, and the report is sent only when the user's
     * token is non-empty.
     */
    final void inputTitleDialog() {
        inputServer = new EditText(this);
        inputServer.setFocusable(true);
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(this);
        inputDialog.setMessage("填写举报内容").setView(inputServer).
                setNegativeButton("取消", null);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String report = inputServer.getText().toString();
                        if (report.isEmpty()) {
                            showToast("举报内容不能为空");
                        } else if (!getUserInfo().getToken().isEmpty()) {
                            showProgressDialog(getResources().getString(R.string.loading));
                            requesRoomReportVideo(report);
                        }
                    }
                }).show();
    }

    /**
     * A code 0 reply clears the report field. An unsuccessful reply or a failed request shows the
     * loading-error view, the same one a failed room load uses.
     */
    private void requesRoomReportVideo(String reasonPost) {
        postRequest(TelderoParams.getRoomReportVideoData(Roomid, reasonPost), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String s) {
                TelderoLogger.i("直播间举报返回数据", s);
                if (entity.isSuccesses()) {
                    try {
                        JSONObject json = new JSONObject(s);
                        accessJson = new JSONObject(json.getString("data"));
                        code = accessJson.getInt("code");
                        if (code == 0) {
                            showToast("反馈成功");
                            inputServer.setText("");
                        } else {
                            showToast("反馈失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loading_error_meeting_live.setVisibility(View.VISIBLE);
                    layout_meeting_load.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFailed(String s) {
                loading_error_meeting_live.setVisibility(View.VISIBLE);
                layout_meeting_load.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示分享
     */
    public void showShareDialog(final String share_title, final String share_des, final String share_icon, final String share_url) {
        if (null != showdialog) {
            if (showdialog.isShowing()) {
                return;
            }
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.teldero_share,
                null);
        showdialog = new Dialog(this, R.style.common_dialog);
        showdialog.setContentView(inflate);
        showdialog.show();
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = "";
                switch (v.getId()) {
                    case R.id.image_share_weichat:
                        share_media = SHARE_MEDIA.WEIXIN;
                        userId = TelderoCommonDialog.sharePackage[0];
                        break;
                    case R.id.image_share_sina:
                        share_media = SHARE_MEDIA.SINA;
                        userId = TelderoCommonDialog.sharePackage[2];
                        break;
                    case R.id.image_share_friend:
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        userId = TelderoCommonDialog.sharePackage[0];
                        break;
                    case R.id.image_share_qq:
                        share_media = SHARE_MEDIA.QQ;
                        userId = TelderoCommonDialog.sharePackage[1];
                        break;
                    case R.id.image_share_zone:
                        share_media = SHARE_MEDIA.QZONE;
                        userId = TelderoCommonDialog.sharePackage[1];
                        break;
                }
                TelderoTools.doShareWork(TelderoVisitorsHorizontalActivity.this, share_title, share_des, share_icon, share_url, share_media, shareListener, userId);
                showdialog.dismiss();
            }
        };
        share_text = (TextView) inflate.findViewById(R.id.share_text);
        close_share_dialog = (LinearLayout) inflate.findViewById(R.id.close_share_dialog);

        image_share_weichat = (ImageView) inflate.findViewById(R.id.image_share_weichat);
        image_share_sina = (ImageView) inflate.findViewById(R.id.image_share_sina);
        image_share_friend = (ImageView) inflate.findViewById(R.id.image_share_friend);
        image_share_qq = (ImageView) inflate.findViewById(R.id.image_share_qq);
        image_share_zone = (ImageView) inflate.findViewById(R.id.image_share_zone);


        //退出分享
        close_share_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
            }
        });
        //退出分享
        share_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
            }
        });
        //微信分享
        image_share_weichat.setOnClickListener(itemsOnClick);
        //微博分享
        image_share_sina.setOnClickListener(itemsOnClick);
        //朋友圈分享
        image_share_friend.setOnClickListener(itemsOnClick);
        //QQ分享
        image_share_qq.setOnClickListener(itemsOnClick);
        //QQ空间分享
        image_share_zone.setOnClickListener(itemsOnClick);

        Window window = showdialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置横向全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;
        // 设置生效
        window.setAttributes(wl);
    }



    /**
     * Asks the server for the opposite favorite state: 0 sends 1, 1 sends 0, and any other value
     * sends 2. The label and the video item follow the isfavorite value that comes back, not the
     * value sent.
     */
    final void requesUserToggleFavoriteVideo() {//用于收藏
        int integer_favor;
        if (is_shoucang == 0) {//未收藏
            integer_favor = 1;
        } else if (is_shoucang == 1) {
            integer_favor = 0;
        } else {
            integer_favor = 2;
        }
        postRequest(
                TelderoParams.getToggleFavoriteVideo(Roomid, integer_favor + ""),
                BaseEntity.class,
                new RequestCallback() {
                    @Override
                    public void onRequestFailed(String result) {
                    }

                    @Override
                    public void onRequestSuccess(BaseEntity object, String result) {
                        TelderoLogger.i("用于收藏话题返回数据", result);
                        if (object.isSuccesses()) {
                            try {
                                JSONObject jsonResult = new JSONObject(result);
                                JSONObject dataJson = new JSONObject(jsonResult.getString("data"));
                                accessJson = dataJson;
                                code = dataJson.getInt("code");
                                msg = dataJson.getString("msg");
                                if (code == 1) {
                                    showToast("收藏失败");
                                } else if (code == 0) {
                                    JSONObject info = dataJson.getJSONObject("info");//成功
                                    is_shoucang = info.getInt("isfavorite");
                                    if (is_shoucang == 0) {
                                        showToast("取消收藏");//此时是未收藏了
                                        meeting_text_favorite.setText("收藏");
                                        if (video != null) {
                                            video.setIsfavorite("0");//0=未收藏 1=收藏
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    } else if (is_shoucang == 1) {
                                        showToast("收藏成功");
                                        meeting_text_favorite.setText("已收藏");
                                        if (video != null) {
                                            video.setIsfavorite("1");//0=未收藏 1=收藏
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    }

                                } else {
                                    showToast(msg);//失败
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //切换皮肤的显示
    final void showSkinVer() {
        handlerShowSkin.removeMessages(0);
        if (isShowSkinver) {
            if (island) {
                //横屏
                meeting_land_skin.setVisibility(View.GONE);
            } else {
                //竖屏
                layout_meeting_vertical_skin.setVisibility(View.GONE);
                full_screen_image.setVisibility(View.GONE);
            }
            if (!isLive) {
                progressGroup.setVisibility(View.GONE);
            }
            isShowSkinver = false;
        } else {
            if (island) {
                meeting_land_skin.setVisibility(View.VISIBLE);
            } else {
                //竖屏

                layout_meeting_vertical_skin.setVisibility(View.VISIBLE);
                full_screen_image.setVisibility(View.VISIBLE);
            }
            if (!isLive) {
                progressGroup.setVisibility(View.VISIBLE);
            }
            isShowSkinver = true;
            handlerShowSkin.sendEmptyMessageDelayed(0, 15000);
        }


    }

    //发送消息
    final void sendAllEMMessage(String type, String msg, String hbid, String gift_name, String gift_img, String money) {
        BSReceiveMessageBody message = new BSReceiveMessageBody();
        message.setNickname(userName);
        message.setHeadimgurl(avatarUrl);
        message.setText(msg);
        message.setCustomtype(type);
        message.setSendtime((System.currentTimeMillis() / 1000) - timese);
        message.setHbid(hbid);
        message.setGiftname(gift_name);
        message.setGiftimgurl(gift_img);
        message.setMoney(money);
        TelderoLogger.d("发送消息：", "" + message);
        sendMessage(message);
        if (type.equals("hongbao")) {
            hideKeyboard();
        }
    }

    /**
     * Sends praise as a custom message through sendCustomMessage rather than as chat text;
     * sendMessageNormalListener handles its success.
     */
    final void sendDianZanCustomMessage() {
        //点赞自定义消息
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setChatroomid(chatroomid_tim);
        body.setCustomtype("praise");
        body.setSendtime((System.currentTimeMillis() / 1000) - timese);
        body.setNickname(userName);
        body.setHeadimgurl(avatarUrl);
        TelderoMyApplication.getApplication().bsMessageManager.sendCustomMessage(body, chatroomid_tim, sendMessageNormalListener);
    }

    //点击关注的接口
    final void requesMerchTogglemerch() {
        int integer_favor;
        if (isAttention == 0) {//未关注
            integer_favor = 1;
        } else if (isAttention == 1) {
            integer_favor = 0;
        } else {
            integer_favor = 2;
        }
        postRequest(
                TelderoParams.getMerchTogglemerchData(merchid, integer_favor + ""),
                BaseEntity.class,
                new RequestCallback() {
                    @Override
                    public void onRequestFailed(String result) {
                        f_meeting_attention.setEnabled(true);
                    }

                    @Override
                    public void onRequestSuccess(BaseEntity object, String result) {
                        TelderoLogger.i("用于关注主播直播间返回数据", result);
                        if (object.isSuccesses()) {
                            try {
                                JSONObject jsonResult = new JSONObject(result);
                                JSONObject dataJson = new JSONObject(jsonResult.getString("data"));
                                accessJson = dataJson;
                                code = dataJson.getInt("code");
                                msg = dataJson.getString("msg");
                                if (code == 1) {
                                    showToast("关注失败");
                                } else if (code == 0) {
                                    JSONObject info = dataJson.getJSONObject("info");//成功
                                    isAttention = info.getInt("isfavorite");
                                    if (isAttention == 0) {
                                        showToast("取消关注");//此时是未关注了
                                        f_meeting_attention.setBackgroundResource(R.drawable.teldero_bgd_meeting_attention);
                                        l_meeting_attention.setVisibility(View.VISIBLE);
                                        t_meeting_attentioned.setVisibility(View.GONE);
                                        merch_loves = merch_loves - 1;
                                        sendFavoriteCMDEMMessage("favorite", -1);
                                        if (video != null) {
                                            video.setIsfocus("0");//0-未添加 1-已添加
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    } else if (isAttention == 1) {
                                        showToast("关注成功");
                                        f_meeting_attention.setVisibility(View.GONE);
                                        f_meeting_attention.setBackgroundResource(R.drawable.teldero_bgd_meeting_attention_off);
                                        l_meeting_attention.setVisibility(View.GONE);
                                        t_meeting_attentioned.setVisibility(View.VISIBLE);
                                        merch_loves = merch_loves + 1;
                                        sendFavoriteCMDEMMessage("favorite", 1);
                                        if (video != null) {
                                            video.setIsfocus("1");//0-未添加 1-已添加
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    }
                                    setAttentionNum();
                                } else {
                                    showToast(msg);//失败
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        f_meeting_attention.setEnabled(true);
                    }
                });
    }

    /**
     * Shows the follow count, in 万 above 10000. Here merch_loves * 10 is already whole, so
     * rounding keeps it, and 12345 shows "1.2345万". initUpdateRoominfo formats the same count to
     * two decimals, "1.23万".
     */
    private void setAttentionNum() {
        if (merch_loves > 10000) {
            double f = merch_loves * 10;
            f = Math.round(f);
            double f2 = f / 100000;
            t_meeting_attention.setText("关注数：" + f2 + "万");
            TelderoLogger.d(TAG, "attentions" + f2);
        } else {
            t_meeting_attention.setText("关注数：" + merch_loves);
        }

    }

    /**
     * Sends the follow change as a custom message whose is_favorite carries +1 or -1;
     * updateFavoriteView on each receiver adds that value to its count.
     */
    private void sendFavoriteCMDEMMessage(String type, int like) {
        //关注自定义消息
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setChatroomid(chatroomid_tim);
        body.setCustomtype(type);
        body.setSendtime((System.currentTimeMillis() / 1000) - timese);
        body.setNickname(userName);
        body.setIs_favorite(like);
        body.setHeadimgurl(avatarUrl);
        TelderoMyApplication.getApplication().bsMessageManager.sendCustomMessage(body, chatroomid_tim, sendMessageNormalListener);
    }

    //显示拆红包的dialog
    public void showOpenHongBaoDialog(Activity mActivity, int HongBaoStatus) {
        View v = LayoutInflater.from(this).inflate(R.layout.teldero_layout_open_hongbao, null);
        if (!isFinishing()) {
            try {
                openHongBaodialog = new Dialog(this, R.style.common_dialog);
                openHongBaodialog.setContentView(v);
                openHongBaodialog.show();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                return;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
        final TextView t_no_hongbao = (TextView) v.findViewById(R.id.t_no_hongbao);
        t_no_hongbao.getPaint().setFakeBoldText(true);
        //开红包按钮
        i_open_hongbao = (ImageView) v.findViewById(R.id.i_open_hongbao);
        i_open_hongbao.setOnClickListener(HonaBaoListener);
        //查看所有红包记录
        t_see_hongbao_record = (TextView) v.findViewById(R.id.t_see_hongbao_record);
        t_see_hongbao_record.setOnClickListener(HonaBaoListener);

        //红包用户头像
        hongbao_user_avatar = (ImageView) v.findViewById(R.id.hongbao_user_avatar);
        if (dataHongBao.getData().getInfo().getHongbaoinfo() != null &&
                dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl() != null &&
                !dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl().equals("")) {
            ImageEngine.display(mContext, dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl(), hongbao_user_avatar, R.mipmap.i_loading);
        }
        //红包用户昵称
        hongbao_user_name = (TextView) v.findViewById(R.id.hongbao_user_name);
        if (dataHongBao.getData().getInfo().getHongbaoinfo() != null &&
                dataHongBao.getData().getInfo().getHongbaoinfo().getNickname() != null) {
            hongbao_user_name.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getNickname());
        }

        //根据红包领取状态展示
        if (HongBaoStatus == 0) {//不能再抢
            i_open_hongbao.setVisibility(View.GONE);
            t_no_hongbao.setVisibility(View.VISIBLE);
            if (dataHongBao.getData().getInfo().getHongbaoinfo() != null &&
                    dataHongBao.getData().getInfo().getHongbaoinfo().getHongbao_status() != null &&
                    dataHongBao.getData().getInfo().getHongbaoinfo().getHongbao_status().equals("3")
                    ) {
                t_no_hongbao.setText(getResources().getString(R.string.hongbao_out_time));//已过期
            } else if (dataHongBao.getData().getInfo().getHongbaoinfo() != null &&
                    dataHongBao.getData().getInfo().getHongbaoinfo().getHongbao_status() != null &&
                    dataHongBao.getData().getInfo().getHongbaoinfo().getHongbao_status().equals("2")
                    ) {
                t_no_hongbao.setText(getResources().getString(R.string.hongbao_over));//领完了
            }
        } else if (HongBaoStatus == 1) {//领取
            i_open_hongbao.setVisibility(View.VISIBLE);
            t_no_hongbao.setVisibility(View.GONE);
        }
        // 关闭按钮
        v.findViewById(R.id.i_close_hongbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHongBaodialog.dismiss();
            }
        });
        Window window = openHongBaodialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;//设置居中
        window.setAttributes(lp);

    }

    //拆开红包的接口
    private void requesRoomQiangRoomHongbao(String hbid_redID) {
        postRequest(
                TelderoParams.getRoomQiangRoomHongbaoData(hbid_redID),
                TelderoDataHongBao.class,
                new RequestCallback() {
                    @Override
                    public void onRequestFailed(String result) {
                        couldOpen = true;
                    }

                    @Override
                    public void onRequestSuccess(BaseEntity object, String result) {
                        TelderoLogger.i("用于获取红包信息返回数据", result);
                        if (object.isSuccesses()) {
                            // The reply is only used when it came back as TelderoDataHongBao. It
                            // also replaces the red-packet data that the dialog reads.
                            if (object instanceof TelderoDataHongBao) {
                                dataHongBao = (TelderoDataHongBao) object;
                                if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getInfo() != null
                                        && dataHongBao.getData().getCode() == 0) {
                                    int qiang = dataHongBao.getData().getInfo().getQiang();
                                    int isget = dataHongBao.getData().getInfo().getIsget();
                                    if (isget == 0) {
                                        //可以再抢一次
                                        showOpenHongBaoDialog(TelderoVisitorsHorizontalActivity.this, qiang);
                                    } else if (isget == 1) {
                                        //已经抢过一次了  返回红包记录
                                        showHongBaoRecordDialog(TelderoVisitorsHorizontalActivity.this);
                                    }
                                } else if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == 1) {
                                    showToast(dataHongBao.getData().getMsg());
                                }
                            }
                        }
                        couldOpen = true;
                    }
                });
    }

    /**
     * Builds a new record dialog from dataHongBao. It dereferences hongbaoinfo and hongbao without
     * checks, so both must be present in the stored reply.
     */
    public void showHongBaoRecordDialog(Activity activity) {
        Hongbaoinflater = LayoutInflater.from(this);
        View layout = Hongbaoinflater.inflate(R.layout.teldero_show_hongbao_record, null);
        HongBaoRecorddialog = new Dialog(this, R.style.common_dialog);
        View list = Hongbaoinflater.inflate(R.layout.teldero_head_hongbao_record, null);
        list_hongbao_record = (ListView) layout.findViewById(R.id.list_hongbao_record);
        list_hongbao_record.addHeaderView(list);
        record_hongbao_user_avatar = (ImageView) list.findViewById(R.id.record_hongbao_user_avatar);
        if (dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl() != null && !dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl().equals("")) {
            ImageEngine.display(mContext, dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl(), record_hongbao_user_avatar, R.mipmap.i_loading);
        }
        record_hongbao_user_name = (TextView) list.findViewById(R.id.record_hongbao_user_name);
        record_hongbao_user_name.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getNickname());
        my_hongbao_price = (TextView) list.findViewById(R.id.my_hongbao_price);
        // A money value of "0" hides the amount; any other value is shown with "播币" appended.
        if (dataHongBao.getData().getInfo().getHongbao().getMoney().equals("0")) {
            my_hongbao_price.setVisibility(View.INVISIBLE);
        } else {
            my_hongbao_price.setText(dataHongBao.getData().getInfo().getHongbao().getMoney() + "播币");
        }
        t_hongbao_leftshu = (TextView) list.findViewById(R.id.t_hongbao_leftshu);
        // Shows count, total and remaining: 10, 100 and 3 give "10个红包共100播币，还剩3个".
        t_hongbao_leftshu.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getShu() + "个红包共" + dataHongBao.getData().getInfo().getHongbaoinfo().getValue() + "播币，还剩" + dataHongBao.getData().getInfo().getHongbaoinfo().getLeftshu() + "个");
        TelderoHongBaoRecordAdapter adapter = new TelderoHongBaoRecordAdapter(mContext, R.layout.teldero_listview_hongbao_record, dataHongBao.getData().getInfo().getHongbaolists());
        list_hongbao_record.setAdapter(adapter);
        HongBaoRecorddialog.setContentView(layout);
        if (!TelderoVisitorsHorizontalActivity.this.isFinishing()) {
            HongBaoRecorddialog.show();
        }
        list.findViewById(R.id.i_close_hongbao_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HongBaoRecorddialog.dismiss();
            }
        });


        Window dialogWindow = HongBaoRecorddialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        lp1.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp1.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp1);
    }


    //显示购物车列表
    public void showGoodsPopupWindow(Activity activity) {
        ViewGroup parent = (ViewGroup) ViewGoodsPopup.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        goodspopupWindow = new PopupWindow(ViewGoodsPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        goodspopupWindow.setFocusable(false);
        goodspopupWindow.setOutsideTouchable(true);
        // 设置背景色
        goodspopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置背景动画
        goodspopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        //显示popupWindow在右侧垂直居中
        goodspopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
    }


    /**
     * SendGiftdialog must already have been built by the gift-list reply. The show is skipped
     * while finishing, but the window setup still runs.
     */
    private void showGift() {
        if (!TelderoVisitorsHorizontalActivity.this.isFinishing()) {
            SendGiftdialog.show();
        }
        Window dialogWindow = SendGiftdialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.Popupwindow);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Inflates the gift panel once, shows the saved balance as a plain decimal, and gives the send
     * button TelderoVisitorsHorizontalClickListener.
     */
    private void initGiftView() {
        Giftview = LayoutInflater.from(this).inflate(R.layout.teldero_meeting_pop_window, null);
        tv_my_balance_value = (TextView) Giftview.findViewById(R.id.tv_my_balance_value);
        if (!TelderoUtility.isNullOrEmpty(this.getUserInfo().getCredit3())) {
            BigDecimal b = new BigDecimal(this.getUserInfo().getCredit3());
            tv_my_balance_value.setText(b.toPlainString());
        }
        horizontal_gridview = (GridView) Giftview.findViewById(R.id.horizontal_gridview);
        button_send_gift_meeting = (Button) Giftview.findViewById(R.id.button_send_gift_meeting);
        button_send_gift_meeting.setOnClickListener(new TelderoVisitorsHorizontalClickListener(this));

    }

    /**
     * Connects the chat input menu's actions: sending text, opening the goods popup, opening the
     * gift dialog and tracking the emoji panel.
     */
    private void initChatInputMenuListener() {
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (content != null && !content.equals("")) {
                    sendTextMessage(content);
                }
            }

            @Override
            public void ondianzan() {//点赞

            }

            @Override
            public void onshare() {//点击了购物车按钮
                // The goods list is requested again each time the cart opens, and the popup is
                // shown at once with the current adapter.
                if (roomgoodsList.size() == 0) {
                    showToast("没有商品");
                } else {
                    requesRoomGetRoomGoods();
                    showGoodsPopupWindow(TelderoVisitorsHorizontalActivity.this);
                }
            }

            @Override
            public void onsendgift() {
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Gifts exist only after a successful gift reply, which also built SendGiftdialog
                // for showGift.
                if (roomgiftList.size() > 0) {
                    showGift();
                } else {
                    showToast("没有礼物");
                }
            }

            @Override
            public void onshowJianPan(boolean isknown) {//点击键盘

            }

            @Override
            public void showEmojicon(boolean isShow) {//点击了笑脸

                if (isShow) {
                    showEmojicons = true;
                    f_meeting_more.setVisibility(View.GONE);
                } else {
                    f_meeting_more.setVisibility(View.VISIBLE);
                    showEmojicons = false;
                }
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    /**
     * 取消购物车列表
     */
    public void dismissGoodsPopupWindow() {
        if (goodspopupWindow != null && goodspopupWindow.isShowing()) {
            goodspopupWindow.dismiss();
            goodspopupWindow = null;
        }
    }

    /**
     * 获取直播间礼物列表
     */
    final void requesRoomGetRoomGift() {
        if (roomgiftList.size() > 0) {
            roomgiftList.clear();
        }
        postRequest(TelderoParams.getRoomGetRoomGiftData("", Roomid, ""), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(final BaseEntity responseInfo, String result) {
                TelderoLogger.i("获取直播间礼物返回数据", result);
                if (responseInfo.isSuccesses()) {
                    try {
                        accessJson = new JSONObject(new JSONObject(result).getString("data"));
                        code = accessJson.getInt("code");
                        // Code 1 leaves the list empty and builds no dialog, so the gift button
                        // keeps showing the no-gift toast.
                        if (code == 1) {

                        } else {
                            msg = accessJson.getString("msg");
                            info = accessJson.getJSONObject("info").getString("list");
                            getRoomGift(info);
                            if (roomgiftList.size() > 0) {
                                for (int i = 0; i < roomgiftList.size(); i++) {
                                    // The first gift starts selected, matching the initial 0 in
                                    // celectPic.
                                    if (i == 0) {
                                        roomgiftList.get(i).setSelect(true);
                                    } else {
                                        roomgiftList.get(i).setSelect(false);
                                    }
                                }
                            }
                            giftadapter = new TelderoGiftGridviewAdapter(mContext, R.layout.teldero_item_gridview_gift, roomgiftList);
                            horizontal_gridview.setAdapter(giftadapter);
                            SendGiftdialog = new Dialog(TelderoVisitorsHorizontalActivity.this, R.style.common_dialog);
                            // Giftview is reused across replies, so it is detached from any
                            // earlier dialog before being set as this dialog's content.
                            ViewGroup parent = (ViewGroup) Giftview.getParent();
                            if (parent != null) {
                                parent.removeAllViews();
                            }
                            SendGiftdialog.setContentView(Giftview);

                            // Picks the button mode for the first gift: a balance below that
                            // gift's credit turns the button into a recharge prompt.
                            if (!roomgiftList.isEmpty()
                                    && !TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())
                                    && TelderoStringUtil.doubleValue(getUserInfo().getCredit3()) < TelderoStringUtil.doubleValue(roomgiftList.get(0).getCredit())) {
                                rechargeBodou = true;
                                setRechargeClick();
                            } else {
                                setSendGiftButton();
                            }
                            horizontal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    celectPic = position;
                                    if (roomgiftList.size() > 0) {
                                        for (int i = 0; i < roomgiftList.size(); i++) {

                                            if (position == i) {
                                                roomgiftList.get(i).setSelect(true);
                                            } else {
                                                roomgiftList.get(i).setSelect(false);
                                            }

                                        }
                                        if (!TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())
                                                && TelderoStringUtil.doubleValue(getUserInfo().getCredit3()) < TelderoStringUtil.doubleValue(roomgiftList.get(position).getCredit())) {
                                            rechargeBodou = true;
                                            setRechargeClick();
                                        } else {
                                            setSendGiftButton();
                                        }
                                    }
                                    giftadapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onRequestFailed(String errMsg) {
            }
        });
    }

    /**
     * Replaces the send button's click handler with the recharge dialog; setSendGiftButton
     * switches it back.
     */
    private void setRechargeClick() {
        button_send_gift_meeting.setBackgroundResource(R.drawable.teldero_bgd_button_6radius);
        button_send_gift_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelderoCommonDialog.ToRechargeDialog(mContext, getResources().getString(R.string.string_bodou_running_low), getResources().getString(R.string.string_to_recharge), getResources().getString(R.string.string_cancel));
            }
        });
    }

    /**
     * Restores the normal send handler and background; callers choose between this and
     * setRechargeClick after each balance check.
     */
    private void setSendGiftButton() {
        button_send_gift_meeting.setBackgroundResource(R.drawable.teldero_bgd_hue_6radius);
        button_send_gift_meeting.setOnClickListener(new TelderoVisitorsHorizontalClickListener(this));
    }

    /**
     * Replaces roomgiftList with a new list parsed by Gson, so earlier references to the old list
     * no longer see changes.
     */
    private void getRoomGift(String info2) {
        roomgiftList = new Gson().fromJson(info2, new TypeToken<List<TelderoRoomGift>>() {
        }.getType());
        TelderoLogger.d("roomgiftList", "" + roomgiftList);
    }


    /**
     * 获取直播间商品列表
     */
    final void requesRoomGetRoomGoods() {
        postRequest(TelderoParams.getRoomGetRoomGoodsData(Roomid), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(final BaseEntity responseInfo, String result) {
                TelderoLogger.i("获取直播间商品返回数据", result);
                if (responseInfo.isSuccesses()) {
                    try {
                        accessJson = new JSONObject(new JSONObject(result).getString("data"));
                        code = accessJson.getInt("code");
                        // Code 1020006 initializes the input menu without goods. Code 0 marks it
                        // as having goods, either on the existing menu or while initializing it,
                        // and then parses and shows the list.
                        if (code == 1020006) {
                            if (!isInputMenuInited) {
                                initInputMenu(false);
                            }
                        } else {
                            if (code == 0) {
                                if (isInputMenuInited) {
                                    inputMenu.setHasGoods(true);
                                } else {
                                    initInputMenu(true);
                                }
                                msg = accessJson.getString("msg");
                                info = accessJson.getJSONObject("info").getString("list");
                                //解析listbean数据，（商品数据）
                                getRoomGoods(info);
                                eventRoomGoods();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!isInputMenuInited) {
                        initInputMenu(false);
                    }
                }
            }

            @Override
            public void onRequestFailed(String errMsg) {
                if (!isInputMenuInited) {
                    initInputMenu(false);
                }
            }
        });
    }

    /**
     * The login argument is passed straight to inputMenu.init; isInputMenuInited keeps later calls
     * from initializing the menu again.
     */
    private void initInputMenu(boolean login) {
        inputMenu.init(null, login, false);
        isInputMenuInited = true;
    }


    /**
     * Shows the parsed goods in a new adapter, with t_my_goods_nodate as the empty view, and opens
     * a goods page on tap.
     */
    private void eventRoomGoods() {
        list_meeting_goods.setEmptyView(t_my_goods_nodate);
        goodsAdapter = new TelderoMettingGoodsAdapter(mContext, roomgoodsList);
        list_meeting_goods.setAdapter(goodsAdapter);
        list_meeting_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is reduced by one before indexing, so list position 1 opens
                // roomgoodsList item 0.
                TelderoRoomGoods.DataBean.InfoBean.ListBean bean = roomgoodsList.get(position - 1);
                String goodstype = bean.getGoodtype();
                String goodsid = bean.getId() + "";
                startGoodsDetailActivity(Roomid, goodstype, goodsid);
            }
        });
    }

    /**
     * Maps the goods type to the detail page's "type" extra: "credit1" gives 1, "credit3" gives 2,
     * and "credit2" or any other type gives 0.
     */
    private void startGoodsDetailActivity(String roomid, String goodstype, String goodsid) {
        int selected = 0;
        if (goodstype.equals("credit2")) {

        } else if (goodstype.equals("credit1")) {
            selected = 1;
        } else if (goodstype.equals("credit3")) {
            selected = 2;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, TelderoShopDetailsActivity.class);
        intent.putExtra("type", selected);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("fromid", roomid);
        intent.putExtra("fromtype", "room");
        startActivity(intent);
    }

    /**
     * Replaces roomgoodsList with a new list parsed by Gson; eventRoomGoods then builds its
     * adapter over that object.
     */
    private void getRoomGoods(String response) {
        roomgoodsList = new Gson().fromJson(response,
                new TypeToken<List<TelderoRoomGoods.DataBean.InfoBean.ListBean>>() {
                }.getType());
        TelderoLogger.d(TAG, "roomgoodsList" + roomgoodsList);
    }




    /**
     * 用于获取直播间信息
     */
    final void requesRoomGetRoomInfo() {
        postRequest(TelderoParams.getRoomGetRoomInfoData(Roomid), TelderoRoomInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String result) {
                TelderoLogger.i("用于获取直播间信息", result);
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoRoomInfo) {
                        roomInfo = (TelderoRoomInfo) baseEntity;
                        if (roomInfo != null && roomInfo.getData() != null && roomInfo.getData().getCode() == 0) {
                            initUpdateRoominfo();
                        } else if (roomInfo != null && roomInfo.getData() != null) {
                            showToast(roomInfo.getData().getMsg());
                        }
                    }
                } else {
                    loading_error_meeting_live.setVisibility(View.VISIBLE);
                    layout_meeting_load.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFailed(String message) {
                loading_error_meeting_live.setVisibility(View.VISIBLE);
                layout_meeting_load.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies room info to the screen. It fills the header and counters, fixes the server clock
     * offset, picks the play URL and type, loads the content page, and then starts playback or
     * asks for a password or payment.
     */
    private void initUpdateRoominfo() {
        if (roomInfo == null || roomInfo.getData() == null || roomInfo.getData().getInfo() == null) {
            return;
        }
        //图片模糊处理----------
        ImageEngine.displayBlurImage(this, i_meeting_mohu_thumb, roomInfo.getData().getInfo().getThumb(), 5);
        // Integer.parseInt throws on a null or non-numeric flag, which would stop the rest of this
        // setup.
        isAttention = Integer.parseInt(roomInfo.getData().getInfo().getMerch_favorite());
        is_shoucang = Integer.parseInt(roomInfo.getData().getInfo().getZhibo_favorite());
        //设置收藏的值
        if (is_shoucang == 0) {
            meeting_text_favorite.setText("收藏");
        } else if (is_shoucang == 1) {
            meeting_text_favorite.setText("已收藏");
        }

        share_title = roomInfo.getData().getInfo().getShare_title();
        share_des = roomInfo.getData().getInfo().getShare_des();
        share_icon = roomInfo.getData().getInfo().getShare_icon();
        share_url = roomInfo.getData().getInfo().getShare_url();

        if (isAttention == 0) {
            f_meeting_attention.setVisibility(View.VISIBLE);
            f_meeting_attention.setBackgroundResource(R.drawable.teldero_bgd_meeting_attention);
            l_meeting_attention.setVisibility(View.VISIBLE);
            t_meeting_attentioned.setVisibility(View.GONE);
        } else if (isAttention == 1) {
            f_meeting_attention.setVisibility(View.GONE);
            f_meeting_attention.setBackgroundResource(R.drawable.teldero_bgd_meeting_attention_off);
            l_meeting_attention.setVisibility(View.GONE);
            t_meeting_attentioned.setVisibility(View.VISIBLE);
        }
        //判断自己显示不显示关注按钮
        if (!TelderoTools.isEmpty(getUserInfo().getMerchid())
                && !TelderoTools.isEmpty(roomInfo.getData().getInfo().getMerchid())
                && getUserInfo().getMerchid().equals(roomInfo.getData().getInfo().getMerchid())) {
            f_meeting_attention.setVisibility(View.GONE);
        }

        logintime = roomInfo.getData().getInfo().getLogintime();
        TelderoLogger.d(TAG, "logintime" + logintime);
        long curTime = System.currentTimeMillis() / 1000;
        // timese is fixed here from the device clock and the server logintime; each outgoing
        // timestamp subtracts it.
        timese = curTime - logintime;
        //直播间名称
        land_title.setText(roomInfo.getData().getInfo().getTitle());
        //商家关注数
        merch_loves = roomInfo.getData().getInfo().getMerch_loves();
        //获取商家id
        merchid = roomInfo.getData().getInfo().getMerchid();
        uid = roomInfo.getData().getInfo().getUserid();
        // The follow button is hidden when there is no merchant or no user id, as well as when the
        // room belongs to the viewer's own merchant.
        if (TelderoUtility.isNullOrEmpty(merchid) || merchid.equals("0") || TelderoUtility.isNullOrEmpty(uid) || "0".equals(uid)) {
            //没有商家
            f_meeting_attention.setVisibility(View.GONE);
        }


        setRoomViewCount(roomInfo.getData().getInfo().getViewcount());


        DecimalFormat decimalFormat;
        String attentionsString;
        if (merch_loves > 10000) {
            // Example: 12345 becomes Math.round(123450) / 100000.0 = 1.2345, formatted "0.00" as
            // "1.23万".
            double attentions = Math.round(merch_loves * 10) / 100000.0;
            decimalFormat = new DecimalFormat("0.00");
            attentionsString = decimalFormat.format(attentions);
            TelderoLogger.i(TAG, "attentionsString" + attentionsString);
            t_meeting_attention.setText("关注数：" + attentionsString + "万");
            TelderoLogger.d(TAG, "attentions" + attentions);
        } else {
            t_meeting_attention.setText("关注数：" + merch_loves + "");
        }

        //主播名
        t_meeting_anchor_name.setText(roomInfo.getData().getInfo().getStorename());
        //热词
        list_hot_words = roomInfo.getData().getInfo().getHotwords();
        arr_adapter = new ArrayAdapter<String>(TelderoVisitorsHorizontalActivity.this,
                android.R.layout.simple_list_item_1, list_hot_words);
        list_hot_words_meeting.setAdapter(arr_adapter);
        list_hot_words_meeting.setOnItemClickListener(ItemClickListener);

        //主播头像
        if (!TelderoUtility.isNullOrEmpty(roomInfo.getData().getInfo().getStorelogo())) {
            ImageEngine.displayCircleImage(mContext, i_meeting_anchor_avatar, roomInfo.getData().getInfo().getStorelogo());
        } else {
            ImageEngine.displayCircleImage(mContext, i_meeting_anchor_avatar, R.mipmap.teldero_icon_touxiang_man);
        }
        //封面
        if (!TelderoUtility.isNullOrEmpty(roomInfo.getData().getInfo().getThumb())) {
            ImageEngine.display(mContext, roomInfo.getData().getInfo().getThumb(), i_meeting_thumb, R.mipmap.i_loading);
        }
        if (!TelderoUtility.isNullOrEmpty(roomInfo.getData().getInfo().getZan_icon())) {
            ImageEngine.display(mContext, roomInfo.getData().getInfo().getZan_icon(), image_meeting_zan, R.mipmap.i_loading);
        }

        //点赞数 和礼物数
        num_dianzan = roomInfo.getData().getInfo().getGoods();
        num_attention_meeting_vertical.setText(num_dianzan + "");
        num_gift = roomInfo.getData().getInfo().getSales();
        num_gift_meeting_vertical.setText(num_gift + "");
        videotype = roomInfo.getData().getInfo().getVideotype();
        //直播
        if (videotype.equals("0")) {
            isLive = true;
            progressGroup.setVisibility(View.GONE);
            mActivityType = 2;
            mPlayUrl = roomInfo.getData().getInfo().getLivevideocode();
        } else if (videotype.equals("1")) {
            isLive = false;
            progressGroup.setVisibility(View.VISIBLE);
            layout_back_play_speak_land.setVisibility(View.GONE);
            mActivityType = 3;
            mPlayUrl = roomInfo.getData().getInfo().getCloudvideocode();

        } else if (videotype.equals("2")) {
            isLive = false;
            progressGroup.setVisibility(View.VISIBLE);
            layout_back_play_speak_land.setVisibility(View.GONE);
            mPlayUrl = roomInfo.getData().getInfo().getTraivideocode();
            mActivityType = 3;
        }

        initWebview(web_meeting_content);
        final String contentUrl = roomInfo.getData().getInfo().getContenturl();
        web_meeting_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to another host return false, so the WebView loads them itself without the
                // token. Same-host links are loaded again with the token appended.
                if (!isSameHost(url, contentUrl)) {
                    return false;
                }
                if (url.contains("?")) {
                    view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
                } else {
                    view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
                }
                return true;
            }
        });
        // The token suffix differs depending on whether the URL already has a query string.
        if (roomInfo.getData().getInfo().getContenturl().contains("?")) {
            web_meeting_content.loadUrl(roomInfo.getData().getInfo().getContenturl() + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
        } else {
            web_meeting_content.loadUrl(roomInfo.getData().getInfo().getContenturl() + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
        }

        meeting_hot_words_land.setOnClickListener(onClickListener);

        i_meeting_thumb.setVisibility(View.GONE);

        //优惠劵
        if ("0".equals(roomInfo.getData().getInfo().getHavecoupon())) {
            imageViewCoupon.setVisibility(View.GONE);
        } else if ("1".equals(roomInfo.getData().getInfo().getHavecoupon())) {
            imageViewCoupon.setVisibility(View.VISIBLE);
        }

        // is_allow 1 plays at once. Otherwise allowtype 1 or 2 shows the pay or password dialog
        // and the extra back button, and any other allowtype plays at once.
        if (roomInfo.getData().getInfo().getIs_allow() == 1) {
            //观看成功
            startPlay();
        } else {
            allowtype = roomInfo.getData().getInfo().getAllowtype();
            if (allowtype == 1 || allowtype == 2) {
                if (allowtype == 2) {
                    showPsdDialog();
                } else if (allowtype == 1) {
                    showPayDialog();
                }
                meeting_return_vertical_image2.setVisibility(View.VISIBLE);
            } else {
                //观看成功
                startPlay();
            }
        }
        // Runs after merchid has been set above, because the more-video request sends it.
        requesRoomGetMoreVideo();
        if (!"1".equals(roomInfo.getData().getInfo().getIsentity()) && !"2".equals(roomInfo.getData().getInfo().getIsentity())) {
            findViewById(R.id.lin_samecity_text_content).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_samecity_text_content).setVisibility(View.VISIBLE);
        }
        // isentity "1" or "2" shows the row; the label is "同城" for "1" and "播宝" for any other
        // value.
        samecity_text_content.setText("1".equals(roomInfo.getData().getInfo().getIsentity()) ? "同城" : "播宝");
    }

    /**
     * Compares hosts case-insensitively. A null URL or a URL without a host is never treated as
     * the same host.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Stores the count and shows it, in 万 above 10000. For example 25000 gives Math.round(250000)
     * / 100000.0 = 2.5, shown as "2.50万", while exactly 10000 is shown as "10000".
     */
    private void setRoomViewCount(int viewcount) {
        this.viewCount = viewcount;

        double renqi;
        String renqiString;
        DecimalFormat decimalFormat;
        if (this.viewCount > 10000) {
            renqi = Math.round(this.viewCount * 10) / 100000.0;
            TelderoLogger.i(TAG, "renqi" + renqi);
            decimalFormat = new DecimalFormat("0.00");
            renqiString = decimalFormat.format(renqi);
            TelderoLogger.i(TAG, "renqiString" + renqiString);
            t_meeting_renqi.setText("直播间人气：" + renqiString + "万");
        } else {
            t_meeting_renqi.setText("直播间人气：" + this.viewCount + "");
        }
    }


    //输入密码弹框
    private void showPsdDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_permissions_room, null);
        psdDialog = new Dialog(mContext, R.style.common_dialog);
        psdDialog.setContentView(contentView);
        psdDialog.setCanceledOnTouchOutside(false);
        psdDialog.show();
        psdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {

                    psdDialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.t_permissions_sure:
                        if (allowtype == 2) {
                            password = e_permissions_dialog.getText().toString();
                            requesRoomRoomPassword();
                        }
                        break;
                    case R.id.t_permissions_cancel:
                        psdDialog.dismiss();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        TextView t_permissions_sure = (TextView) contentView.findViewById(R.id.t_permissions_sure);
        t_permissions_sure.setOnClickListener(listener);
        TextView t_permissions_cancel = (TextView) contentView.findViewById(R.id.t_permissions_cancel);
        t_permissions_cancel.setOnClickListener(listener);

        e_permissions_dialog = (EditText) contentView.findViewById(R.id.e_permissions_dialog);
        e_permissions_dialog.setVisibility(View.VISIBLE);
        Window win = psdDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }

    /**
     * 用于话题密码验证
     */
    private void requesRoomRoomPassword() {
        postRequest(TelderoParams.getRoomRoomPasswordData(Roomid, password), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String result) {
                TelderoLogger.i("用于话题密码验证返回数据", result);
                if (baseEntity.isSuccesses()) {
                    try {
                        JSONObject respObj = new JSONObject(result);
                        JSONObject accessData = new JSONObject(respObj.getString("data"));
                        accessJson = accessData;
                        code = accessData.getInt("code");
                        msg = accessData.getString("msg");

                        if (code == 0) {
                            psdDialog.dismiss();
                            startPlay();
                            showToast("密码正确，欢迎观看");
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {
            }
        });
    }


    /**
     * Pay gate showing the price from paycredit1. Close or back leaves the screen, and confirm
     * sends the payment request.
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

        Window window = payDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }


    /**
     * Code 0 closes the pay dialog and starts playback. Any other code shows the message and opens
     * the recharge center, with the pay dialog still open.
     */
    private void requesRoomRoomCredit1Pay() {
        postRequest(TelderoParams.getRoomRoomCredit1PayData(Roomid), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String str) {
                TelderoLogger.i("用于话题播币购买返回数据", str);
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

    /**
     * Dismisses any gate dialog, starts the player and flips mVideoPlay only if the start
     * succeeded, then copies the chat id and joins the room. The chat join happens even when the
     * player could not start.
     */
    private void startPlay() {
        if (payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
        }
        if (psdDialog != null && psdDialog.isShowing()){
            psdDialog.dismiss();
        }
        if (startPlayRtmp()) {
            mVideoPlay = !mVideoPlay;
        }
        meeting_return_vertical_image2.setVisibility(View.GONE);
        // 准备tim数据
        if (roomInfo != null && roomInfo.getData() != null
                && roomInfo.getData().getInfo() != null) {
            chatroomid_tim = roomInfo.getData().getInfo().getChatroomid_tim();
        }
        // Joining needs chatroomid_tim from just above; if room info is missing, the join uses the
        // empty default.
        JoinToLiveRoom();

    }

    /**
     * checkPlayUrl sets mPlayType, so it must run before startPlay here. A false return leaves the
     * player untouched; true means the start call succeeded and the loading view is showing.
     */
    private boolean startPlayRtmp() {
        String playUrl = mPlayUrl;
        if (!checkPlayUrl(playUrl))
            return false;
        meeting_vertical_play_image.setImageResource(R.mipmap.pause_m);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(itxLivePlayListener);
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);  // 配置高级播放参数

        // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
        int result = mLivePlayer.startPlay(playUrl, mPlayType);
        // -2 also shows a toast; every non-zero result restores the play icon and reports failure.
        if (result == -2) {
            showToast("链接地址不可用");
            TelderoLogger.d("播放器错误", "非腾讯云链接地址，若要放开限制，请联系腾讯云商务团队");
        }
        if (result != 0) {
            meeting_vertical_play_image.setImageResource(R.mipmap.play_m);
            return false;
        }
        startLoadingAnimation();
        mStartPlayTS = System.currentTimeMillis();
        return true;
    }

    /**
     * The listener is removed first, so events caused by stopping do not reach the UI handlers.
     */
    private void stopPlayRtmp() {
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }


    /**
     * Lays out the player's network stats in fixed-width columns over four rows; onNetStatus calls
     * it with each status bundle.
     */
    protected String getNetStatusString(Bundle status) {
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

    /**
     * The loading state is the blurred room thumbnail laid over the player; the first-frame event
     * hides it again.
     */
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

    /**
     * Accepts a URL only if its form matches mActivityType and sets mPlayType. Live accepts rtmp
     * as 0 and http flv as 1. Recorded accepts http flv as 2, m3u8 as 3, mp4 in any case as 4, and
     * a "/" path with ".mp4" or ".flv" as 6. Anything else, or any mActivityType besides 2 and 3,
     * calls showNoVideo and returns false.
     */
    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://")
                && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            showNoVideo();
            return false;
        }

        //播放视频播放类型，当前支持点播（rtmp，http）
        // 、直播（rtmp）、离线（mp4、hls、flv）三种；
        switch (mActivityType) {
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
            default:
                showNoVideo();
                return false;
        }

        return true;
    }


    /**
     * Finds the danmaku view and its input, and wires the send button. A sent line is added
     * locally only when danmaku is on, but it is always sent as chat, and then the input is
     * cleared.
     */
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

    // Player events forwarded as messages by the play listeners in onClickListener.
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            itxLivePlayListener.onPlayEvent(msg.what, msg.getData());
            // Returning true marks the message as handled.
            return true;
        }
    });

    // Pull-to-refresh of the goods list only while the list is scrolled to its top.
    private void swip_listview(final ListView listView, final SwipeRefreshLayout swipeRefreshLayout) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enabled only when the first item is visible and its top is not above the list;
                // an empty list also enables it.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0));
            }
        });
    }

    // The room's chat history as chat lines, oldest first.
    private List<BSReceiveMessageBody> getMessageRecord(List<TelderoRedPacketRemain.DataBean.InfoBean.RedPacket> list) {
        List<BSReceiveMessageBody> messageBodyList = new ArrayList<>();
        for (TelderoRedPacketRemain.DataBean.InfoBean.RedPacket record : list) {
            BSReceiveMessageBody receiveMessageBody = new BSReceiveMessageBody();
            receiveMessageBody.setNickname(record.getName());
            receiveMessageBody.setText(record.getName());
            // create_time must be a numeric string, because Long.valueOf throws otherwise.
            receiveMessageBody.setSendtime(Long.valueOf(record.getCreate_time()));
            messageBodyList.add(receiveMessageBody);
        }
        return messageBodyList;
    }

    /**
     * 转化红包列表实体类
     * @param list
     * @return
     */
    private List<BSReceiveMessageBody> getRedPacketRecord(List<TelderoRedPacketRemain.DataBean.InfoBean.RedPacket> list){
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

    /**
     * Adds one scrolling line. The item receives the view's current width, which is 0 before the
     * first layout.
     */
    private void addDanmaku(String danmu, boolean islive) {
        TelderoLogger.d("addDanmaku", danmu);
        DanmakuItem danmakuItem = new DanmakuItem(this, danmu, mDanmakuView.getWidth());
        mDanmakuView.addItem(danmakuItem);
    }

    /**
     * Chooses the layout from island, not from newConfig: a change while portrait lays out
     * landscape, and a change while landscape lays out portrait.
     */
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
            // With a portrait-measured 1080 by 1920 screen, the frame becomes 1920 by 1080 here.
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
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    /**
     * In landscape, back turns danmaku off and asks the platform to rotate to portrait; the return
     * value true keeps the screen open. In portrait it finishes and then passes the key to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // 横屏时按返回键先切回竖屏
            if(island){
                mDanmakuView.setVisibility(View.GONE);
                isShowDamu = false;
                meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen3);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                TelderoLogger.i(TAG, "MeetingFinished  xfsfsfsfs");
                return true;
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

    /**
     * Builds the adapter only when the list is non-empty. Tapping an item opens a room of type 0
     * on this screen and type 1 on the vertical screen, then finishes this one.
     */
    private void setMoreVideo() {
        if (innerlist.size() > 0) {
            adapterForeshow = new TelderoMyForeshowAdapter(mContext, R.layout.teldero_item_myforeshow_list, innerlist, null, 0);
        }
        listview_more_video.setAdapter(adapterForeshow);
        listview_more_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                new Intent();
                TelderoLogger.d("position", "" + i);
                TelderoInnerlist inner = innerlist.get(i);
                String room_id = inner.getId() + "";
                TelderoLogger.d("inner.getVideotype()", "" + inner.getVideotype());
                if (inner.getRoom_type() == 0) {
                    startVisitorsHorizontalActivity(mContext, room_id);
                } else if (inner.getRoom_type() == 1) {
                    TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(mContext, room_id, false, inner.getThumb());
                }

                finish();
            }
        });
    }

    /**
     * 加入聊天室
     */
    private void JoinToLiveRoom() {
        if (TelderoMyApplication.LoginBsMessageSuccess) {
            AddSystemMessage(R.string.string_join_room);
            refreshChatList(true);
            TelderoMyApplication.getApplication().bsMessageManager.joinToLiveRoom(chatroomid_tim, joinRoomNormalListener);
        } else {
            LoginToBsMessage(UserResetTimCallBack);
        }
    }

    /**
     * Only appends a "systemMessage" entry; the caller refreshes the list afterwards.
     */
    private void AddSystemMessage(int messageID) {
        BSReceiveMessageBody message = new BSReceiveMessageBody();
        message.setNickname(getResources().getString(R.string.string_live_message));
        message.setHeadimgurl("");
        message.setCustomtype("systemMessage");
        message.setText(getResources().getString(messageID));
        messageses.add(message);
    }

    /**
     * 刷新聊天列表
     *
     * @param needSelectLast 是否需要选择到末尾
     */
    private void refreshChatList(boolean needSelectLast) {
        if (!isInputMenuInited) {
            initInputMenu(false);
        }
        messageList.init(messageses, chatroomid_tim, chatType, false, false, new RequestMessageListInterface(), needSelectLast);
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                if (f_meeting_more != null) {
                    f_meeting_more.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        isMessageListInited = true;
    }

    // 请求留言记录
    private void requestRoomGetRoomChatData(String msg_id, final Handler.Callback callback) {
        postRequest(TelderoParams.getRoomGetRoomChatData(this.Roomid, msg_id, "100"), TelderoMessageRecordBean.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String s) {
                        TelderoLogger.i("获取直播间留言记录返回数据", s);
                        if (baseEntity.isSuccesses()) {
                            if (baseEntity instanceof TelderoMessageRecordBean) {
                                final TelderoMessageRecordBean messageRecordBean = (TelderoMessageRecordBean) baseEntity;
                                if (messageRecordBean != null) {
                                    if (!TelderoUtility.isNullOrEmpty(callback)) {
                                        if (messageRecordBean.getData() != null && messageRecordBean.getData().getCode() == 0) {
                                            parseMessageRecord(messageRecordBean, callback);
                                        }
                                    } else {
                                        if (messageRecordBean.getData() != null && messageRecordBean.getData().getCode() == 0) {
                                            parseMessageRecord(messageRecordBean, null);
                                        } else if (messageRecordBean.getData() != null && messageRecordBean.getData().getCode() == 1) {
                                            messageList.setCouldRefresh(false);
                                        } else {
                                            messageList.setCouldRefresh(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String s) {
                    }
                });
    }

    /**
     * Converts the records off the UI thread and hands them over on the UI thread, unless the
     * screen is finishing. With a callback they go out as what 0.
     */
    private void parseMessageRecord(final TelderoMessageRecordBean
                                            messageRecordBean, final Handler.Callback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (messageRecordBean.getData().getInfo() != null &&
                        messageRecordBean.getData().getInfo().getList() != null) {
                    if (callback != null) {
                        final List<BSReceiveMessageBody> messages = getMessageRecord(messageRecordBean.getData().getInfo().getList());
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = messages;
                                    callback.handleMessage(message);
                                }
                            });
                        }
                    } else {
                        final List<BSReceiveMessageBody> messages = getMessageRecord(messageRecordBean.getData().getInfo().getList());
                        if (!isFinishing()) {
                            // Older history is inserted at the front, so messages already in the
                            // list, such as the system notice, stay after it. The insert and the
                            // refresh both run on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageses.addAll(0, messages);
                                    messageList.refreshSelectLast(closeId, true, true);
                                }
                            });
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Re-registers the layout listener, points the shared player field back at this instance's
     * player, and resumes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TelderoLogger.d(TAG, "onresume");
        activityRoot_meeting.addOnLayoutChangeListener(this);
        // Another instance may have replaced or cleared the shared player; this one takes it back.
        if (ownLivePlayer != null) {
            mLivePlayer = ownLivePlayer;
        }
        doResumePlayer();
    }

    /**
     * Pauses the shared player for types 0, 2, 3, 4 and 6, and the player view in every case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TelderoLogger.d(TAG, "onpause");
        if (mPlayType == 2 ||
                mPlayType == 3 || mPlayType == 4 ||
                mPlayType == 6 || mPlayType == 0) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    /**
     * Repeats the pause done in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        TelderoLogger.d(TAG, "onStop");
        if (mPlayType == 2 ||
                mPlayType == 3 || mPlayType == 4 ||
                mPlayType == 6 || mPlayType == 0) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    /**
     * Zero bottoms, as on a first layout, are ignored. With keyHeight 640, a bottom shrinking by
     * 820 pixels hides the more bar and the follow bar and stretches the pager. Growing back by
     * more than 640 shows the bars again, unless the emoji panel is open.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            f_meeting_more.setVisibility(View.GONE);
            l_meeting_attention_all.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager_meeting.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewpager_meeting.setLayoutParams(params);
            showEmojicons = false;
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight && showEmojicons == false) {
            f_meeting_more.setVisibility(View.VISIBLE);
            l_meeting_attention_all.setVisibility(View.VISIBLE);
        }
    }

    private void updateRedPacketRecordView(BSReceiveMessageBody message) {
        redPacketRecordView.addRedPacketRecord(message);
    }

    /**
     * Rebuilds another viewer's gift row from the name and image fields of the message and shows
     * it through the shared gift list.
     */
    private void updateGiftView(BSReceiveMessageBody message) {
        datagift = new TelderoDataGetGift();
        datagift.setUsername(message.getNickname());
        datagift.setGiftImageUrl(message.getGiftimgurl());
        datagift.setGiftTitle(message.getGiftname());
        datagift.setDashang(false);
        giftlist.add(datagift);
        showGiftimage();
    }

    /**
     * Shows another viewer's reward as a gift row holding the amount from the message's money
     * field.
     */
    private void updateDaShangView(BSReceiveMessageBody message) {
        datagift = new TelderoDataGetGift();
        String allmoney = message.getMoney();
        datagift.setUsername(message.getNickname());
        datagift.setGiftTitle(allmoney + "播币");
        datagift.setDashang(true);
        giftlist.add(datagift);
        showGiftimage();
    }

    /**
     * Adds one viewer per "joining" message and uses the same 万 formatting as setRoomViewCount:
     * going from 10000 to 10001 shows "1.00万".
     */
    private void updateLoadingView(BSReceiveMessageBody message) {
        viewCount++;
        if (viewCount > 10000) {
            double d = (double) (Math.round(viewCount * 10)) / 100000;
            TelderoLogger.i(TAG, "renqi" + d);
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            String renqi = df.format(d);//返回的是String类型的
            TelderoLogger.i(TAG, "renqiString" + renqi);
            t_meeting_renqi.setText("直播间人气：" + renqi + "万");
        } else {
            t_meeting_renqi.setText("直播间人气：" + viewCount);
        }
    }

    /**
     * Adds the message's is_favorite, +1 or -1, to the follow count.
     */
    private void updateFavoriteView(BSReceiveMessageBody message) {
        int loves = message.getIs_favorite();
        TelderoLogger.i(TAG, "favorite" + loves);
        merch_loves = merch_loves + loves;
        setAttentionNum();
    }

    /**
     * Stops the player and shows the thumbnail with the end-of-live text.
     */
    private void updateEndLiveView() {
        stopPlayRtmp();
        i_meeting_thumb.setVisibility(View.VISIBLE);
        t_meeting_foreshow_time.setVisibility(View.VISIBLE);
        t_meeting_foreshow_time.setText("直播已经结束，谢谢收看");
    }

    private void updateRobRedPacketRecord(BSReceiveMessageBody message) {
        if (message.getCustomtype().equals("qianghongbao")) {
            requestRoomRobHongbaoListData();
        }
    }

    /**
     * Stops this instance's player and clears the shared field only if it still points to that
     * player, so an instance in front keeps its own. It then releases the player view, dismisses
     * the goods popup and leaves the chat room.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownLivePlayer != null) {
            ownLivePlayer.stopPlay(true);
        }
        if (mLivePlayer == ownLivePlayer) {
            mLivePlayer = null;
        }

        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }

        dismissGoodsPopupWindow();
        quitFromLiveRoom();
    }

    /**
     * 退出聊天室
     */
    private void quitFromLiveRoom() {
        TelderoMyApplication.getApplication().bsMessageManager.quitFromLiveRoom(chatroomid_tim, new OnBSMessageNormalListener() {
            @Override
            public void onError(int code, String desc) {
                TIMLogger.i(TAG, "退出腾讯聊天失败");
            }

            @Override
            public void onSuccess() {
                TIMLogger.i(TAG, "退出腾讯聊天成功");
            }
        });
    }

    /**
     * Highlights the tab that matches the selected pager page, in the page order set in
     * setViewpager_meeting.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    setScrollbarImageVisibility(meeting_text_chat, view_chat);
                    break;
                case 1:
                    setScrollbarImageVisibility(meeting_text_content, view_content);
                    break;
                case 2:
                    setScrollbarImageVisibility(t_meeting_text_more, view_more);
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Hides the keyboard unless the window's soft input mode equals STATE_HIDDEN exactly; nothing
     * happens without a focused view.
     */
    protected void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * send message by normal type
     */
    protected void sendTextMessage(String content) {
        BSReceiveMessageBody message = new BSReceiveMessageBody();
        message.setCustomtype("text");
        message.setNickname(userName);
        message.setHeadimgurl(avatarUrl);
        message.setText(content);
        sendMessage(message);
    }

    /**
     * 发送消息
     */
    protected void sendMessage(BSReceiveMessageBody message) {
        if (message == null) {
            return;
        }
        message.setChatroomid(chatroomid_tim);
        long times = System.currentTimeMillis() / 1000 - timese;
        message.setSendtime(times);
        TelderoMyApplication.getApplication().bsMessageManager.sendIMMessage(message, chatroomid_tim, sendMessageNormalListener);
    }

    /**
     * 消息加载完成
     */
    protected void onMessageListInit() {
        AddSystemMessage(R.string.live_message);
        requestRoomGetRoomChatData("0", null);  // 初始化留言记录
    }

    /**
     * Fetches fresh user data when the screen comes back, for example after recharging;
     * onUpdateUserInfoListener then refreshes the balance.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getLatestUserInfo();//获取最新的用户信息
    }

    /**
     * Passes the update to the superclass first, then redraws the balance in the gift panel.
     */
    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateUserInfoListener(userInfo);
        updateCreateInfo();

    }

    // 更新余额显示
    private void updateCreateInfo() {
        if (!TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())) {
            BigDecimal myDouble = new BigDecimal(getUserInfo().getCredit3());
            tv_my_balance_value.setText(myDouble.toPlainString());
        }
    }

    /**
     * Resets all three tab labels and underlines, then highlights the given label and shows its
     * underline.
     */
    private void setScrollbarImageVisibility(TextView view, View viewRed) {
        meeting_text_chat.setTextColor(ContextCompat.getColor(mContext, R.color.title_nomal));
        meeting_text_content.setTextColor(ContextCompat.getColor(mContext, R.color.title_nomal));
        t_meeting_text_more.setTextColor(ContextCompat.getColor(mContext, R.color.title_nomal));

        view_chat.setVisibility(View.INVISIBLE);
        view_content.setVisibility(View.INVISIBLE);
        view_more.setVisibility(View.INVISIBLE);

        view.setTextColor(ContextCompat.getColor(mContext, R.color._hue));
        viewRed.setVisibility(View.VISIBLE);
    }

    /**
     * 消息列表请求初始化
     */
    private class RequestMessageListInterface implements EaseChatMessageList.MessageListInterface {

        @Override
        public void onRequestMessageList(String pageIndex, Handler.Callback callback) {
            requestRoomGetRoomChatData(pageIndex, callback);
        }
    }

    /**
     * 显示优惠卷列表Dialog
     */
    private class LiveCouponListCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String s) {
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoLiveCouponBean) {
                    TelderoLiveCouponBean couponBean = (TelderoLiveCouponBean) baseEntity;
                    // The message is shown only when the reply carries one.
                    if (couponBean == null || couponBean.getData() == null || couponBean.getData().getCode() != 0) {
                        if (couponBean != null && couponBean.getData() != null && couponBean.getData().getMsg() != null)
                            TelderoTools.showToast(TelderoVisitorsHorizontalActivity.this, couponBean.getData().getMsg());
                    } else {
                        if (couponBean.getData().getInfo() != null && couponBean.getData().getInfo().getList() != null) {
                            if (couponBean.getData().getInfo().getList().size() == 0) {
                                imageViewCoupon.setVisibility(View.GONE);
                            } else {
                                TelderoLiveCouponDialogFragment fragment = new TelderoLiveCouponDialogFragment();
                                fragment.initParam(TelderoVisitorsHorizontalActivity.this, Roomid, couponBean.getData().getInfo().getList(), new TelderoLiveCouponDialogFragment.LiveCouponEmptyCallback() {
                                    @Override
                                    public void onLiveCouponEmpty() {
                                        imageViewCoupon.setVisibility(View.GONE);
                                    }
                                });
                                // Shown with the support fragment manager, unlike the gift,
                                // recharge and input dialogs, which use getFragmentManager.
                                fragment.show(getSupportFragmentManager(), "");
                            }
                        }
                    }
                }
            } else {
                if (baseEntity.getMsg() != null)
                    TelderoTools.showToast(TelderoVisitorsHorizontalActivity.this, baseEntity.getMsg());
            }
            imageViewCoupon.setEnabled(true);
        }

        @Override
        public void onRequestFailed(String s) {
            imageViewCoupon.setEnabled(true);
            TelderoTools.showToast(TelderoVisitorsHorizontalActivity.this, s);
        }
    }

    private void showNoVideo() {

    }

    public void mohuThumbOnclick(View view) {

    }}
