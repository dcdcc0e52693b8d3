/*
 * Shows the "add picture" tile and sends its clicks to the holder's Context when that Context
 * implements Listener.
 */
package com.teldero.main.ui.common.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;

public class TelderoAddPicHolder extends TelderoBaseRvViewHolder<TelderoViewType> {

    public TelderoAddPicHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_add_pic, parent);
    }

    @Override
    public void bindData(int t, TelderoViewType telderoViewType) {
        super.bindData(t, telderoViewType);
        // Only type 3 sets a background here; other types keep whatever background the view
        // already has.
        if (telderoViewType.getType() == 3) {
            itemView.setBackgroundResource(R.color.color_f4f4f4);
        }
        TelderoAddPicHolder that = this;
        // The click goes to the Context, so the hosting activity must implement Listener for
        // anything to happen.
        itemView.setOnClickListener(v -> {
            if (that.context != null && that.context instanceof Listener) {
                ((Listener) that.context).onClickAddPicture();
            }
        });
    }

    public interface Listener {
        void onClickAddPicture();
    }
}
