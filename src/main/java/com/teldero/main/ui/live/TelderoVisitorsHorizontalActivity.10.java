package com.teldero.main.ui.live;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoMyForeshowAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoDataGetGift;
import com.teldero.main.entity.live.TelderoInnerlist;
import com.teldero.main.entity.live.TelderoLiveCouponBean;
import com.teldero.main.entity.live.TelderoMessageRecordBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoUtility;
import com.teldero.main.view.video.TelderoHorizontalRedPacketRecordView;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.OnBSMessageNormalListener;
import com.timmessage.TIMLogger;
import com.timmessage.bsui.widget.EaseChatInputMenu;
import com.timmessage.bsui.widget.EaseChatMessageList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {
    Context mContext;
    ViewPager viewpager_meeting;
    private TextView meeting_text_chat, meeting_text_content;
    private TextView t_meeting_text_more;
    private View view_chat, view_content, view_more;
    private String chatroomid_tim = "";
    EaseChatMessageList messageList;

    private int chatType;
    private String avatarUrl;//头像
    private String userName;//昵称
    private boolean isMessageListInited = false;
    private boolean isInputMenuInited = false;

    private TextView t_meeting_renqi, t_meeting_foreshow_time;//人气，预告直播时间
    private ImageView i_meeting_thumb;
    private LinearLayout l_meeting_attention_all;

    private TXCloudVideoView mPlayerView;
    private String Roomid = "";//房间号
    private String TAG = "TelderoVisitorsHorizontalActivity";
    static TXLivePlayer mLivePlayer;

    private FrameLayout f_meeting_more;
    private InputMethodManager inputManager;
    protected EaseChatInputMenu inputMenu;
    private ImageView imageViewCoupon;
    private TextView tv_my_balance_value;

    private List<BSReceiveMessageBody> messageses;

    private RelativeLayout activityRoot_meeting;//整个页面，用于监听布局变化

    private int viewCount = 0;
    private ArrayList<TelderoDataGetGift> giftlist;
    private TelderoDataGetGift datagift;

    private int merch_loves = 0;

    private int mPlayType;

    private ListView listview_more_video;
    private List<TelderoInnerlist> innerlist;
    private TelderoMyForeshowAdapter adapterForeshow;

    private long timese = 0;
    boolean closeId = false;

    private TelderoHorizontalRedPacketRecordView redPacketRecordView;

    private void setMoreVideo() {
        // An adapter is built only when there is at least one item. With an empty list the
        // ListView gets whatever adapterForeshow already holds.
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
                // Room type 0 reopens this landscape screen and type 1 opens the portrait one. Any
                // other type opens nothing.
                if (inner.getRoom_type() == 0) {
                    startVisitorsHorizontalActivity(mContext, room_id);
                } else if (inner.getRoom_type() == 1) {
                    TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(mContext, room_id, false, inner.getThumb());
                }

                // This screen finishes after every click, including when no other screen was
                // started.
                finish();
            }
        });
    }

    /**
     * 加入聊天室
     */
    private void JoinToLiveRoom() {
        // Join the room only after the message service login has succeeded. Otherwise log in first
        // through UserResetTimCallBack.
        if (TelderoMyApplication.LoginBsMessageSuccess) {
            // The join notice is added before the refresh so the list shows it at the bottom.
            AddSystemMessage(R.string.string_join_room);
            refreshChatList(true);
            TelderoMyApplication.getApplication().bsMessageManager.joinToLiveRoom(chatroomid_tim, joinRoomNormalListener);
        } else {
            LoginToBsMessage(UserResetTimCallBack);
        }
    }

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
        // The input menu must exist before the list is set up, because the touch handler below
        // calls inputMenu.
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
                // Returning false leaves the touch to the list, so scrolling still works after the
                // keyboard is hidden.
                return false;
            }
        });
        isMessageListInited = true;
    }

    // 请求留言记录
    private void requestRoomGetRoomChatData(String msg_id, final Handler.Callback callback) {
        // Asks for up to 100 records older than msg_id. The first load passes "0".
        postRequest(TelderoParams.getRoomGetRoomChatData(this.Roomid, msg_id, "100"), TelderoMessageRecordBean.class,
                new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String s) {
                        TelderoLogger.i("获取直播间留言记录返回数据", s);
                        if (baseEntity.isSuccesses()) {
                            if (baseEntity instanceof TelderoMessageRecordBean) {
                                final TelderoMessageRecordBean messageRecordBean = (TelderoMessageRecordBean) baseEntity;
                                if (messageRecordBean != null) {
                                    // With a callback, which is the paging request from the
                                    // message list, only code 0 is handled and the result goes
                                    // back through the callback. Without one, which is the initial
                                    // load, code 1 turns pull-to-refresh off and any other
                                    // non-zero code turns it on.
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

    private void parseMessageRecord(final TelderoMessageRecordBean
                                            messageRecordBean, final Handler.Callback callback) {
        // The records are converted off the UI thread, and only the UI update is posted back with
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (messageRecordBean.getData().getInfo() != null &&
                        messageRecordBean.getData().getInfo().getList() != null) {
                    if (callback != null) {
                        final List<BSReceiveMessageBody> messages = getMessageRecord(messageRecordBean.getData().getInfo().getList());
                        // Nothing is delivered once the activity is finishing, so a late response
                        // does not touch a closing screen.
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
                        List<BSReceiveMessageBody> messages = getMessageRecord(messageRecordBean.getData().getInfo().getList());
                        if (!isFinishing()) {
                            // Older history is inserted at the front, so messages already in the
                            // list, such as the system notice, stay after it. The list is then
                            // refreshed on the UI thread.
                            messageses.addAll(0, messages);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageList.refreshSelectLast(closeId, true, true);
                                }
                            });
                        }
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TelderoLogger.d(TAG, "onresume");
        // The layout listener is added on every resume so keyboard changes are tracked while the
        // screen is visible.
        activityRoot_meeting.addOnLayoutChangeListener(this);
        doResumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TelderoLogger.d(TAG, "onpause");
        // The player is paused only for play types 0, 2, 3, 4 and 6. The video view is paused for
        // every type.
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

    private int keyHeight = 0;
    private boolean showEmojicons = false;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A drop in the root layout's bottom edge larger than keyHeight is taken as the soft
        // keyboard opening. The zero checks skip passes where either bottom is 0, such as the
        // first layout. While typing, the bottom bar and follow row are hidden and the pager is
        // stretched to full height.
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

    private void updateGiftView(BSReceiveMessageBody message) {
        datagift = new TelderoDataGetGift();
        datagift.setUsername(message.getNickname());
        datagift.setGiftImageUrl(message.getGiftimgurl());
        datagift.setGiftTitle(message.getGiftname());
        datagift.setDashang(false);
        giftlist.add(datagift);
        showGiftimage();
    }

    private void updateDaShangView(BSReceiveMessageBody message) {
        datagift = new TelderoDataGetGift();
        String allmoney = message.getMoney();
        datagift.setUsername(message.getNickname());
        datagift.setGiftTitle(allmoney + "播币");
        // A tip entry has no gift image. Its title is the amount followed by "播币".
        datagift.setDashang(true);
        giftlist.add(datagift);
        showGiftimage();
    }

    private void updateLoadingView(BSReceiveMessageBody message) {
        viewCount++;
        if (viewCount > 10000) {
            // Above 10000 viewers the count is shown in units of ten thousand with two decimals,
            // e.g. 12345 gives 123450 / 100000 = 1.2345, which formats as "1.23" and shows
            // "直播间人气：1.23万". At 10000 or fewer the raw count is shown.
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

    private void updateFavoriteView(BSReceiveMessageBody message) {
        int loves = message.getIs_favorite();
        TelderoLogger.i(TAG, "favorite" + loves);
        // is_favorite is added to the running total as-is before the attention count is redrawn.
        merch_loves = merch_loves + loves;
        setAttentionNum();
    }

    /**
     * When the live stream ends, playback stops and the thumbnail is shown with the end notice.
     */
    private void updateEndLiveView() {
        stopPlayRtmp();
        i_meeting_thumb.setVisibility(View.VISIBLE);
        t_meeting_foreshow_time.setVisibility(View.VISIBLE);
        t_meeting_foreshow_time.setText("直播已经结束，谢谢收看");
    }

    private void updateRobRedPacketRecord(BSReceiveMessageBody message) {
        // Only a "qianghongbao" message triggers a reload of the red packet grab list.
        if (message.getCustomtype().equals("qianghongbao")) {
            requestRoomRobHongbaoListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }

        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }

        dismissGoodsPopupWindow();
        // Leaving the chat room is done last, after the player and popups are released. The result
        // is only logged.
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

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // Page 0 is chat, page 1 is content and page 2 is the more-videos tab.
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

    protected void hideKeyboard() {
        // Only try to hide the keyboard when the window's soft input state is not already hidden
        // and a view has focus.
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
        // The send time is in seconds, measured relative to timese.
        long times = System.currentTimeMillis() / 1000 - timese;
        message.setSendtime(times);
        TelderoMyApplication.getApplication().bsMessageManager.sendIMMessage(message, chatroomid_tim, sendMessageNormalListener);
    }

    /**
     * 消息加载完成
     */
    protected void onMessageListInit() {
        AddSystemMessage(R.string.live_message);
        // Adds the welcome notice, then loads the first page of history with no callback.
        requestRoomGetRoomChatData("0", null);  // 初始化留言记录
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getLatestUserInfo();//获取最新的用户信息
    }

    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateUserInfoListener(userInfo);
        updateCreateInfo();

    }

    // 更新余额显示
    private void updateCreateInfo() {
        if (!TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())) {
            // The balance string is parsed as BigDecimal and printed with toPlainString, so a
            // value like "1E+3" shows as "1000".
            BigDecimal myDouble = new BigDecimal(getUserInfo().getCredit3());
            tv_my_balance_value.setText(myDouble.toPlainString());
        }
    }

    /**
     * All three tabs are reset to the normal color with their underline hidden, then only the
     * chosen tab is highlighted.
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

    // 红包消息处理
    private class RedPacketRecordCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            TelderoDataHongBao myResult = (TelderoDataHongBao) msg.obj;
            // The grabbed amount is used both in the chat text and as the money field of the
            // broadcast message.
            sendAllEMMessage("qianghongbao", "领取了" + myResult.getData().getInfo().getHongbao().getMoney() + "播币", "", "", "", myResult.getData().getInfo().getHongbao().getMoney());
            return false;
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
                    // A non-zero code or missing data shows the server's message as a toast, when
                    // there is one.
                    if (couponBean == null || couponBean.getData() == null || couponBean.getData().getCode() != 0) {
                        if (couponBean != null && couponBean.getData() != null && couponBean.getData().getMsg() != null)
                            TelderoTools.showToast(TelderoVisitorsHorizontalActivity.this, couponBean.getData().getMsg());
                    } else {
                        if (couponBean.getData().getInfo() != null && couponBean.getData().getInfo().getList() != null) {
                            // An empty coupon list hides the coupon icon instead of opening an
                            // empty dialog.
                            if (couponBean.getData().getInfo().getList().size() == 0) {
                                imageViewCoupon.setVisibility(View.GONE);
                            } else {
                                TelderoLiveCouponDialogFragment fragment = new TelderoLiveCouponDialogFragment();
                                fragment.initParam(TelderoVisitorsHorizontalActivity.this, Roomid, couponBean.getData().getInfo().getList(), new TelderoLiveCouponDialogFragment.LiveCouponEmptyCallback() {
                                    @Override
                                    public void onLiveCouponEmpty() {
                                        // The dialog reports when all of its coupons are gone, and
                                        // the icon is then hidden.
                                        imageViewCoupon.setVisibility(View.GONE);
                                    }
                                });
                                fragment.show(getSupportFragmentManager(), "");
                            }
                        }
                    }
                }
            } else {
                if (baseEntity.getMsg() != null)
                    TelderoTools.showToast(TelderoVisitorsHorizontalActivity.this, baseEntity.getMsg());
            }
            // The coupon icon is enabled again on every success-path outcome, and also in
            // onRequestFailed.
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

    }
}
