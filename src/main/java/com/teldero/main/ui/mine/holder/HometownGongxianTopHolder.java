/*
 * Inflates the top row layout for the list. It adds no binding of its own, so anything bound comes
 * from the base holder.
 */
package com.teldero.main.ui.mine.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderHometownGongxianTopBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoViewType;

/**
 * @Description 家乡贡献第一个holder
 */
public class HometownGongxianTopHolder extends TelderoBaseRvBindingViewHolder<TelderoViewType, HolderHometownGongxianTopBinding> {


    public HometownGongxianTopHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_hometown_gongxian_top, parent);
    }
}
