/*
 * Maps home-page data objects to view-type ids, and those ids to view holders, for a RecyclerView.
 * getItemViewType picks an id from the item's class, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder stretches most rows across a staggered grid before handing binding
 * to the parent adapter. Ids come from TelderoHomeViewType. Any id or item not matched here falls
 * through to the parent adapter's own mapping.
 */
package com.teldero.main.adapter.home;

import static com.teldero.main.adapter.home.TelderoHomeViewType.*;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.group.TelderoGroupOptionGood;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.ui.common.holder.OnlyChipsLayoutHolder;
import com.teldero.main.ui.home.fragment.FarmerGoodFragment;
import com.teldero.main.ui.home.holder.TelderoHomeBannerHolder;
import com.teldero.main.ui.home.holder.TelderoHomeBoyGirlGroupHolder;
import com.teldero.main.ui.home.holder.TelderoHomeBoyGirlItemHolder;
import com.teldero.main.ui.home.holder.TelderoHomeCategoryHolder;
import com.teldero.main.ui.home.holder.TelderoHomeGoodCategoryGroupHolder;
import com.teldero.main.ui.home.holder.TelderoHomeGoodCategoryItemHolder;
import com.teldero.main.ui.home.holder.TelderoHomeLiveHolder;
import com.teldero.main.ui.home.holder.TelderoHomePageAnnouncementHolder;
import com.teldero.main.ui.home.holder.TelderoHomePopuGroupItemHolder;
import com.teldero.main.ui.home.holder.TelderoHomePopuShopGroupHolder;
import com.teldero.main.ui.home.holder.TelderoHomePopuShopItemHolder;
import com.teldero.main.ui.home.holder.TelderoHomePopugroupGroupHolder;
import com.teldero.main.ui.home.holder.TelderoHomeTopicGroupHolder;
import com.teldero.main.ui.home.holder.FarmergoodRegionHolder;
import com.teldero.main.ui.home.holder.HomeFarmerCityGoodHolder;
import com.teldero.main.ui.home.holder.HomeGoodCategoryBestSelect;
import com.teldero.main.ui.home.holder.ProvinceSelectHolder;

public class TelderoHomeAdapter extends TelderoBaseHomeAdapter {

    public TelderoHomeAdapter(Context context) {
        super(context);
    }

    public TelderoHomeAdapter(Context context, Object dataSource) {
        super(context, dataSource);
    }

