/*
 * Runs a portrait viewing screen for one room. It reads the room id from the launching intent and
 * asks the server for room info. From the video type it picks a stream address, and it shows a
 * password or payment dialog when the room needs one. Then it joins the room's chat group and
 * starts the player. A two-page ViewPager holds a playback fragment and a controller fragment, and
 * this activity feeds them room data, chat messages and goods state. A goods list below the player
 * is kept in one list shared with its adapter, and it is shown or hidden by animating the heights
 * of the list and the video area.
 */
package com.teldero.main.ui.live;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.adapter.video.TelderoLiveGoodsAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.iface.TelderoUpdateLiveListener;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseVirtualKeyActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.util.TelderoWindowUtil;
import com.teldero.main.util.recyclerviewutils.TelderoDividerItemDecoration;
import com.teldero.main.view.player.TelderoPlayerListener;
import com.teldero.main.view.player.TelderoPlayerView;
import com.teldero.main.view.video.TelderoPermissionVerificationDialog;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.BSMessageReceiveListener;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.OnBSMessageNormalListener;
import com.timmessage.OnSendBSMessageListener;
import com.timmessage.TIMMessageType;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Player callbacks pass progress on to the playback fragment. The follow dialog reports clicks
 * through onFocusClick. The live update listener is registered in onCreate and removed in
 * onDestroy.
 */
