/*
 * Shows a horizontal carousel of video cards with a section link. The constructor attaches
 * CardScaleHelper and an empty CardAdapter to the inner RecyclerView once. Each bindData hands the
 * Param's list to the adapter, applies the starting card only on the Param's first bind, and wires
 * the link to the Listener passed in as listener. CardAdapter binds each video to a card, and a
 * tap on the card opens a vertical or horizontal viewer screen depending on the room type.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.view.cardgallery.CardAdapterHelper;
import com.teldero.main.view.cardgallery.CardScaleHelper;
import com.glide.engine.ImageEngine;

import java.util.List;

public class TelderoHomeLiveHolder extends TelderoBaseRvViewHolder<TelderoHomeLiveHolder.Param> {

    CardScaleHelper mCardScaleHelper = new CardScaleHelper();
    private final RecyclerView mRecyclerView;
    private final CardAdapter cardAdapter;

    private final TextView tv_more;

    public TelderoHomeLiveHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_home_live, parent, listener);
        mRecyclerView = itemView.findViewById(R.id.recyclerView);
        tv_more = itemView.findViewById(R.id.tv_more);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        // Starts with a null list, which getItemCount reports as zero cards until bindData
        // supplies one.
        cardAdapter = new CardAdapter(context, null);
        mRecyclerView.setAdapter(cardAdapter);
    }

    @Override
    public void bindData(int position, Param data) {
        super.bindData(position, data);
        List<TelderoHomePageVideoBean.Video> list = data.getList();
        // A null or empty list returns before the adapter or the link is touched, so the carousel
        // keeps what it showed before.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The flag lives on the Param, not on the holder, so start index 2, the third card, is
        // applied only on the first bind of that Param. Later rebinds leave the user's scroll
        // position alone.
        if (data.isInit()){
            //设置初始化位置
            mCardScaleHelper.setCurrentItemPos(2);
            data.setInit(false);
        }
        // addList only swaps the list reference and does not notify, so notifyDataSetChanged is
        // needed to redraw the cards.
        cardAdapter.addList(list);
        cardAdapter.notifyDataSetChanged();
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof is false for null, so the tap does anything only when the object
                // given to the constructor implements Listener.
                if(listener!=null && listener instanceof Listener){
                    ((Listener) listener).startVideoFragment();
                }
            }
        });
    }
    /**
     * Keeps the caller's list by reference, so new data reaches the cards only through addList
     * followed by a notify.
     */
    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        private List<TelderoHomePageVideoBean.Video> mList;
        private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
        private final Context context;

        public void addList(List<TelderoHomePageVideoBean.Video> list) {
            this.mList = list;

        }

        public CardAdapter(Context context, List<TelderoHomePageVideoBean.Video> list) {
            this.mList = list;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.teldero_item_home_video, parent, false);
            mCardAdapterHelper.onCreateViewHolder(parent, v);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TelderoHomePageVideoBean.Video video = mList.get(position);
            mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
            ImageEngine.displayRoundImage(context,
                    holder.imageViewThumb,
                    TelderoTools.formatImageUrl(video.getThumb()),
                    10,
                    R.mipmap.teldero_no_data_business,
                    607,
                    342);
            holder.textViewTitle.setText(video.getTitle());
            holder.textViewCount.setText(video.getViewcount());
            holder.textViewState.setText(getVideoState(video.getVideotype()));
            // A null video type throws NullPointerException here and in getVideoState, so each
            // entry needs one. The dot shows only for "0", and both branches set visibility
            // because card views are reused.
            if(video.getVideotype().equals("0")){
                holder.imageViewDot.setVisibility(View.VISIBLE);
            }else{
                holder.imageViewDot.setVisibility(View.GONE);
            }
            holder.imageViewThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only room type "1" opens the vertical viewer, which gets the raw thumbnail
                    // rather than the formatted URL; any other value, null included, opens the
                    // horizontal one.
                    if ("1".equals(video.getRoom_type()))
                        TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(context, video.getId(), false,video.getThumb());
                    else TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(context, video.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cards, so the adapter is safe to attach before any data
            // arrives.
            return mList == null ? 0 : mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView textViewCount;
            private final TextView textViewState;

            private final TextView textViewTitle;
            public final ImageView imageViewThumb;
            private final CardView cardview;
            public final ImageView imageViewDot;

            public ViewHolder(View v) {
                super(v);
                imageViewThumb = v.findViewById(R.id.imageViewThumb);
                textViewCount = v.findViewById(R.id.textViewCount);
                textViewState = v.findViewById(R.id.textViewState);
                textViewTitle = v.findViewById(R.id.tv_title);
                cardview = v.findViewById(R.id.cardview);
                imageViewDot =v.findViewById(R.id.imageViewDot);
                  }
        }

    }
    /**
     * Carries the video list together with a one-shot isInit flag; the owner sets it to true to
     * ask for the starting card, and bindData clears it.
     */
    public static class Param{
        private List<TelderoHomePageVideoBean.Video> list;
        private boolean isInit;

        public List<TelderoHomePageVideoBean.Video> getList() {
            return list;
        }

        public void setList(List<TelderoHomePageVideoBean.Video> list) {
            this.list = list;
        }

        public boolean isInit() {
            return isInit;
        }

        public void setInit(boolean init) {
            isInit = init;
        }
    }
    public interface Listener{
        void startVideoFragment();
    }

    /**
     * Maps a type code to the label shown on the card: "0" live, "1" on demand, "2" preview, and
     * any other code gets the same label as "0". A null code makes the string switch throw
     * NullPointerException.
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
}
