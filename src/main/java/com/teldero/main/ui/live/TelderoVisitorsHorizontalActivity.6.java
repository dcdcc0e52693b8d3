package com.teldero.main.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.BSReceiveMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visitor-side live room screen. The island flag picks whether the landscape or portrait skin is
 * acted on, and results from favorite, follow and red-packet requests drive the views here.
 */
public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    Context mContext;
    FrameLayout f_meeting_attention;
    private LinearLayout l_meeting_attention;
    private TextView t_meeting_attention;
    private TextView t_meeting_attentioned;
    private TextView meeting_text_favorite;
    private RelativeLayout meeting_land_skin;//横屏皮肤
    private RelativeLayout layout_meeting_vertical_skin;//竖屏皮肤
    private ImageView full_screen_image;
    private boolean isLive;
    private View progressGroup;
    private boolean isShowSkinver = true;
    private String chatroomid_tim = "";//要发送消息的聊天接口id,tim
    private String Roomid = "";



    /**
     * Sends the favorite state wanted next: 0 asks for 1, 1 asks for 0, and any other current
     * value sends 2. The local state changes only when the server replies with code 0.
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
                                // getString also returns the text of a nested object, so "data"
                                // parses whether it arrives as an object or as a JSON string.
                                JSONObject dataJson = new JSONObject(jsonResult.getString("data"));
                                // These are static fields, so every instance sees the last
                                // response from any request here.
                                accessJson = dataJson;
                                code = dataJson.getInt("code");
                                msg = dataJson.getString("msg");
                                // Code 1 shows a fixed failure toast, code 0 is success, and any
                                // other code shows the server's msg.
                                if (code == 1) {
                                    showToast("收藏失败");
                                } else if (code == 0) {
                                    JSONObject info = dataJson.getJSONObject("info");//成功
                                    // The server's isfavorite is taken as the new state. A value
                                    // other than 0 or 1 is stored but changes no view.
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
        // Clears any delayed message 0 first, so one queued by an earlier show cannot still fire
        // after this toggle.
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
            // The progress group is only toggled when not live, so during a live stream it keeps
            // whatever visibility it had.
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
            // Each show queues message 0 on handlerShowSkin 15000 ms (15 s) later.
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
        // Send time is whole seconds, because the millisecond value is divided by 1000 and
        // truncated, minus the timese offset. For example, 5,000,999 ms with timese 0 gives 5000.
        message.setSendtime((System.currentTimeMillis() / 1000) - timese);
        message.setHbid(hbid);
        message.setGiftname(gift_name);
        message.setGiftimgurl(gift_img);
        message.setMoney(money);
        TelderoLogger.d("发送消息：", "" + message);
        sendMessage(message);
        // type must be non-null. The keyboard is hidden only for "hongbao" messages.
        if (type.equals("hongbao")) {
            hideKeyboard();
        }
    }

    final void sendDianZanCustomMessage() {
        //点赞自定义消息
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setChatroomid(chatroomid_tim);
        body.setCustomtype("praise");
        body.setSendtime((System.currentTimeMillis() / 1000) - timese);
        body.setNickname(userName);
        body.setHeadimgurl(avatarUrl);
        // The chat room id is set on the body and also passed as the target.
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
                        // The button is re-enabled on failure here and at the end of the success
                        // path, including after a JSON error or a non-success reply.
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
                                        // The count is adjusted locally by one, and the same +1 or
                                        // -1 is broadcast to the room so other viewers can update.
                                        merch_loves = merch_loves - 1;
                                        sendFavoriteCMDEMMessage("favorite", -1);
                                        if (video != null) {
                                            video.setIsfocus("0");//0-未添加 1-已添加
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    } else if (isAttention == 1) {
                                        showToast("关注成功");
                                        // After following, the whole follow frame is hidden, not
                                        // just its label.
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

    private void setAttentionNum() {
        // Counts above 10000 are shown in units of 万 (ten thousand). For example, 12345 becomes
        // 123450, stays 123450 after round, and is divided by 100000 to show "1.2345万". Exactly
        // 10000 shows the plain number.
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
     * Broadcasts a follow-change custom message. like carries +1 for follow and -1 for unfollow.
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

    private String userName;//用户昵称
    private String avatarUrl;//用户头像地址
    private String TAG = TelderoVisitorsHorizontalActivity.class.getSimpleName();
    public static int code;
    public static String msg = "";
    public static JSONObject accessJson;
    private TelderoHomePageVideoBean.Video video;

    private int merch_loves = 0;//关注总数
    private TextView t_see_hongbao_record;
    boolean island = false;
    //发送消息时从当前时间中减去的秒数
    private long timese = 0;
    private String merchid = "0";//主持人的id
    private int isAttention = 0;//是否关注 0 未关注 1关注
    /**
     * Same encoding as isAttention: 0 not favorited, 1 favorited.
     */
    private int is_shoucang = 0;
    private TextView hongbao_user_name;//点击红包主播的名字
    private ImageView hongbao_user_avatar;//点击红包详情中的用户头像
    private TelderoDataHongBao dataHongBao;//红包的的实体类
    private ImageView i_open_hongbao;
    private Dialog openHongBaodialog;
    /**
     * Cleared again by both red-packet request callbacks, so it never stays false after a reply
     * arrives.
     */
    private boolean couldOpen = true;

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
        // The avatar is loaded only when hongbaoinfo exists and the URL is non-empty. Otherwise
        // the layout's default image stays.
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
        // Zero decor padding and WRAP_CONTENT width let the dialog size itself to the layout,
        // centered on screen.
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
                                    // isget 0 opens the grab dialog, passing qiang as the status
                                    // (0 can't grab, 1 can). isget 1 shows the record instead.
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

}
