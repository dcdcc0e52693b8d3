/*
 * Shows a same-city shopping cart as one RecyclerView row per merchant. Each row holds a
 * LinearLayout, and a goods view is inflated into it for every cart entry on each bind. Check taps
 * flip the entry's selected flag in the bean and report it to ShopCartItemClickListener. They then
 * tell OnResfreshListener whether every counted entry in the whole list is now checked. Quantity
 * taps only send the wanted total to OnEditClickListener with merchant and entry indexes. Favorite
 * and delete buttons appear only while the static edit flag is on.
 */
package com.teldero.main.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.shop.TelderoTCCartList;

import java.util.List;

/**
 * 同城购物车：每个商家一行，行内是该商家的商品。勾选、数量加减、（编辑状态下）收藏与删除都交给对应的监听。
 * 编辑状态存在类上（setFalg），因为购物车页切换状态后会重建 adapter。
 */
public class TeldeRoShopCartAdapterNew extends RecyclerView.Adapter<TeldeRoShopCartAdapterNew.ViewHolder> {

    /**
     * Static, so setFalg on any instance changes the edit mode for all of them, and the value
     * outlives a rebuilt adapter. Rows read it only when bound.
     */
    private static boolean isEdit;
    private Context context;
    private List<TelderoTCCartList.DataBean.InfoBean.ListBean> list;
    private ShopCartItemClickListener itemClickListener;
    private OnTofavoriteListener tofavoriteListener;
    private OnDeleteClickListener deleteClickListener;
    private OnEditClickListener editClickListener;
    private OnResfreshListener resfreshListener;

    /**
     * The list is held by reference, and isAllSelected walks this same list, so entries changed
     * from outside also count.
     */
    public TeldeRoShopCartAdapterNew(Context context, List<TelderoTCCartList.DataBean.InfoBean.ListBean> list, int type) {
        this.context = context;
        this.list = list;
    }

    public interface ShopCartItemClickListener {
        void onMerchnameClick(View view, String shopId);

        void onItemClick(View view, String goodsId);

        void onselectedClick(String cartId, String selected);
    }

    public interface OnTofavoriteListener {
        void onTofavoriteCreditCart(String cartId);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int groupPosition, int childPosition, String cartId);
    }

    public interface OnEditClickListener {
        void onEditClick(int groupPosition, int childPosition, int total);
    }

    public interface OnResfreshListener {
        void onResfresh(boolean allSelected);
    }

    /**
     * Only stores the flag; no redraw happens here, so visible goods keep their button visibility
     * until their merchant row is bound again.
     */
    public void setFalg(boolean edit) {
        isEdit = edit;
    }

    public void setOnItemClickListener(ShopCartItemClickListener l) {
        itemClickListener = l;
    }

    public void setTofavoriteListener(OnTofavoriteListener l) {
        tofavoriteListener = l;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener l) {
        deleteClickListener = l;
    }

    public void setOnEditClickListener(OnEditClickListener l) {
        editClickListener = l;
    }

    public void setResfreshListener(OnResfreshListener l) {
        resfreshListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_shop_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TelderoTCCartList.DataBean.InfoBean.ListBean shop = list.get(position);
        holder.tvMerchname.setText(shop.getMerchname());
        holder.tvMerchname.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onMerchnameClick(v, shop.getMerchid());
        });
        // The goods views are rebuilt from scratch on each bind; clearing first keeps a recycled
        // holder from also showing the previous merchant's goods.
        holder.llGoods.removeAllViews();
        List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> cart = shop.getCart();
        // A merchant with a null cart shows only its name.
        for (int i = 0; cart != null && i < cart.size(); i++) {
            holder.llGoods.addView(getGoodsView(holder.llGoods, position, i, cart.get(i)));
        }
    }

    private View getGoodsView(ViewGroup parent, int groupPosition, int childPosition, TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_shop_cart_goods, parent, false);
        ImageView ivCheck = view.findViewById(R.id.iv_cart_check);
        // Only "1" counts as checked; any other value, including null, shows unchecked.
        ivCheck.setSelected("1".equals(bean.getSelected()));
        ivCheck.setOnClickListener(v -> {
            // Reads the bean at tap time, not a bind-time copy, so repeated taps alternate "1",
            // "0", "1" correctly without a rebind.
            String selected = "1".equals(bean.getSelected()) ? "0" : "1";
            bean.setSelected(selected);
            ivCheck.setSelected("1".equals(selected));
            if (itemClickListener != null) itemClickListener.onselectedClick(bean.getId(), selected);
            // Runs after the bean was changed, so the all-selected result already includes this
            // tap.
            if (resfreshListener != null) resfreshListener.onResfresh(isAllSelected());
        });
        ImageEngine.display(context, (ImageView) view.findViewById(R.id.iv_cart_thumb), bean.getThumb());
        TextView tvTitle = view.findViewById(R.id.tv_cart_title);
        tvTitle.setText(bean.getTitle());
        tvTitle.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, bean.getGoodsid());
        });
        ((TextView) view.findViewById(R.id.tv_cart_option)).setText(bean.getOptiontitle());
        ((TextView) view.findViewById(R.id.tv_cart_price)).setText("¥" + bean.getMarketprice());
        // total is fixed at bind time: with 2 a minus tap asks for 1, with 1 it is ignored, and
        // non-numeric text counts as 1.
        int total = toInt(bean.getTotal());
        ((TextView) view.findViewById(R.id.tv_cart_count)).setText(String.valueOf(total));
        view.findViewById(R.id.tv_cart_minus).setOnClickListener(v -> {
            // groupPosition and childPosition are the indexes from the bind, not re-read at tap
            // time.
            if (total > 1 && editClickListener != null) editClickListener.onEditClick(groupPosition, childPosition, total - 1);
        });
        view.findViewById(R.id.tv_cart_add).setOnClickListener(v -> {
            if (editClickListener != null) editClickListener.onEditClick(groupPosition, childPosition, total + 1);
        });
        View tvFavorite = view.findViewById(R.id.tv_cart_favorite);
        View tvDelete = view.findViewById(R.id.tv_cart_delete);
        // Both buttons follow the static edit flag as it is at this bind.
        tvFavorite.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvFavorite.setOnClickListener(v -> {
            if (tofavoriteListener != null) tofavoriteListener.onTofavoriteCreditCart(bean.getId());
        });
        tvDelete.setOnClickListener(v -> {
            if (deleteClickListener != null) deleteClickListener.onDeleteClick(v, groupPosition, childPosition, bean.getId());
        });
        return view;
    }

    /**
     * Walks every merchant and entry and returns false at the first entry whose presellstatus is
     * not "1" and whose selected is not "1". Entries with presellstatus "1" never block the
     * result. Example: one such entry left unchecked plus one entry with selected "1" gives true.
     * Merchants with a null cart are skipped, and an empty list gives true.
     */
    private boolean isAllSelected() {
        for (TelderoTCCartList.DataBean.InfoBean.ListBean shop : list) {
            if (shop.getCart() == null) continue;
            for (TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean bean : shop.getCart()) {
                if (!"1".equals(bean.getPresellstatus()) && !"1".equals(bean.getSelected())) return false;
            }
        }
        return true;
    }

    /**
     * Same fallback as for counts elsewhere: null or non-numeric text gives 1.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no merchant rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMerchname;
        LinearLayout llGoods;

        ViewHolder(View itemView) {
            super(itemView);
            tvMerchname = itemView.findViewById(R.id.tv_merchname);
            llGoods = itemView.findViewById(R.id.ll_cart_goods);
        }
    }
}
