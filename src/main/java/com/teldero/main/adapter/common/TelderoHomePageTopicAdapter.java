/*
 * Binds topic entries to RecyclerView rows, each with a title, a description and a rounded cover
 * image. The host supplies the cover's width, height and margins through initLayout before
 * binding. Each bind resizes only the cover container, relativeLayoutThumb, from those fields, and
 * they are zero until initLayout is called. A row click reports the row's position to the
 * callback. onViewClick is declared in the interface but this adapter never calls it.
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
import com.teldero.main.entity.common.TelderoHomePageSpecialBean;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * @Description 专题
 */
public class TelderoHomePageTopicAdapter extends RecyclerView.Adapter<TelderoHomePageTopicAdapter.ViewHolder> {

    private Context context;
    private List<TelderoHomePageSpecialBean.Special> specials;
    private TopicClickCallback topicClickCallback;

    public TelderoHomePageTopicAdapter(Context context, List<TelderoHomePageSpecialBean.Special> specials, TopicClickCallback topicClickCallback) {
        this.context = context;
        this.specials = specials;
        this.topicClickCallback = topicClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the root's layout_* attributes are ignored. Unlike the selection
        // adapter, only the cover container is resized later, so the row itself takes whatever
        // size the RecyclerView's layout manager gives it.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_topic, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        initItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the adapter keeps the caller's list rather than a copy, so
        // changes to it appear only after a notify call.
        return specials.size();
    }

    private int width;
    private int height;
    private int left;
    private int right;

    /**
     * Stores the cover size and margins that every later bind applies; call it before setting the
     * adapter, or rebind after changing it.
     */
    public void initLayout(int width, int height, int left, int right) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
    }

    private void initItemView(ViewHolder holder, int position) {
        // getTopicname and getDesc are shown as they are; the item is fetched from the list again
        // for each field.
        holder.textViewTitle.setText(specials.get(position).getTopicname());
        holder.textViewContent.setText(specials.get(position).getDesc());
        // The position is fixed when the row is bound, so it can differ from the holder's live
        // adapter position after items move.
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));
        // The logo URL is normalised before loading. The fixed numbers and the topic fallback
        // mipmap are passed to the engine as they are.
        ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(specials.get(position).getLogo()),
                10, R.mipmap.teldero_no_data_topic, 678, 300);
        // Only the cover container is resized, not the whole row, so the title and description
        // keep their layout height.
        TelderoTools.resizeBannerHeight(context, holder.relativeLayoutThumb, width, height, left, right);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewThumb;

        private TextView textViewTitle;
        private TextView textViewContent;

        private LinearLayout linearLayoutItem;

        private RelativeLayout relativeLayoutThumb;

        public ViewHolder(View view) {
            super(view);

            imageViewThumb = (ImageView) view.findViewById(R.id.imageViewThumb);

            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            textViewContent = (TextView) view.findViewById(R.id.textViewContent);

            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);

            relativeLayoutThumb = (RelativeLayout) view.findViewById(R.id.relativeLayoutThumb);
        }
    }

    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is only set on linearLayoutItem, so clicks this adapter wires up always
            // pass this check.
            if (v.getId() == R.id.linearLayoutItem) {
                if (TelderoHomePageTopicAdapter.this.topicClickCallback != null) {
                    TelderoHomePageTopicAdapter.this.topicClickCallback.onItemClick(position);
                }
            }
        }
    }

    public interface TopicClickCallback {
        public void onItemClick(int position);

        public void onViewClick(int position, View view);
    }
}
