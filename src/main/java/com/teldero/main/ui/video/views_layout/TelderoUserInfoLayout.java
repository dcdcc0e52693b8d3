/*
 * Shows a live room's header as a custom LinearLayout: merchant logo, name, favorite count, a
 * follow toggle, view count, user ID, network speed, a ranking view, a horizontal strip of
 * audience avatars and gift, reward, red-packet and order counters. The constructors run
 * initViews, initData and setLisenter in that order, because the adapter built last wraps the list
 * created in initData and is bound to the RecyclerView set up in initViews. setUserInfo supplies
 * the room and login state that the follow toggle and the store-page click read. Clicks are passed
 * out through Handler.Callback messages, and follow changes are sent to the server with the result
 * fed back into the button, the callbacks and TelderoVideoUpdateManager.
 */
package com.teldero.main.ui.video.views_layout;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoAudienceHeadAdapter;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoAttention;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.teldero.main.util.TelderoUtility;
import com.teldero.main.view.TelderoRankingListRecordView;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.timmessage.BSReceiveMessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：房间用户信息
 */

public class TelderoUserInfoLayout extends LinearLayout {

    private ImageView iv_room_shop;
    private ImageView iv_live_reward_list;
    private ImageView storelogo;  //店铺logo
    private TextView tv_storename;  //店铺名称
    private TextView tv_merch_loves;  //店铺收藏数量
    private TextView tv_visitor_vertical_follow;  //是否关注
    private TextView tv_visitor_vertical_viewcount;  //人气
    private TextView tv_visitor_collect_viewcount;  //收藏
    private TextView textViewOrder, textViewGift, textViewReward, textViewPacket;
    private TextView tv_userid;   //玖源客ID
    private TextView tv_netWorkSpeed;   //网络速度
    private ImageView iv_close_visitor;   //退出房间

    private RecyclerView rcv_audience_head;
    private List<BSReceiveMessageBody> bsReceiveMessageBodyList;
    private TelderoAudienceHeadAdapter mAdapter;

    /**
     * Holds the value sent in the next follow request, which is the opposite of the current state:
     * 1 asks to follow while not following, and 0 asks to unfollow.
     */
    private int setfavorite = 0;  //是否关注
    private int merch_loves = 0;  //店铺收藏数量
    private int viewCount = 0;  // 人气
    private int giftNum = 0; // 礼物数量
    private int rewardNum = 0; // 打赏数量
    private int packetNum = 0; // 红包数量已抢
    private int orderNum = 0; // 订单数量推荐
    private TelderoRankingListRecordView rankingListRecordView;  //排行榜
    private Context mContext;
    private String token;
    private String locationMerchid = ""; //是否为登录用户的店铺，对应皮层右上角信息详情是否进入首页
    /**
     * Stays 0 until setUserInfo can compare both merchant ids. Its value is forwarded as the
     * payload when the reward-list icon is clicked.
     */
    private int liveRewardList = 0; //主播则为 1， 观众为 2
    public static final int LIVE_REWARD_LIST_ANCHOR = 1;
    public static final int LIVE_REWARD_LIST_VISITOR = 2;



