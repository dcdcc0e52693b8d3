/*
 * Section header row that shows a title and, only for view types 7 and 16, a "more" link. Type 7
 * opens shop selection, and type 16 opens the goods list with argument 4.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuyGroupTitleBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.easybuy.activity.SelectShopActivity;
import com.teldero.main.ui.good.activity.TelderoGoodListActivity;

public class EasybuyGroupTitleHolder extends TelderoBaseRvBindingViewHolder<TelderoViewType, HolderEasybuyGroupTitleBinding> {

    /**
     * Reads data when tapped, so this one listener serves whichever item was last bound.
     */
    private View.OnClickListener clickMore = v -> {
        if (7 == data.getType()) {
            SelectShopActivity.startActivity(context);
        } else if (16 == data.getType()) {
            TelderoGoodListActivity.startActivity(context, 4);
        }
    };

    public EasybuyGroupTitleHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_easybuy_group_title, parent);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        super.bindData(position, data);
        binding.tvTitle.setText(data.getDataString());
        binding.tvMore.setOnClickListener(clickMore);

        // For every other type the link is hidden, so its listener cannot be reached.
        switch (data.getType()) {
            case 7:
            case 16:
                binding.tvMore.setVisibility(View.VISIBLE);
                break;
            default:
                binding.tvMore.setVisibility(View.GONE);
                break;
        }
    }
}
