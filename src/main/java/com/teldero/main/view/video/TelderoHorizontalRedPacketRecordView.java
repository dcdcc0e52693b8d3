/*
 * Keeps an ordered list of red-packet messages and rebuilds a horizontal row of tappable labels
 * from it after every change. The row is hidden while the list is empty. The list can be replaced
 * as a whole, have a packet put at the front (dropping any entry with the same hbid), or have
 * entries removed by hbid. A tap posts a state request for that packet. Depending on the reply's
 * isget flag, it either registers a GrabCallback and opens the grab dialog, or shows the record
 * dialog and removes the packet. When GrabCallback is called, it removes its packet and passes the
 * result to recordCallback if the result has packet details.
 */
package com.teldero.main.view.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.timmessage.BSReceiveMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the red packets still open in a landscape live room. Tapping one asks for its state: an
 * open packet shows the grab dialog, a packet already taken shows its record and leaves the row.
 * A successful grab removes the packet and goes to the record callback (obj: TelderoDataHongBao).
 */
public class TelderoHorizontalRedPacketRecordView extends HorizontalScrollView {

    private final LinearLayout layoutRecords;
    /**
     * The order of this list is the order of the row; added packets go to index 0.
     */
    private final List<BSReceiveMessageBody> records = new ArrayList<>();
    /**
     * recordCallback can be null; GrabCallback checks it before use.
     */
    private Handler.Callback recordCallback;

    public TelderoHorizontalRedPacketRecordView(Context context) {
        this(context, null);
    }

    public TelderoHorizontalRedPacketRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        layoutRecords = new LinearLayout(context);
        layoutRecords.setOrientation(LinearLayout.HORIZONTAL);
        addView(layoutRecords);
        // The row starts hidden until refresh finds at least one packet.
        setVisibility(GONE);
    }

    public void initRecordCallback(Handler.Callback callback) {
        this.recordCallback = callback;
    }

    /** Replaces the row with the packets the room still has. */
    public void initRedPacketRecord(List<BSReceiveMessageBody> list) {
        updateRedPacketRecord(list);
    }

    public void updateRedPacketRecord(List<BSReceiveMessageBody> list) {
        records.clear();
        // A null list simply clears the row.
        if (list != null) records.addAll(list);
        refresh();
    }

    public void addRedPacketRecord(BSReceiveMessageBody record) {
        if (record == null) return;
        // Removing first keeps at most one entry per hbid added this way, so adding a known packet
        // again moves it to the front.
        removeByHbid(record.getHbid());
        records.add(0, record);
        refresh();
    }

    public void removeRedPacketRecord(String hbid) {
        removeByHbid(hbid);
        refresh();
    }

    private void removeByHbid(String hbid) {
        // The loop walks backwards, so removing an entry does not shift the ones still to be
        // checked. A null hbid matches nothing.
        for (int i = records.size() - 1; i >= 0; i--) {
            String id = records.get(i).getHbid();
            if (id != null && id.equals(hbid)) records.remove(i);
        }
    }

    private void refresh() {
        // Every label is rebuilt from records on each change, and each click listener holds the
        // record it was made for.
        layoutRecords.removeAllViews();
        int padding = TelderoTools.dip2px(getContext(), 6);
        for (final BSReceiveMessageBody record : records) {
            TextView item = new TextView(getContext());
            item.setText((record.getNickname() == null ? "" : record.getNickname()) + "的红包");
            item.setTextColor(0xFFFFE38A);
            item.setBackgroundColor(0xFFE8412C);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestRedPacket(record.getHbid());
                }
            });
            layoutRecords.addView(item, params);
        }
        setVisibility(records.isEmpty() ? GONE : VISIBLE);
    }

    private void requestRedPacket(final String hbid) {
        final Context context = getContext();
        HttpRequestEngine.getInstance().postRequest(context, TelderoParams.getRoomQiangRoomHongbaoData(hbid), TelderoDataHongBao.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                // The type check comes before the cast; a failed or mistyped reply shows only the
                // entity's message.
                if (!entity.isSuccesses() || !(entity instanceof TelderoDataHongBao)) {
                    TelderoTools.showToast(context, entity.getMsg());
                    return;
                }
                TelderoDataHongBao hongBao = (TelderoDataHongBao) entity;
                // Missing data ends the handling silently, with no message.
                if (hongBao.getData() == null) return;
                if (hongBao.getData().getCode() != 0 || hongBao.getData().getInfo() == null) {
                    TelderoTools.showToast(context, hongBao.getData().getMsg());
                    return;
                }
                // No dialog is opened for an Activity that is finishing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                // isget 0 opens the grab dialog. Any other value shows the record dialog and drops
                // the packet from the row.
                if (hongBao.getData().getInfo().getIsget() == 0) {
                    // The listener is registered before the dialog is shown and carries this
                    // packet's hbid.
                    TelderoShowRedEnvelopesView.setPacketObtainListener(new GrabCallback(hbid));
                    TelderoShowRedEnvelopesView.showPacketGrabVerticalDialog(context, hongBao, hbid);
                } else {
                    TelderoShowRedEnvelopesView.showPacketRecordVerticalDialog(context, hongBao);
                    removeRedPacketRecord(hbid);
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                TelderoTools.showToast(context, msg);
            }
        });
    }

    private class GrabCallback implements Handler.Callback {
        private final String hbid;

        GrabCallback(String hbid) {
            this.hbid = hbid;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // The packet leaves the row whenever this callback runs, whatever the message holds.
            removeRedPacketRecord(hbid);
            TelderoDataHongBao hongBao = (TelderoDataHongBao) msg.obj;
            // Only a result with nested packet details is passed on, wrapped in a fresh Message
            // that carries the same object.
            if (recordCallback != null && hongBao != null && hongBao.getData() != null && hongBao.getData().getInfo() != null
                    && hongBao.getData().getInfo().getHongbao() != null) {
                Message message = Message.obtain();
                message.obj = hongBao;
                recordCallback.handleMessage(message);
            }
            return false;
        }
    }
}
