/*
 * Renders one home-page video card in the wide layout, with a thumbnail sized from 328 and 220.
 * The constructor inflates the layout through the base holder with an untyped listener object and
 * caches the child views. bindData fills the texts, loads the thumbnail and logo, toggles the dot
 * and the icon, resizes the image container, and attaches a ClickListener that holds the current
 * item. A tap on the item row is forwarded to the listener, cast to
 * TelderoVideoItemFragment.ListClickListener, with a second argument of 0, where the vertical
 * holder passes 1.
 */
package com.teldero.main.ui.video.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.video.TelderoVideoItemFragment;
import com.glide.engine.ImageEngine;

public class TelderoHorizontalVideoListHolder extends TelderoBaseRvViewHolder<TelderoHomePageVideoBean.Video> {

    private ImageView imageViewDot;
    private ImageView imageViewThumb;
    private ImageView imageViewLogo;
    private TextView textViewState;
    private TextView textViewTitle;
    private TextView textViewNickname;
    private TextView textViewCount;
    private LinearLayout linearLayoutItem;
    private RelativeLayout relativeLayoutImage;
    private ImageView iv_zhibo_icon;//直播中图标

    public TelderoHorizontalVideoListHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_item_home_page_business, parent, listener);
        iv_zhibo_icon = itemView.findViewById(R.id.iv_zhibo_icon);
        imageViewDot = itemView.findViewById(R.id.imageViewDot);
        imageViewThumb = itemView.findViewById(R.id.imageViewThumb);
        imageViewLogo = itemView.findViewById(R.id.imageViewLogo);
        textViewState = itemView.findViewById(R.id.textViewState);
        textViewTitle = itemView.findViewById(R.id.textViewTitle);
        textViewNickname = itemView.findViewById(R.id.textViewNickname);
        textViewCount = itemView.findViewById(R.id.textViewCount);
        linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
        relativeLayoutImage = itemView.findViewById(R.id.relativeLayoutImage);
    }

    @Override
    public void bindData(int position, TelderoHomePageVideoBean.Video data) {
        super.bindData(position, data);
        // The label text comes from getVideoState, which maps the type code.
        textViewState.setText(getVideoState(data.getVideotype()));
        textViewTitle.setText(data.getTitle());
        textViewNickname.setText(data.getStorename());
        textViewCount.setText(data.getViewcount());
        // A new ClickListener is set on each bind, so a recycled row reports the item bound now,
        // not one from an earlier use.
        linearLayoutItem.setOnClickListener(new ClickListener(data));
        // The thumbnail URL goes through formatImageUrl and uses the business placeholder; 328 and
        // 220 are the same pair later passed to resizeImageSize, so the image and its container
        // are built from one size.
        ImageEngine.displayRoundImage(context, imageViewThumb,
                TelderoTools.formatImageUrl(data.getThumb()),
                10,
                R.mipmap.teldero_no_data_business, 328, 220);
        ImageEngine.displayCircleImage(context, imageViewLogo, data.getLogo());
        // Only type "0" shows the dot; any other code hides it, even an unknown code that
        // getVideoState labels like "0".
        if (data.getVideotype().equals("0")) {
            imageViewDot.setVisibility(View.VISIBLE);
        } else {
            imageViewDot.setVisibility(View.GONE);
        }
        // Both branches set visibility, because a reused row could otherwise keep the icon from
        // its previous item.
        if(!TelderoTools.isEmpty(data.getZhibo_icon())){
            iv_zhibo_icon.setVisibility(View.VISIBLE);
            ImageEngine.display(context, iv_zhibo_icon, data.getZhibo_icon());
        }else{
            iv_zhibo_icon.setVisibility(View.GONE);
        }
        // Runs after the images are set; the arguments match the vertical holder's call except 220
        // where that one uses 364.
        TelderoTools.resizeImageSize(context, relativeLayoutImage, 328, 220, 36, 36, 20, 2);
    }

    /**
     * "1" and "2" each have their own label, while "0" and every other code share one label, so an
     * unexpected code such as "7" reads the same as "0".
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
            // Only linearLayoutItem is handled, which is the one view this listener is attached to
            // in bindData.
            switch (view.getId()) {
                case R.id.linearLayoutItem:
                    if (listener != null) {
                        // The listener must be a ListClickListener for this cast to succeed; the 0
                        // marks the wide layout, and TelderoVerticalVideoListHolder sends 1, so
                        // one receiver can tell the two apart.
                        TelderoVideoItemFragment.ListClickListener _listener = (TelderoVideoItemFragment.ListClickListener) listener;
                        _listener.onItemClick(data, 0);
                    }
                    break;
            }
        }
    }

    public interface Listener {
        void onClickSmallVideo(TelderoHomePageVideoBean.Video data);
    }
}
