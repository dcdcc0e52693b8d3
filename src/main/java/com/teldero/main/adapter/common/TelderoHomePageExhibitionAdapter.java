/*
 * Binds each Goods entry into an exhibition card showing a price with an icon chosen by goodsType,
 * a rounded thumbnail and a title, plus presale badges when goodsType is "0". onCreateViewHolder
 * inflates the card, and ViewHolder caches its child views once. onBindViewHolder hands each
 * holder to initItemView, which resets the badges before deciding them because holders are
 * recycled between positions. A tap on the card root reaches ExhibitionClickCallback.onItemClick
 * with the position captured at bind time. The list is kept by reference, so getItemCount tracks
 * the caller's list.
 */
package com.teldero.main.adapter.common;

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
import com.glide.engine.ImageEngine;

import java.util.List;

public class TelderoHomePageExhibitionAdapter extends RecyclerView.Adapter<TelderoHomePageExhibitionAdapter.ViewHolder> {
    /**
     * Must not be null: getItemCount and every bind read it without a check.
     */
    private List<TelderoHomePageGoodsBean.Goods> goods;
    private Context context;
    private ExhibitionClickCallback exhibitionClickCallback;
    /**
     * Picks the price icon through getCompoundDrawable, and only the value "0" turns on the
     * presale badge logic.
     */
    private String goodsType;

    public TelderoHomePageExhibitionAdapter(Context context, List<TelderoHomePageGoodsBean.Goods> goods, String goodsType, ExhibitionClickCallback exhibitionClickCallback) {
        this.context = context;
        this.goods = goods;
        this.goodsType = goodsType;
        this.exhibitionClickCallback = exhibitionClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the layout_width and layout_height on the card's root element are
        // dropped, and the RecyclerView's layout manager supplies default layout params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_exhibition, null, false);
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
     * Sets every view that can differ between items, so a recycled holder never keeps content from
     * an earlier position.
     */
    private void initItemView(ViewHolder holder, final int position) {
        //默认
        holder.textViewPresale.setVisibility(View.GONE);
        // This reset is needed because the switch below leaves the badges untouched for non-"0"
        // goodsType, a null status or an unrecognised status value.
        holder.imageViewSelling.setVisibility(View.GONE);

        holder.textViewPrice.setText(goods.get(position).getCredit());
        // A new listener is made on each bind and holds this position, so the callback gets the
        // index as of the last bind, not the holder's current adapter position.
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));

        // A null or unrecognised goodsType gives a resource id of 0 from getCompoundDrawable.
        TelderoTools.setCompoundDrawables(context, holder.textViewPrice, getCompoundDrawable(goodsType), 0, 0, 0);
        // Corner radius 10, a placeholder resource, and a 210x214 size that matches the design
        // size passed to resizeImageSize at the end.
        ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(goods.get(position).getThumb()), 10, R.mipmap.teldero_no_data_exhibition, 210, 214);
        if ("0".equals(goodsType)) {
            if (goods.get(position).getPresellstatus() != null) {
                // Status "1" shows only the presale label; "2" shows the label and the selling
                // image; "0" hides both; any other value keeps the reset state.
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
        // This reads the visibility set by the switch above, so it must stay after it. A shown
        // presale label routes the title through indentTextViewContent with 64 and 28 instead of
        // plain setText.
        if (holder.textViewPresale.getVisibility() == View.VISIBLE)
            TelderoTools.indentTextViewContent(64, 28, holder.textViewName, goods.get(position).getTitle());
        else
            holder.textViewName.setText(goods.get(position).getTitle());

        TelderoTools.resizeImageSize(context, holder.relativeLayoutImage, 210, 214, 36, 36, 20, 3);
    }

    /**
     * Maps "0", "1" and "2" to three icons; null or any other value returns 0.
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
        private TextView textViewName, textViewPrice, textViewPresale;
        private ImageView imageViewSelling;
        private LinearLayout linearLayoutItem;
        private RelativeLayout relativeLayoutImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewThumb = itemView.findViewById(R.id.imageViewThumb);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
            textViewPresale = itemView.findViewById(R.id.textViewPresale);
            imageViewSelling = itemView.findViewById(R.id.imageViewSelling);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            relativeLayoutImage = itemView.findViewById(R.id.relativeLayoutImage);
        }
    }

    /**
     * Handles only the linearLayoutItem id, and does nothing when no callback was given.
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
                    if (exhibitionClickCallback != null)
                        exhibitionClickCallback.onItemClick(position);
                    break;
            }
        }
    }

    /**
     * onItemClick receives the position stored in ClickListener when the row was bound.
     */
    public interface ExhibitionClickCallback {
        void onItemClick(int position);

        void onViewClick(int position, View view);
    }
}
