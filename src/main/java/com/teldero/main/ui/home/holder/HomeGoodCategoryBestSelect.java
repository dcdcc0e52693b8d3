/*
 * Binds a home-page list row that shows a single image banner. Only when the item is a
 * TelderoHomePageClassBean.Class does it fix the image's aspect ratio, load advimg with rounded
 * corners and make a tap open advurl in TelderoWebActivity.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.LayoutOnlyImageviewBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.adapter.common.CommonDataBindingAdapter;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.ui.web.TelderoWebActivity;

public class HomeGoodCategoryBestSelect extends TelderoBaseRvBindingViewHolder<Object, LayoutOnlyImageviewBinding> {
    public HomeGoodCategoryBestSelect(Context context, ViewGroup parent) {
        super(context, R.layout.layout_only_imageview, parent);
    }

    @Override
    public void bindData(int position, final Object data) {
        super.bindData(position, data);
        // Any other type, including null, skips all of this, so a recycled row keeps the previous
        // item's image, ratio and click listener.
        if (data instanceof TelderoHomePageClassBean.Class) {
            ((ConstraintLayout.LayoutParams) binding.iv.getLayoutParams()).dimensionRatio = "339:115";
            TelderoHomePageClassBean.Class cls = (TelderoHomePageClassBean.Class) data;
            CommonDataBindingAdapter.setImageCorner5(binding.iv, cls.getAdvimg());
            binding.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's data, and each bind replaces it, so a tap
                    // always opens the current item's link.
                    TelderoWebActivity.startWebActivity(context,
                            ((TelderoHomePageClassBean.Class) data).getAdvurl());
                }
            });

        }
    }
}
