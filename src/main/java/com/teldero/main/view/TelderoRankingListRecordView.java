/*
 * Row of up to three round avatars for the top contributors of one live room.
 * initRankingListRecord stores the room id and posts the ranking request. On a usable reply the
 * callback fills the avatar slots in list order and hides slots that have no entry. A tap on the
 * row shows TelderoExceptionalListFragment for the stored room, but only once a room id is set and
 * only when the view's context is a FragmentActivity.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoCrunchiesList;
import com.teldero.main.ui.live.TelderoExceptionalListFragment;

import java.util.List;

/**
 * Avatars of the top three of a live room's contribution ranking (month list). A tap opens the
 * full ranking dialog.
 */
public class TelderoRankingListRecordView extends LinearLayout {

    /**
     * Number of avatar slots, and so the most entries ever read from the list.
     */
    private static final int AVATAR_COUNT = 3;
    /**
     * Slots start GONE, so the row shows no avatars until a reply fills them.
     */
    private final ImageView[] avatars = new ImageView[AVATAR_COUNT];
    private String roomid;

    public TelderoRankingListRecordView(Context context) {
        this(context, null);
    }

    public TelderoRankingListRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Square avatars of 28 dp with a left margin of an eighth of that, e.g. 56 px avatars and
        // 7 px gaps at density 2.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < AVATAR_COUNT; i++) {
            avatars[i] = new ImageView(context);
            avatars[i].setVisibility(GONE);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 8;
            addView(avatars[i], params);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A FragmentActivity context is needed to reach its fragment manager; in any other
                // context, or before initRankingListRecord, the tap does nothing.
                if (roomid != null && getContext() instanceof FragmentActivity) {
                    new TelderoExceptionalListFragment().setArgs(roomid, 1)
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "rankingList");
                }
            }
        });
    }

    /**
     * Stored before the request is posted, so the tap works even if the request fails; each call
     * posts a new request.
     */
    public void initRankingListRecord(String roomid) {
        this.roomid = roomid;
        HttpRequestEngine.getInstance().postRequest(getContext(), TelderoParams.getRoomContriTop(roomid, 0),
                TelderoCrunchiesList.class, new RankingCallback());
    }

    private class RankingCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            if (entity.isSuccesses() && entity instanceof TelderoCrunchiesList) {
                TelderoCrunchiesList data = (TelderoCrunchiesList) entity;
                // Needs code 0 and an info block; otherwise the avatars shown so far stay as they
                // are.
                if (data.getData() != null && data.getData().getCode() == 0 && data.getData().getInfo() != null) {
                    List<TelderoCrunchiesList.DataBean.InfoBean.ListData> list = data.getData().getInfo().getList();
                    for (int i = 0; i < AVATAR_COUNT; i++) {
                        // Covers a null list and lists shorter than three: two entries show slots
                        // 0 and 1 and hide slot 2.
                        if (list != null && i < list.size()) {
                            avatars[i].setVisibility(VISIBLE);
                            ImageEngine.displayCircleImage(getContext(), avatars[i], list.get(i).getAvatar());
                        } else {
                            avatars[i].setVisibility(GONE);
                        }
                    }
                }
            }
        }

        /**
         * A failed request changes nothing on screen.
         */
        @Override
        public void onRequestFailed(String msg) {
        }
    }
}
