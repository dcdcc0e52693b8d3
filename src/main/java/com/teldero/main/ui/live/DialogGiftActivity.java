/*
 * Lists a room's gifts and sends the tapped one. onCreateView builds the list, reads the room id
 * from the host activity's "Roomid" extra and requests the gifts. Both replies are parsed by hand
 * from the raw JSON text, not from the entity. A sent gift is handed to the host activity's
 * showSentGift before the dialog closes, and an explicit code -1 opens the recharge dialog
 * instead. The host must be TelderoVisitorsHorizontalActivity for that call.
 */
package com.teldero.main.ui.live;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoRoomGift;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift list of the landscape viewer (Room.GetRoomGift); a tap sends that gift (Room.SendRoomGift), which the room
 * then shows and tells its viewers.
 * The room is the host screen's "Roomid" extra.
 */
public class DialogGiftActivity extends DialogFragment {

    /**
     * Kept in step with the adapter rows; both are cleared and filled together, so a row's
     * position indexes its gift.
     */
    private final List<TelderoRoomGift> gifts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView textViewEmpty;
    private String roomid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teldero_dialog_live_list, container, false);
        ((TextView) view.findViewById(R.id.textViewDialogTitle)).setText(R.string.live_video_gift_title);
        textViewEmpty = view.findViewById(R.id.textViewDialogEmpty);
        ListView listView = view.findViewById(R.id.listViewDialog);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> sendGift(gifts.get(position)));
        // Read before requestGifts, which posts it.
        roomid = getActivity().getIntent().getStringExtra("Roomid");
        requestGifts();
        return view;
    }

    private void requestGifts() {
        // BaseEntity is only a placeholder type; the callback parses the raw result string.
        HttpRequestEngine.getInstance().postRequest(getActivity(), TelderoParams.getRoomGetRoomGiftData("", roomid, ""), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                try {
                    // getString returns the text of "data" whether it is a nested object or a
                    // string holding JSON, and that text is parsed again.
                    JSONObject data = new JSONObject(new JSONObject(result).getString("data"));
                    // A missing code defaults to -1 and counts as failure, which leaves the
                    // previous list as it was.
                    if (data.optInt("code", -1) == 0) {
                        List<TelderoRoomGift> list = new Gson().fromJson(data.getJSONObject("info").getString("list"),
                                new TypeToken<List<TelderoRoomGift>>() {
                                }.getType());
                        gifts.clear();
                        adapter.clear();
                        for (TelderoRoomGift gift : list) {
                            gifts.add(gift);
                            // Row text example: "Rose  10coin", name then two spaces, then price
                            // and unit with no space between.
                            adapter.add(gift.getName() + "  " + gift.getPrice() + gift.getUnit());
                        }
                    }
                } catch (Exception e) {
                    // A parse error is only logged, and the code below still updates the empty
                    // view.
                    e.printStackTrace();
                }
                // Runs after both success and parse errors, so the empty text follows whatever
                // gifts now holds.
                textViewEmpty.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                textViewEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void sendGift(TelderoRoomGift gift) {
        HttpRequestEngine.getInstance().postRequest(getActivity(), TelderoParams.getRoomSendRoomgiftData(roomid, gift.getId()), BaseEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                try {
                    JSONObject data = new JSONObject(new JSONObject(result).getString("data"));
                    // Success shows the fixed "赠送成功" text; otherwise the server's msg.
                    TelderoTools.showToast(getActivity(), data.optInt("code", -1) == 0 ? "赠送成功" : data.optString("msg"));
                    if (data.optInt("code", -1) == 0) {
                        ((TelderoVisitorsHorizontalActivity) getActivity()).showSentGift(gift);
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                        // after the activity has saved its state.
                        dismissAllowingStateLoss();
                    } else if (data.optInt("code", 0) == -1) {
                        new RechargeDialogActivity().show(getFragmentManager(), "ssjRechangeDialog");
                    }
                } catch (Exception e) {
                    // An unparsable reply falls back to the entity's message.
                    TelderoTools.showToast(getActivity(), entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoTools.showToast(getActivity(), msg);
            }
        });
    }
}
