package com.teldero.main.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoGiftGridviewAdapter;
import com.teldero.main.adapter.live.TelderoHongBaoRecordAdapter;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoRoomGift;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoStringUtil;
import com.teldero.main.util.TelderoUtility;
import com.glide.engine.ImageEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.bsui.domain.EaseEmojicon;
import com.timmessage.bsui.widget.EaseChatInputMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landscape viewer screen for a live room: the gift dialog, the goods popup, the red-packet record
 * dialog and the chat input menu. Both room requests write their parsed responses into the static
 * fields below.
 */
public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {
    /**
     * Static and shared by both request callbacks, so these hold whichever response was parsed
     * last, not one per request.
     */
    public static JSONObject accessJson;
    public static int code;
    public static String info = "";
    public static String msg = "";
    private boolean isInputMenuInited = false;
    private String Roomid = "";

    private List<TelderoRoomGift> roomgiftList = new ArrayList<>();
    private List<TelderoRoomGoods.DataBean.InfoBean.ListBean> roomgoodsList = new ArrayList<>();
    private FrameLayout f_meeting_more;
    private TelderoGiftGridviewAdapter giftadapter;
    private GridView horizontal_gridview;
    private Button button_send_gift_meeting;
    private Dialog SendGiftdialog;
    private Dialog HongBaoRecorddialog;//红包记录
    private View Giftview;
    private PopupWindow goodspopupWindow;
    private LinearLayout ViewGoodsPopup;
    private ListView list_hongbao_record;//抢红包记录
    private ImageView record_hongbao_user_avatar;//红包记录的头像
    private TextView record_hongbao_user_name;//红包记录的名字
    private TextView my_hongbao_price;//我的红包金额
    private TextView t_hongbao_leftshu;//红包介绍
    private LayoutInflater Hongbaoinflater;//抢红包记录布局
    private TelderoDataHongBao dataHongBao;
    protected EaseChatInputMenu inputMenu;
    private InputMethodManager inputManager;// 软键盘管理类

    /**
     * Index into roomgiftList of the tapped gift, set on each grid tap.
     */
    int celectPic = 0;//选中的礼物位置

    private boolean showEmojicons = false;//是否显示表情图片
    private TextView tv_my_balance_value;//我的爆豆
    private boolean rechargeBodou = false;

    Context mContext;

    /**
     * Reads everything from dataHongBao, so that must be loaded before this is called.
     */
    public void showHongBaoRecordDialog(Activity activity) {
        Hongbaoinflater = LayoutInflater.from(this);
        View layout = Hongbaoinflater.inflate(R.layout.teldero_show_hongbao_record, null);
        HongBaoRecorddialog = new Dialog(this, R.style.common_dialog);
        View list = Hongbaoinflater.inflate(R.layout.teldero_head_hongbao_record, null);
        list_hongbao_record = (ListView) layout.findViewById(R.id.list_hongbao_record);
        // The header is added before setAdapter, which older ListView versions require.
        list_hongbao_record.addHeaderView(list);
        record_hongbao_user_avatar = (ImageView) list.findViewById(R.id.record_hongbao_user_avatar);
        // The avatar is loaded only for a non-empty URL; otherwise the layout's image stays.
        if (dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl() != null && !dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl().equals("")) {
            ImageEngine.display(mContext, dataHongBao.getData().getInfo().getHongbaoinfo().getHeadimgurl(), record_hongbao_user_avatar, R.mipmap.i_loading);
        }
        record_hongbao_user_name = (TextView) list.findViewById(R.id.record_hongbao_user_name);
        record_hongbao_user_name.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getNickname());
        my_hongbao_price = (TextView) list.findViewById(R.id.my_hongbao_price);
        // Only the exact string "0" hides the amount, and INVISIBLE keeps its space in the header.
        if (dataHongBao.getData().getInfo().getHongbao().getMoney().equals("0")) {
            my_hongbao_price.setVisibility(View.INVISIBLE);
        } else {
            my_hongbao_price.setText(dataHongBao.getData().getInfo().getHongbao().getMoney() + "播币");
        }
        t_hongbao_leftshu = (TextView) list.findViewById(R.id.t_hongbao_leftshu);
        t_hongbao_leftshu.setText(dataHongBao.getData().getInfo().getHongbaoinfo().getShu() + "个红包共" + dataHongBao.getData().getInfo().getHongbaoinfo().getValue() + "播币，还剩" + dataHongBao.getData().getInfo().getHongbaoinfo().getLeftshu() + "个");
        TelderoHongBaoRecordAdapter adapter = new TelderoHongBaoRecordAdapter(mContext, R.layout.teldero_listview_hongbao_record, dataHongBao.getData().getInfo().getHongbaolists());
        list_hongbao_record.setAdapter(adapter);
        HongBaoRecorddialog.setContentView(layout);
        // Skipping show while finishing avoids adding a window to an activity that is going away.
        if (!TelderoVisitorsHorizontalActivity.this.isFinishing()) {
            HongBaoRecorddialog.show();
        }
        list.findViewById(R.id.i_close_hongbao_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HongBaoRecorddialog.dismiss();
            }
        });


        // Applied after show: the window wraps its content, centered, with no decor padding.
        Window dialogWindow = HongBaoRecorddialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        lp1.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp1.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp1);
    }


    //显示购物车列表
    public void showGoodsPopupWindow(Activity activity) {
        // ViewGoodsPopup keeps its parent from an earlier popup; it must be detached before a new
        // PopupWindow can take it as content.
        ViewGroup parent = (ViewGroup) ViewGoodsPopup.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        goodspopupWindow = new PopupWindow(ViewGoodsPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so focus and the soft keyboard stay with the input menu. Outside touches
        // dismiss it, which on older platforms works only when a background is set, hence the
        // transparent drawable.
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
     * Precondition: SendGiftdialog was built by the gift response. Callers only reach this when
     * roomgiftList is non-empty, which happens only in that same callback.
     */
    private void showGift() {
        if (!TelderoVisitorsHorizontalActivity.this.isFinishing()) {
            SendGiftdialog.show();
        }
        // Window attributes are applied after show, making the dialog a full-width bottom sheet.
        Window dialogWindow = SendGiftdialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.Popupwindow);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initGiftView() {
        Giftview = LayoutInflater.from(this).inflate(R.layout.teldero_meeting_pop_window, null);
        tv_my_balance_value = (TextView) Giftview.findViewById(R.id.tv_my_balance_value);
        // toPlainString prints the balance without an exponent (1E+3 becomes 1000). A non-numeric
        // string makes BigDecimal throw NumberFormatException. An empty balance leaves the
        // layout's default text.
        if (!TelderoUtility.isNullOrEmpty(this.getUserInfo().getCredit3())) {
            BigDecimal b = new BigDecimal(this.getUserInfo().getCredit3());
            tv_my_balance_value.setText(b.toPlainString());
        }
        horizontal_gridview = (GridView) Giftview.findViewById(R.id.horizontal_gridview);
        button_send_gift_meeting = (Button) Giftview.findViewById(R.id.button_send_gift_meeting);
        button_send_gift_meeting.setOnClickListener(onClickListener);

    }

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
                // With goods present, a refresh is requested and the popup opens at once with the
                // current content, before the response returns.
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

                // The emoji panel and f_meeting_more are shown one at a time.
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
        // Cleared after dismissal so the next show builds a fresh popup. Calling this again does
        // nothing.
        if (goodspopupWindow != null && goodspopupWindow.isShowing()) {
            goodspopupWindow.dismiss();
            goodspopupWindow = null;
        }
    }

    /**
     * 获取直播间礼物列表
     */
    final void requesRoomGetRoomGift() {
        // Emptied before the request, so the list stays empty while the request is pending.
        if (roomgiftList.size() > 0) {
            roomgiftList.clear();
        }
        postRequest(TelderoParams.getRoomGetRoomGiftData("", Roomid, ""), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(final BaseEntity responseInfo, String result) {
                TelderoLogger.i("获取直播间礼物返回数据", result);
                if (responseInfo.isSuccesses()) {
                    try {
                        // "data" is read as text and parsed again. This works whether it arrives
                        // as a nested object or as a JSON-encoded string.
                        accessJson = new JSONObject(new JSONObject(result).getString("data"));
                        code = accessJson.getInt("code");
                        // Code 1 leaves the gift list empty (it was cleared above), so the gift
                        // button shows "没有礼物". Any other code is parsed as a list, and a missing
                        // "info.list" throws, so nothing is rebuilt.
                        if (code == 1) {

                        } else {
                            msg = accessJson.getString("msg");
                            info = accessJson.getJSONObject("info").getString("list");
                            getRoomGift(info);
                            if (roomgiftList.size() > 0) {
                                for (int i = 0; i < roomgiftList.size(); i++) {
                                    // The first gift starts selected, and the button state below
                                    // is judged against that first gift.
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
                            // A view can have only one parent. Giftview may still be inside the
                            // previous dialog's content frame, so it is detached before it goes
                            // into the new dialog.
                            ViewGroup parent = (ViewGroup) Giftview.getParent();
                            if (parent != null) {
                                parent.removeAllViews();
                            }
                            SendGiftdialog.setContentView(Giftview);

                            // Switches to recharge mode when the balance is below the first gift's
                            // price. For example, balance "5" and gift credit "10" give recharge.
                            // An empty balance always leaves the button in send mode.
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
                                        // Re-evaluated on every tap against the tapped gift's
                                        // price, so the button can switch back to send mode.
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
     * Replaces the send listener, so while this look is shown, pressing the button only opens the
     * recharge prompt.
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
     * Restores the listener set in initGiftView, which only dismisses the gift dialog.
     */
    private void setSendGiftButton() {
        button_send_gift_meeting.setBackgroundResource(R.drawable.teldero_bgd_hue_6radius);
        button_send_gift_meeting.setOnClickListener(onClickListener);
    }

    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SendGiftdialog != null && SendGiftdialog.isShowing()) {
                SendGiftdialog.dismiss();
            }
        }
    };

    /**
     * Assigns a new list instead of filling the old one, so any adapter built on the previous list
     * will not see it. That is why the gift adapter is recreated right after this call.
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
                        // 1020006 sets up the input menu without goods. Code 0 marks goods as
                        // present and parses the list. Other codes leave the menu unchanged.
                        if (code == 1020006) {
                            // initInputMenu is called here only while the flag is false; if the
                            // menu already exists, only its goods flag is updated.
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
                    // A rejected or failed request still brings up the input menu, without goods.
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


}