public class TelderoVisitorsVerticalActivity extends TelderoBaseVirtualKeyActivity implements TelderoPlayerListener,
        TelderoLiveFocusFragment.OnFocusClickListener, View.OnTouchListener, TelderoUpdateLiveListener {

    private RelativeLayout relativeLayoutVerticalVideo;
    private TelderoPlayerView playerView;

    private TelderoLiveGoodsAdapter adapterItem;
    private LinearLayout linearLayoutWatch;
    private RecyclerView recyclerViewLiveGoods;
    private TextView textViewCount;//显示直播间关联的商品数量
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutContent;

    /**
     * Keys used with putFragment and getFragment, so that the same fragment instances come back
     * after recreation instead of initView building new ones.
     */
    private final String KEY_CONTROLLER_FRAGMENT = "key_controller_fragment";
    private final String KEY_PLAYBACK_FRAGMENT = "key_playback_fragment";

    /**
     * The order matters: index 0 is the playback fragment and index 1 the controller. initView
     * opens page 1, so the controller shows first.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private TelderoVisitorsVerticalControllerFragment telderoVisitorsVerticalControllerFragment;
    private TelderoLivePlaybackFragment telderoLivePlaybackFragment;


    /**
     * Holds the id passed in until room info arrives, then the server's id replaces it. Goods
     * requests, detail screens and permission dialogs use whatever value it holds at the moment
     * they run.
     */
    private String roomid;
    private boolean isFromAnchorHome = false;//是不是从主播主页跳过来的
    private String thumb;
    private TelderoHomePageVideoBean.Video video;
    private TelderoRoomInfo telderoRoomInfo;
    /**
     * Acts as an in-flight flag for the goods refresh. onRefreshRoomGoods sets it to 1 and does
     * nothing while it is nonzero. dealRoomGetRoomGoods and showNoGoods set it back to 0.
     * showOrHideGoods also refuses to animate while it is nonzero.
     */
    private int isRefreshItem = 0;
    /**
     * Set to 1 on each refresh and increased by one after each non-empty goods result.
     */
    private int pageItem = 1;
    private boolean hasGoods = false;

    private boolean isRtmp = false;
    private String mPlayUrl = "";
    private boolean isLive = true;

    /**
     * "1" means the viewer already follows the store. It is set from room info, kept current by
     * onUpdateIsfocus, and checked when the follow timer finishes.
     */
    private String merch_favorite;

    /**
     * The default 3 falls into the play-at-once branch. Room info replaces it only when is_allow
     * is not 1, and the permission callback reads it to choose its toast.
     */
    private int allowtype = 3;//播放权限
    /**
     * True while a show or hide animation runs, so showOrHideGoods ignores taps and back presses
     * in the middle of one.
     */
    private boolean goodsLayoutAnimation = false;
    private SharedPreferences preferences;

    /**
     * Stays 0 unless isentity is "1" or "2". It is passed to the controller fragment with the room
     * info.
     */
    private int cityType = 0;

    /**
     * A one-shot timer for the follow prompt, cancelled in both onStop and onDestroy.
     */
    CountDownTimer countDownTimer;

    TelderoLiveFocusFragment liveFocusFragment;

    /**
     * When isFastDoubleClick reports a repeated tap, the method returns and no screen starts, so
     * quick double taps do not open the room twice.
     */
    public static void startVisitorsVerticalActivity(Context context, String roomid, boolean isAnchorHome, String thumb) {
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(context, TelderoVisitorsVerticalActivity.class);
        intent.putExtra("roomid", roomid);
        intent.putExtra("isFromAnchorHome", isAnchorHome);
        intent.putExtra("thumb", thumb);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context passed in is not an
     * activity.
     */
    public static void startVisitorsVerticalActivityNewTask(Context context, String roomid, boolean isAnchorHome, String thumb) {
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(context, TelderoVisitorsVerticalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("roomid", roomid);
        intent.putExtra("isFromAnchorHome", isAnchorHome);
        intent.putExtra("thumb", thumb);
        context.startActivity(intent);
    }

    /**
     * The video bean travels as a Serializable extra. initData reads it back and hands it to the
     * controller fragment.
     */
    public static void startVisitorsVerticalActivity(Context context, String roomid, boolean isAnchorHome, String thumb, TelderoHomePageVideoBean.Video video) {
        if (TelderoTools.isFastDoubleClick()) return;
        Intent intent = new Intent(context, TelderoVisitorsVerticalActivity.class);
        intent.putExtra("roomid", roomid);
        intent.putExtra("isFromAnchorHome", isAnchorHome);
        intent.putExtra("thumb", thumb);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation this restores the fields and reattaches the saved fragment instances.
        // roomid falls back to "0" and thumb to "" when their keys are missing.
        if (savedInstanceState != null) {
            roomid = savedInstanceState.getString("roomid", "0");
            isFromAnchorHome = savedInstanceState.getBoolean("isFromAnchorHome", false);
            thumb = savedInstanceState.getString("thumb", "");
            FragmentManager fm = getSupportFragmentManager();
            if (savedInstanceState.containsKey(KEY_CONTROLLER_FRAGMENT)) {
                telderoVisitorsVerticalControllerFragment = (TelderoVisitorsVerticalControllerFragment)fm.getFragment(savedInstanceState, KEY_CONTROLLER_FRAGMENT);
            }
            if (savedInstanceState.containsKey(KEY_PLAYBACK_FRAGMENT)) {
                telderoLivePlaybackFragment = (TelderoLivePlaybackFragment)fm.getFragment(savedInstanceState, KEY_PLAYBACK_FRAGMENT);
            }
        }
        // Locks portrait, lets content draw under a translucent status bar and keeps the screen on
        // while the room is open.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setHideStatusBar();
        setAutoHideKeyboard(false);
        setContentView(R.layout.teldero_visitors_vertical_activity);
        // Must stay paired with removeUpdateLiveListener in onDestroy, or the manager keeps
        // calling back into a destroyed activity.
        TelderoVideoUpdateManager.addUpdateLiveListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("roomid", roomid);
        outState.putBoolean("isFromAnchorHome", isFromAnchorHome);
        outState.putString("thumb", thumb);
        // putFragment throws when a fragment is not currently in the FragmentManager. The catch
        // stops that throw from skipping super.onSaveInstanceState.
        try {
            FragmentManager fm = getSupportFragmentManager();
            fm.putFragment(outState, KEY_CONTROLLER_FRAGMENT, telderoVisitorsVerticalControllerFragment);
            fm.putFragment(outState, KEY_PLAYBACK_FRAGMENT, telderoLivePlaybackFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        relativeLayoutVerticalVideo = (RelativeLayout) findViewById(R.id.relativeLayoutVerticalVideo);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        playerView = (TelderoPlayerView) findViewById(R.id.player);

        // Reuses restored instances when they exist, so the adapter does not get a second copy of
        // a fragment the manager already holds.
        if(telderoLivePlaybackFragment == null) {
            telderoLivePlaybackFragment = new TelderoLivePlaybackFragment();
        }
        if (telderoVisitorsVerticalControllerFragment == null) {
            telderoVisitorsVerticalControllerFragment = new TelderoVisitorsVerticalControllerFragment();
        }
        fragmentList.add(telderoLivePlaybackFragment);
        fragmentList.add(telderoVisitorsVerticalControllerFragment);
        viewPager.setAdapter(new TelderoFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(1);

        // initLiveGoods looks up swipeRefreshLayoutContent, which initListener uses, so it has to
        // run before listeners are set.
        initLiveGoods();
    }

    @Override
    protected void onPause() {
        // Pauses the stream whenever the activity leaves the foreground. onResume resumes it.
        doPausePlayer();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cancels the follow timer and closes the follow dialog. dismissAllowingStateLoss is used
        // because state may already be saved at this point, when a plain dismiss could throw.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (liveFocusFragment != null) {
            liveFocusFragment.dismissAllowingStateLoss();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doResumePlayer();
    }

    public void doPausePlayer()
    {
        //播放器切到后台，如特殊场景视频退到后台，锁屏等
        playerView.pausePlayer();
    }

    public void doResumePlayer(){
        //播放器开始或者回到前台
        playerView.resumePlayer();
    }

    @Override
    protected void onDestroy() {
        // Cleans up in this order: stop the timer, unregister the update listener, release the
        // player, drop the chat listener, then leave the chat group. Leaving only happens if room
        // info loaded, because that is where the group id comes from.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        TelderoVideoUpdateManager.removeUpdateLiveListener(this);
        playerView.destoryPlayer();

        //TIM sdk
        TelderoMyApplication.getApplication().bsMessageManager.removeOnMessageReceiveListener();
        if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getInfo() != null) {
            TelderoMyApplication.getApplication().bsMessageManager.quitFromLiveRoom(telderoRoomInfo.getData().getInfo().getChatroomid_tim(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that share flows started here can finish their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // thumb serves as the player cover until room info supplies its own. video stays null when
        // a launcher without the video argument was used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            roomid = getIntent().getStringExtra("roomid");
            video = (TelderoHomePageVideoBean.Video) getIntent().getSerializableExtra("video");
            if (getIntent().hasExtra("isFromAnchorHome")) {
                isFromAnchorHome = getIntent().getBooleanExtra("isFromAnchorHome", false);
            }
            thumb = getIntent().getStringExtra("thumb");
        }
        playerView.setDisplayCover(thumb);
        playerView.setOnPlayerStateChangeListener(this);
        telderoVisitorsVerticalControllerFragment.setVideo(video);
    }

    @Override
    public void initListener() {
        swipeRefreshLayoutContent.setOnRefreshListener(new RefreshListener());
        // A tap on the player while the goods panel is open (height not 0) collapses the panel. It
        // returns false so the player still gets the touch.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (swipeRefreshLayoutContent.getHeight() != 0) {
                    showOrHideGoods(false);
                }
                return false;
            }
        });
    }

    @Override
    public void initRequest() {
        // The two requests run on their own. The goods request goes out with the roomid from the
        // intent, because room info has not replaced it yet.
        requesRoomGetRoomInfo();
        onRefreshRoomGoods();
    }

    private void requesRoomGetRoomInfo() {
        postRequest(TelderoParams.getRoomGetRoomInfoData(roomid), TelderoRoomInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String toJsonString) {
                TelderoLogger.i("用于获取直播间信息", toJsonString);
                // Only a successful TelderoRoomInfo whose data code is 0 goes on to the follow
                // timer and playback setup. Any other code shows the server message.
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoRoomInfo) {
                        telderoRoomInfo = (TelderoRoomInfo) entity;
                        if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getCode() == 0) {
                            merch_favorite = telderoRoomInfo.getInfo().getMerch_favorite();
                            isFocus();
                            dealGetRoominfoDate();
                        } else {// code 非0，提示错误消息
                            if (telderoRoomInfo != null && telderoRoomInfo.getData() != null) {
                                showToast(telderoRoomInfo.getData().getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(String failedString) {
                showToast(failedString);
            }
        });
    }

    /**
     * When need_favorite is "1", a single timer runs for 60 * 1000 = 60000 ms. When it finishes,
     * the follow dialog appears only if merch_favorite is not "1" by then.
     */
    private void isFocus() {
        String needFavorite = telderoRoomInfo.getData().getInfo().getNeed_favorite();
        TelderoLogger.e(TAG, needFavorite);
        if ("1".equals(needFavorite)) {
            countDownTimer = new CountDownTimer(60 * 1000, 60 * 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    TelderoLogger.e(TAG, "---111");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (!"1".equals(merch_favorite)) {
                        // Stored in a field so that onStop can dismiss it. The listener set here
                        // routes the dialog's follow button to onFocusClick.
                        liveFocusFragment = new TelderoLiveFocusFragment();
                        liveFocusFragment.setArgs(telderoRoomInfo.getData().getInfo().getMerchid(),
                                telderoRoomInfo.getData().getInfo().getStorelogo());
                        liveFocusFragment.show(getSupportFragmentManager(), "liveFocus");
                        liveFocusFragment.setOnFocusClickListener(TelderoVisitorsVerticalActivity.this);
                    }
                }
            }.start();
        }
    }

    private void dealGetRoominfoDate() {
        // Returns without touching the player when any level of the room info is missing.
        if (telderoRoomInfo == null || telderoRoomInfo.getData() == null || telderoRoomInfo.getData().getInfo() == null) return;
        if (telderoRoomInfo.getData().getInfo().getIsentity() != null) {
            // isentity "1" and "2" set cityType to the same number. "0", any other value and null
            // leave it as it was.
            switch (telderoRoomInfo.getData().getInfo().getIsentity()) {
                case "1":
                    cityType = 1;
                    break;
                case "2":
                    cityType = 2;
                    break;
                case "0":
                default:
                    break;
            }
        }
        TelderoRoomInfo.InfoBean infoBean = telderoRoomInfo.getData().getInfo();
        playerView.setDisplayCover(infoBean.getThumb());
        // Every later request and message in this activity uses this server id, not the one it was
        // launched with.
        roomid = infoBean.getId();//这里修改roomId为真实值

        telderoVisitorsVerticalControllerFragment.setRoomInfoData(roomid, cityType, telderoRoomInfo, false);
        telderoLivePlaybackFragment.setVideoType(infoBean.getVideotype());

        // setVideoType hands the address to the player before setVideoJurisdiction can start it,
        // so this order must stay.
        setVideoType();
        setVideoJurisdiction();
    }

    /**
     * 设置视频类型，即加载什么类型的地址
     */
    private void setVideoType() {
        // Videotype "0" plays the live code as a live stream, and "1" and "2" play their own codes
        // as non-live. Any other value passes the previous mPlayUrl and isLive to the player,
        // which start as "" and true.
        String videoType = telderoRoomInfo.getData().getInfo().getVideotype();
        if (videoType.equals("0")) {  //正在直播
            isLive = true;
            mPlayUrl = telderoRoomInfo.getData().getInfo().getLivevideocode();
        } else if (videoType.equals("1")) {  //是云点播
            isLive = false;
            mPlayUrl = telderoRoomInfo.getData().getInfo().getCloudvideocode();
        } else if (videoType.equals("2")) {
            isLive = false;
            mPlayUrl = telderoRoomInfo.getData().getInfo().getTraivideocode();
        }

        playerView.setPlayerUrl(mPlayUrl, isLive);
    }

    private void setVideoJurisdiction() {
        // Both dialogs report back through PswPermissionVerificationCallback, which starts the
        // chat join and playback on MESSAGE_CORRECT. For example, paycredit1 10 gives the message
        // "需要支付10播币才能观看".
        if (telderoRoomInfo.getData().getInfo().getIs_allow() == 1) {//付费过了，直接播放
            StartJoinToIMAndPlayer();
        } else {//allowtype, 1是付费，2是秘密，其余直接可以播放
            allowtype = telderoRoomInfo.getData().getInfo().getAllowtype();
            if (allowtype == 1 || allowtype == 2) {
                if (allowtype == 2) {
                    TelderoPermissionVerificationDialog.showPsdDialog(this, roomid, PswPermissionVerificationCallback);
                } else if (allowtype == 1) {
                    TelderoPermissionVerificationDialog.showPayDialog(this,
                            "需要支付" + telderoRoomInfo.getData().getInfo().getPaycredit1() + "播币才能观看", roomid, PswPermissionVerificationCallback);
                }
            } else {
                StartJoinToIMAndPlayer();
            }
        }
    }

    /**
     * The message listener and group join come before the player starts, so chat and stream start
     * together.
     */
    private void StartJoinToIMAndPlayer() {
        initIM();
        playerView.startPlayer();
    }

    private void initLiveGoods() {
        // The adapter keeps this same list instance. Later code changes it in place and calls
        // updateAdapterData, so assigning a new list here would cut the adapter off from it.
        liveGoodsBeans = new ArrayList<>();
        adapterItem = new TelderoLiveGoodsAdapter(mContext, liveGoodsBeans);
        adapterItem.setOnViewClickListener(itemClickListener);

        textViewCount = (TextView) findViewById(R.id.textViewCount);
        recyclerViewLiveGoods = (RecyclerView) findViewById(R.id.recyclerViewLiveGoods);
        recyclerViewLiveGoods.addItemDecoration(new TelderoDividerItemDecoration(mContext,
                1, 2));
        recyclerViewLiveGoods.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewLiveGoods.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLiveGoods.setHasFixedSize(true);
        recyclerViewLiveGoods.setNestedScrollingEnabled(true);
        recyclerViewLiveGoods.setAdapter(adapterItem);
        adapterItem.setRecylerView(recyclerViewLiveGoods);

        linearLayoutWatch = (LinearLayout) findViewById(R.id.linearLayoutWatch);
        swipeRefreshLayoutContent = (TeldeRoSwipeRefreshLayoutCompat) findViewById(R.id.swipeRefreshLayoutContent);
    }

    TelderoLiveGoodsAdapter.ViewClickListener itemClickListener = new TelderoLiveGoodsAdapter.ViewClickListener() {
        @Override
        public void onViewClick(View view, int pagerPosition) {//点击讲解按钮
            // Sends an "explain" command through the controller fragment. The text is the viewer's
            // nickname, a resource string, the item position and "号宝贝". For example, position 3
            // ends in "3号宝贝".
            telderoVisitorsVerticalControllerFragment.sendFavoriterCMDEMMessage("explain", getUserInfo().getNickname()+getResources().getString(R.string.string_live_goods_explain)+pagerPosition+"号宝贝", 0, pagerPosition);
        }

        @Override
        public void onItemClick(int pagerPosition) {
            startGoodsDetailActivity(liveGoodsBeans.get(pagerPosition));
        }
    };

    private void startGoodsDetailActivity(TelderoRoomGoods.DataBean.InfoBean.ListBean resultBean) {
        // Maps goodtype to the detail screen's type: "credit2" gives 0, "credit1" gives 1 and
        // "credit3" gives 2. Any other value gives 0.
        int goodType = resultBean.getGoodtype().equals("credit2") ? 0 : resultBean.getGoodtype().equals("credit1") ? 1 : 0;
        goodType = resultBean.getGoodtype().equals("credit3") ? 2 : goodType;
        Intent intent = new Intent();
        intent.setClass(mContext, TelderoShopDetailsActivity.class);
        intent.putExtra("type", goodType);
        intent.putExtra("goodsid", resultBean.getId());
        intent.putExtra("fromid", roomid);
        intent.putExtra("fromtype", "room");//目前固定room
        startActivity(intent);
    }

    /**
     * The panel's current height picks the direction: nonzero collapses it to 0, and zero expands
     * it. isRefresh only adds a goods refresh before the animation.
     */
    public void showOrHideGoods(boolean isRefresh) {
        if (goodsLayoutAnimation || isRefreshItem != 0) return;
        if (isRefresh) {
            onRefreshRoomGoods();
        }
        if (swipeRefreshLayoutContent.getHeight() != 0) {
            playerView.setCurrentRenderMode(0);
            // Full panel height is screenHeight minus dip2px(282) plus statusBarHeight1. For
            // screenHeight 1920, dip2px giving 846 and statusBarHeight1 72, that is 1146 px.
            ValueAnimator animator = ValueAnimator.ofInt(screenHeight - dip2px(mContext, 282) + statusBarHeight1, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    swipeRefreshLayoutContent.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    // Each frame the video area gets the window height minus the panel height, so
                    // the two together always fill the window.
                    relativeLayoutVerticalVideo.getLayoutParams().height = TelderoWindowUtil.getWindowHeight(mContext) - (Integer) animation.getAnimatedValue();
                    // One requestLayout on the shared parent applies both height changes in the
                    // same frame.
                    linearLayoutWatch.requestLayout();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    goodsLayoutAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    goodsLayoutAnimation = false;
                    // The ViewPager overlay comes back only after the collapse ends. The expand
                    // branch hides it as soon as its animation starts.
                    viewPager.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500);
            animator.start();
        } else {
            playerView.setCurrentRenderMode(1);
            ValueAnimator animator = ValueAnimator.ofInt(0, screenHeight - dip2px(mContext, 282) + statusBarHeight1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    swipeRefreshLayoutContent.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    relativeLayoutVerticalVideo.getLayoutParams().height = TelderoWindowUtil.getWindowHeight(mContext) - (Integer) animation.getAnimatedValue();
                    linearLayoutWatch.requestLayout();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    goodsLayoutAnimation = true;
                    viewPager.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    goodsLayoutAnimation = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

    private ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean> liveGoodsBeans;

    /**
     * Pull-to-refresh goes through the same guarded entry as the other refreshes, so it cannot
     * stack requests.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            onRefreshRoomGoods();
        }
    }

    private void requestLiveGoodsList() {
        postRequest(TelderoParams.getRoomGetRoomGoodsData(roomid), TelderoRoomGoods.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String toJsonString) {
                TelderoLogger.i("获取直播间商品返回数据", toJsonString);
                // Non-success replies and request failures both end in showNoGoods, which clears
                // the refresh flag and stops the spinner.
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        dealRoomGetRoomGoods(entity);
                    } else {
                        showNoGoods();
                    }
                }
            }

            @Override
            public void onRequestFailed(String failedString) {
                showNoGoods();
            }
        });
    }

    private void dealRoomGetRoomGoods(BaseEntity entity) {
        if (entity instanceof TelderoRoomGoods) {
            TelderoRoomGoods telderoRoomGoods = (TelderoRoomGoods) entity;
            if (telderoRoomGoods != null && telderoRoomGoods.getData() != null &&
                    telderoRoomGoods.getData().getCode() == 0) {//请求成功
                hasGoods = true;
                List<TelderoRoomGoods.DataBean.InfoBean.ListBean> list = telderoRoomGoods.getData().getInfo().getList();

                // Before the old items are dropped, each new item takes the countdown timer of the
                // old item with the same id. For example, an old id "5" with a running timer
                // passes that timer to the new id "5" bean.
                if (isRefreshItem == 1) {//代表下拉刷新
                    // 保留已有商品的倒计时
                    for (int i = 0; i < liveGoodsBeans.size(); i++) {
                        if (list == null || list.size() == 0) continue;
                        for (TelderoRoomGoods.DataBean.InfoBean.ListBean bean : list) {
                            if (liveGoodsBeans.get(i).getId().equals(bean.getId())) {
                                if (liveGoodsBeans.get(i).getCountDownTimer() != null) {
                                    bean.setCountDownTimer(liveGoodsBeans.get(i).getCountDownTimer());
                                }
                                break;
                            }
                        }
                    }
                    liveGoodsBeans.clear();
                }
                // hasGoods becomes true for any reply with code 0, even an empty list. The count
                // label shows the list size, which can then be 0.
                if (list != null && list.size() != 0) {
                    pageItem++;
                    liveGoodsBeans.addAll(list);
                }
                isRefreshItem = 0;
                adapterItem.updateAdapterData();
                swipeRefreshLayoutContent.setRefreshing(false);
                textViewCount.setText(liveGoodsBeans.size()+"");

                telderoVisitorsVerticalControllerFragment.setHaveGoods(hasGoods);
            } else {
                showNoGoods();
            }
        }
    }

    /**
     * Resets the flag, spinner, count label and controller goods state. The items already in
     * liveGoodsBeans are not cleared.
     */
    private void showNoGoods() {
        isRefreshItem = 0;
        adapterItem.updateAdapterData();
        swipeRefreshLayoutContent.setRefreshing(false);
        hasGoods = false;
        textViewCount.setText("0");
        telderoVisitorsVerticalControllerFragment.setHaveGoods(hasGoods);
    }

    //创建聊天监听
    private void initIM() {
        if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getInfo() != null) {
            // Captured once, so the filters below compare against the group this screen joined.
            String timId = telderoRoomInfo.getData().getInfo().getChatroomid_tim();
            TelderoMyApplication.getApplication().bsMessageManager.setOnMessageReceiveListener(new BSMessageReceiveListener() {
                @Override
                public void onTextMessageReceive(BSReceiveMessageBody bsReceiveMessageBody, String result) {
                    TelderoLogger.i(TAG, "IM-Text-消息：" + result);
                    if (bsReceiveMessageBody != null) {
                        // End-of-live is checked before the room filter, so it acts no matter
                        // which room the message names.
                        if (isEndLive(bsReceiveMessageBody)) return;
                        // Messages with an empty chat room id pass the filter. Messages naming a
                        // different room are dropped.
                        if (!TelderoTools.isEmpty(bsReceiveMessageBody.getChatroomid()) && !bsReceiveMessageBody.getChatroomid().equals(timId)) return;
                        telderoVisitorsVerticalControllerFragment.setMessageBody(bsReceiveMessageBody);
                    }
                }

                @Override
                public void onCustomMessageReceive(BSReceiveMessageBody bsReceiveMessageBody, String result) {
                    TelderoLogger.i(TAG, "IM-Custom-消息：" + result);
                    if (bsReceiveMessageBody != null) {
                        if (isEndLive(bsReceiveMessageBody)) return;
                        // A ContinuePush command restarts the player and is not shown in the chat.
                        if (isContinueLive(bsReceiveMessageBody)) return;
                        if (!TelderoTools.isEmpty(bsReceiveMessageBody.getChatroomid()) && !bsReceiveMessageBody.getChatroomid().equals(timId)) return;
                        telderoVisitorsVerticalControllerFragment.setMessageBody(bsReceiveMessageBody);
                    }
                }
            });
            JoinToLiveRoom();
        }
    }

    private boolean isContinueLive(BSReceiveMessageBody bsReceiveMessageBody) {
        if ("ContinuePush".equals(bsReceiveMessageBody.getCustomtype())) {
            playerView.startPlayer();
            return true;
        }
        return false;
    }

    private boolean isEndLive(BSReceiveMessageBody bsReceiveMessageBody) {
        if ("endlive".equals(bsReceiveMessageBody.getCustomtype())) {
            // An empty cansave counts as "1". With "1" the end screen gets "0" as the view count,
            // and otherwise it gets the controller's count.
            goToLiveEndPage(TelderoTools.isEmpty(bsReceiveMessageBody.getCansave()) ? "1" : bsReceiveMessageBody.getCansave());
            return true;
        }
        return false;
    }

    private void goToLiveEndPage(String cansave) {
        TelderoRoomInfo.InfoBean infoBean = telderoRoomInfo.getData().getInfo();
        getUserInfo();
        TelderoVisitorsEndActivity.startTelderoVisitorsEndActivity(this, infoBean.getThumb(),
                infoBean.getStorelogo(), infoBean.getTitle(),
                roomid, cansave, infoBean.getMerchid(),
                "1".equals(cansave) ? "0" : telderoVisitorsVerticalControllerFragment.getViewCount());
        // The screen finishes after opening the end screen, so Back does not return to a room that
        // has ended.
        finish();
    }

    /**
     * Shows a local-only system line in the chat. Nothing is sent through the messaging service.
     */
    private void addSystemMessage(String text) {
        BSReceiveMessageBody bm = new BSReceiveMessageBody();
        bm.setSystemMessageTitle("系统消息");
        bm.setText(text);
        bm.setCustomtype("systemMessage");
        telderoVisitorsVerticalControllerFragment.setMessageBody(bm);
    }

    public void sendMessage(BSReceiveMessageBody bsReceiveMessageBody) {
        if (bsReceiveMessageBody != null) {
            // Converts milliseconds to whole seconds. For example, 1234567 ms becomes 1234.
            bsReceiveMessageBody.setSendtime(System.currentTimeMillis()/1000);//时间戳（秒）
            // The message is dropped without notice until room info has loaded, because the target
            // group id comes from it.
            if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getInfo() != null) {
                bsReceiveMessageBody.setChatroomid(telderoRoomInfo.getData().getInfo().getChatroomid_tim());
                TelderoMyApplication.getApplication().bsMessageManager.sendIMMessage(bsReceiveMessageBody,
                        telderoRoomInfo.getData().getInfo().getChatroomid_tim(),
                        sendMessageNormalListener);
            }
        }
    }

    /**
     * Same as sendMessage, but sends through the custom-message path used for commands.
     */
    public void sendCMDMessage(BSReceiveMessageBody bsReceiveMessageBody) {
        if (bsReceiveMessageBody != null) {
            bsReceiveMessageBody.setSendtime(System.currentTimeMillis()/1000);//时间戳
            if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getInfo() != null) {
                bsReceiveMessageBody.setChatroomid(telderoRoomInfo.getData().getInfo().getChatroomid_tim());
                TelderoMyApplication.getApplication().bsMessageManager.sendCustomMessage(bsReceiveMessageBody,
                        telderoRoomInfo.getData().getInfo().getChatroomid_tim(),
                        sendMessageNormalListener);
            }
        }
    }

    /**
     * Shared by both send paths. On success the sent message is echoed into the controller so the
     * sender sees it, and a "text" message is also reported to the server.
     */
    private OnSendBSMessageListener sendMessageNormalListener = new OnSendBSMessageListener() {
        @Override
        public void onError(int i, String s) {
            if (i == 10017 || i == 20012) {//禁言
                requestRoomSendRoomChatData(getResources().getString(R.string.string_been_shut_up), roomid);
            } else if (i == 80001) {//语音或文字存在敏感词汇
                showToast(R.string.string_dirty_words);
            }
        }

        @Override
        public void onSuccess(BSReceiveMessageBody bsReceiveMessageBody) {
            if (bsReceiveMessageBody != null) {
                telderoVisitorsVerticalControllerFragment.setMessageBody(bsReceiveMessageBody);
                String customtype = bsReceiveMessageBody.getCustomtype();
                switch (customtype) {
                    case "text":
                        requestRoomSendRoomChatData(bsReceiveMessageBody.getText(), roomid);
                        break;
                    case "tentative_news":
                        // The branch depends on the static TIMMessageType.TENTATIVE_TYPE, not on
                        // the message body. It follows whatever type was last set there before
                        // this callback runs.
                        switch (TIMMessageType.TENTATIVE_TYPE) {
                            case 1:
                                telderoVisitorsVerticalControllerFragment.VerticalCreateHongBaoSuccess();
                                break;
                            case 2:
                                telderoVisitorsVerticalControllerFragment.VerticalRewordSuccess();
                                break;
                            case 3:
                                int index = bsReceiveMessageBody.getIndex();
                                telderoVisitorsVerticalControllerFragment.sendVerticalGiftSuccess(index);
                                break;
                        }
                        break;
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press with the goods panel open collapses the panel and consumes the key.
        // Otherwise Back goes on as usual.
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (swipeRefreshLayoutContent.getHeight() != 0) {
                    showOrHideGoods(false);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onNetStateChange(Bundle bundle) {

    }

    @Override
    public void onPlayerProgressListener(int curProgress, int durProgress) {
        // Passes the duration first and the current position second.
        telderoLivePlaybackFragment.setPlayerProgress(durProgress, curProgress);
    }

    @Override
    public void onPlayerStateChange(int curState) {

    }

    /**
     * Forwards the seek to the player, with a guard for a player that has not been set up yet.
     */
    public void seekTo(int sec) {
        if (playerView != null) {
            playerView.seekTo(sec);
        }
    }


    /**
     * Joins only once the messaging login has succeeded. If it has not, it logs in first, and
     * UserResetTimCallBack calls back here when it gets what 3.
     */
    private void JoinToLiveRoom(){
        if (TelderoMyApplication.LoginBsMessageSuccess){
            if (telderoRoomInfo != null && telderoRoomInfo.getData() != null && telderoRoomInfo.getData().getInfo() != null) {
                String timId = telderoRoomInfo.getData().getInfo().getChatroomid_tim();
                addSystemMessage("加载聊天室中,请等待");
                TelderoMyApplication.getApplication().bsMessageManager.joinToLiveRoom(timId, new OnBSMessageNormalListener() {
                    @Override
                    public void onError(int i, String s) {
                        // The first failure resets the messaging account and retries through
                        // UserResetTimCallBack. Later failures show a re-login dialog, and
                        // confirming it (what 0) resets the account again.
                        if (isFristJoin) {
                            isFristJoin = false;
                            addSystemMessage("加入聊天室失败");//IM
                            TelderoLogger.i(TAG, "IM-添加到组失败：" + i + "  errorMsg" + s);
                            TelderoCommonRequest.requestUserResetTimAccountData(mContext, UserResetTimCallBack);
                        }else {
                            TelderoCommonDialog.showLoginTimAgain(mContext,loginAgainCallback);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        TelderoLogger.i(TAG, "IM-添加到组成功");//IM加入直播间
                        addSystemMessage("加入聊天室成功");//IM
                        // The join notice and chat history load wait for a successful join, so
                        // they go to a group the viewer is in.
                        telderoVisitorsVerticalControllerFragment.sendFavoriterCMDEMMessage("joining", getUserInfo().getNickname()+"进入直播间", 0, 0);
                        telderoVisitorsVerticalControllerFragment.loadRoomChatHistory();
                    }
                });
            }
        }else {
            LoginToBsMessage(UserResetTimCallBack);
        }
    }

    /**
     * Switches to false after the first join error, so later errors lead to the dialog instead of
     * a silent reset.
     */
    private boolean isFristJoin = true;
    //登陆TIM后，重新加入直播间的回调处理
    Handler.Callback UserResetTimCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // For what 3 it joins the room. For what 0 it copies the new identifier and signature
            // onto the current user before logging in again. Any other value logs in again without
            // updating the user.
            if (message.what == 3) {
                JoinToLiveRoom();
            } else {
                if (message.what==0){
                    TelderoUserLoginEntity.DataBean.UserInfo timInfo =(TelderoUserLoginEntity.DataBean.UserInfo)message.obj;
                    TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
                    userInfo.setTim_identifier(timInfo.getTim_identifier());
                    userInfo.setTim_usersig(timInfo.getTim_usersig());
                }
                LoginToBsMessage(UserResetTimCallBack);
            }
            return false;
        }
    };

    Handler.Callback loginAgainCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0){
                TelderoCommonRequest.requestUserResetTimAccountData(mContext,UserResetTimCallBack);
            }
            return false;
        }
    };

    //=================================================
    //刷新直播间商品列表
    private void onRefreshRoomGoods() {
        // Only one goods request runs at a time. A call during a request is ignored, not queued.
        if (isRefreshItem == 0) {
            isRefreshItem = 1;
            pageItem = 1;
            requestLiveGoodsList();
        }
    }

    //关注主播
    @Override
    public void onFocusClick() {
        // Marks the room as followed in the controller and broadcasts a "favorite" command naming
        // the viewer.
        if (telderoVisitorsVerticalControllerFragment != null) {
            telderoVisitorsVerticalControllerFragment.setIsRoomFollow();
            telderoVisitorsVerticalControllerFragment.sendFavoriterCMDEMMessage("favorite", getUserInfo().getNickname()+"关注了主播", 1, 0);
        }
    }

    @Override
    public void onUpdateIsfocus(String isfocus) {
        // Keeping merch_favorite current means a follow made elsewhere stops the timer from
        // showing the prompt.
        merch_favorite = isfocus;
    }

    Handler.Callback PswPermissionVerificationCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A correct reply starts chat and playback, and allowtype picks the welcome toast. Any
            // other reply shows the string carried in msg.obj.
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT){
                StartJoinToIMAndPlayer();
                if (allowtype == 2){
                    showToast("密码正确，欢迎观看");
                }else {
                    showToast("付费成功，欢迎观看");
                }
            }else {
                String result = (String)msg.obj;
                showToast(result);
            }
            return false;
        }
    };
}
