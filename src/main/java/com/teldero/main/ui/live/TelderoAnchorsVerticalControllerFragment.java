/*
 * Fragment that binds the anchor's portrait overlay and forwards each tool button to its host,
 * which must be a TelderoAnchorsVerticalActivity. The host feeds data in: setRoomInfoData stores
 * the room id and clock offset and fills the header. initStatisticsData and setNetSpeed share one
 * info line, and setMessageBody appends chat lines. Outgoing chat is built here from the logged-in
 * user and sent through the host. The close button, the rankings, the browse list and the chat
 * history all use the room id, which stays null until setRoomInfoData has run.
 */
package com.teldero.main.ui.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoMessageRecordBean;
import com.teldero.main.entity.video.TelderoRedPacketRemain;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.video.views_layout.TelderoUserInfoLayout;
import com.timmessage.BSReceiveMessageBody;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the anchor's portrait live screen: room header (TelderoUserInfoLayout: viewers' heads,
 * rankings), statistics, net speed, the chat list and the anchor's tools (chat, goods, camera,
 * flashlight, end).
 */
public class TelderoAnchorsVerticalControllerFragment extends TelderoBaseFragment {

    /**
     * Read in initView to pick the starting flashlight icon; nothing in this fragment changes it.
     */
    public boolean isFlashTurn = false;
    public TextView textViewFunctionFlashlight;
    /** Local clock minus server clock, in seconds, taken from the room's login time. */
    public long timese = 0;