    public TelderoHomeAdapter(Context context, int productType, Object dataSource) {
        super(context, productType, dataSource);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case assigns a holder, and unmatched ids reach the parent through the default
        // branch.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VT_POPU_GROUP_GROUP_ITEM:
                holder = new TelderoHomePopuGroupItemHolder(context, parent);
                break;
            case VT_TOPIC_SELECT:
                holder = new TelderoHomeTopicGroupHolder(context, parent);
                break;
            case VT_POPU_GROUP_GROUP:
                holder = new TelderoHomePopugroupGroupHolder(context, parent, listener);
                break;
            case VT_POPU_SHOP_GROUP:
                holder = new TelderoHomePopuShopGroupHolder(context, parent);
                break;
            case VT_POPU_SHOP_GROUP_ITEM:
                holder = new TelderoHomePopuShopItemHolder(context, parent);
                break;
            // Six group ids share one group holder class, so they differ only in the data bound to
            // it.
            case VT_BEST_GOOD_GROUP:
            case VT_GOOD_CATEGORY_BEST_SELECT_GROUP:
            case VT_SMALL_VIDEO_GROUP:
            case VT_HOT_SELL_GOOD_GROUP:
            case VT_HOT_SELL_RECOMMEND_GROUP:
            case VT_BOYGIRL_GROUP:
                holder = new TelderoHomeBoyGirlGroupHolder(context, parent);
                break;
            case VT_BOYGIRL_GROUP_ITEM:
                holder = new TelderoHomeBoyGirlItemHolder(context, parent, listener);
                break;
            case VT_GOOD_CATEGORY_GROUP:
                holder = new TelderoHomeGoodCategoryGroupHolder(context, parent, listener);
                break;
            case VT_GOOD_CATEGORY_GROUP_ITEM:
                holder = new TelderoHomeGoodCategoryItemHolder(context, parent);
                break;
            case VT_HOME_BANNER:
                holder = new TelderoHomeBannerHolder(context, parent);
                break;
            case VT_HOME_VIDEO:
                holder = new TelderoHomeLiveHolder(context, parent, listener);
                break;
            case VT_PAGEANNOUNCEMENT:
                holder = new TelderoHomePageAnnouncementHolder(context, parent);
                break;
            case VT_HOME_CATEGORY:
                holder = new TelderoHomeCategoryHolder(context, parent);
                break;
            case VT_LIVE_CATEGORIES:
                holder = new OnlyChipsLayoutHolder(context, parent, listener);
                break;
            case VT_FARMERGOOD_REGION:
                holder = new FarmergoodRegionHolder(context, parent, listener);
                break;
            case VT_FARMER_CITYGOODS:
                holder = new HomeFarmerCityGoodHolder(context, parent);
                break;
            case VT_PROVINCE_SELECTE:
                holder = new ProvinceSelectHolder(context, parent, listener);
                break;
            case VT_GOOD_CATEGORY_BEST_SELECT:
                holder = new HomeGoodCategoryBestSelect(context, parent);
                break;
            // This uses the same item holder class as VT_GOOD_CATEGORY_GROUP_ITEM, built with the
            // extra "1" argument. getItemViewType picks this id for goods whose type is "1".
            case VT_GOOD_CATEGORY_GROUP_ITEM_FAMER:
                holder = new TelderoHomeGoodCategoryItemHolder(context, parent, "1");
                break;
            // This branch also receives the load and empty ids, which this switch does not handle
            // itself.
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In a staggered grid every row spans all columns except rows from the video item holder
        // and the goods item holder. For example, with two columns a banner fills a whole line
        // while two goods items sit side by side. Other layout managers give other LayoutParams,
        // and those are left untouched.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams &&
                !(holder instanceof TelderoHomeBoyGirlItemHolder) && !(holder instanceof TelderoHomeGoodCategoryItemHolder)) {
            //如果是setFullSpan(true)，则是占满一行，填充完就回去填充上面的空余
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
        }

        // Binding of the row's content is left entirely to the parent adapter.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(Object item) {
        // Classes are tested in order and the first match wins. Items of none of these classes
        // fall to the parent mapping at the end.
        if (item instanceof TelderoGroupOptionGood) {
            return VT_POPU_GROUP_GROUP_ITEM;
        } else if (item instanceof TelderoShop) {
            return VT_POPU_SHOP_GROUP_ITEM;
        } else if (item instanceof TelderoHomeTopicGroupHolder.Param) {
            return VT_TOPIC_SELECT;
        } else if (item instanceof TelderoHomePopugroupGroupHolder.Param) {
            return VT_POPU_GROUP_GROUP;
        } else if (item instanceof TelderoHomePageVideoBean.Video) {
            return VT_BOYGIRL_GROUP_ITEM;
        } else if (item instanceof TelderoHomeGoodCategoryGroupHolder.Param) {
            return VT_GOOD_CATEGORY_GROUP;
        } else if (item instanceof TelderoHomePageGoodsBean.Goods) {
            TelderoHomePageGoodsBean.Goods goods = (TelderoHomePageGoodsBean.Goods) item;
            // Only a non-null type equal to "1" selects the farmer item variant. A null type, or a
            // value such as "0", gives the plain category item.
            if (goods != null && goods.getType() != null && goods.getType().equals("1")) {
                return VT_GOOD_CATEGORY_GROUP_ITEM_FAMER;
            }
            return VT_GOOD_CATEGORY_GROUP_ITEM;
        } else if (item instanceof TelderoHomeLiveHolder.Param) {
            return VT_HOME_VIDEO;
        } else if (item instanceof TelderoHomeVideoSortBean.Sort.InfoList) {
            return VT_LIVE_CATEGORIES;
        } else if (item instanceof FarmerGoodFragment.SelectedProvinceCity) {
            return VT_FARMERGOOD_REGION;
        } else if (item instanceof TelderoOperatioEegionBean.InfoBean) {
            return VT_PROVINCE_SELECTE;
        } else if (item instanceof TelderoHomePageClassBean.Class) {
            return VT_GOOD_CATEGORY_BEST_SELECT;
        }
        // Ids such as VT_HOME_BANNER and the group ids built in onCreateViewHolder are not
        // produced by this chain.
        return super.getItemViewType(item);
    }
}
