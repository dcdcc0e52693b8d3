/*
 * Shows a group heading row in the expandable list; its title text is the bound TelderoViewType's
 * data string.
 */
package com.teldero.main.ui.mine.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderHometownGongxianGroupTitleBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoViewType;

/**
 * @Description 家乡贡献分组标题
 */
public class HometownGongxianGroupTitle extends TelderoBaseRvBindingViewHolder<TelderoViewType, HolderHometownGongxianGroupTitleBinding> {


    public HometownGongxianGroupTitle(Context context, ViewGroup parent) {
        super(context, R.layout.holder_hometown_gongxian_group_title, parent);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        super.bindData(position, data);
        // Runs after the base bind and shows the data string as the heading.
        binding.tvTitle.setText(data.getDataString());

    }
}
