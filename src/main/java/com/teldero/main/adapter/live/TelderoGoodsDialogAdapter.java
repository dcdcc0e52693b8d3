/*
 * Fills rows of a goods list in a dialog from TelderoRoomGoods list entries, using the base
 * adapter's inflater, getItem and loadImage. getView reuses convertView through a ViewHolder tag,
 * then shows the row's one-based position, title, thumbnail and market price. For goods of type
 * credit2 the presell status decides whether a presale label and a selling icon appear. When the
 * presale label is visible, the title is indented instead of being set as plain text.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.video.TelderoRoomGoods;

import java.util.List;

public class TelderoGoodsDialogAdapter extends TelderoBaseAdapter<TelderoRoomGoods.DataBean.InfoBean.ListBean> {


    public TelderoGoodsDialogAdapter(Context context, List<TelderoRoomGoods.DataBean.InfoBean.ListBean> lists) {
        super(context, lists);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The row is inflated only when no recycled view is passed in. Otherwise the holder stored
        // as the tag on the recycled view is reused.
        if (view == null) {
            view = getInflater().inflate(R.layout.teldero_item_dialog_goods, null);
            holder = new ViewHolder();

            holder.tv_postion = (TextView) view.findViewById(R.id.tv_postion);
            holder.textViewPresale = (TextView) view.findViewById(R.id.textViewPresale);
            holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            holder.imageViewSelling = (ImageView) view.findViewById(R.id.imageViewSelling);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The item is read after the holder is ready, because the same holder serves whichever
        // item is bound to the recycled view.
        TelderoRoomGoods.DataBean.InfoBean.ListBean item = getItem(i);

        // Both markers are hidden first, so a recycled row never keeps markers from its earlier
        // item. Only credit2 goods with presell status "1" or "2" turn them back on. Any other
        // type, a null status or any other status value leaves both hidden.
        holder.textViewPresale.setVisibility(View.GONE);
        holder.imageViewSelling.setVisibility(View.GONE);
        if ("credit2".equals(item.getGoodtype())) {
            if (item.getPresellstatus() != null) {
                switch (item.getPresellstatus()) {
                    case "0":
                        holder.textViewPresale.setVisibility(View.GONE);
                        holder.imageViewSelling.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.textViewPresale.setVisibility(View.VISIBLE);
                        holder.imageViewSelling.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.textViewPresale.setVisibility(View.VISIBLE);
                        holder.imageViewSelling.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }


        // The presale label's visibility, set just above, works as the flag here. When it is
        // shown, the title goes through TelderoTools.indentTextViewContent with the arguments 40
        // and 18 instead of a plain setText.
        if (holder.textViewPresale.getVisibility() == View.VISIBLE) {
            TelderoTools.indentTextViewContent(40, 18,
                    holder.tv_goods_name, item.getTitle());
        } else {
            holder.tv_goods_name.setText(item.getTitle());
        }


        // Positions are zero-based, so the first row shows "1" and the tenth shows "10".
        holder.tv_postion.setText((i + 1) + "");
        loadImage(holder.iv_goods, item.getThumb());
        // The market price is shown after the full-width yuan sign, for example ￥99 for a price of
        // 99.
        holder.tv_price.setText("￥" + item.getMarketprice());

        return view;
    }

    /**
     * Maps a goods type to its drawable, with bounds set to the drawable's minimum width and
     * height. A null type returns null before any lookup.
     */
    private Drawable getCompoundDrawable(String goodtype) {
        if (goodtype == null) return null;
        Drawable drawable = null;
        switch (goodtype) {
            case "credit2":
                drawable = getContext().getResources().getDrawable(R.mipmap.icon_bobi_24);
                break;
            case "credit3":
                drawable = getContext().getResources().getDrawable(R.mipmap.icon_bodou_24);
                break;
            case "credit1":
                drawable = getContext().getResources().getDrawable(R.mipmap.icon_niubodou_24);
                break;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    public final class ViewHolder {
        public TextView tv_postion;
        public TextView tv_goods_name;
        public TextView tv_price;
        public ImageView iv_goods;
        public ImageView imageViewSelling;
        private TextView textViewPresale;
    }
}