    public TelderoUserInfoLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
        initData();
        setLisenter();
    }

    public TelderoUserInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        initData();
        setLisenter();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below resolve against it.
        LayoutInflater.from(mContext).inflate(R.layout.teldero_userinfo_layout, this, true);
        iv_room_shop = findViewById(R.id.iv_room_shop);
        iv_live_reward_list = findViewById(R.id.iv_live_reward_list);
        storelogo = findViewById(R.id.storelogo);
        tv_storename = findViewById(R.id.tv_storename);
        tv_merch_loves = findViewById(R.id.tv_merch_loves);
        tv_visitor_vertical_follow = findViewById(R.id.tv_visitor_vertical_follow);
        tv_visitor_vertical_viewcount = findViewById(R.id.tv_visitor_vertical_viewcount);
        tv_visitor_collect_viewcount = findViewById(R.id.tv_visitor_collect_viewcount);
        textViewOrder = findViewById(R.id.textViewOrder);
        textViewGift = findViewById(R.id.textViewGift);
        textViewReward = findViewById(R.id.textViewReward);
        textViewPacket = findViewById(R.id.textViewPacket);
        tv_userid = findViewById(R.id.tv_userid);
        tv_netWorkSpeed = findViewById(R.id.tv_netWorkSpeed);
        iv_close_visitor = findViewById(R.id.iv_close_visitor);
        rcv_audience_head = findViewById(R.id.rcv_audience_head);
        rankingListRecordView = findViewById(R.id.rankingListRecordView);
        initHorizontalLayoutManager();
    }

    private void initData() {
        bsReceiveMessageBodyList = new ArrayList<>();
    }

    private void setLisenter() {
        iv_room_shop.setOnClickListener(onClickListener);
        iv_live_reward_list.setOnClickListener(onClickListener);
        tv_visitor_vertical_follow.setOnClickListener(onClickListener);
        iv_close_visitor.setOnClickListener(onClickListener);
        // The adapter keeps the same list instance, so the avatar methods below edit that list in
        // place and then call notifyDataSetChanged.
        mAdapter = new TelderoAudienceHeadAdapter(mContext, bsReceiveMessageBodyList);
        rcv_audience_head.setAdapter(mAdapter);
        storelogo.setOnClickListener(onClickListener);
        // The store name container and the logo share one listener, so tapping either opens the
        // store page.
        findViewById(R.id.lin_storename).setOnClickListener(onClickListener);
    }

    /**
     * 是否显示商品图标
     *
     * @param isShow 是否显示
     */
    public void showRoomShopImage(boolean isShow) {
        iv_room_shop.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds one viewer to the front of the avatar strip. Entries whose head image URL equals the
     * new one are removed first, so a returning viewer moves to the front instead of appearing
     * twice.
     */
    public void updateHeadAvater(BSReceiveMessageBody bsReceiveMessageBody) {
        if (bsReceiveMessageBodyList != null) {
            for (int i = 0; i < bsReceiveMessageBodyList.size(); i++) {
                if (bsReceiveMessageBody.getHeadimgurl().equals(bsReceiveMessageBodyList.get(i).getHeadimgurl())) {
                    bsReceiveMessageBodyList.remove(i);
                    // Steps back after removal so the element that shifted into index i is also
                    // checked.
                    i--;
                }
            }

            bsReceiveMessageBodyList.add(0, bsReceiveMessageBody);
            // Caps the strip at 30 entries by dropping the oldest, last one. For example, 30
            // distinct entries plus a new viewer gives 31, and the 31st is removed. A single
            // removal is enough here only if the list held at most 30 entries before the insert.
            if (bsReceiveMessageBodyList.size() > 30) {
                bsReceiveMessageBodyList.remove(bsReceiveMessageBodyList.size() - 1);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a batch without removing duplicates. A null batch counts as empty, and the list is
     * still trimmed and refreshed.
     */
    public void SetHeadAvater(List<BSReceiveMessageBody> list) {
        if (bsReceiveMessageBodyList != null) {
            int listSize = list == null ? 0 : list.size();
            for (int i = 0; i < listSize; i++) {
                bsReceiveMessageBodyList.add(list.get(i));
            }

            // Uses a loop rather than one removal because a batch can push the size far past 30.
            // For example, 25 existing entries plus a 10-item batch leaves 30 after five removals
            // from the end.
            while (bsReceiveMessageBodyList.size() > 30) {
                bsReceiveMessageBodyList.remove(bsReceiveMessageBodyList.size() - 1);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    public void setVideo(TelderoHomePageVideoBean.Video video) {
        // The stored video is passed to the store page on navigation and updated after a follow
        // toggle.
        this.video = video;
    }

    private void initHorizontalLayoutManager() {//水平
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_audience_head.setLayoutManager(linearLayoutManager);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One shared listener handles every clickable child by dispatching on the view id.
            switch (v.getId()) {
                //点击商品
                case R.id.iv_room_shop:
                    if (roomShopCallback != null) {
                        // Shop clicks are only reported through roomShopCallback with no payload.
                        // Nothing happens if no callback has been set.
                        roomShopCallback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, null));
                    }
                    break;
                case R.id.iv_live_reward_list:
                    if (roomShopCallback != null) {
                        // Reuses roomShopCallback with a different message code. The payload is 1
                        // for the room owner and 2 for a visitor, or 0 if setUserInfo never set
                        // it.
                        roomShopCallback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT_2,liveRewardList));
                    }
                    break;

                case R.id.tv_visitor_vertical_follow:  //是否关注

                    // Only acts after setUserInfo has supplied the room info and a non-null token.
                    // The button is disabled until the request answers, so repeated taps cannot
                    // send overlapping toggles.
                    if (infoBean != null && token != null) {
                        tv_visitor_vertical_follow.setEnabled(false);
                        requestMerchTogglemerch(infoBean.getMerchid(), setfavorite);
                    }
                    break;

                case R.id.storelogo:
                case R.id.lin_storename:  //进入商铺首页
                    onclickToHomePage();
                    break;

            }
        }
    };

    /**
     * Reads infoBean, which only setUserInfo sets. The store page opens only when the login
     * merchant id is non-empty and differs from the room's merchant, so tapping one's own store,
     * or tapping with no login merchant, does nothing.
     */
    public void onclickToHomePage() {
        //判断是否为登录用户的店铺 merchid
        if (!TelderoTools.isEmpty(locationMerchid) && !locationMerchid.equals(infoBean.getMerchid())) {
            TelderoPersonalPageActivity.startPersonalPageActivity(mContext, infoBean.getMerchid(), video);
        }

    }

    private Handler.Callback roomShopCallback;
    private Handler.Callback attentionCallback;
    private Handler.Callback roomLiveRewardCallback;


    /**
     * The callback set here receives both the shop-click and reward-list messages.
     */
    public void setUserInfoCallBack(Handler.Callback roomShopCallback) {
        this.roomShopCallback = roomShopCallback;
    }

    /**
     * The callback set here receives +1 after a follow succeeds and -1 after an unfollow succeeds.
     */
    public void initAttentionCallBack(Handler.Callback attentionCallback) {
        this.attentionCallback = attentionCallback;
    }

    /**
     * 设置商家信息
     *  @param infoBean
     * @param token
     * @param locationMerchid
     */
    public void setUserInfo(TelderoRoomInfo.InfoBean infoBean, String token, String locationMerchid) {
        // A null room info leaves all earlier state and views untouched.
        if(infoBean == null) return;
        this.locationMerchid = locationMerchid;
        this.infoBean = infoBean;
        this.token = token;
        ImageEngine.displayCircleImage(mContext, storelogo, infoBean.getStorelogo());
        tv_storename.setText(infoBean.getStorename());
        merch_loves = infoBean.getMerch_loves();
        tv_merch_loves.setText(merch_loves + "");
        //是否关注1是0否（登录用户是否关注了店铺）  文字显示关注商铺
        if (infoBean.getMerch_favorite().equals("1")) {
            isShowFollow();
            tv_visitor_vertical_follow.setText(getResources().getString(R.string.string_shop_detail_attention_cancel));
            setfavorite = 0;
        } else {
            tv_visitor_vertical_follow.setVisibility(View.VISIBLE);
            tv_visitor_vertical_follow.setText(getResources().getString(R.string.string_mine_focus_on));
            setfavorite = 1;
        }
        //是否为本人店铺
        if (locationMerchid != null && locationMerchid.equals(infoBean.getMerchid())) {
            // Hiding here, after the follow branch above, keeps the button hidden on the user's
            // own store even though the else branch made it visible.
            tv_visitor_vertical_follow.setVisibility(GONE);
        }
        viewCount = infoBean.getViewcount();
        tv_visitor_vertical_viewcount.setText("人气: " + infoBean.getViewcount()); // 人气
        tv_userid.setText("玖源客ID: " + infoBean.getUserid());
        rankingListRecordView.initRankingListRecord(infoBean.getId());
        // If the room's merchant id, the stored user info or its merchant id is missing, the empty
        // branch leaves liveRewardList at its previous value.
        if(TelderoUtility.isNullOrEmpty(infoBean.getMerchid())
                || TelderoUtility.isNullOrEmpty(TelderoShareData.getUserInfo(mContext))
                || TelderoUtility.isNullOrEmpty(TelderoShareData.getUserInfo(mContext).getMerchid())){//不显示

        } else {
            if (infoBean.getMerchid().equals(TelderoShareData.getUserInfo(mContext).getMerchid())) {
                liveRewardList = 1;
            } else {
                liveRewardList = 2;
            }
        }

    }


    public void setNetSpeed(int netSpeed) {
        tv_netWorkSpeed.setVisibility(VISIBLE);
        // Shows the raw value with a kb/s suffix. For example, 120 shows as "120kb/s".
        tv_netWorkSpeed.setText(String.valueOf(netSpeed) + "kb/s");
    }

    // 隐藏关注
    public void isShowFollow() {
        tv_visitor_vertical_follow.setVisibility(View.GONE);
    }

    /**
     * Each update method below adds one to its counter. The matching set method overwrites the
     * counter, and both rewrite the label from the stored count.
     */
    public void updateGiftView() {
        giftNum++;
        textViewGift.setText("送礼：" + giftNum);
    }

    public void setGiftNum(int num) {
        giftNum = num;
        textViewGift.setText("送礼：" + giftNum);
    }

    public void setCollectNum(String num) {
        tv_visitor_collect_viewcount.setText("收藏：" + num);
    }

    public void updateRewardView() {
        rewardNum++;
        textViewReward.setText("打赏：" + rewardNum);
    }

    public void setRewardNum(int num) {
        rewardNum = num;
        textViewReward.setText("打赏：" + rewardNum);
    }

    public void updatePacketView() {
        packetNum++;
        textViewPacket.setText("红包：" + packetNum);
    }

    public void setPacketNum(int num) {
        packetNum = num;
        textViewPacket.setText("红包：" + packetNum);
    }

    public void updateOrderView() {
        orderNum++;
        textViewOrder.setText("订单数：" + orderNum);
    }

    public void setOrderNum(int num) {
        orderNum = num;
        textViewOrder.setText("订单数：" + orderNum);
    }

    // 显示统计
    public void isShowStatisticsView() {
        textViewReward.setVisibility(View.VISIBLE);
        textViewPacket.setVisibility(View.VISIBLE);
        textViewGift.setVisibility(View.VISIBLE);
        textViewOrder.setVisibility(View.VISIBLE);
    }

    // 显示收藏
    public void isShowCollect() {
        tv_visitor_collect_viewcount.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a signed change and clamps at zero. For example, a count of 0 with nums of -1
     * becomes -1 and then 0, so the label never shows a negative number.
     */
    public void updateFavoriteView(int nums) {
        merch_loves = merch_loves + nums;
        if (merch_loves < 0) {
            merch_loves = 0;
        }
        tv_merch_loves.setText(merch_loves + "");
    }

    /**
     * 请求关注主播
     */
    private void requestMerchTogglemerch(String id, int isFavorite) {
        // The server receives the merchant id and the desired follow state as strings.
        Map<String, String> params = TelderoParams.getMerchTogglemerchData(id, String.valueOf(isFavorite));
        HttpRequestEngine.getInstance().postRequest(mContext, params, TelderoAttention.class,
                new RequestCallback() {
                    @RequiresApi(api = 17)
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String msg) {
                        TelderoLogger.i("关注主播直播间返回数据", msg);
                        // A toggle counts only when the transport succeeds, the body parses as
                        // TelderoAttention, data and info exist and the code is 0. A non-zero code
                        // shows the server's message, and any other case only re-enables the
                        // button.
                        if (entity.isSuccesses()) {
                            if (entity instanceof TelderoAttention) {
                                TelderoAttention bean = (TelderoAttention) entity;
                                if (bean.getData() != null && bean.getData().getInfo() != null && bean.getData().getCode() == 0) {
                                    int succeedCode = bean.getData().getInfo().getIsfavorite();
                                    // The server's isfavorite is the resulting state: 0 means no
                                    // longer following, so the button keeps the follow label and
                                    // the next request is set to follow.
                                    if (succeedCode == 0) {
                                        setUnAttention();
                                        TelderoTools.showToast(mContext, "关注取消");
                                        // With a video set, its focus flag is updated and the
                                        // whole video is broadcast. Otherwise only the live-room
                                        // follow state is broadcast as "0" or "1".
                                        if (video!=null) {
                                            video.setIsfocus("0");
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        } else {
                                            TelderoVideoUpdateManager.onUpdateLive("0");
                                        }
                                    } else if (succeedCode ==1) {
                                        isShowFollow();
                                        if (video!=null) {
                                            video.setIsfocus("1");
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        } else {
                                            TelderoVideoUpdateManager.onUpdateLive("1");
                                        }
                                        setAttention();
                                        TelderoTools.showToast(mContext, "关注成功");
                                    }
                                } else if (bean.getData()!=null && bean.getData().getCode() != 0){
                                    TelderoTools.showToast(mContext, bean.getData().getMsg());
                                }

                            }
                        }

                        // Runs on every success path, including unmatched isfavorite values, so
                        // the button re-enabled here is never left disabled after a reply.
                        tv_visitor_vertical_follow.setEnabled(true);

                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        // A failed request re-enables the button without changing the state, so
                        // the user can retry with the same setfavorite value.
                        tv_visitor_vertical_follow.setEnabled(true);
                    }
                });
    }

    private void setUnAttention() {
        tv_visitor_vertical_follow.setText("关注");
        setfavorite = 1;
        if (attentionCallback != null) {
            attentionCallback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, -1));
        }
    }

    /**
     * After a follow succeeds, the button was already hidden by isShowFollow, so this label
     * matters only if the button is shown again.
     */
    private void setAttention() {
        tv_visitor_vertical_follow.setText("已关注");
        setfavorite = 0;
        if (attentionCallback != null) {
            attentionCallback.handleMessage(TelderoTools.getMessageData(TelderoFinalData.MESSAGE_CORRECT, 1));
        }
    }

    private TelderoRoomInfo.InfoBean infoBean;
    private TelderoHomePageVideoBean.Video video;

    /**
     * Returns the view count as last set by setUserInfo, setVerticalViewcount or the increments,
     * which may differ from the text if the view was changed elsewhere.
     */
    public int GetVerticalViewcount() {
        return viewCount;
    }


    /**
     * Adds one visitor to the stored count and redraws the label from it.
     */
    public void updateVerticalViewcount() {
        viewCount++;
        tv_visitor_vertical_viewcount.setText("人气:" + viewCount);
    }

    public void setVerticalViewcount(int viewcount) {
        viewCount = viewcount;
        tv_visitor_vertical_viewcount.setText("人气:" + viewcount);
    }

}
