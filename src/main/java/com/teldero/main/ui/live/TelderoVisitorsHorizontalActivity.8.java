package com.teldero.main.ui.live;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.live.TelderoMettingGoodsAdapter;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.util.TelderoUtility;
import com.glide.engine.ImageEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.timmessage.bsui.widget.EaseChatInputMenu;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TelderoVisitorsHorizontalActivity extends TelderoBaseActivity implements View.OnLayoutChangeListener {

    private LinearLayout l_meeting_attention;

    private TextView t_meeting_attention;

    private TextView t_meeting_attentioned;

    private TextView t_meeting_anchor_name;

    ListView list_hot_words_meeting;
    private ImageView i_meeting_anchor_avatar;

    private WebView web_meeting_content;


    TelderoRoomInfo roomInfo;


    FrameLayout f_meeting_attention;

    private int allowtype = 0;


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.meeting_hot_words_land:

                    break;
                case R.id.t_meeting_anchor_name:
                    // Opens another instance of this same activity, with merchid under the
                    // "userid" key. merchid stays "0" until room info has loaded.
                    Intent touserhomepage = new Intent();
                    touserhomepage.setClass(mContext, TelderoVisitorsHorizontalActivity.class);
                    touserhomepage.putExtra("userid", merchid);
                    startActivity(touserhomepage);
                    break;

            }
        }
    };

    private ImageView meeting_return_vertical_image2;

    //商品列表
    private ListView list_meeting_goods;


    //没有商品提示文本框
    private TextView t_my_goods_nodate;

    private ArrayAdapter<String> arr_adapter;


    RelativeLayout layout_meeting_load;
    TextView loading_error_meeting_live;





    private int viewCount = 0;
    private int merch_loves = 0;
    //直播间商品
    private TelderoMettingGoodsAdapter goodsAdapter;
    private List<TelderoRoomGoods.DataBean.InfoBean.ListBean> roomgoodsList = new ArrayList<>();
    //直播房间间热词
    private List<String> list_hot_words = new ArrayList<>();

    private String TAG = "TelderoVisitorsHorizontalActivity";


    String share_title = "";
    String share_des = "";
    String share_icon = "";
    String share_url = "";
    private String uid = "";

    Context mContext;



    private TextView land_title;



    private ImageView image_meeting_zan;

    private View progressGroup;

    private TextView meeting_text_favorite;

    private int isAttention = 0;//是否关注0，未关注，1，已关注    是否已关注默认未关注


    private Dialog psdDialog;
    private EditText e_permissions_dialog;
    private int is_shoucang = 0;//是否收藏0，未收藏，1，收藏    是否已收藏默认未收藏

    /**
     * 直播 点播区分
     */
    private boolean isLive;

    /**
     * 返回码   密码正确0 不正确1
     */
    public static int code;
    public static String msg = "";
    public static JSONObject accessJson;
    private String videotype;

    private TextView meeting_hot_words_land;

    private ImageView i_meeting_thumb;

    private ImageView i_meeting_mohu_thumb;

    private ImageView imageViewCoupon;

    private int mActivityType;

    private TextView num_attention_meeting_vertical;

    private TextView t_meeting_renqi;

    //是否初始化聊天
    private boolean isInputMenuInited = false;

    private int num_gift = 0;//礼物数量

    private int num_dianzan = 0;//点赞数量

    protected EaseChatInputMenu inputMenu;

    private String Roomid = "";

    private TextView num_gift_meeting_vertical;

    private long logintime = 0;
    private long timese = 0;
    private String merchid = "0";

    private void initInputMenu(boolean login) {
        inputMenu.init(null, login, false);
        // The flag is set only after init returns, so it stays false if init throws.
        isInputMenuInited = true;
    }


    private void eventRoomGoods() {
        // When the adapter is empty, the no-goods text is shown in place of the list.
        list_meeting_goods.setEmptyView(t_my_goods_nodate);
        goodsAdapter = new TelderoMettingGoodsAdapter(mContext, roomgoodsList);
        list_meeting_goods.setAdapter(goodsAdapter);
        list_meeting_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the tapped position, so the goods list is expected to carry
                // exactly one row ahead of the goods. A tap at position 0 would index -1 and throw
                // IndexOutOfBoundsException.
                TelderoRoomGoods.DataBean.InfoBean.ListBean bean = roomgoodsList.get(position - 1);
                String goodstype = bean.getGoodtype();
                String goodsid = bean.getId() + "";
                startGoodsDetailActivity(Roomid, goodstype, goodsid);
            }
        });
    }

    private void startGoodsDetailActivity(String roomid, String goodstype, String goodsid) {
        int selected = 0;
        // Maps goods type to the detail page's "type" extra: "credit2" gives 0, "credit1" gives 1,
        // "credit3" gives 2, and any other value falls back to 0. A null goodstype throws here.
        if (goodstype.equals("credit2")) {

        } else if (goodstype.equals("credit1")) {
            selected = 1;
        } else if (goodstype.equals("credit3")) {
            selected = 2;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, TelderoShopDetailsActivity.class);
        intent.putExtra("type", selected);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("fromid", roomid);
        intent.putExtra("fromtype", "room");
        startActivity(intent);
    }

    private void getRoomGoods(String response) {
        // Expects the response to be a bare JSON array of goods, not the wrapped entity. This
        // replaces the list reference rather than filling the existing list.
        roomgoodsList = new Gson().fromJson(response,
                new TypeToken<List<TelderoRoomGoods.DataBean.InfoBean.ListBean>>() {
                }.getType());
        TelderoLogger.d(TAG, "roomgoodsList" + roomgoodsList);
    }


    private LinearLayout layout_back_play_speak_land;//重播和对话

    private TextView samecity_text_content;




    /**
     * 用于获取直播间信息
     */
    final void requesRoomGetRoomInfo() {
        postRequest(TelderoParams.getRoomGetRoomInfoData(Roomid), TelderoRoomInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String result) {
                TelderoLogger.i("用于获取直播间信息", result);
                // A successful entity with a nonzero data code only shows the server message. Only
                // a failed entity or request shows the error view and hides the loading layout.
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoRoomInfo) {
                        roomInfo = (TelderoRoomInfo) baseEntity;
                        if (roomInfo != null && roomInfo.getData() != null && roomInfo.getData().getCode() == 0) {
                            initUpdateRoominfo();
                        } else if (roomInfo != null && roomInfo.getData() != null) {
                            showToast(roomInfo.getData().getMsg());
                        }
                    }
                } else {
                    loading_error_meeting_live.setVisibility(View.VISIBLE);
                    layout_meeting_load.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFailed(String message) {
                loading_error_meeting_live.setVisibility(View.VISIBLE);
                layout_meeting_load.setVisibility(View.GONE);
            }
        });
    }


    private String mPlayUrl = "";

    private void initUpdateRoominfo() {
        if (roomInfo == null || roomInfo.getData() == null || roomInfo.getData().getInfo() == null) {
            return;
        }
        //图片模糊处理----------
        ImageEngine.displayBlurImage(this, i_meeting_mohu_thumb, roomInfo.getData().getInfo().getThumb(), 5);
        // parseInt throws NumberFormatException on a null or non-numeric value. Values other than
        // 0 or 1 leave the views below untouched.
        isAttention = Integer.parseInt(roomInfo.getData().getInfo().getMerch_favorite());
        is_shoucang = Integer.parseInt(roomInfo.getData().getInfo().getZhibo_favorite());
        //设置收藏的值
        if (is_shoucang == 0) {
            meeting_text_favorite.setText("收藏");
        } else if (is_shoucang == 1) {
            meeting_text_favorite.setText("已收藏");
        }

        share_title = roomInfo.getData().getInfo().getShare_title();
        share_des = roomInfo.getData().getInfo().getShare_des();
        share_icon = roomInfo.getData().getInfo().getShare_icon();
        share_url = roomInfo.getData().getInfo().getShare_url();

        if (isAttention == 0) {
            f_meeting_attention.setVisibility(View.VISIBLE);
            f_meeting_attention.setBackgroundResource(R.drawable.teldero_bgd_meeting_attention);
            l_meeting_attention.setVisibility(View.VISIBLE);
            t_meeting_attentioned.setVisibility(View.GONE);
        } else if (isAttention == 1) {
            f_meeting_attention.setVisibility(View.GONE);
            f_meeting_attention.setBackgroundResource(R.drawable.teldero_bgd_meeting_attention_off);
            l_meeting_attention.setVisibility(View.GONE);
            t_meeting_attentioned.setVisibility(View.VISIBLE);
        }
        //判断自己显示不显示关注按钮
        if (!TelderoTools.isEmpty(getUserInfo().getMerchid())
                && !TelderoTools.isEmpty(roomInfo.getData().getInfo().getMerchid())
                && getUserInfo().getMerchid().equals(roomInfo.getData().getInfo().getMerchid())) {
            f_meeting_attention.setVisibility(View.GONE);
        }

        logintime = roomInfo.getData().getInfo().getLogintime();
        TelderoLogger.d(TAG, "logintime" + logintime);
        // logintime is treated as epoch seconds. For example, a logintime 90 seconds ago gives
        // timese = 90.
        long curTime = System.currentTimeMillis() / 1000;
        timese = curTime - logintime;
        //直播间名称
        land_title.setText(roomInfo.getData().getInfo().getTitle());
        //商家关注数
        merch_loves = roomInfo.getData().getInfo().getMerch_loves();
        //获取商家id
        merchid = roomInfo.getData().getInfo().getMerchid();
        uid = roomInfo.getData().getInfo().getUserid();
        // A room whose merchid or userid is null, empty or "0" has no merchant to follow, so the
        // button is hidden whatever the follow state.
        if (TelderoUtility.isNullOrEmpty(merchid) || merchid.equals("0") || TelderoUtility.isNullOrEmpty(uid) || "0".equals(uid)) {
            //没有商家
            f_meeting_attention.setVisibility(View.GONE);
        }


        setRoomViewCount(roomInfo.getData().getInfo().getViewcount());


        DecimalFormat decimalFormat;
        String attentionsString;
        if (merch_loves > 10000) {
            // The int product is rounded and divided down to units of ten thousand. For example,
            // 12345 becomes 123450 / 100000.0 = 1.2345, shown as "1.23万". Exactly 10000 takes the
            // plain branch. The multiplication is int arithmetic and overflows above
            // Integer.MAX_VALUE / 10.
            double attentions = Math.round(merch_loves * 10) / 100000.0;
            decimalFormat = new DecimalFormat("0.00");
            attentionsString = decimalFormat.format(attentions);
            TelderoLogger.i(TAG, "attentionsString" + attentionsString);
            t_meeting_attention.setText("关注数：" + attentionsString + "万");
            TelderoLogger.d(TAG, "attentions" + attentions);
        } else {
            t_meeting_attention.setText("关注数：" + merch_loves + "");
        }

        //主播名
        t_meeting_anchor_name.setText(roomInfo.getData().getInfo().getStorename());
        //热词
        list_hot_words = roomInfo.getData().getInfo().getHotwords();
        arr_adapter = new ArrayAdapter<String>(TelderoVisitorsHorizontalActivity.this,
                android.R.layout.simple_list_item_1, list_hot_words);
        list_hot_words_meeting.setAdapter(arr_adapter);
        list_hot_words_meeting.setOnItemClickListener(ItemClickListener);

        //主播头像
        if (!TelderoUtility.isNullOrEmpty(roomInfo.getData().getInfo().getStorelogo())) {
            ImageEngine.displayCircleImage(mContext, i_meeting_anchor_avatar, roomInfo.getData().getInfo().getStorelogo());
        } else {
            ImageEngine.displayCircleImage(mContext, i_meeting_anchor_avatar, R.mipmap.teldero_icon_touxiang_man);
        }
        //封面
        if (!TelderoUtility.isNullOrEmpty(roomInfo.getData().getInfo().getThumb())) {
            ImageEngine.display(mContext, roomInfo.getData().getInfo().getThumb(), i_meeting_thumb, R.mipmap.i_loading);
        }
        if (!TelderoUtility.isNullOrEmpty(roomInfo.getData().getInfo().getZan_icon())) {
            ImageEngine.display(mContext, roomInfo.getData().getInfo().getZan_icon(), image_meeting_zan, R.mipmap.i_loading);
        }

        //点赞数 和礼物数
        num_dianzan = roomInfo.getData().getInfo().getGoods();
        num_attention_meeting_vertical.setText(num_dianzan + "");
        num_gift = roomInfo.getData().getInfo().getSales();
        num_gift_meeting_vertical.setText(num_gift + "");
        videotype = roomInfo.getData().getInfo().getVideotype();
        //直播
        if (videotype.equals("0")) {
            isLive = true;
            progressGroup.setVisibility(View.GONE);
            mActivityType = 2;
            mPlayUrl = roomInfo.getData().getInfo().getLivevideocode();
        } else if (videotype.equals("1")) {
            isLive = false;
            progressGroup.setVisibility(View.VISIBLE);
            layout_back_play_speak_land.setVisibility(View.GONE);
            mActivityType = 3;
            mPlayUrl = roomInfo.getData().getInfo().getCloudvideocode();

        } else if (videotype.equals("2")) {
            isLive = false;
            progressGroup.setVisibility(View.VISIBLE);
            layout_back_play_speak_land.setVisibility(View.GONE);
            mPlayUrl = roomInfo.getData().getInfo().getTraivideocode();
            mActivityType = 3;
        }

        initWebview(web_meeting_content);
        final String contentUrl = roomInfo.getData().getInfo().getContenturl();
        // Links to other hosts return false, so the WebView loads them itself with no token.
        // Same-host links are reloaded with the user token appended; "&" or "?" is picked by
        // whether the URL already has a query.
        web_meeting_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isSameHost(url, contentUrl)) {
                    return false;
                }
                if (url.contains("?")) {
                    view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
                } else {
                    view.loadUrl(url + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
                }
                return true;
            }
        });
        // The content URL must be non-null here, because contains() is called on it directly.
        if (roomInfo.getData().getInfo().getContenturl().contains("?")) {
            web_meeting_content.loadUrl(roomInfo.getData().getInfo().getContenturl() + TelderoFinalData.WEBURL_ADD_PLAT + getUserInfo().getToken());
        } else {
            web_meeting_content.loadUrl(roomInfo.getData().getInfo().getContenturl() + TelderoFinalData.WEBURL_ADD_PLAT_QUESTION + getUserInfo().getToken());
        }

        meeting_hot_words_land.setOnClickListener(onClickListener);

        i_meeting_thumb.setVisibility(View.GONE);

        //优惠劵
        if ("0".equals(roomInfo.getData().getInfo().getHavecoupon())) {
            imageViewCoupon.setVisibility(View.GONE);
        } else if ("1".equals(roomInfo.getData().getInfo().getHavecoupon())) {
            imageViewCoupon.setVisibility(View.VISIBLE);
        }

        // is_allow 1 plays at once. Otherwise allowtype 2 asks for a password, 1 asks for payment,
        // and any other value plays. While gated, the return image is shown.
        if (roomInfo.getData().getInfo().getIs_allow() == 1) {
            //观看成功
            startPlay();
        } else {
            allowtype = roomInfo.getData().getInfo().getAllowtype();
            if (allowtype == 1 || allowtype == 2) {
                if (allowtype == 2) {
                    showPsdDialog();
                } else if (allowtype == 1) {
                    showPayDialog();
                }
                meeting_return_vertical_image2.setVisibility(View.VISIBLE);
            } else {
                //观看成功
                startPlay();
            }
        }
        // Runs whether or not playback was gated.
        requesRoomGetMoreVideo();
        if (!"1".equals(roomInfo.getData().getInfo().getIsentity()) && !"2".equals(roomInfo.getData().getInfo().getIsentity())) {
            findViewById(R.id.lin_samecity_text_content).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_samecity_text_content).setVisibility(View.VISIBLE);
        }
        // The label is set even when the row is hidden: "1" shows "同城", and everything else shows
        // "播宝".
        samecity_text_content.setText("1".equals(roomInfo.getData().getInfo().getIsentity()) ? "同城" : "播宝");
    }

    /**
     * Returns false when either URL is null or the tapped URL has no host, for example a relative
     * or mailto link. Hosts are compared ignoring case.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    private void setRoomViewCount(int viewcount) {
        this.viewCount = viewcount;

        double renqi;
        String renqiString;
        DecimalFormat decimalFormat;
        if (this.viewCount > 10000) {
            // Same scaling as the follower count: 25000 becomes 2.5, shown as "2.50万".
            renqi = Math.round(this.viewCount * 10) / 100000.0;
            TelderoLogger.i(TAG, "renqi" + renqi);
            decimalFormat = new DecimalFormat("0.00");
            renqiString = decimalFormat.format(renqi);
            TelderoLogger.i(TAG, "renqiString" + renqiString);
            t_meeting_renqi.setText("直播间人气：" + renqiString + "万");
        } else {
            t_meeting_renqi.setText("直播间人气：" + this.viewCount + "");
        }
    }


    //输入密码弹框
    private void showPsdDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.teldero_dialog_permissions_room, null);
        psdDialog = new Dialog(mContext, R.style.common_dialog);
        psdDialog.setContentView(contentView);
        // Outside touches are ignored, so the dialog leaves only through confirm, cancel or Back.
        psdDialog.setCanceledOnTouchOutside(false);
        psdDialog.show();
        psdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back with repeat count 0 dismisses the dialog and closes the activity, so a held
                // key acts only once. Returning false lets the dialog still see the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {

                    psdDialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.t_permissions_sure:
                        // The entered password is submitted only while the room's gate is the
                        // password type.
                        if (allowtype == 2) {
                            password = e_permissions_dialog.getText().toString();
                            requesRoomRoomPassword();
                        }
                        break;
                    case R.id.t_permissions_cancel:
                        psdDialog.dismiss();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        TextView t_permissions_sure = (TextView) contentView.findViewById(R.id.t_permissions_sure);
        t_permissions_sure.setOnClickListener(listener);
        TextView t_permissions_cancel = (TextView) contentView.findViewById(R.id.t_permissions_cancel);
        t_permissions_cancel.setOnClickListener(listener);

        e_permissions_dialog = (EditText) contentView.findViewById(R.id.e_permissions_dialog);
        e_permissions_dialog.setVisibility(View.VISIBLE);
        // Window attributes are applied after show(), which makes the dialog full width and
        // centred with no decor padding.
        Window win = psdDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }

    private String password = "";

    /**
     * 用于话题密码验证
     */
    private void requesRoomRoomPassword() {
        postRequest(TelderoParams.getRoomRoomPasswordData(Roomid, password), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity, String result) {
                TelderoLogger.i("用于话题密码验证返回数据", result);
                if (baseEntity.isSuccesses()) {
                    try {
                        JSONObject respObj = new JSONObject(result);
                        // Reading "data" with getString and re-parsing it accepts either a nested
                        // object or a JSON-encoded string. If "data", "code" or "msg" is missing,
                        // a JSONException is only printed and the dialog stays open for another
                        // try.
                        JSONObject accessData = new JSONObject(respObj.getString("data"));
                        // These results go into static fields, so they are shared by every
                        // instance of this activity and outlive it.
                        accessJson = accessData;
                        code = accessData.getInt("code");
                        msg = accessData.getString("msg");

                        // Only code 0 closes the dialog and starts playback. Any other code shows
                        // the server message and keeps the dialog open.
                        if (code == 0) {
                            psdDialog.dismiss();
                            startPlay();
                            showToast("密码正确，欢迎观看");
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFailed(String message) {
            }
        });
    }




}
