package com.teldero.main.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoCommonRequest;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.live.TelderoDataGetGift;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.video.TelderoShowRedEnvelopesView;
import com.teldero.main.view.video.TelderoVisitorRewardView;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.timmessage.BSMessageReceiveListener;
import com.timmessage.BSReceiveMessageBody;
import com.timmessage.OnBSMessageNormalListener;
import com.timmessage.OnSendBSMessageListener;
import com.timmessage.TIMMessageType;
import com.timmessage.bsui.widget.EaseChatMessageList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements
		View.OnLayoutChangeListener {
	private RelativeLayout meeting_land_skin;
	private RelativeLayout layout_meeting_vertical_skin;
	private Button button_send_gift_meeting;
	private LinearLayout layout_image_meeting_zan;
	private ImageView full_screen_image;
	Context mContext;
	private View progressGroup;
	private TelderoDataGetGift datagift;
	private ListView listview_show_gift;
	private boolean isLive;
	private ArrayList<TelderoDataGetGift> giftlist;
	private List<BSReceiveMessageBody> messageses;
	private Dialog openHongBaodialog;
	private ImageView i_open_hongbao;
	private TextView t_see_hongbao_record;
	private String userName;
	/**
	 * Static, so one player instance is shared by every instance of this activity.
	 */
	static TXLivePlayer mLivePlayer;
	private boolean isShowSkinver = true;
	private String chatroomid_tim = "";
	private boolean isMessageListInited = false;
	private String Roomid = "";
	private TXCloudVideoView mPlayerView;
	private boolean mVideoPlay;
	private int mPlayType;

	EaseChatMessageList messageList;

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

	int secoundCelectPic = 0;
	private String TAG = "TelderoVisitorsHorizontalActivity";

	// 启动房间
	public static void startVisitorsHorizontalActivity(Context context,
			String Roomid) {
		// Repeated fast taps are ignored so the room is not opened twice.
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
		// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, for example the
		// application context.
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
		// Passing the video extra is what marks this as a replay start. isForeshow is false in
		// every start path.
		intent.putExtra("video",video);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Keeps the screen on while the stream is playing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setAutoHideKeyboard(false);
		setContentView(R.layout.teldero_visitors_horizontal_activity);
		// The window resizes when the keyboard appears, so the chat input stays visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	private boolean isFristJion = true;
	// 直播间充值
	private boolean rechargeBodou = false;
	private Handler handlerShowSkin = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Hides the overlay controls. The progress group is kept visible while live.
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
				// Resets the like counter and its timer so the next like animation starts again
				// from 1.
				dianzanTim = 0;
				dianzanNum=1;
				break;
			
			case 2:
				listview_show_gift.setVisibility(View.INVISIBLE);
				// Clears queued gift entries when the gift list is hidden, so old gifts are not
				// shown again.
				giftlist.clear();
				giftTim = 0;
				break;
			}

			super.handleMessage(msg);
		}
	};
	private int dianzanNum = 1;
	private long dianzanTim = 0L;
	private long giftTim = 0L;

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
				// A failed reward clears the recharge flag and offers the recharge dialog instead
				// of adding a gift entry.
				rechargeBodou = false;
				TelderoCommonDialog.ToRechargeDialog(mContext,
						getResources().getString(R.string.string_bobi_running_low),
						getResources().getString(R.string.string_to_recharge),
						getResources().getString(R.string.string_cancel));
			}
			// Returning false lets the owning Handler's own handleMessage run after this callback.
			return false;
		}
	};

	OnBSMessageNormalListener joinRoomNormalListener = new OnBSMessageNormalListener() {
		
		@Override
		public void onSuccess() {
			TelderoLogger.i(TAG, "添加腾讯云聊天室成功");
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
			// Only the first join failure triggers a TIM account reset. Every later failure asks
			// the user to log in again, because the flag is never set back to true here.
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

	BSMessageReceiveListener landscapeMessageReceiveListener=new BSMessageReceiveListener() {
		@Override
		public void onTextMessageReceive(BSReceiveMessageBody textMessage, String chatId) {
			TelderoLogger.i(TAG,"收到腾讯云文字消息");
			if (textMessage!=null) {
				// A message with an empty room id is still accepted. Only a non-empty id that
				// differs from chatroomid_tim is dropped.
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

				String customtype = message.getCustomtype();
				if (customtype.equals("tentative_news")) {// 临时消息
					// The branch is chosen by the static TIMMessageType.TENTATIVE_TYPE, not by
					// anything carried in the sent message, so that value must be set before the
					// temporary message is sent.
					switch (TIMMessageType.TENTATIVE_TYPE) {
						case 1:// 创建房间抢红包类型
							TelderoShowRedEnvelopesView.showCreateHongBaoDialog(mContext, Roomid, createHongbaoCallback);
							break;

						case 2:// 打赏临时消息
							TelderoVisitorRewardView.showDaShangDialog(mContext, getUserInfo().getNickname(), getUserInfo().getHeadimgurl(), Roomid, dashangCallback);
							break;

						case 3:// 送礼物
							// The gift button is disabled before the gift request so a second tap
							// cannot send the same gift twice.
							button_send_gift_meeting.setEnabled(false);
							requesRoomRoomSendgift(secoundCelectPic);
							break;
					}
				} else if (customtype.equals("praise")) {// 点赞消息

					showdianzanimage();

				} else if (customtype.equals("text")) {// 消息
					// Text messages are also reported to the server before they are appended
					// locally. The list is refreshed only once onMessageListInit has run.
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
					// The dialog is dismissed before the request, so a second tap cannot reach it.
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

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Formats whole seconds as "MM:SS" below one hour and "HH:MM:SS" from one hour on, e.g. 125
	 * gives "02:05" and 3725 gives "01:02:05". Zero or negative input gives "00:00", and anything
	 * of 100 hours or more is capped at "99:59:59".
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
	 * Pads only 0 to 9 with a leading zero, so 7 gives "07"; 10 and above, and negatives, are
	 * returned unpadded.
	 */
	public static String unitFormat(long i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Long.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	boolean mVideoPause = false;
	boolean closeId = false;

	private void doResumePlayer() {
		// The player is resumed only if playback was started and not paused by the user, and only
		// for the listed play types. The video view is resumed in every case.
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
}
