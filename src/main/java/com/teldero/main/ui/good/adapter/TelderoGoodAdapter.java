/*
 * Maps goods-screen data to view types and builds the matching holders: goods entries become
 * category-item holders and category group lists become chip layouts. Anything it does not
 * recognise is passed to the base expandable adapter. The empty and load-more ids come from
 * TelderoGoodViewType.
 */
package com.teldero.main.ui.good.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.common.TelderoHomePageCateBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.common.holder.OnlyChipsLayoutHolder;
import com.teldero.main.ui.home.holder.TelderoHomeBannerHolder;
import com.teldero.main.ui.home.holder.TelderoHomeGoodCategoryItemHolder;

public class TelderoGoodAdapter extends TelderoBaseRvExpandableAdapter {

    public TelderoGoodAdapter(Context context) {
        super(context);
    }

    public TelderoGoodAdapter(Context context, Object object) {
        super(context, object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        switch (i) {
            case TelderoGoodViewType.VT_GOOD:
                viewHolder = new TelderoHomeGoodCategoryItemHolder(context, viewGroup);
                break;
            case TelderoGoodViewType.VT_BANNER:
                viewHolder = new TelderoHomeBannerHolder(context, viewGroup);
                break;
            case TelderoGoodViewType.VT_GOOD_CATEGORIES:
                // Only the chips holder receives the adapter's listener.
                viewHolder = new OnlyChipsLayoutHolder(context, viewGroup, listener);
                break;
            default:
                viewHolder = super.onCreateViewHolder(viewGroup, i);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(Object object) {
        // The view type is chosen by the item's class; any other object is passed to the base
        // adapter.
        if (object instanceof TelderoHomePageGoodsBean.Goods) {
            return TelderoGoodViewType.VT_GOOD;
        } else if (object instanceof TelderoHomePageCateBean.Group.InfoList) {
            return TelderoGoodViewType.VT_GOOD_CATEGORIES;
        }
        return super.getItemViewType(object);
    }

    @Override
    public int getEmptyViewType() {
        return TelderoGoodViewType.VT_EMPTY;
    }

    @Override
    public int getLoadViewType() {
        return TelderoGoodViewType.VT_LOAD;
    }
}
