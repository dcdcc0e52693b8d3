package com.teldero.main.ui.live;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoShowGiftAdapter;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoDataGetGift;
import com.teldero.main.entity.live.TelderoRoomGift;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.entity.video.TelderoRedPacketRemain;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoStringUtil;
import com.teldero.main.util.TelderoUtility;
import com.teldero.main.view.video.TelderoHorizontalRedPacketRecordView;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.BSReceiveMessageBody;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    private EditText inputServer;
    Context mContext;
    private String TAG = "TelderoVisitorsHorizontalActivity";
    RelativeLayout layout_meeting_load;
    TextView loading_error_meeting_live;
    ViewPager viewpager_meeting;
    private SHARE_MEDIA share_media;
    private String userName;
    private String avatarUrl;
    private View view1, view2, view3;//页卡左滑试图
    private ArrayList<View> pageview;                    //页卡视图
    private TextView share_text;  //分享
    private TextView num_gift_meeting_vertical;//礼物数量
    private TextView num_attention_meeting_vertical;//点赞数量
    private TextView text_meeting_zan;  //点赞
    private ListView listview_show_gift;
    private TelderoShowGiftAdapter SHOWgiftadapter;
    private LinearLayout close_share_dialog, layout_image_meeting_zan;//点赞布局
    private Dialog showdialog, openHongBaodialog;// 分享dialog
    private ImageView image_share_weichat, image_share_sina, image_share_friend, image_share_qq, image_share_zone;//分享
    private TelderoHorizontalRedPacketRecordView redPacketRecordView;//抢红包记录View
    private TelderoDataHongBao dataHongBao;
    public String hbid = "";    //红包id
    private ArrayList<TelderoDataGetGift> giftlist;
    private int num_gift = 0;
    private int num_dianzan = 0;
    private String Roomid = "";
    private List<TelderoRoomGift> roomgiftList = new ArrayList<>();
    int secoundCelectPic = 0;
    private boolean rechargeBodou = false;

    /**
     * 点赞画面出现
     */
    private void showdianzanimage() {
        TelderoLogger.d("showdianzanimage：", "");
        if (layout_image_meeting_zan.getVisibility() == View.INVISIBLE) {
            layout_image_meeting_zan.setVisibility(View.VISIBLE);
        }
        // A dianzanTim of 0 marks the first tap. That tap shows ×1 without incrementing
        // dianzanNum; later taps add one each. Taps at 0, 400 and 900 ms show ×1, ×2, ×3. Nothing
        // shown here resets dianzanNum.
        if (0 == dianzanTim) {
            dianzanTim = new Date().getTime();
        } else {
            long dynamicTim = new Date().getTime();
            long mtim = dynamicTim - dianzanTim;
            TelderoLogger.d("两次单击间隔时间：", "" + mtim);
            // A tap within 1 second of the previous one cancels the pending what=1 message, so the
            // 1-second timer restarts from this tap. After a longer gap, that message was already
            // due, so nothing needs removing.
            if (mtim < 1 * 1000) {
                handlerShowSkin.removeMessages(1);
            }
            dianzanNum++;
            dianzanTim = dynamicTim;
        }
        text_meeting_zan.setText("×" + dianzanNum);
        num_dianzan++;
        num_attention_meeting_vertical.setText("" + num_dianzan);
        // Posted on every tap, so message 1 fires 1 second after the latest tap.
        handlerShowSkin.sendEmptyMessageDelayed(1, 1 * 1000);
    }

    private BSReceiveMessageBody getRedPacket(String type, String msg, String hbid) {
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setText(msg);
        body.setCustomtype(type);
        body.setHbid(hbid);
        body.setNickname(this.userName);
        body.setHeadimgurl(this.avatarUrl);
        body.setIndex(-1);
        // Whole seconds since the epoch, minus the timese offset. Integer division drops the
        // milliseconds, so 12345678 ms becomes 12345 s.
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
                // The type check runs before the cast, so a response of another entity type is
                // ignored.
                if (entity.isSuccesses() && entity instanceof TelderoDataHongBao) {
                    dataHongBao = (TelderoDataHongBao) entity;
                    if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getInfo() != null && dataHongBao.getData().getCode() == 0) {
                        // openHongBaodialog must already exist when a response arrives. It is
                        // closed before either follow-up dialog opens, so two dialogs never stack.
                        if (openHongBaodialog.isShowing()) {
                            openHongBaodialog.dismiss();
                        }
                        int luckynum = dataHongBao.getData().getInfo().getQiang();
                        // 红包领取状态 -- 0 等待领取 1 领取成功
                        int state = dataHongBao.getData().getInfo().getIsget();
                        // Isget 0 reopens the open dialog with the count from getQiang. Isget 1
                        // shows the record, broadcasts the amount, and drops this hbid from the
                        // record view. Any other value does nothing.
                        if (state == 0) {
                            showOpenHongBaoDialog(TelderoVisitorsHorizontalActivity.this, luckynum);
                        } else if (state == 1) {
                            //显示抢到了
                            showHongBaoRecordDialog(TelderoVisitorsHorizontalActivity.this);
                            sendAllEMMessage("qianghongbao", "领取了" + dataHongBao.getData().getInfo().getHongbao().getMoney() + "播币", "", "", "", dataHongBao.getData().getInfo().getHongbao().getMoney());
                            // Uses the field hbid, the packet just opened.
                            redPacketRecordView.removeRedPacketRecord(hbid);
                        }
                    } else if (dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == 1) {
                        //  提示抢取失败，然后重新请求抢红包
                        showToast(msg);
                        // Code 1 asks again with the same hbid. Code -1 only shows a toast. A
                        // failed request changes nothing.
                        requesRoomQiangRoomHongbao(hbid);
                    } else if(dataHongBao != null && dataHongBao.getData() != null && dataHongBao.getData().getCode() == -1){
                        showToast(msg);
                    }
                }
            }

            // A failed request leaves any open dialog as it is.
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
                    // Code 0 swaps the open dialog for the record dialog. Code 1 shows the
                    // server's message, and any other code is ignored.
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

            // A failed request leaves any open dialog as it is.
            @Override
            public void onRequestFailed(String s) {
            }
        });
    }

    private void showGiftimage() {
        // Short-circuit: when credit3 is empty, the send button is set up and roomgiftList is not
        // read. Otherwise roomgiftList must hold index secoundCelectPic. A balance of "5" against
        // a gift credit of "10" switches to recharge.
        if (!TelderoUtility.isNullOrEmpty(getUserInfo().getCredit3())
                && TelderoStringUtil.doubleValue(getUserInfo().getCredit3()) < TelderoStringUtil.doubleValue(roomgiftList.get(secoundCelectPic).getCredit())) {
            rechargeBodou = true;
            setRechargeClick();
        } else {
            setSendGiftButton();
        }
        if (listview_show_gift.getVisibility() == View.INVISIBLE) {
            listview_show_gift.setVisibility(View.VISIBLE);
        }
        // The adapter is built once and keeps the giftlist reference. Later calls only notify, so
        // new gifts show only if giftlist is changed in place rather than reassigned.
        if (isfristGift) {
            SHOWgiftadapter = new TelderoShowGiftAdapter(mContext, R.layout.teldero_showgiftitem, giftlist);
            listview_show_gift.setAdapter(SHOWgiftadapter);
            isfristGift = false;
        } else {
            SHOWgiftadapter.notifyDataSetChanged();
        }
        if (0 == giftTim) {
            giftTim = new Date().getTime();
        } else {
            long dynamicTim = new Date().getTime();
            long mtim = dynamicTim - giftTim;
            TelderoLogger.d("两次单击间隔时间：", "" + mtim);
            // Same scheme as the like counter, with a 2-second window and message what=2. A second
            // gift at 1500 ms cancels the pending message, and a new one is posted for 2 seconds
            // after it.
            if (mtim < 2 * 1000) {
                handlerShowSkin.removeMessages(2);
            }
            giftTim = dynamicTim;
        }
        // Counts every call, unlike the like multiplier, which skips the first tap.
        num_gift++;
        num_gift_meeting_vertical.setText("" + num_gift);
        // Posted on every gift, so message 2 fires 2 seconds after the latest gift.
        handlerShowSkin.sendEmptyMessageDelayed(2, 2 * 1000);
    }

    /**
     * A value of 0 means no tap yet. dianzanNum starts at 1 because the first tap is shown without
     * incrementing.
     */
    private long dianzanTim = 0;
    private int dianzanNum = 1;
    private long giftTim = 0;
    private boolean isfristGift = true;

    /**
     * 请求获取直播间可抢的红包列表
     */
    private void requestRoomRobHongbaoListData() {
        postRequest(TelderoParams.getRoomAvailHongbaoListData(Roomid), TelderoRedPacketRemain.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String s) {
                // Runs only on success; the failure branch leaves the progress dialog as it is.
                closeProgressDialog();
                TelderoLogger.i("获取直播间可抢的红包列表返回数据", s);
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoRedPacketRemain) {
                        TelderoRedPacketRemain telderoRedPacketRemain = (TelderoRedPacketRemain) entity;
                        if (telderoRedPacketRemain != null && telderoRedPacketRemain.getData() != null) {
                            TelderoRedPacketRemain.DataBean dataBean = telderoRedPacketRemain.getData();
                            // A non-zero code, an unsuccessful entity or a failed request all
                            // empty the record view, so no stale packets stay listed. Code 0 with
                            // no info leaves the view unchanged.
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
                // Pages 0 to 2 map to view1, view2 and view3. Each view must be non-null and must
                // not already have a parent when instantiated.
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
                // The page view itself is the key object, which is why isViewFromObject can
                // compare by identity.
                return pageview.get(position);
            }
        };
        viewpager_meeting.setAdapter(pagerAdapter);
        // Always opens on the first page.
        viewpager_meeting.setCurrentItem(0);// 设置当前页面为第一页
        // Each call adds another listener, so this method is meant to run once per pager.
        viewpager_meeting.addOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
    }

    private long timese = 0;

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
                        // Empty text gets a toast. With an empty token nothing happens and no
                        // toast appears. getToken must not return null.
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
     * Static, so these are shared by every instance and overwritten by each report response.
     */
    public static JSONObject accessJson;
    public static int code;
    public static String msg = "";

    private void requesRoomReportVideo(String reasonPost) {
        postRequest(TelderoParams.getRoomReportVideoData(Roomid, reasonPost), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String s) {
                TelderoLogger.i("直播间举报返回数据", s);
                if (entity.isSuccesses()) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Expects a "data" field whose string form is itself a JSON object holding
                        // "code". Code 0 counts as success.
                        accessJson = new JSONObject(json.getString("data"));
                        code = accessJson.getInt("code");
                        if (code == 0) {
                            showToast("反馈成功");
                            // Clears the dialog's text field only after the server accepts the
                            // report.
                            inputServer.setText("");
                        } else {
                            showToast("反馈失败");
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed; the user sees no toast.
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful entity and a failed request both switch the screen to its
                    // error state.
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
        // An open share dialog blocks a second one. A dismissed dialog is replaced by a new one on
        // the next call.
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
                // WeChat and Moments share sharePackage[0], QQ and Qzone share [1], and Weibo uses
                // [2]. Only these five views get this listener.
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
                // Closes the dialog once the share has been started, whatever the outcome.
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
        // With zero decor padding, the MATCH_PARENT width reaches both screen edges. The
        // attributes are applied after show() so they override the style's size.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置横向全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;
        // 设置生效
        window.setAttributes(wl);
    }
}
