/*
 * Binds each Goods entry into one of two card styles chosen by goodsEntrance: 0 gives the
 * home-page card, and any other value gives the cart "like" card, with its own layout,
 * placeholder, image size and title indent values. The price shows the VIP price in red with a VIP
 * icon when one is present and non-zero; otherwise it shows the credit in black and hides the
 * second price. The cart icon opens TelderoShopDetailsActivity with the item's id, while a tap on
 * the card root goes to GoodsClickCallback.onItemClick. When goodsType is "0", the presale badges
 * follow the item's presell status, and the title indent depends on whether the presale label is
 * showing.
 */
package com.teldero.main.adapter.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.glide.engine.ImageEngine;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class TelderoHomePageGoodsAdapter extends RecyclerView.Adapter<TelderoHomePageGoodsAdapter.ViewHolder> {
    private List<TelderoHomePageGoodsBean.Goods> goods;
    private Context context;
    private GoodsClickCallback goodsClickCallback;
    private String goodsType;

    /**
     * 0 selects the home-page card; every other value selects the cart "like" card in each branch
     * below.
     */
    private int goodsEntrance = 0;

    public TelderoHomePageGoodsAdapter(Context context, List<TelderoHomePageGoodsBean.Goods> goods, String goodsType, GoodsClickCallback goodsClickCallback, int goodsEntrance) {
        this.context = context;
        this.goods = goods;
        this.goodsType = goodsType;
        this.goodsClickCallback = goodsClickCallback;
        this.goodsEntrance = goodsEntrance;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        // Both layouts must contain every id that ViewHolder looks up, since initItemView uses
        // those views without null checks.
        if (goodsEntrance == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_goods, null, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.teldero_item_cart_like_goods, null, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        initItemView(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * The annotation covers context.getColor(int), which exists only from API 23.
     */
    @SuppressLint("NewApi")
    private void initItemView(ViewHolder holder, final int position) {
        //默认
        holder.textViewPresale.setVisibility(View.GONE);
        // Needed because the presale switch below leaves these untouched for non-"0" goodsType, a
        // null status or unknown status values.
        holder.imageViewSelling.setVisibility(View.GONE);

        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));

        if (goodsEntrance == 0)
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(goods.get(position).getThumb()), 10, R.mipmap.teldero_no_data_goods, 328, 350);
        else
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(goods.get(position).getThumb()), 10, R.mipmap.icon_no_data330_330, 330, 330);

        // Float.valueOf runs only when isEmpty returns false, and it throws NumberFormatException
        // for non-numeric text. Example: vip_price "0.00" parses to 0 and takes this plain branch,
        // while "9.9" with credit "12" shows a red "￥9.9" and "￥12" in textViewReal.
        if (TelderoTools.isEmpty(goods.get(position).getVip_price()) || Float.valueOf(goods.get(position).getVip_price()) == 0) {
            holder.textViewPrice.setTextColor(context.getColor(R.color.color_000000));
            holder.textViewPrice.setText("￥" + goods.get(position).getCredit());
            // INVISIBLE keeps the view's space in the row, unlike GONE, and the text is cleared so
            // a recycled holder shows no old price.
            holder.textViewReal.setVisibility(View.INVISIBLE);
            holder.textViewReal.setText("");
            // Clears the VIP icon that a previous binding of this holder may have set.
            TelderoTools.setCompoundDrawables(context, holder.textViewPrice, 0, 0, 0, 0);
        } else {
            holder.textViewPrice.setTextColor(context.getColor(R.color.color_ff2d2d));
            holder.textViewPrice.setText("￥" + goods.get(position).getVip_price());
            holder.textViewReal.setVisibility(View.VISIBLE);
            holder.textViewReal.setText("￥" + goods.get(position).getCredit());
            TelderoTools.setCompoundDrawables(context, holder.textViewPrice, R.mipmap.icon_home_vip, 0, 0, 0);
        }
        // The lambda reads goods.get(position) when tapped, so it uses whatever the list holds at
        // that index at click time. The constant 0 is passed through to startShopDetailsActivity
        // unchanged.
        holder.imageViewCart.setOnClickListener(v -> TelderoShopDetailsActivity.startShopDetailsActivity(context, 0, goods.get(position).getId()));

        if ("0".equals(goodsType)) {
            if (goods.get(position).getPresellstatus() != null) {
                // "1" shows only the presale label, "2" shows the label and the selling image, "0"
                // hides both, and other values keep the reset state.
                switch (goods.get(position).getPresellstatus()) {
                    case "0"://非预售
                        holder.textViewPresale.setVisibility(View.GONE);
                        holder.imageViewSelling.setVisibility(View.GONE);
                        break;
                    case "1"://预售进行中
                        holder.textViewPresale.setVisibility(View.VISIBLE);
                        holder.imageViewSelling.setVisibility(View.GONE);
                        break;
                    case "2"://预售结束 尾款支付中
                        holder.textViewPresale.setVisibility(View.VISIBLE);
                        holder.imageViewSelling.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Must run after the switch because it reads the presale visibility. Indent values are 76
        // and 28 for the home card and 70 and 22 for the cart card.
        if (goodsEntrance == 0) {
            if (holder.textViewPresale.getVisibility() == View.VISIBLE)
                TelderoTools.indentTextViewContent(76, 28, holder.textViewName, goods.get(position).getTitle());
            else
                holder.textViewName.setText(goods.get(position).getTitle());
        } else
            if (holder.textViewPresale.getVisibility() == View.VISIBLE)
                TelderoTools.indentTextViewContent(70, 22, holder.textViewName, goods.get(position).getTitle());
            else
                holder.textViewName.setText(goods.get(position).getTitle());

        // Each size matches the thumbnail size requested above for the same goodsEntrance.
        if (goodsEntrance == 0)
            TelderoTools.resizeImageSize(context, holder.relativeLayoutImage, 328, 350, 36, 36, 20, 2);
        else
            TelderoTools.resizeImageSize(context, holder.relativeLayoutImage, 330, 330, 34, 34, 20, 2);
    }

    /**
     * "0", "1" and "2" map to three icons; null or other values give 0.
     */
    private int getCompoundDrawable(String goodsType) {
        if (goodsType == null)
            return 0;

        switch (goodsType) {
            case "0":
                return R.mipmap.icon_bobi_28;
            case "1":
                return R.mipmap.icon_bodou_28;
            case "2":
                return R.mipmap.icon_niubodou_28;
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewThumb;
        private ImageView imageViewCart;
        private TextView textViewName, textViewPrice, textViewPresale;
        /**
         * Declared as AutofitTextView because the layouts use that widget for the second price.
         */
        private AutofitTextView textViewReal;
        private ImageView imageViewSelling;
        private LinearLayout linearLayoutItem;
        private RelativeLayout relativeLayoutImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewThumb = itemView.findViewById(R.id.imageViewThumb);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
            textViewReal = itemView.findViewById(R.id.textViewReal);
            textViewPresale = itemView.findViewById(R.id.textViewPresale);
            imageViewSelling = itemView.findViewById(R.id.imageViewSelling);
            imageViewCart = itemView.findViewById(R.id.imageViewCart);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            relativeLayoutImage = itemView.findViewById(R.id.relativeLayoutImage);
        }
    }

    private class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the card root's id triggers the callback, and a null callback makes the tap a
            // no-op.
            switch (v.getId()) {
                case R.id.linearLayoutItem:
                    if (goodsClickCallback != null)
                        goodsClickCallback.onItemClick(position);
                    break;
            }
        }
    }

    /**
     * onItemClick gets the position stored in ClickListener at bind time.
     */
    public interface GoodsClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }
}