    private String roomid;
    private ImageView imageViewLogo;
    private TextView textViewName;
    private TextView textViewCount;
    private TextView textViewInfo;
    private TextView textViewGoods;
    private EditText editTextChat;
    private ArrayAdapter<String> chatAdapter;
    /**
     * Statistics and net speed are kept apart and joined by showInfo, so an update to either keeps
     * the other's last value. Both start empty.
     */
    private String statistics = "";
    private String netSpeed = "";
    private TelderoUserInfoLayout userInfoLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_live_vertical_controller_fragment);
    }

    @Override
    public void initView() {
        imageViewLogo = findViewById(R.id.imageViewControllerLogo);
        textViewName = findViewById(R.id.textViewControllerName);
        textViewCount = findViewById(R.id.textViewControllerCount);
        textViewInfo = findViewById(R.id.textViewControllerInfo);
        textViewGoods = findViewById(R.id.textViewControllerGoods);
        editTextChat = findViewById(R.id.editTextControllerChat);
        textViewFunctionFlashlight = findViewById(R.id.textViewFunctionFlashlight);
        // Anchor controls: the flashlight and camera switch are shown and sharing is hidden.
        textViewFunctionFlashlight.setVisibility(View.VISIBLE);
        textViewFunctionFlashlight.setCompoundDrawables(null, getCompoundDrawable(isFlashTurn), null, null);
        findViewById(R.id.textViewControllerSwitch).setVisibility(View.VISIBLE);
        findViewById(R.id.textViewControllerShare).setVisibility(View.GONE);
        // Chat lines are plain strings in a list that only grows; nothing here removes or trims
        // them.
        chatAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewControllerChat)).setAdapter(chatAdapter);
        userInfoLayout = findViewById(R.id.userInfoLayoutController);
    }

    @Override
    public void initListener() {
        findViewById(R.id.textViewControllerSend).setOnClickListener(v -> sendText());
        textViewGoods.setOnClickListener(v -> anchorActivity().showOrHideGoods());
        findViewById(R.id.textViewControllerSwitch).setOnClickListener(v -> anchorActivity().doFunctionSwitch());
        textViewFunctionFlashlight.setOnClickListener(v -> anchorActivity().doFunctionFlashlight());
        // Closing passes the room id stored by setRoomInfoData, which is null before that call.
        findViewById(R.id.textViewControllerClose).setOnClickListener(v -> anchorActivity().requestEndLiveData(roomid));
        // the header's goods icon shows the goods, its ranking icon the room's rankings (as the anchor's)
        userInfoLayout.setUserInfoCallBack(msg -> {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                anchorActivity().showOrHideGoods();
            } else if (msg.what == TelderoFinalData.MESSAGE_CORRECT_2) {
                new TelderoExceptionalListFragment().setArgs(roomid, TelderoUserInfoLayout.LIVE_REWARD_LIST_ANCHOR)
                        .show(getActivity().getSupportFragmentManager(), "rankingList");
            }
            return false;
        });
    }

    /**
     * The cast is unchecked, so under any other activity the first button press throws
     * ClassCastException.
     */
    private TelderoAnchorsVerticalActivity anchorActivity() {
        return (TelderoAnchorsVerticalActivity) getActivity();
    }

    /** Icon of the flashlight button, with its bounds set for setCompoundDrawables. */
    public Drawable getCompoundDrawable(boolean flashOn) {
        Drawable drawable = ContextCompat.getDrawable(mContext, flashOn ? android.R.drawable.star_on : android.R.drawable.star_off);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is applied here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private void sendText() {
        String text = editTextChat.getText().toString().trim();
        // Blank input is ignored and the field keeps its content.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BSReceiveMessageBody body = newMessage("text", text);
        anchorActivity().sendMessage(body);
        // The field is cleared right after the hand-off to the host, whatever happens to delivery
        // later.
        editTextChat.setText("");
    }

    /**
     * Every outgoing message carries the current user's nickname and avatar.
     */
    private BSReceiveMessageBody newMessage(String type, String text) {
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setCustomtype(type);
        body.setText(text);
        body.setNickname(getUserInfo().getNickname());
        body.setHeadimgurl(getUserInfo().getHeadimgurl());
        return body;
    }

    /**
     * Like a chat message but with a favourite flag, and sent through the host's command-message
     * path instead of sendMessage.
     */
    public void sendFavoriterCMDEMMessage(String type, String text, int isFavorite) {
        BSReceiveMessageBody body = newMessage(type, text);
        body.setIs_favorite(isFavorite);
        anchorActivity().sendCMDMessage(body);
    }

    public void setMessageBody(BSReceiveMessageBody body) {
        // Returns quietly before initView has created the adapter.
        if (chatAdapter == null || body == null) {
            return;
        }
        // The label is the system title if one is set, otherwise the nickname. For example, title
        // "系统消息" and text "红包已发出" give "系统消息：红包已发出". With neither, only the text is shown.
        String who = !TextUtils.isEmpty(body.getSystemMessageTitle()) ? body.getSystemMessageTitle() : body.getNickname();
        chatAdapter.add((TextUtils.isEmpty(who) ? "" : who + "：") + body.getText());
    }

    public void setHaveGoods(boolean hasGoods) {
        // Ignored until initView has bound the goods button.
        if (textViewGoods != null) {
            textViewGoods.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        }
    }

    public void setRoomInfoData(String roomid, TelderoRoomInfo roomInfo, boolean isHorizontal) {
        // The room id and clock offset are stored even before the views are bound. A call before
        // initView still prepares later requests but does not fill the header.
        this.roomid = roomid;
        TelderoRoomInfo.InfoBean info = roomInfo.getData().getInfo();
        // A login time of 0 or less keeps the previous offset. Example: local clock 1000 s and
        // login time 940 s give timese 60.
        if (info.getLogintime() > 0) {
            timese = System.currentTimeMillis() / 1000 - info.getLogintime();
        }
        if (textViewName == null) {
            return;
        }
        textViewName.setText(info.getStorename());
        textViewCount.setText(info.getViewcount() + "人观看");
        ImageEngine.displayCircleImage(mContext, imageViewLogo, info.getStorelogo());
        userInfoLayout.setUserInfo(info, getUserInfo().getToken(), getUserInfo().getMerchid());
    }

    public void initStatisticsData(int viewcount, int sales, int ordercount, int hongbaocount, int dashangcount) {
        // Example: 12 views, 3 sales, 2 orders, 1 red packet and 0 tips give "观看12 销量3 订单2 红包1
        // 打赏0".
        statistics = "观看" + viewcount + " 销量" + sales + " 订单" + ordercount + " 红包" + hongbaocount + " 打赏" + dashangcount;
        showInfo();
    }

    public void setNetSpeed(int speed) {
        // The speed is shown as given, so 256 becomes "256kb/s".
        netSpeed = speed + "kb/s";
        showInfo();
    }

    private void showInfo() {
        if (textViewInfo != null) {
            textViewInfo.setText(statistics + "  " + netSpeed);
        }
    }

    /**
     * Adds a local system line to the chat list; nothing is sent to the room.
     */
    public void HorizontalCreateHongBaoSuccess() {
        addSystemText("红包已发出");
    }

    private void addSystemText(String text) {
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setSystemMessageTitle("系统消息");
        body.setText(text);
        setMessageBody(body);
    }

    /** Viewers of the room so far (Room.GetRoomBrowseList), for a continued live. */
    public void getRoomGetRoomBrowseListData() {
        postRequest(TelderoParams.getRoomGetRoomBrowseListData(roomid), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                try {
                    // The data field is read as text and parsed again, which works whether the
                    // reply holds it as an object or as a string. Any parse error or missing key
                    // lands in the catch and leaves the screen unchanged.
                    JSONObject data = new JSONObject(new JSONObject(result).getString("data"));
                    // A missing code counts as -1 and fails the check. The viewer count becomes
                    // the size of the returned list, replacing the count set by setRoomInfoData.
                    if (data.optInt("code", -1) == 0 && textViewCount != null) {
                        textViewCount.setText(data.getJSONObject("info").getJSONArray("list").length() + "人观看");
                        // The same list is parsed again with Gson into message bodies for the
                        // header's avatars.
                        userInfoLayout.SetHeadAvater(new Gson().<List<BSReceiveMessageBody>>fromJson(data.getJSONObject("info").getString("list"),
                                new TypeToken<List<BSReceiveMessageBody>>() {
                                }.getType()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the header keeps its earlier count.
            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }

    /** Earlier chat of the room (Room.GetRoomChat), shown before the live messages. */
    public void loadRoomChatHistory() {
        postRequest(TelderoParams.getRoomGetRoomChatData(roomid, "0", "100"), TelderoMessageRecordBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoMessageRecordBean bean = (TelderoMessageRecordBean) entity;
                if (chatAdapter != null && entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0
                        && bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null) {
                    // Records come typed as red-packet entries, and only their name is added, with
                    // no sender prefix. They go after any lines already in the adapter.
                    for (TelderoRedPacketRemain.DataBean.InfoBean.RedPacket record : bean.getData().getInfo().getList()) {
                        chatAdapter.add(record.getName());
                    }
                }
            }

            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }
}
