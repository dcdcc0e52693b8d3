package com.teldero.main.ui.live;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.live.TelderoDataGetGift;
import com.teldero.main.entity.live.TelderoInnerlist;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.video.TelderoHorizontalRedPacketRecordView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.bsui.widget.EaseChatInputMenu;
import com.timmessage.bsui.widget.EaseChatMessageList;
import java.util.ArrayList;
import java.util.List;

/**
 * Live-room viewer screen holding the player, a three-page pager of chat, content and more, red
 * packets, a goods panel and coupons. It registers as a layout-change listener, which pairs with
 * the keyHeight threshold.
 */
public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    /**
     * Receives results from redPacketRecordView and announces each claimed red packet to the room
     * as a "qianghongbao" message.
     */
    private class RedPacketRecordCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj must be a TelderoDataHongBao with data, info and hongbao all present, or this
            // throws.
            TelderoDataHongBao dataHongBao = (TelderoDataHongBao) msg.obj;
            // The amount goes both into the message text and into the last argument.
            sendAllEMMessage("qianghongbao","领取了"+dataHongBao.getData().getInfo().getHongbao().getMoney()+"播币", "", "", "", dataHongBao.getData().getInfo().getHongbao().getMoney());
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }

    Context mContext;
    private View view1;
    private View view_chat;
    private View view_more;
    private View view_content;
    private View view2;
    private View view3;
    public String hbid="";
    private TextView samecity_text_content;
    private TextView meeting_text_chat;
    private TextView meeting_text_content;
    private int is_ceshi = 0;
    FrameLayout f_meeting_attention;
    private ImageView meeting_show_share_image;
    private WebView web_meeting_content;
    ImageView i_meeting_room_cId;
    TextView loading_error_meeting_live;
    ListView list_hot_words_meeting;
    RelativeLayout layout_meeting_load;
    EaseChatMessageList messageList;
    private LinearLayout layout_meeting_share_jubao;
    private LinearLayout layout_meeting_jubao_image;
    private ImageView i_meeting_anchor_avatar;
    private LinearLayout l_meeting_attention;
    private LinearLayout l_meeting_attention_all;
    private TextView t_meeting_anchor_name;
    private TextView t_meeting_renqi;
    private TextView t_meeting_attention;
    private ImageView meeting_return_vertical_image;
    private ImageView meeting_return_vertical_image2;
    private TextView t_meeting_attentioned;
    private ImageView i_meeting_mohu_thumb;
    ImageView meeting_play_image_land;
    ImageView meeting_land_play_image_p;
    private ImageView meeting_refresh_image;
    private LinearLayout layout_back_play_speak_land;
    private ImageView meeting_vertical_attention_image;
    private ListView listview_show_gift;
    private ImageView image_meeting_zan;
    private LinearLayout layout_image_meeting_zan;
    private TextView text_meeting_zan;
    private String Roomid = "";
    private RelativeLayout meeting_land_skin;
    private RelativeLayout layout_meeting_vertical_skin;
    boolean closeId = false;
    private LinearLayout lin_room_goods;
    private ImageView meeting_land_share;
    private ImageView i_meeting_room_zan;
    private ImageView i_meeting_room_shang;
    private ImageView i_meeting_room_hb;
    ViewSwitcher mSwitch1;
    ViewSwitcher mSwitch2;
    ViewSwitcher mSwitch3;
    ViewSwitcher mSwitch4;
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    private ArrayList<TelderoDataGetGift> giftlist;
    private TelderoHomePageVideoBean.Video video;
    private List<TelderoInnerlist> innerlist;
    private TextView meeting_text_favorite;
    private TextView meeting_hot_words_land;
    ImageView meeting_vertical_play_image;
    private TextView num_gift_meeting_vertical;
    private TextView t_meeting_text_more;
    private TextView num_attention_meeting_vertical;
    protected EaseChatInputMenu inputMenu;
    private FrameLayout f_meeting_more;
    private InputMethodManager inputManager;
    private SharedPreferences preferences;
    private ClipboardManager clipboard;
    private ListView listview_more_video;
    private FrameLayout framelayout_meeting_live_player;
    private ImageView i_meeting_hongbao;
    private ImageView i_meeting_thumb;
    private ImageView full_screen_image;
    private TextView land_title;
    private TextView t_meeting_foreshow_time;
    private TelderoHorizontalRedPacketRecordView redPacketRecordView;
    private List<BSReceiveMessageBody> messageses;
    private Dialog openHongBaodialog;
    private Dialog HongBaoRecorddialog;
    private String userName;
    private String avatarUrl;
    private int chatType;
    private Configuration mConfiguration;
    private ImageView mLoadingView;
    private TXCloudVideoView mPlayerView;
    private ImageView imageViewCoupon;
    private LinearLayout ViewGoodsPopup;
    private TextView t_my_goods_nodate;
    private SwipeRefreshLayout meeting_goods_swipe_layout;
    private PullToRefreshListView pullMyGoods;
    private ListView list_meeting_goods;
    private ImageView i_close_goods_pop;
    private RelativeLayout activityRoot_meeting;
    private LinearLayout layout_meeting_vertical_attention;
    private LinearLayout layout_meeting_return_land_image;
    ViewPager viewpager_meeting;
    // Only one red packet may be opened at a time
    private boolean couldOpen = true;

    /**
     * Binds views and builds the pager pages, red-packet dialogs, chat input, goods panel and
     * coupon button.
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
        // Three pages exist, so a limit of 3 keeps chat, content and more all alive while swiping.
        // The chat list and web view are never torn down.
        viewpager_meeting.setOffscreenPageLimit(3);
        LayoutInflater inflater1 = getLayoutInflater();
        // Inflated without a parent so the pager can attach them. The root views' layout_*
        // attributes are therefore dropped.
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
        // New gift rows always scroll into view, even if the user has scrolled up.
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
        // Clearing a pending message first leaves only one 5-second timer running, instead of
        // stacking one per call.
        handlerShowSkin.removeMessages(0);
        handlerShowSkin.sendEmptyMessageDelayed(0, 5000);

        messageList = (EaseChatMessageList) view1
                .findViewById(R.id.meeting_listview_chat);

        // Both dialogs must exist before the listener below runs, because it calls isShowing() on
        // them.
        openHongBaodialog = new Dialog(this, R.style.common_dialog);
        HongBaoRecorddialog = new Dialog(this, R.style.common_dialog);
        messageList.setChatMessageListListener(new EaseChatMessageList.ChatMessageListListener() {
            @Override
            public void onOpenHongbao(String id, String type) {
                // hbid is overwritten on every tap, even when the request below is skipped.
                hbid = id;
                // Opens at most one red packet at a time. Once couldOpen is cleared, further taps
                // are ignored until it is set true again.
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
        // The panel fills the space below a 16:9 player and the status bar. For 1080x1920 with a
        // 60 px status bar: 1080*9/16 = 607, and 1920-607-60 = 1253. screenWidth and screenHeight
        // are the values initData takes from the display.
        int width = screenWidth;
        // Multiplying before dividing keeps integer precision; 9/16 alone would be 0.
        int height = (screenHeight - screenWidth * 9 / 16 - statusBarHeight1);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(width, height);
        lin_room_goods.setLayoutParams(pp);

        t_my_goods_nodate = (TextView) ViewGoodsPopup.findViewById(R.id.t_my_goods_nodate);
        meeting_goods_swipe_layout = (SwipeRefreshLayout) ViewGoodsPopup.findViewById(R.id.meeting_goods_swipe_layout);
        meeting_goods_swipe_layout.setColorSchemeResources(R.color.dominant_hue);
        // A pull of 100 px starts the swipe refresh.
        meeting_goods_swipe_layout.setDistanceToTriggerSync(100);
        meeting_goods_swipe_layout.setSize(SwipeRefreshLayout.LARGE);
        pullMyGoods = (PullToRefreshListView) ViewGoodsPopup.findViewById(R.id.list_meeting_goods);
        list_meeting_goods = pullMyGoods.getRefreshableView();
        // Only pulling up from the bottom of the list triggers this listener.
        pullMyGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullMyGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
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
                // Disabled so repeated taps send no duplicate coupon requests. It stays disabled
                // until something re-enables it.
                imageViewCoupon.setEnabled(false);
                // Requests page 1 of the coupon list for this room.
                requestLiveCouponList(Roomid, 1);
            }
        });
        setViewpager_meeting();


        initDanmu();

    }

    @Override
    public void initData() {

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        screenWidth = dm1.widthPixels;
        screenHeight = dm1.heightPixels;
        // For example, a 1920 px tall screen gives a threshold of 640 px.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        userName = getUserInfo().getNickname();
        avatarUrl = getUserInfo().getHeadimgurl();
        // Mode 0 is MODE_PRIVATE.
        preferences = getSharedPreferences("user_bs", 0);
        // Defaults to 0 when unset. Only the value 1 hides the red-packet icon and the first two
        // switchers below.
        is_ceshi = preferences.getInt("is_ceshi", 0);

        innerlist = new ArrayList<TelderoInnerlist>();
        chatType = 3;

        messageses = new ArrayList<BSReceiveMessageBody>();
        giftlist = new ArrayList<TelderoDataGetGift>();


        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        Roomid = intent.getStringExtra("Roomid");
        video = (TelderoHomePageVideoBean.Video) intent.getSerializableExtra("video");

        // The icon mirrors closeId, which starts false, so the "on" image shows unless closeId was
        // set earlier.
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
        // Results from the record view go to RedPacketRecordCallback, which broadcasts the claimed
        // amount.
        redPacketRecordView.initRecordCallback(new RedPacketRecordCallback());

        // The params object is changed in place without setLayoutParams, so the new height applies
        // on the next layout pass.
        ViewGroup.LayoutParams layoutParams = framelayout_meeting_live_player.getLayoutParams();
        // 16:9 player height from the width; for example, 1080 px wide gives 607 px.
        layoutParams.height = (screenWidth * 9 / 16);
    }
}
