/*
 * Renders one home-page video card in the tall layout, with a thumbnail built from 328 and 364
 * inside a FrameLayout. The constructor inflates the layout with an untyped listener and caches
 * every child view. bindData sets the state, title, store name and view count, loads the images,
 * shows or hides the dot and the icon, and resizes the container. A tap on the item row reaches
 * the listener as a TelderoVideoItemFragment.ListClickListener with a second argument of 1,
 * against 0 from the horizontal holder.
 */
package com.teldero.main.ui.video.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.video.TelderoVideoItemFragment;
import com.glide.engine.ImageEngine;

public class TelderoVerticalVideoListHolder extends TelderoBaseRvViewHolder<TelderoHomePageVideoBean.Video> {
    private ImageView imageViewDot;
    private ImageView imageViewThumb;
    private ImageView imageViewLogo;
    private TextView textViewState;
    private TextView textViewTitle;
    private TextView textViewNickname;
    private TextView textViewCount;
    private LinearLayout linearLayoutItem;
    private FrameLayout frameLayoutImage;
    private ImageView iv_zhibo_icon;//直播中图标

    public TelderoVerticalVideoListHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_item_home_page_enjoyment, parent, listener);
        iv_zhibo_icon = itemView.findViewById(R.id.iv_zhibo_icon);
        imageViewDot = itemView.findViewById(R.id.imageViewDot);
        imageViewThumb = itemView.findViewById(R.id.imageViewThumb);
        imageViewLogo = itemView.findViewById(R.id.imageViewLogo);
        textViewState = itemView.findViewById(R.id.textViewState);
        textViewTitle = itemView.findViewById(R.id.textViewTitle);
        textViewNickname = itemView.findViewById(R.id.textViewNickname);
        textViewCount = itemView.findViewById(R.id.textViewCount);
        linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
        frameLayoutImage = itemView.findViewById(R.id.frameLayoutImage);
    }

    @Override
    public void bindData(int position, TelderoHomePageVideoBean.Video data) {
        super.bindData(position, data);
        // The type code is turned into label text by getVideoState below.
        textViewState.setText(getVideoState(data.getVideotype()));
        textViewTitle.setText(data.getTitle());
        textViewNickname.setText(data.getStorename());
        textViewCount.setText(data.getViewcount());
        // Replaced on every bind so a reused row never reports the item from an earlier bind.
        linearLayoutItem.setOnClickListener(new ClickListener(data));
        // The thumbnail uses the enjoyment placeholder; 328 and 364 match the values given to
        // resizeImageSize, keeping the image and its frame consistent.
        ImageEngine.displayRoundImage(context, imageViewThumb,
                TelderoTools.formatImageUrl(data.getThumb()),
                10,
                R.mipmap.teldero_no_data_enjoyment, 328, 364);
        ImageEngine.displayCircleImage(context, imageViewLogo, data.getLogo());
        // The dot appears for type "0" alone; any other code hides it, even unknown codes that
        // getVideoState labels like "0".
        if (data.getVideotype().equals("0")) {
            imageViewDot.setVisibility(View.VISIBLE);
        } else {
            imageViewDot.setVisibility(View.GONE);
        }
        // Visibility is set in both branches, since a recycled row may still show an icon left
        // from its previous item.
        if(!TelderoTools.isEmpty(data.getZhibo_icon())){
            iv_zhibo_icon.setVisibility(View.VISIBLE);
            ImageEngine.display(context, iv_zhibo_icon, data.getZhibo_icon());
        }else{
            iv_zhibo_icon.setVisibility(View.GONE);
        }
        // Same call as in the horizontal holder except 364 replaces 220, which gives this card its
        // taller image area.
        TelderoTools.resizeImageSize(context, frameLayoutImage, 328, 364, 36, 36, 20, 2);
    }

    /**
     * Codes "1" and "2" get their own labels; "0" and anything else fall to the same label, so a
     * code like "9" displays as "0" would.
     */
    private String getVideoState(String vType){
        String result = "";
        switch (vType){
            case "0":
                result = "直播中";
                break;
            case "1":
                result = "点播";
                break;
            case "2":
                result = "预告";
                break;
            default:
                result = "直播中";
                break;
        }
        return result;
    }

    private class ClickListener implements View.OnClickListener {
        private TelderoHomePageVideoBean.Video data;

        public ClickListener(TelderoHomePageVideoBean.Video data) {
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            // Dispatch by view id; linearLayoutItem is the only view given this listener.
            switch (view.getId()) {
                case R.id.linearLayoutItem:
                    if (listener != null) {
                        // The cast requires a ListClickListener; the value 1 identifies the tall
                        // layout to the receiver, where the horizontal holder sends 0.
                        TelderoVideoItemFragment.ListClickListener _listener = (TelderoVideoItemFragment.ListClickListener) listener;
                        _listener.onItemClick(data, 1);
                    }
                    break;
            }
        }
    }

    public interface Listener {
        void onClickSmallVideo(TelderoHomePageVideoBean.Video data);
    }
}
