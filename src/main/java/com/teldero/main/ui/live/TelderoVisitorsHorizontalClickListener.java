/*
 * Turns clicks on the live-room screen's controls into actions on the activity passed in. The
 * listener reads and writes that activity's fields directly and keeps no state of its own. One
 * switch on the clicked view's id picks the branch. Some branches flip boolean flags on the
 * activity (pause, hot words, danmaku, id display) and set every matching icon so the copies in
 * both orientations agree. Others call activity methods for requests, dialogs and messages, or
 * start a store screen. The pause toggle uses a static player on the activity class, so that
 * player must exist before any play button is tapped.
 */
package com.teldero.main.ui.live;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.ui.city.TelderoBobaoShopActivity;
import com.teldero.main.ui.shop.store.TelderoTCStoreDetailsActivity;
import com.teldero.main.util.TelderoUtility;
import com.timmessage.TIMMessageType;

class TelderoVisitorsHorizontalClickListener implements View.OnClickListener {

    /**
     * Activity whose views, flags and methods every branch works on; since the listener owns no
     * state, one instance can serve all the views it is set on.
     */
    final TelderoVisitorsHorizontalActivity activity;

    TelderoVisitorsHorizontalClickListener(TelderoVisitorsHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case falls out of the switch and nothing happens.
        switch (v.getId()) {
            case R.id.i_meeting_thumb:
                activity.showSkinVer();
                break;

            case R.id.f_meeting_attention:
                // The button is disabled before the toggle request is sent, so repeat taps cannot
                // fire a second request; nothing in this listener enables it again.
                activity.f_meeting_attention.setEnabled(false);
                activity.requesMerchTogglemerch();
                break;

            case R.id.meeting_refresh_image:
                // Only the three icons change to the pause image here; neither mVideoPause nor the
                // player is touched.
                activity.meeting_land_play_image_p.setImageResource(R.mipmap.pause_m);
                activity.meeting_play_image_land.setImageResource(R.mipmap.pause_m);
                activity.meeting_vertical_play_image.setImageResource(R.mipmap.pause_m);
                break;

            case R.id.meeting_vertical_play_image:
                // mVideoPause is true while paused, so true resumes and shows pause_m, and false
                // pauses and shows play_m. All three play buttons get the same image, and the flag
                // flips last. For example, false calls pause(), sets play_m on all three icons and
                // leaves the flag true.
                if (activity.mVideoPause) {
                    TelderoVisitorsHorizontalActivity.mLivePlayer.resume();
                    activity.meeting_play_image_land.setImageResource(R.mipmap.pause_m);
                    activity.meeting_land_play_image_p.setImageResource(R.mipmap.pause_m);
                    activity.meeting_vertical_play_image.setImageResource(R.mipmap.pause_m);
                } else {
                    TelderoVisitorsHorizontalActivity.mLivePlayer.pause();
                    activity.meeting_play_image_land.setImageResource(R.mipmap.play_m);
                    activity.meeting_land_play_image_p.setImageResource(R.mipmap.play_m);
                    activity.meeting_vertical_play_image.setImageResource(R.mipmap.play_m);
                }
                activity.mVideoPause = !activity.mVideoPause;
                break;
            // Same toggle as the vertical button, so tapping any of the three play buttons moves
            // one shared pause state.
            case R.id.meeting_play_image_land:
                if (activity.mVideoPause) {
                    TelderoVisitorsHorizontalActivity.mLivePlayer.resume();
                    activity.meeting_play_image_land.setImageResource(R.mipmap.pause_m);
                    activity.meeting_land_play_image_p.setImageResource(R.mipmap.pause_m);
                    activity.meeting_vertical_play_image.setImageResource(R.mipmap.pause_m);
                } else {
                    TelderoVisitorsHorizontalActivity.mLivePlayer.pause();
                    activity.meeting_play_image_land.setImageResource(R.mipmap.play_m);
                    activity.meeting_land_play_image_p.setImageResource(R.mipmap.play_m);
                    activity.meeting_vertical_play_image.setImageResource(R.mipmap.play_m);
                }
                activity.mVideoPause = !activity.mVideoPause;
                break;
            // Same toggle again; only the order of the icon updates differs, and the result is the
            // same.
            case R.id.meeting_land_play_image_p:
                if (activity.mVideoPause) {
                    TelderoVisitorsHorizontalActivity.mLivePlayer.resume();
                    activity.meeting_land_play_image_p.setImageResource(R.mipmap.pause_m);
                    activity.meeting_vertical_play_image.setImageResource(R.mipmap.pause_m);
                    activity.meeting_play_image_land.setImageResource(R.mipmap.pause_m);
                } else {
                    TelderoVisitorsHorizontalActivity.mLivePlayer.pause();
                    activity.meeting_land_play_image_p.setImageResource(R.mipmap.play_m);
                    activity.meeting_vertical_play_image.setImageResource(R.mipmap.play_m);
                    activity.meeting_play_image_land.setImageResource(R.mipmap.play_m);
                }
                activity.mVideoPause = !activity.mVideoPause;
                break;

            //分享
            case R.id.meeting_land_share:
                // Any null or empty share field cancels the dialog; return and break act the same
                // here because no code follows the switch.
                if (TelderoUtility.isNullOrEmpty(activity.share_title) || TelderoUtility.isNullOrEmpty(activity.share_des)
                        || TelderoUtility.isNullOrEmpty(activity.share_icon) || TelderoUtility.isNullOrEmpty(activity.share_url)) {
                    return;
                }
                activity.showShareDialog(activity.share_title, activity.share_des, activity.share_icon, activity.share_url);
                break;
            case R.id.meeting_show_share_image:
                // Same four-field check as the landscape share button before opening the same
                // dialog.
                if (TelderoUtility.isNullOrEmpty(activity.share_title) || TelderoUtility.isNullOrEmpty(activity.share_des)
                        || TelderoUtility.isNullOrEmpty(activity.share_icon) || TelderoUtility.isNullOrEmpty(activity.share_url)) {
                    return;
                }
                activity.showShareDialog(activity.share_title, activity.share_des, activity.share_icon, activity.share_url);
                break;

            //收藏视频
            case R.id.meeting_text_favorite:
                activity.requesUserToggleFavoriteVideo();
                break;
            //展示热词
            case R.id.meeting_hot_words_land:
                TelderoLogger.d("点击热词", "点击热词");
                // isshowHotWords must mirror the list's visibility, because the next tap reads it
                // to decide whether to hide or show.
                if (activity.isshowHotWords) {
                    //隐藏热词
                    activity.list_hot_words_meeting.setVisibility(View.GONE);
                    activity.isshowHotWords = false;
                } else {
                    //显示热词
                    activity.list_hot_words_meeting.setVisibility(View.VISIBLE);
                    activity.isshowHotWords = true;
                }

                break;

            //红包
            case R.id.i_meeting_hongbao:
                // 动画效果
                if (activity.mSwitch1.getVisibility() == View.VISIBLE) {
                    // Each of the four switchers follows the same step: if already visible it
                    // advances to its next child, and if hidden it is first shown at child 0. The
                    // first tap therefore reveals each switcher and later taps cycle through its
                    // children.
                    activity.mSwitch1.showNext();
                } else {
                    activity.mSwitch1.setVisibility(View.VISIBLE);
                    activity.mSwitch1.setDisplayedChild(0);
                }
                if (activity.mSwitch2.getVisibility() == View.VISIBLE) {
                    activity.mSwitch2.showNext();
                } else {
                    activity.mSwitch2.setVisibility(View.VISIBLE);
                    activity.mSwitch2.setDisplayedChild(0);
                }
                if (activity.mSwitch3.getVisibility() == View.VISIBLE) {
                    activity.mSwitch3.showNext();
                } else {
                    activity.mSwitch3.setVisibility(View.VISIBLE);
                    activity.mSwitch3.setDisplayedChild(0);
                }
                if (activity.mSwitch4.getVisibility() == View.VISIBLE) {
                    activity.mSwitch4.showNext();
                } else {
                    activity.mSwitch4.setVisibility(View.VISIBLE);
                    activity.mSwitch4.setDisplayedChild(0);
                }
                break;
            //开关弹幕
            case R.id.meeting_close_danmu:
                // isShowDamu tracks danmaku visibility; hidden pairs with
                // teldero_icon_close_screen3 and shown with teldero_icon_close_screen, the same
                // pairing the orientation branches use.
                if (activity.isShowDamu) {

                    activity.meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen3);
                    activity.isShowDamu = false;

                    activity.mDanmakuView.setVisibility(View.GONE);
                } else {

                    activity.meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen);
                    activity.isShowDamu = true;

                    activity.mDanmakuView.setVisibility(View.VISIBLE);
                }

