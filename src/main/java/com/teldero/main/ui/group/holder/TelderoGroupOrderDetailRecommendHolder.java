/*
 * Holds only the "more recommendations" header layout for the team details list, with no fields or
 * bind logic beyond the base holder.
 */
package com.teldero.main.ui.group.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;

/**
 * 团详情--更多推荐
 */

public class TelderoGroupOrderDetailRecommendHolder extends TelderoBaseRvViewHolder<TelderoViewType> {

    public TelderoGroupOrderDetailRecommendHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_detail_recommend, parent);
    }

}
