/*
 * Shows one selectable text label for either a video sort or a home-page group. bindData sets the
 * name and chooses the text color and background from the item's selected flag, with a separate
 * palette for each of the two types. A single click listener made in the constructor is reattached
 * on every bind and passes the current data to the inherited listener when it implements Listener.
 */
package com.teldero.main.ui.common.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.LayoutOnlyTextviewBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.common.TelderoHomePageCateBean;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.util.TelderoScreenUtils;

public class OnlyTextViewHolder extends TelderoBaseRvBindingViewHolder<Object, LayoutOnlyTextviewBinding> {

    private View.OnClickListener clickItem;

    public OnlyTextViewHolder(Context context, ViewGroup parent, Object o) {
        super(context, R.layout.layout_only_textview, parent, o);
        OnlyTextViewHolder that = this;
        // The lambda reads that.data when clicked rather than capturing it, so one listener
        // instance reports whichever item is bound at click time.
        clickItem = v -> {
            if (that.listener != null && that.listener instanceof Listener) {
                ((Listener) that.listener).onOnlyTextViewClickText(that.data);
            }
        };
        // Padding does not depend on data, so it is set once here: 20 horizontally and 4
        // vertically, each converted with dp2px.
        int horizontalPadding = (int) TelderoScreenUtils.dp2px(context, 20);
        int verticalPadding = (int) TelderoScreenUtils.dp2px(context, 4);
        binding.tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public void bindData(int t, Object o) {
        super.bindData(t, o);
        // Data of any other type leaves the text, color and background as set by the previous
        // bind.
        if (o instanceof TelderoHomeVideoSortBean.Sort) {
            TelderoHomeVideoSortBean.Sort sort = (TelderoHomeVideoSortBean.Sort) o;
            binding.tv.setText(sort.getName());
            if (sort.isSelected()) {
                binding.tv.setTextColor(Color.parseColor("#FF6D00"));
                binding.tv.setBackgroundResource(R.drawable.bg_ff6d00_r10dp);
            } else {
                binding.tv.setTextColor(Color.parseColor("#999999"));
                binding.tv.setBackgroundResource(R.drawable.bg_f7f7f7_r10dp);
            }
        } else if (o instanceof TelderoHomePageCateBean.Group) {
            TelderoHomePageCateBean.Group group = (TelderoHomePageCateBean.Group) o;
            binding.tv.setText(group.getName());
            // Home-page groups use white text on a colored background when selected and dark text
            // on white otherwise, the reverse of the light gray look for unselected sorts.
            if (group.isSelected()) {
                binding.tv.setTextColor(Color.parseColor("#ffffff"));
                binding.tv.setBackgroundResource(R.drawable.bg_eb5f2e_r12dp);
            } else {
                binding.tv.setTextColor(Color.parseColor("#333333"));
                binding.tv.setBackgroundResource(android.R.color.white);
            }
        }
        // Reattached on each bind; the listener object is the same one built in the constructor.
        itemView.setOnClickListener(clickItem);
    }

    public interface Listener {
        void onOnlyTextViewClickText(Object o);
    }
}
