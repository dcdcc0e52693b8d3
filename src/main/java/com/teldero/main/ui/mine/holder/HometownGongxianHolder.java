/*
 * Shows one HometownGongxian row by handing the object to the layout's data binding.
 */
package com.teldero.main.ui.mine.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderHometownGongxianBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.mine.HometownGongxian;

public class HometownGongxianHolder extends TelderoBaseRvBindingViewHolder<HometownGongxian, HolderHometownGongxianBinding> {
    public HometownGongxianHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_hometown_gongxian, parent);
    }

    @Override
    public void bindData(int position, HometownGongxian d) {
        super.bindData(position, d);
        binding.setGongxian(d);
        // Applies the binding immediately, so the row shows this item's values within the bind
        // call rather than on a later frame.
        binding.executePendingBindings();
    }
}
