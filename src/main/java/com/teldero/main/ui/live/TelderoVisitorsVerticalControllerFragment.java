/*
 * Shows the anchor's name, logo, viewer count and follow button over the viewer's portrait live
 * screen, and keeps a plain text chat list. Room data comes in through setRoomInfoData, and chat
 * or join messages come in through setMessageBody, both from the hosting screen. Outgoing chat and
 * command messages go back to the host through visitorActivity(), so the fragment must sit in a
 * TelderoVisitorsVerticalActivity. The room info and the running viewCount are shared by display,
 * follow, share and history calls. initView must run before initListener, because the listeners
 * use views that initView looks up.
 */
package com.teldero.main.ui.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.http.engine.TelderoEntityNoInfo;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.live.TelderoMessageRecordBean;
import com.teldero.main.entity.video.TelderoRedPacketRemain;
import com.teldero.main.entity.video.TelderoRoomInfo;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.video.views_layout.TelderoUserInfoLayout;
import com.timmessage.BSReceiveMessageBody;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the viewer's portrait live screen: anchor header with follow, viewer count, the room's
 * header (TelderoUserInfoLayout: anchor, viewers' heads, rankings), the chat list and the viewer's
 * actions (chat, goods, share, close).
 */
public class TelderoVisitorsVerticalControllerFragment extends TelderoBaseFragment {

    /**
     * Null until setRoomInfoData runs; loadRoomChatHistory sends it as the room key.
     */
    private String roomid;
    private TelderoRoomInfo.InfoBean info;
    private TelderoHomePageVideoBean.Video video;
    /**
     * Starts at the room's reported view count and grows by one for each "joining" message.
     */
    private int viewCount;
    private ImageView imageViewLogo;
    private TextView textViewName;
    private TextView textViewCount;
    private TextView textViewFollow;
    private TextView textViewGoods;
    private EditText editTextChat;
    /**
     * Backed by an empty ArrayList; each row is one preformatted chat string.
     */
    private ArrayAdapter<String> chatAdapter;
    private TelderoUserInfoLayout userInfoLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates this layout; initView and initListener then look views up in it.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_live_vertical_controller_fragment);
    }

    @Override
    public void initView() {
        imageViewLogo = findViewById(R.id.imageViewControllerLogo);
        textViewName = findViewById(R.id.textViewControllerName);
        textViewCount = findViewById(R.id.textViewControllerCount);
        textViewFollow = findViewById(R.id.textViewControllerFollow);
        textViewGoods = findViewById(R.id.textViewControllerGoods);
        editTextChat = findViewById(R.id.editTextControllerChat);
        // add() on this adapter appends a row and refreshes the list, so callers never notify it
        // themselves.
        chatAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewControllerChat)).setAdapter(chatAdapter);
        userInfoLayout = findViewById(R.id.userInfoLayoutController);
        // Room info can arrive before the views exist; in that case it is shown here instead of in
        // setRoomInfoData.
        if (info != null) {
            showRoomInfo();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.textViewControllerSend).setOnClickListener(v -> sendText());
        textViewGoods.setOnClickListener(v -> visitorActivity().showOrHideGoods(true));
        textViewFollow.setOnClickListener(v -> requestFollow());
        findViewById(R.id.textViewControllerShare).setOnClickListener(v -> share());
        // Finishing the host activity closes the whole live screen, not just this overlay.
        findViewById(R.id.textViewControllerClose).setOnClickListener(v -> getActivity().finish());
        // the header's goods icon shows the goods, its ranking icon the room's rankings (as a visitor's)
        userInfoLayout.setUserInfoCallBack(msg -> {
            if (msg.what == TelderoFinalData.MESSAGE_CORRECT) {
                visitorActivity().showOrHideGoods(true);
            } else if (msg.what == TelderoFinalData.MESSAGE_CORRECT_2 && info != null) {
                new TelderoExceptionalListFragment().setArgs(info.getId(), TelderoUserInfoLayout.LIVE_REWARD_LIST_VISITOR)
                        .show(getActivity().getSupportFragmentManager(), "rankingList");
            }
            // Returns false for every message.
            return false;
        });
    }

    private TelderoVisitorsVerticalActivity visitorActivity() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        return (TelderoVisitorsVerticalActivity) getActivity();
    }

    public void setVideo(TelderoHomePageVideoBean.Video video) {
        this.video = video;
    }

    public void setRoomInfoData(String roomid, int cityType, TelderoRoomInfo roomInfo, boolean isHorizontal) {
        this.roomid = roomid;
        // roomInfo and its data must be non-null; a missing info fails on the next line.
        this.info = roomInfo.getData().getInfo();
        viewCount = info.getViewcount();
        // A non-null view means initView has already run, so the info can be drawn now.
        if (textViewName != null) {
            showRoomInfo();
        }
    }

    /**
     * Needs both info and the views; its two callers check one each and rely on the other already
     * being set.
     */
    private void showRoomInfo() {
        textViewName.setText(info.getStorename());
        // For example, a viewCount of 25 shows "25人观看".
        textViewCount.setText(viewCount + "人观看");
        ImageEngine.displayCircleImage(mContext, imageViewLogo, info.getStorelogo());
        // The value "1" means the viewer already follows the anchor; any other value, null
        // included, shows the button.
        textViewFollow.setVisibility("1".equals(info.getMerch_favorite()) ? View.GONE : View.VISIBLE);
        userInfoLayout.setUserInfo(info, getUserInfo().getToken(), getUserInfo().getMerchid());
        // Each call re-requests the viewer list, so the header's heads are refreshed whenever room
        // info is redrawn.
        requestRoomViewers();
    }

    /** The room's viewers so far (Room.GetRoomBrowseList), whose heads the header shows. */
    private void requestRoomViewers() {
        postRequest(TelderoParams.getRoomGetRoomBrowseListData(info.getId()), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                try {
                    // Parses the raw response again, because the viewers are read straight from
                    // the JSON and not from the BaseEntity.
                    JSONObject data = new JSONObject(new JSONObject(result).getString("data"));
                    // A missing code reads as -1, so the header keeps its heads unless the server
                    // reports 0.
                    if (data.optInt("code", -1) == 0) {
                        List<BSReceiveMessageBody> viewers = new Gson().fromJson(data.getJSONObject("info").getString("list"),
                                new TypeToken<List<BSReceiveMessageBody>>() {
                                }.getType());
                        userInfoLayout.SetHeadAvater(viewers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailed(String msg) {
            }
        });
    }

    public String getViewCount() {
        // Includes the joins counted since the room info loaded.
        return String.valueOf(viewCount);
    }

    /** The viewer now follows the anchor: the follow button goes away and other screens are told. */
    public void setIsRoomFollow() {
        // Null-safe, so it can be called before room info or views exist.
        if (info != null) {
            info.setMerch_favorite("1");
        }
        if (textViewFollow != null) {
            textViewFollow.setVisibility(View.GONE);
        }
        TelderoVideoUpdateManager.onUpdateLive("1");
    }

    private void requestFollow() {
        if (info == null) {
            return;
        }
        postRequest(TelderoParams.getMerchTogglemerchData(info.getMerchid(), "1"), TelderoEntityNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoEntityNoInfo bean = (TelderoEntityNoInfo) entity;
                // The follow counts only if the transport succeeded and the server's inner code is
                // 0.
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0) {
                    setIsRoomFollow();
                    // Tells the room about the follow through a "favorite" command message with
                    // is_favorite 1 and index 0.
                    sendFavoriterCMDEMMessage("favorite", getUserInfo().getNickname() + "关注了主播", 1, 0);
                } else {
                    // Prefers the server's inner message and falls back to the transport message.
                    showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void share() {
        if (info == null) {
            return;
        }
        // The video is whatever setVideo last stored, and may be null if it was never called.
        TelderoCommonDialog.showCommonShareDialog(mContext, info.getShare_title(), info.getShare_des(), info.getShare_icon(), info.getShare_url(), "", video, null);
    }

    private void sendText() {
        String text = editTextChat.getText().toString().trim();
        // Blank or whitespace-only input is dropped.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        visitorActivity().sendMessage(newMessage("text", text));
        // The box is cleared only after the message has been passed to the host.
        editTextChat.setText("");
    }

    /**
     * Stamps the message with the signed-in user's nickname and avatar.
     */
    private BSReceiveMessageBody newMessage(String type, String text) {
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setCustomtype(type);
        body.setText(text);
        body.setNickname(getUserInfo().getNickname());
        body.setHeadimgurl(getUserInfo().getHeadimgurl());
        return body;
    }

    public void sendFavoriterCMDEMMessage(String type, String text, int isFavorite, int index) {
        BSReceiveMessageBody body = newMessage(type, text);
        body.setIs_favorite(isFavorite);
        body.setIndex(index);
        // Goes out as a command message, not through the chat path that sendText uses.
        visitorActivity().sendCMDMessage(body);
    }

    public void setMessageBody(BSReceiveMessageBody body) {
        if (body == null) {
            return;
        }
        // A join is counted even before the views exist; the label and header catch up on the next
        // join.
        if ("joining".equals(body.getCustomtype())) {
            viewCount++;
            if (textViewCount != null) {
                textViewCount.setText(viewCount + "人观看");
                userInfoLayout.updateVerticalViewcount();
                userInfoLayout.updateHeadAvater(body);
            }
        }
        // Before initView, messages still update the count but are not added to the chat.
        if (chatAdapter == null) {
            return;
        }
        // A system title wins over the sender's name: nickname "Ann" with text "hi" gives
        // "Ann：hi", and a body with neither gives just "hi".
        String who = !TextUtils.isEmpty(body.getSystemMessageTitle()) ? body.getSystemMessageTitle() : body.getNickname();
        chatAdapter.add((TextUtils.isEmpty(who) ? "" : who + "：") + body.getText());
    }

    public void setHaveGoods(boolean hasGoods) {
        // Before the views exist the flag is not stored, so an early call has no effect.
        if (textViewGoods != null) {
            textViewGoods.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        }
    }

    private void addSystemText(String text) {
        BSReceiveMessageBody body = new BSReceiveMessageBody();
        body.setSystemMessageTitle("系统消息");
        body.setText(text);
        // Uses the normal message path, so it appears as "系统消息：" followed by the text.
        setMessageBody(body);
    }

    public void VerticalCreateHongBaoSuccess() {
        addSystemText("红包已发出");
    }

    public void VerticalRewordSuccess() {
        addSystemText("打赏成功");
    }

    public void sendVerticalGiftSuccess(int index) {
        addSystemText("礼物已送出");
    }

    /** Earlier chat of the room (Room.GetRoomChat), shown before the live messages. */
    public void loadRoomChatHistory() {
        // Sends the stored roomid with the fixed arguments "0" and "100".
        postRequest(TelderoParams.getRoomGetRoomChatData(roomid, "0", "100"), TelderoMessageRecordBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoMessageRecordBean bean = (TelderoMessageRecordBean) entity;
                // If any level of the response is missing, or the views are not built yet, nothing
                // is added.
                if (chatAdapter != null && entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0
                        && bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null) {
                    // Only each record's name is shown. Rows are appended after any live messages
                    // already in the list.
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
