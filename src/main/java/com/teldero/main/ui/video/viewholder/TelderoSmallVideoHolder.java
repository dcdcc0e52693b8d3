/*
 * Shows a small-video tile with its title and a thumbnail rounded only on the top corners, using
 * the film placeholder. A tap is forwarded to the listener given at construction, but only when it
 * implements this holder's Listener; any other listener type gets no callback.
 */
package com.teldero.main.ui.video.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.glide.engine.ImageEngine;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TelderoSmallVideoHolder extends TelderoBaseRvViewHolder<TelderoHomePageVideoBean.Video> {

    private ImageView imageViewThumb;
    private TextView textViewTitle;

    public TelderoSmallVideoHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_small_video, parent, listener);
        imageViewThumb = itemView.findViewById(R.id.imageViewThumb);
        textViewTitle = itemView.findViewById(R.id.textViewTitle);
    }

    @Override
    public void bindData(int position, TelderoHomePageVideoBean.Video data) {
        super.bindData(position, data);
        textViewTitle.setText(data.getTitle());
        // Unlike the list holders, this call takes no explicit size, and the rounding of 10
        // applies only to the top corners.
        ImageEngine.displayRoundImageSizeByView(context, imageViewThumb,
                TelderoTools.formatImageUrl(data.getThumb()),
                10,
                RoundedCornersTransformation.CornerType.TOP,
                R.mipmap.teldero_no_data_film);
        // The lambda captures the item from this bind, and each rebind replaces it, so a tap
        // reports the item currently shown.
        itemView.setOnClickListener(view -> {
            if (listener != null && listener instanceof Listener) {
                Listener _listener = (Listener) listener;
                _listener.onClickSmallVideo(data);
            }
        });
    }

    public interface Listener {
        void onClickSmallVideo(TelderoHomePageVideoBean.Video data);
    }
}
