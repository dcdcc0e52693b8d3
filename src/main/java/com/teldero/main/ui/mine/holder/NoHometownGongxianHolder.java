/*
 * Inflates the layout shown when there are no HometownGongxian rows; binding adds nothing beyond
 * the base holder.
 */
package com.teldero.main.ui.mine.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderHometownNoGongxianBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoViewType;

public class NoHometownGongxianHolder extends TelderoBaseRvBindingViewHolder<TelderoViewType, HolderHometownNoGongxianBinding> {

    public NoHometownGongxianHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_hometown_no_gongxian, parent);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        // Only the base bind runs; the layout shows fixed content.
        super.bindData(position, data);
    }
}
