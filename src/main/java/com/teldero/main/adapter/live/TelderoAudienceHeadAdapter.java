/*
 * Shows one circular avatar per received message body in a RecyclerView, reading each body's
 * head-image URL and drawing it through ImageEngine.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.glide.engine.ImageEngine;
import com.timmessage.BSReceiveMessageBody;

import java.util.List;

/**
 * 观众头像
 */
public class TelderoAudienceHeadAdapter extends RecyclerView.Adapter<TelderoAudienceHeadAdapter.viewHolder> {

    private Context mContext;
    private List<BSReceiveMessageBody> bsReceiveMessageBodyList;

    /**
     * The list is stored as given, not copied, so changes to the caller's list appear once the
     * adapter is notified.
     */
    public TelderoAudienceHeadAdapter(Context context, List<BSReceiveMessageBody> beans) {
        mContext = context;
        bsReceiveMessageBodyList = beans;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.teldero_item_audience_head, null, false);
        viewHolder holder = new viewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // The row position indexes the list directly, giving one avatar per message body.
        ImageEngine.displayCircleImage(mContext, holder.iv_item_audience_head, bsReceiveMessageBodyList.get(position).getHeadimgurl());
    }

    @Override
    public int getItemCount() {
        // Size is read with no null check, so the list passed to the constructor must be non-null.
        return bsReceiveMessageBodyList.size();
    }

    /**
     * Caches the avatar view once per inflated row so that binding skips the lookup.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_audience_head;

        public viewHolder(View itemView) {
            super(itemView);
            iv_item_audience_head = itemView.findViewById(R.id.iv_item_audience_head);
        }
    }
}
