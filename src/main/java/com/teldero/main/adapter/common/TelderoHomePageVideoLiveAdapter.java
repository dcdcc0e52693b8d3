/*
 * Binds live and video entries to RecyclerView rows with a state label, title, store name, view
 * count, circular logo and rounded cover. Two fields drive the layout. videotype picks the state
 * label and whether the dot is shown. room_type picks the cover's fallback image and its aspect.
 * An optional live icon is shown only when its URL is non-empty. A row click reports the bound
 * position through the callback; onViewClick is declared but unused here.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * @Description 直播列表
 */
public class TelderoHomePageVideoLiveAdapter extends RecyclerView.Adapter<TelderoHomePageVideoLiveAdapter.ViewHolder> {

    private Context context;
    private List<TelderoHomePageVideoBean.Video> lives;
    private VideoLiveClickCallback videoLiveClickCallback;

    public TelderoHomePageVideoLiveAdapter(Context context, List<TelderoHomePageVideoBean.Video> lives, VideoLiveClickCallback videoLiveClickCallback) {
        this.context = context;
        this.lives = lives;
        this.videoLiveClickCallback = videoLiveClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root's layout_* attributes are ignored; only the cover
        // container is resized later.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_video_live, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        initItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list is used directly and must be non-null.
        return lives.size();
    }

    private void initItemView(ViewHolder holder, int position) {
        TelderoHomePageVideoBean.Video video = lives.get(position);
        // The label comes from getVideoState; a null videotype would make the switch throw.
        holder.textViewState.setText(getVideoState(lives.get(position).getVideotype()));
        holder.textViewTitle.setText(lives.get(position).getTitle());
        holder.textViewNickname.setText(lives.get(position).getStorename());
        // The view count is passed to setText as returned by getViewcount.
        holder.textViewCount.setText(lives.get(position).getViewcount());
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));

        ImageEngine.displayCircleImage(context, holder.imageViewLogo, lives.get(position).getLogo());
        // equals is called on the returned value, so a null videotype throws here. Only "0" shows
        // the dot, and every other value hides it, so recycled rows never keep a stale dot.
        if (lives.get(position).getVideotype().equals("0")) {
            holder.imageViewDot.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewDot.setVisibility(View.GONE);
        }

        // Both branches set visibility, so a recycled row that had an icon hides it when the new
        // item has none.
        if (!TelderoTools.isEmpty(video.getZhibo_icon())) {
            holder.iv_zhibo_icon.setVisibility(View.VISIBLE);
            ImageEngine.display(context, holder.iv_zhibo_icon, video.getZhibo_icon());
        } else {
            holder.iv_zhibo_icon.setVisibility(View.GONE);
        }

        // room_type "0" uses the business fallback and a 328 by 220 cover, while "1" uses the
        // enjoyment fallback and 328 by 364. Any other value, including null, leaves the cover and
        // its size as the last bind left them. A null room_type throws here, because equals is
        // called on it.
        if (lives.get(position).getRoom_type().equals("0")) {
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(lives.get(position).getThumb()),
                    10, R.mipmap.teldero_no_data_business, 328, 220);
            // The cover is resized with fixed numbers that match the image size requested just
            // above; the values for each room type are kept in step.
            TelderoTools.resizeImageSize(context, holder.relativeLayoutCover, 328.0f, 220.0f, 36.0f, 36.0f, 20.0f, 2);
        } else if (lives.get(position).getRoom_type().equals("1")) {
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(lives.get(position).getThumb()),
                    10, R.mipmap.teldero_no_data_enjoyment, 328, 364);
            TelderoTools.resizeImageSize(context, holder.relativeLayoutCover, 328.0f, 364.0f, 36.0f, 36.0f, 20.0f, 2);
        }
    }

    /**
     * Maps "0", "1" and "2" to their labels. Any other value gets the same label as "0", so
     * unknown types show as live.
     */
    private String getVideoState(String videoType) {
        switch (videoType) {
            case "0":
                return "直播中";
            case "1":
                return "点播";
            case "2":
                return "预告";
            default:
                return "直播中";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //直播图标
        private ImageView iv_zhibo_icon;
        //直播样式标识
        private ImageView imageViewDot;
        //背景图
        private ImageView imageViewThumb;
        //头像
        private ImageView imageViewLogo;

        private TextView textViewState;

        private TextView textViewTitle;
        private TextView textViewNickname;
        private TextView textViewCount;

        private RelativeLayout relativeLayoutCover;

        private LinearLayout linearLayoutItem;

        public ViewHolder(View view) {
            super(view);

            iv_zhibo_icon = (ImageView) view.findViewById(R.id.iv_zhibo_icon);

            imageViewDot = (ImageView) view.findViewById(R.id.imageViewDot);

            imageViewThumb = (ImageView) view.findViewById(R.id.imageViewThumb);
            imageViewLogo = (ImageView) view.findViewById(R.id.imageViewLogo);

            textViewState = (TextView) view.findViewById(R.id.textViewState);

            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            textViewNickname = (TextView) view.findViewById(R.id.textViewNickname);
            textViewCount = (TextView) view.findViewById(R.id.textViewCount);

            relativeLayoutCover = (RelativeLayout) view.findViewById(R.id.relativeLayoutCover);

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
            // The listener is only set on linearLayoutItem, so every click this adapter wires up
            // passes the id check.
            if (v.getId() == R.id.linearLayoutItem) {
                if (TelderoHomePageVideoLiveAdapter.this.videoLiveClickCallback != null) {
                    TelderoHomePageVideoLiveAdapter.this.videoLiveClickCallback.onItemClick(position);
                }
            }
        }
    }

    public interface VideoLiveClickCallback {
        public void onItemClick(int position);

        public void onViewClick(int position, View view);
    }
}
