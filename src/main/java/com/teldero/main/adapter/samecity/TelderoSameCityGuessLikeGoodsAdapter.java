/*
 * Binds the same-city guess-you-like goods grid, where goodsEntrance picks one of two looks: 0
 * uses the home-page goods layout and sizes, and any other value uses the popularity-group layout.
 * Every bind resets the presale badges, then sets the price, an optional struck-through market
 * price, a currency icon from goodsType and the thumbnail. It then decides the presale badges, and
 * only after that sets the title, indenting it when the presale badge shows. Row taps go to
 * GoodsClickCallback by position, and the host context, when it implements Listener, decides
 * whether the market price shows.
 */
package com.teldero.main.adapter.samecity;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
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
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * 同城猜你喜欢商品
 */
public class TelderoSameCityGuessLikeGoodsAdapter extends RecyclerView.Adapter<TelderoSameCityGuessLikeGoodsAdapter.ViewHolder> {

    private Context context;
    private List<TelderoHomePageGoodsBean.Goods> goods;
    /**
     * Used for two things: "0", "1" and "2" pick the price icon, and only "0" enables the presale
     * badges.
     */
    private String goodsType;
    private GoodsClickCallback goodsClickCallback;
    /**
     * Zero selects the home-page look; any non-zero value, not just the INSIDE_ constants, selects
     * the popularity-group look.
     */
    private int goodsEntrance = 0;

    public static final int INSIDE_SAMECITY = 1;//商品详情页来源于同城
    public static final int INSIDE_BOBAO = 2; //商品详情页来源于波宝市集

    public TelderoSameCityGuessLikeGoodsAdapter(Context context, List<TelderoHomePageGoodsBean.Goods> goods, String goodsType, GoodsClickCallback goodsClickCallback, int goodsEntrance) {
        this.context = context;
        this.goods = goods;
        this.goodsType = goodsType;
        this.goodsClickCallback = goodsClickCallback;
        this.goodsEntrance = goodsEntrance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = goodsEntrance == 0 ? LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_goods, null, false) :
                LayoutInflater.from(context).inflate(R.layout.teldero_item_popularty_group_goods, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null, since it is used here without a check.
        return goods.size();
    }

    private void initItemView(ViewHolder holder, int position) {
        // Reset first because rows are recycled; presale codes other than 0, 1 and 2, a null
        // status, or a goodsType other than "0" leave both badges hidden.
        holder.textViewPresale.setVisibility(View.GONE);
        holder.imageViewSelling.setVisibility(View.GONE);

        // Credit is shown when present; the market price is used only when credit is null.
        holder.textViewPrice.setText(goods.get(position).getCredit() == null ? goods.get(position).getMarketprice() : goods.get(position).getCredit());
        //市场价格
        if (holder.tv_marketprice != null) {
            holder.tv_marketprice.setText(goods.get(position).getProductprice());
            // Adds strike-through to the paint's existing flags.
            holder.tv_marketprice.getPaint().setFlags(holder.tv_marketprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // If the context does not implement Listener, the visibility stays as the layout or a
            // recycled row left it; a reported value of 1, the same number as INSIDE_SAMECITY,
            // shows the market price.
            if (context instanceof Listener) {
                int where = ((Listener) context).onGetWhereInside();
                holder.tv_marketprice.setVisibility(where == 1 ? View.VISIBLE : View.GONE);
            }
        }
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));

        // With no matching goodsType the resource id is 0, and that 0 is what gets passed as the
        // left drawable.
        int compoundDrawableResId = getCompoundDrawable(goodsType);
        TelderoTools.setCompoundDrawables(context, holder.textViewPrice, compoundDrawableResId, 0, 0, 0);