                break;
            //切换横竖屏
            case R.id.full_screen_image:

                // island true is treated as currently landscape. Switching to portrait hides the
                // danmaku, and switching to landscape shows it, with flag and icon set to match
                // the danmaku toggle's pairing.
                if (activity.island) {
                    activity.mDanmakuView.setVisibility(View.GONE);
                    activity.isShowDamu = false;
                    activity.meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen3);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {

                    activity.mDanmakuView.setVisibility(View.VISIBLE);
                    activity.meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen);
                    activity.isShowDamu = true;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;

            //横屏退出横屏
            case R.id.layout_meeting_return_land_image:
                // The landscape return button repeats the portrait half of the full-screen toggle:
                // it hides the danmaku, clears the flag, sets the hidden icon and requests
                // portrait.
                activity.mDanmakuView.setVisibility(View.GONE);
                activity.isShowDamu = false;
                activity.meeting_close_danmu.setImageResource(R.mipmap.teldero_icon_close_screen3);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;


            //竖屏退出
            case R.id.meeting_return_vertical_image:
                // Both portrait return buttons simply close the activity.
                activity.finish();
                break;
            case R.id.meeting_return_vertical_image2:
                activity.finish();
                break;
            //点赞
            case R.id.i_meeting_room_zan:
                activity.sendDianZanCustomMessage();
                break;
            case R.id.i_meeting_room_cId:
                // closeId flips, with meeting_room_cid_on shown when it becomes false and
                // meeting_room_cid_off when true. The message list is then refreshed with the new
                // value so displayed messages follow it.
                if (activity.closeId) {
                    activity.closeId = false;
                    activity.i_meeting_room_cId.setImageResource(R.mipmap.meeting_room_cid_on);
                } else {
                    activity.closeId = true;
                    activity.i_meeting_room_cId.setImageResource(R.mipmap.meeting_room_cid_off);
                }
                //刷新消息数据
                activity.messageList.refreshSelectLast(activity.closeId, false, false);
                break;
            case R.id.i_meeting_room_shang:
                // The static TENTATIVE_TYPE must be set before the send. All three of these
                // branches send "tentative_news" with empty arguments, so the value 2, 1 or 3 is
                // the only difference between them.
                TIMMessageType.TENTATIVE_TYPE = 2;
                activity.sendAllEMMessage("tentative_news", "", "", "", "", "");
                break;
            case R.id.i_meeting_room_hb:
                TIMMessageType.TENTATIVE_TYPE = 1;
                activity.sendAllEMMessage("tentative_news", "", "", "", "", "");
                break;
            case R.id.button_send_gift_meeting:
                TIMMessageType.TENTATIVE_TYPE = 3;
                // The gift branch alone also copies celectPic into secoundCelectPic before
                // sending.
                activity.secoundCelectPic = activity.celectPic;
                activity.sendAllEMMessage("tentative_news", "", "", "", "", "");
                break;
            //聊天
            case R.id.lin_meeting_text_chat:
                // The three tab labels map to pager pages 0, 1 and 2.
                activity.viewpager_meeting.setCurrentItem(0);
                break;
            //内容
            case R.id.lin_meeting_text_content:
                activity.viewpager_meeting.setCurrentItem(1);
                break;
            //更多
            case R.id.lin_meeting_text_more:
                activity.viewpager_meeting.setCurrentItem(2);
                break;


