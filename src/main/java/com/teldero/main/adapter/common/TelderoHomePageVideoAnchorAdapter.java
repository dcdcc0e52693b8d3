/*
 * Binds anchor entries to RecyclerView rows showing a circular logo and the merchant name. There
 * is no initLayout or resize step here, so row size comes from the inflated layout and the layout
 * manager. A row click reports the row's bound position through the callback. onViewClick is part
 * of the interface but is never called by this adapter.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.common.TelderoHomePageAnchorBean;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * @Description 主播列表
 */
public class TelderoHomePageVideoAnchorAdapter extends RecyclerView.Adapter<TelderoHomePageVideoAnchorAdapter.ViewHolder> {

    private Context context;
    private List<TelderoHomePageAnchorBean.Anchor> anchors;
    private VideoAnchorClickCallback videoAnchorClickCallback;

    public TelderoHomePageVideoAnchorAdapter(Context context, List<TelderoHomePageAnchorBean.Anchor> anchors, VideoAnchorClickCallback videoAnchorClickCallback) {
        this.context = context;
        this.anchors = anchors;
        this.videoAnchorClickCallback = videoAnchorClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes are not applied; no later
        // resize replaces them.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_video_anchor, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        initItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly; a null list throws here and an empty one shows no
        // rows.
        return anchors.size();
    }

    private void initItemView(ViewHolder holder, int position) {
        // The nickname view shows getMerchname, the merchant name, rather than a separate nickname
        // field.
        holder.textViewNickname.setText(anchors.get(position).getMerchname());
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));
        // Unlike the other home-page adapters, the logo URL is passed without formatImageUrl, so
        // it must already be loadable as given.
        ImageEngine.displayCircleImage(context, holder.imageViewThumb, anchors.get(position).getLogo());

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewThumb;

        private TextView textViewNickname;

        private LinearLayout linearLayoutItem;

        public ViewHolder(View view) {
            super(view);

            imageViewThumb = (ImageView) view.findViewById(R.id.imageViewThumb);

            textViewNickname = (TextView) view.findViewById(R.id.textViewNickname);

            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
        }
    }

    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only linearLayoutItem gets this listener, so the id check holds for every click this
            // adapter sets up.
            if (v.getId() == R.id.linearLayoutItem) {
                if (TelderoHomePageVideoAnchorAdapter.this.videoAnchorClickCallback != null) {
                    TelderoHomePageVideoAnchorAdapter.this.videoAnchorClickCallback.onItemClick(position);
                }
            }
        }
    }

    /**
     * Hosts that implement this must provide onViewClick too, although this adapter only ever
     * calls onItemClick.
     */
    public interface VideoAnchorClickCallback {
        public void onItemClick(int position);

        public void onViewClick(int position, View view);
    }
}