        if (goodsEntrance == 0) {//其他活动入口
            // Placeholder and target size follow the entrance: 328 by 350 for entrance 0, and 330
            // by 330 otherwise.
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(goods.get(position).getThumb()), 10, R.mipmap.teldero_no_data_goods, 328, 350);
        } else {//人气团入口
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(goods.get(position).getThumb()), 10, R.mipmap.icon_no_data330_330, 330, 330);
        }

        if ("0".equals(goodsType) && goods.get(position).getPresellstatus() != null) {
            switch (goods.get(position).getPresellstatus()) {
                case "0": // 普通商品
                    holder.textViewPresale.setVisibility(View.GONE);
                    holder.imageViewSelling.setVisibility(View.GONE);
                    break;

                case "1": // 预售中
                    holder.textViewPresale.setVisibility(View.VISIBLE);
                    holder.imageViewSelling.setVisibility(View.GONE);
                    break;

                case "2":
                    holder.textViewPresale.setVisibility(View.VISIBLE);
                    holder.imageViewSelling.setVisibility(View.VISIBLE);
                    break;
            }
        }

        if (goodsEntrance == 0) {//其他活动入口
            // This must follow the presale switch, since it reads the badge visibility that switch
            // just set; the indent arguments differ per entrance layout.
            if (holder.textViewPresale.getVisibility() == View.VISIBLE) {
                TelderoTools.indentTextViewContent(76, 28, holder.textViewName, goods.get(position).getTitle());
            } else {
                holder.textViewName.setText(goods.get(position).getTitle());
            }
        } else {//人气团入口
            if (holder.textViewPresale.getVisibility() == View.VISIBLE) {
                TelderoTools.indentTextViewContent(70, 22, holder.textViewName, goods.get(position).getTitle());
            } else {
                holder.textViewName.setText(goods.get(position).getTitle());
            }
        }

        if (goodsEntrance == 0) {
            // The image container is resized on every bind, with different figures for each
            // entrance layout.
            TelderoTools.resizeImageSize(context, holder.relativeLayoutImage, 328, 350, 36, 36, 20, 2);
        } else {
            TelderoTools.resizeImageSize(context, holder.relativeLayoutImage, 330, 330, 34, 34, 20, 2);
        }
    }

    @DrawableRes
    private int getCompoundDrawable(String itemType) {
        // A null type returns 0 before the switch, which would otherwise throw on a null string.
        if (itemType == null)
            return 0;

        int resId = 0;
        switch (itemType) {
            case "0":
                resId = R.mipmap.icon_bobi_28;
                break;

            case "1":
                resId = R.mipmap.icon_bodou_28;
                break;

            case "2":
                resId = R.mipmap.icon_niubodou_28;
                break;
        }

        return resId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewSelling;
        private ImageView imageViewThumb;
        private LinearLayout linearLayoutItem;
        private TextView textViewName;
        private TextView textViewPresale;
        private TextView textViewPrice;
        private TextView tv_marketprice;
        private RelativeLayout relativeLayoutImage;

        public ViewHolder(View view) {
            super(view);

            imageViewThumb = view.findViewById(R.id.imageViewThumb);
            textViewName = view.findViewById(R.id.textViewName);
            textViewPrice = view.findViewById(R.id.textViewPrice);
            tv_marketprice = view.findViewById(R.id.tv_marketprice);
            textViewPresale = view.findViewById(R.id.textViewPresale);
            imageViewSelling = view.findViewById(R.id.imageViewSelling);
            linearLayoutItem = view.findViewById(R.id.linearLayoutItem);
            relativeLayoutImage = view.findViewById(R.id.relativeLayoutImage);
        }
    }

    /**
     * Holds the position from the bind that created it; a new instance is made on every bind.
     */
    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linearLayoutItem:
                    if (goodsClickCallback != null)
                        goodsClickCallback.onItemClick(position);
                    break;
            }
        }
    }

    public interface GoodsClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View v);
    }

    /**
     * Implemented by the host context rather than passed in; it is checked with instanceof on each
     * bind.
     */
    public interface Listener {
        int onGetWhereInside();
    }

}