            //进入店铺信息
            case R.id.lin_samecity_text_content:
                // A store screen opens only when roomInfo and its info are non-null. An isentity
                // of "1" opens store details, "2" opens the bobao shop, and any other value opens
                // nothing. In every case the pager is posted back to page 0 after 32 ms, even if
                // no screen opened.
                if (activity.roomInfo != null && activity.roomInfo.getInfo() != null) {
                    // 跳转店铺详情
                    if ("1".equals(activity.roomInfo.getData().getInfo().getIsentity())) {
                        TelderoTCStoreDetailsActivity.startTCStoreDetailsActivity(activity, activity.roomInfo.getInfo().getShopid());
                    } else if ("2".equals(activity.roomInfo.getData().getInfo().getIsentity())) {
                        TelderoBobaoShopActivity.startBobaoShopActivity(activity.mContext, activity.roomInfo.getInfo().getShopid());
                    }
                }
                //稍后切换回聊天页
                activity.viewpager_meeting.postDelayed(() -> activity.viewpager_meeting.setCurrentItem(0), 32);
                break;

            //举报
            case R.id.layout_meeting_jubao_image:
                activity.inputTitleDialog();
                break;
            // Tapping the video area does the same as tapping the thumb.
            case R.id.meeting_VideoView:
                activity.showSkinVer();
                break;
            //重新加载
            case R.id.loading_error_meeting_live:
                // The loading layout is shown and the error view hidden before the three room
                // requests (gift, goods, info) are issued again.
                activity.layout_meeting_load.setVisibility(View.VISIBLE);
                activity.loading_error_meeting_live.setVisibility(View.GONE);
                activity.requesRoomGetRoomGift();
                activity.requesRoomGetRoomGoods();
                activity.requesRoomGetRoomInfo();
                break;

        }
    }
}
