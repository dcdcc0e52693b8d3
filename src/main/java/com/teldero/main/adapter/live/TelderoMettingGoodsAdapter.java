/*
 * Fills rows of a goods list from TelderoRoomGoods list entries, using the base adapter's
 * inflater, getItem, getContext and getUserInfo. getView reuses convertView through a ViewHolder
 * tag and shows the thumbnail, title and market price. It also sets a currency icon by goods type
 * and adds presale and selling markers for credit2 goods according to presell status. Rows of type
 * credit1 are hidden unless the user info reports getIsNiu as true.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.util.TelderoUtility;
import com.bumptech.glide.Glide;
import com.glide.engine.ImageEngine;

import java.util.List;

public class TelderoMettingGoodsAdapter extends TelderoBaseAdapter<TelderoRoomGoods.DataBean.InfoBean.ListBean> {

    public TelderoMettingGoodsAdapter(Context context, List<TelderoRoomGoods.DataBean.InfoBean.ListBean> lists) {
        super(context, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        TelderoRoomGoods.DataBean.InfoBean.ListBean item = getItem(position);
        // Inflating against the parent with attach set to false keeps the row's layout params from
        // XML and leaves attaching the view to the list.
        if (convertView == null) {
            holder = new ViewHolder();
            view = getInflater().inflate(R.layout.teldero_item_meeting_goods_list, parent, false);
            holder.i_item_meeting_goodslist = (ImageView) view.findViewById(R.id.i_item_meeting_goodslist);
            holder.t_title_meeting_goodslist = (TextView) view.findViewById(R.id.t_title_meeting_goodslist);
            holder.textViewPresale = (TextView) view.findViewById(R.id.textViewPresale);
            holder.imageViewSelling = (ImageView) view.findViewById(R.id.imageViewSelling);
            holder.t_meeting_goodslist_m = (TextView) view.findViewById(R.id.t_meeting_goodslist_m);
            holder.imageViewLandGoodsCompany = (ImageView) view.findViewById(R.id.imageViewLandGoodsCompany);
            holder.linearLayoutLandGoodsItem = (LinearLayout) view.findViewById(R.id.linearLayoutLandGoodsItem);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The thumbnail is loaded only when non-empty. Otherwise the image view is cleared.
        if (!TelderoUtility.isNullOrEmpty(item.getThumb())) {
            ImageEngine.display(getContext(), item.getThumb(), holder.i_item_meeting_goodslist, R.mipmap.i_loading);
        } else {
            // Clearing through Glide also cancels a load still running for the earlier row.
            Glide.with(getContext()).clear(holder.i_item_meeting_goodslist);
        }
        // Both markers are hidden first, so a recycled row drops the markers of its previous item.
        // For credit2 goods, presell status "1" shows only the presale label and "2" shows both
        // markers. Every other case keeps both hidden.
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

        // The presale label's visibility decides how the title is formatted. When the label is
        // shown, the title is indented through TelderoTools.indentTextViewContent with 64 and 28.
        // Otherwise the title is set as plain text.
        if (holder.textViewPresale.getVisibility() == View.VISIBLE) {
            TelderoTools.indentTextViewContent(64, 28,
                    holder.t_title_meeting_goodslist, item.getTitle());
        } else {
            holder.t_title_meeting_goodslist.setText(item.getTitle());
        }

        // The market price is shown as given, with no currency prefix. The icon set just below
        // marks which kind of currency it is.
        holder.t_meeting_goodslist_m.setText(item.getMarketprice());

        String goodtype = item.getGoodtype();

        // credit2, credit3 and credit1 map to their own 34-size mipmaps. Any other type yields 0,
        // and that 0 is passed to setImageResource.
        holder.imageViewLandGoodsCompany.setImageResource(getCompoundMipmap(goodtype));

        TelderoUserLoginEntity.DataBean.UserInfo userInfo = getUserInfo();
        // without a logged-in user the credit1 goods are hidden as well
        boolean isNiu = false;
        if (userInfo != null) {
            isNiu = userInfo.getIsNiu();
        }
        // Only the inner layout is hidden, so the item stays in the adapter and the count does not
        // change. The VISIBLE branch restores rows that were recycled from a hidden credit1 item.
        if (!isNiu && item.getGoodtype().equals("credit1")) {
            holder.linearLayoutLandGoodsItem.setVisibility(View.GONE);
        } else {
            holder.linearLayoutLandGoodsItem.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Maps a goods type to its icon resource id. The result stays 0 for any type outside the three
     * handled cases.
     */
    private int getCompoundMipmap(String goodtype) {
        int result = 0;
        switch (goodtype) {
            case "credit2":
                result = R.mipmap.icon_bobi_34;
                break;
            case "credit3":
                result = R.mipmap.icon_bodou_34;
                break;
            case "credit1":
                result = R.mipmap.icon_niubodou_34;
                break;
        }
        return result;
    }


    private static class ViewHolder {
        private ImageView i_item_meeting_goodslist;
        private TextView t_title_meeting_goodslist;
        private TextView t_meeting_goodslist_m;
        private ImageView imageViewLandGoodsCompany;
        private LinearLayout linearLayoutLandGoodsItem;

        private TextView textViewPresale;
        private ImageView imageViewSelling;
    }

}
