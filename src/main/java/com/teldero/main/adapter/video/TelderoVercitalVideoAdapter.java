/*
 * Extends an expandable RecyclerView adapter base so that home-page video items get their own view
 * type. That type is drawn with a vertical card holder when roomType is 1 and a horizontal one
 * otherwise, and every other item type is left to the base class. updateVideoFocus copies one
 * video's isfocus value onto all loaded videos of the same merchant.
 */
package com.teldero.main.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.video.viewholder.TelderoHorizontalVideoListHolder;
import com.teldero.main.ui.video.viewholder.TelderoVerticalVideoListHolder;

/**
 * 直播分类下的视频列表：roomType 1 为竖屏卡片，其余为横屏卡片
 */
public class TelderoVercitalVideoAdapter extends TelderoBaseRvExpandableAdapter {

    private static final int VT_VIDEO = 1;
    /**
     * Fixed at construction, so one adapter uses one card style for all its videos.
     */
    private int roomType;

    public TelderoVercitalVideoAdapter(Context context, int roomType, Object listener) {
        super(context, listener);
        this.roomType = roomType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VT_VIDEO) {
            // context, parent and listener go straight to the holder; the choice depends only on
            // roomType, not on the item.
            return roomType == 1 ? new TelderoVerticalVideoListHolder(context, parent, listener) : new TelderoHorizontalVideoListHolder(context, parent, listener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        // Any other data type falls through to the base class's mapping.
        if (data instanceof TelderoHomePageVideoBean.Video) {
            return VT_VIDEO;
        }
        return super.getItemViewType(data);
    }

    /**
     * Copies the focus state onto every loaded video of the same merchant.
     */
    public void updateVideoFocus(TelderoHomePageVideoBean.Video video) {
        // A null video or merchid makes this a no-op. Matching uses equals on merchid, e.g. a
        // video of merchid "12" updates every loaded video whose merchid is "12". Only the beans
        // change here, and visible rows show the new value when they are next bound.
        if (video == null || video.getMerchid() == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            Object o = getChild(i);
            if (o instanceof TelderoHomePageVideoBean.Video && video.getMerchid().equals(((TelderoHomePageVideoBean.Video) o).getMerchid())) {
                ((TelderoHomePageVideoBean.Video) o).setIsfocus(video.getIsfocus());
            }
        }
    }
}
