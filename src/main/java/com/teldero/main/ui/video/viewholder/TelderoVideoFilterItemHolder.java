/*
 * Shows one video filter option, its effect image and name, and marks it selected when it matches
 * the filter the listener reports as chosen. On bind the holder stores the item, asks the listener
 * for the current choice and passes it to onChoose. A tap hands the item back through
 * onChooseVideoFilter. onChoose is public, so the current choice can be applied again without a
 * full rebind.
 */
package com.teldero.main.ui.video.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.video.TelderoVideoFilterType;

public class TelderoVideoFilterItemHolder extends TelderoBaseRvViewHolder<TelderoVideoFilterType> {
    private ImageView imgEffect;
    private TextView tvEffect;
    /**
     * onChoose compares against this field, so it must be set first; bindData assigns it before
     * calling onChoose.
     */
    private TelderoVideoFilterType data;

    public TelderoVideoFilterItemHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_video_filter_item, parent, listener);
        imgEffect = itemView.findViewById(R.id.img_effect);
        tvEffect = itemView.findViewById(R.id.tv_effect);
    }

    @Override
    public void bindData(int position, TelderoVideoFilterType data) {
        super.bindData(position, data);
        this.data = data;
        if (listener != null && listener instanceof TelderoVideoFilterItemHolder.Listener) {
            TelderoVideoFilterItemHolder.Listener _listener = (TelderoVideoFilterItemHolder.Listener) listener;
            TelderoVideoFilterType _item = _listener.onGetChoosedVideoFilter();
            onChoose(_item);
        }
        // A resource id of 0 or less clears the image, so a reused row does not keep the previous
        // filter's picture.
        if (data.getEffectRes() > 0)
            imgEffect.setImageResource(data.getEffectRes());
        else imgEffect.setImageDrawable(null);
        tvEffect.setText(data.getNameRes());
        itemView.setOnClickListener(view -> {
            if (listener != null && listener instanceof TelderoVideoFilterItemHolder.Listener) {
                TelderoVideoFilterItemHolder.Listener _listener = (TelderoVideoFilterItemHolder.Listener) listener;
                _listener.onChooseVideoFilter(data);
            }
        });
    }

    /**
     * A match needs both type and index to be equal; a null choice returns early and leaves the
     * selected state as it was, even a state left from an earlier bind of this row.
     */
    public void onChoose(TelderoVideoFilterType item) {
        if (item == null) return;
        boolean flag = item.getType() == data.getType() && item.getIndex() == data.getIndex();
        tvEffect.setSelected(flag);
    }

    public interface Listener {
        TelderoVideoFilterType onGetChoosedVideoFilter();

        void onChooseVideoFilter(TelderoVideoFilterType item);
    }
}
