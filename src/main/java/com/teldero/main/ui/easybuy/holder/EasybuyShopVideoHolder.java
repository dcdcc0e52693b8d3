/*
 * Binds one shop video row in a RecyclerView. The row click and the tvTime label both depend on
 * the owner's listener, and only when that listener implements the nested Listener interface.
 * Listener supplies the click handler and a mode value, and tvTime is shown only when that value
 * is 1.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShopVideoBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;

public class EasybuyShopVideoHolder extends TelderoBaseRvBindingViewHolder<TelderoHomePageVideoBean.Video, HolderEasybuyShopVideoBinding> {
    private View.OnClickListener clickItem;

    public EasybuyShopVideoHolder(Context mContext, ViewGroup mParent, Object listener) {
        super(mContext, R.layout.holder_easybuy_shop_video, mParent, listener);
        // Built once and reused on every bind. It reads binding.getVideo() when the click happens,
        // so a recycled holder reports the video bound now, not the first one.
        clickItem = view -> {
            if (this.listener instanceof Listener) {
                ((Listener) this.listener).onShopVideoClickVideo(binding.getVideo());
            }
        };
    }

    @Override
    public void bindData(int position, TelderoHomePageVideoBean.Video data) {
        super.bindData(position, data);
        binding.setVideo(data);
        binding.executePendingBindings();
        // When the listener is not a Listener, tvTime keeps whatever visibility the recycled view
        // already had.
        if (listener instanceof Listener) {
            int fromWhere = ((Listener) listener).onShopVideoFromWhere();
            binding.tvTime.setVisibility(fromWhere == 1 ? View.VISIBLE : View.GONE);
        }
        itemView.setOnClickListener(clickItem);
    }

    public interface Listener {
        void onShopVideoClickVideo(TelderoHomePageVideoBean.Video video);

        int onShopVideoFromWhere();
    }
}
