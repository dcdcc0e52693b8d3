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

public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    //播放类型：直播
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    //播放类型：点播
    public static final int ACTIVITY_TYPE_VOD_PLAY = 3;

    /**
     * These static fields are shared by all instances and keep their values after the activity is
     * gone.
     */
    public static JSONObject accessJson;
    public static int code;
    public static String info = "";
    public static String msg = "";

    private TelderoHorizontalRedPacketRecordView redPacketRecordView;

    private LayoutInflater Hongbaoinflater;
    private View Giftview;
    private GridView horizontal_gridview;
    private TelderoShowGiftAdapter SHOWgiftadapter;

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
    public String hbid = "";

    //分享平台
    private SHARE_MEDIA share_media;
    private TextView share_text;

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
    private int ori;
    /**
     * Static, so one player is shared by every instance of this screen and outlives any single one
     * of them.
     */
    static TXLivePlayer mLivePlayer;
    private View viewLoading;
    private Dialog showdialog;
    private int mActivityType;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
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
    private boolean isShowSkinver = true;
    private int num_gift = 0;
    private int num_dianzan = 0;
    private String chatroomid_tim = "";
    private boolean isMessageListInited = false;
    private boolean isInputMenuInited = false;
    private String Roomid = "";
    //演示礼物列表的集合
    private List<TelderoRoomGift> roomgiftList = new ArrayList<TelderoRoomGift>();
    //推荐商品的集合
    private List<TelderoRoomGoods.DataBean.InfoBean.ListBean> roomgoodsList = new ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean>();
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
    private int viewCount = 0;
    //点赞数量
    private int merch_loves = 0;
    private long sendtime = 0;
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
    private long timese = 0;

    TelderoRoomInfo roomInfo;
    //热词点击事件
    AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isShowDamu) {
                // position indexes list_hot_words directly, so the adapter must show that list in
                // the same order.
                addDanmaku(list_hot_words.get(position), true);
            }
            list_hot_words_meeting.setVisibility(View.GONE);

            isshowHotWords = false;
            // Null or empty hot words are not sent to chat, but the list still closes. The danmaku
            // above is added first whenever danmaku is on, whatever the word.
            if (list_hot_words.get(position) != null && !list_hot_words.get(position).equals("")) {
                sendTextMessage(list_hot_words.get(position));
            }
        }
    };

    ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (event == 2004) {
                // video play start
                stopLoadingAnimation();
                // Milliseconds from mStartPlayTS to the first rendered frame. If mStartPlayTS was
                // never set, it is measured from 0.
                TelderoLogger.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - mStartPlayTS));
            } else if (event == 2005) { // 获取当前播放进度
                // While the SeekBar is being dragged, player progress is ignored so the thumb is
                // not pulled away from the finger.
                if (mStartSeek) return;
                // The field is stored before the 500 ms check below, so it holds the latest
                // position even when the on-screen update is dropped.
                progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                long curTS = System.currentTimeMillis();
                // Throttles the display. An event within 500 ms of the last accepted one, or of
                // whatever time mTrackingTouchTS holds, is dropped, and each accepted event
                // restarts the window.
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = curTS;

                if (null != mSeekBar) {
                    mSeekBar.setProgress(progress);
                }

                if (null != mTextStart) {
                    // Values are whole seconds, and minutes are never folded into hours: 125 shows
                    // "02:05" and 3725 shows "62:05".
                    mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
                }
                if (null != mTextDuration) {
                    mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
                }

                if (null != mSeekBar) {
                    mSeekBar.setMax(duration);
                }
                // Returning here skips the EVT_MSG log at the end, so progress events are never
                // logged.
                return;
            } else if (event == -2301 || event == 2006) {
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
                // A warning dialog opens every time this event arrives, and nothing here limits
                // repeats.
                new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "", "当前网络不稳定，请检查网络", "", "", null, null);
            }
            // Runs for every event except progress ones, including events that none of the
            // branches above handle.
            String msg = param.getString("EVT_MSG");
            TelderoLogger.d("播放器错误日志", msg);
        }

        @Override
        public void onNetStatus(Bundle status) {
            // The status string is built before logging, and its result is not used here.
            getNetStatusString(status);
            TelderoLogger.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                    ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                    ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                    ", FPS:" + status.getInt("VIDEO_FPS") +
                    ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                    ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
        }
    };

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
    /**
     * Refresh states for pulled lists: idle, pulling down, pulling up.
     */
    public static final int IDLE = 0;
    public static final int DROPDOWN = 1;
    public static final int PULLUP = 2;

    private List<TelderoInnerlist> innerlist;
    private boolean showMorepop = true;

    boolean closeId = false;

    private int allowtype = 0;
    private String password = "";
    private String paycredit1 = "";
    private String encryptingPsd = "";

    /**
     * Drives the chat login loop. What 3 joins the live room. Any other value retries
     * LoginToBsMessage with this same callback, so the loop ends only when a 3 arrives.
     */
    Handler.Callback UserResetTimCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                JoinToLiveRoom();
            } else {
                // What 0 carries fresh chat credentials in msg.obj. Both are copied onto the
                // stored user info and saved before the retry.
                if (msg.what == 0) {
                    TelderoUserLoginEntity.DataBean.UserInfo userInfoFrom = (TelderoUserLoginEntity.DataBean.UserInfo) msg.obj;
                    TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
                    userInfo.setTim_identifier(userInfoFrom.getTim_identifier());
                    userInfo.setTim_usersig(userInfoFrom.getTim_usersig());
                    TelderoShareData.saveUserInfo(mContext, userInfo);
                }
                LoginToBsMessage(UserResetTimCallBack);
            }
            // Returning false leaves the message unconsumed, so the Handler's own handleMessage
            // still runs.
            return false;
        }
    };

    Handler.Callback loginAgainCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only a correct reply starts the account reset, whose result feeds
            // UserResetTimCallBack. Any other reply ends the chain here.
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                TelderoCommonRequest.requestUserResetTimAccountData(mContext, UserResetTimCallBack);
            }
            return false;
        }
    };

    private int keyHeight = 0;
    private boolean showEmojicons = false;

    private boolean rechargeBodou = false;

    Handler.Callback createHongbaoCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                // msg.obj must be a Map<String, String>. The cast is unchecked and fails on any
                // other type, and a missing "hbid" key yields a null packet id.
                String redPacketId = ((Map<String, String>) msg.obj).get("hbid");
                // The chat message goes out first. The same packet id is then added to the local
                // record view, so both refer to one packet.
                sendAllEMMessage("hongbao", "发了一个手气红包", redPacketId, "", "", "");
                redPacketRecordView.addRedPacketRecord(getRedPacket("hongbao", "发了一个手气红包", redPacketId));
            } else if (msg.what == TelderoFinalData.MESSAGE_ERROR) {
                // A failed creation is treated as a low balance: the recharge flag is cleared and
                // the recharge prompt is shown.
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

    private boolean couldOpen = true;
    //用户登陆的ID
    private String uid = "";
    private int loginTime = 1;
    private PopupWindow goodspopupWindow;
    private boolean isFristJion = true;
}
