/*
 * Builds gift cells for a grid from a list of TelderoRoomGift, showing each gift's thumbnail, name
 * and price with its unit, and shading the cell of a selected gift. getView keeps one inflated
 * view per position in lmap and returns that same view on every later call for that position,
 * without using convertView. It then rebinds every field from the gift on each call, so changing a
 * gift's selection and refreshing the grid repaints the cell.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.entity.live.TelderoRoomGift;
import com.glide.engine.ImageEngine;

import java.util.HashMap;
import java.util.List;

public class TelderoGiftGridviewAdapter extends BaseAdapter {
    List<TelderoRoomGift> list;
    Context context;
    private LayoutInflater layoutInflater;
    private int resource;
    /**
     * Maps a position to the view built for it. Entries are added but never removed, so each
     * position's view lives as long as the adapter does.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    public TelderoGiftGridviewAdapter(Context context, int resource, List<TelderoRoomGift> list) {
        super();
        this.list = list;
        this.context = context;
        this.resource = resource;
        this.layoutInflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public TelderoRoomGift getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        TelderoRoomGift gift = list.get(position);
        // A position seen for the first time gets a fresh inflation, with its ViewHolder stored as
        // the view's tag. Later calls fetch the cached view and read the holder back from that
        // tag.
        if (lmap.get(position) == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(resource, null);
            holder.item_meeting_gift_image = (ImageView) view.findViewById(R.id.item_meeting_gift_image);
            holder.item_meeting_gift_text = (TextView) view.findViewById(R.id.item_meeting_gift_text);
            holder.item_meeting_gift_price = (TextView) view.findViewById(R.id.item_meeting_gift_price);
            holder.layout_gridview_gift = view.findViewById(R.id.layout_gridview_gift);
            view.setTag(holder);
            lmap.put(position, view);
        } else {
            view = lmap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // The loading mipmap is shown as the placeholder while the thumbnail loads.
        ImageEngine.display(context, gift.getThumb(), holder.item_meeting_gift_image, R.mipmap.i_loading);
        holder.item_meeting_gift_text.setText(gift.getName());
        holder.item_meeting_gift_price.setText(gift.getPrice() + gift.getUnit());
        TelderoLogger.d("选中礼物",gift.isSelect()+""+position);
        // Both branches set a background, so a cell that was shown as selected is repainted white
        // once its gift is no longer selected.
        if (gift.isSelect()) {
            holder.layout_gridview_gift.setBackgroundColor(Color.parseColor("#F4F4F4"));

        } else {
            holder.layout_gridview_gift.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return view;

    }
    class ViewHolder {
        ImageView item_meeting_gift_image;
        TextView item_meeting_gift_text;
        TextView item_meeting_gift_price;
        RelativeLayout layout_gridview_gift;
    }



}
