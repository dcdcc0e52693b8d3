/*
 * Changes one mapping of EasybuyAdapter: Video objects get VT_EASYBUY_SHOP_SMALL_VIDEO instead of
 * VT_EASYBUY_SHOP_VIDEO, and every other object and view type follows the parent's rules.
 */
package com.teldero.main.ui.easybuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.easybuy.holder.EasybuyShopVideoHolder;

/**
 * description：小视频adapter
 */
public class EasybuySmallVideoAdapter extends EasybuyAdapter {
    public EasybuySmallVideoAdapter(Context context) {
        super(context);
    }

    public EasybuySmallVideoAdapter(Context context, Object data) {
        super(context, data);
    }

    public EasybuySmallVideoAdapter(Context context, int maxExpandCount, Object data) {
        super(context, maxExpandCount, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        switch (viewType) {
            // The small-video type is built with the same EasybuyShopVideoHolder and listener as
            // the parent's video type; only the id differs, which keeps the two kinds of rows in
            // separate RecyclerView holder pools.
            case EasybuyViewType.VT_EASYBUY_SHOP_SMALL_VIDEO:
                mViewHolder = new EasybuyShopVideoHolder(context, parent, listener);
                break;
            default:
                mViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return mViewHolder;
    }

    @Override
    public int getItemViewType(Object data) {
        int viewType = -1;
        // Checked before super, since the parent would otherwise return VT_EASYBUY_SHOP_VIDEO for
        // the same class.
        if (data instanceof TelderoHomePageVideoBean.Video) {
            viewType = EasybuyViewType.VT_EASYBUY_SHOP_SMALL_VIDEO;
        } else {
            viewType = super.getItemViewType(data);
        }
        return viewType;
    }
}
