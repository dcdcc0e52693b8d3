/*
 * Lists records, one row per TelderoHongbaolists entry, showing the taker's avatar, name, take
 * time, amount, and a marker for the best entry. getView caches one inflated view per position in
 * lmap and returns it on later calls for that position instead of using convertView, then rebinds
 * every field from the entry. A null list gives a count of zero, so the list shows nothing rather
 * than failing.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.video.TelderoDataHongBao;
import com.teldero.main.util.TelderoDateUtils;
import com.teldero.main.util.TelderoUtility;
import com.glide.engine.ImageEngine;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class TelderoHongBaoRecordAdapter extends BaseAdapter {
    List<TelderoDataHongBao.TelderoHongbaolists> list;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * Maps each position to the view first built for it. Nothing removes entries, so a position
     * keeps its first view for the life of the adapter.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private int resource;
    public TelderoHongBaoRecordAdapter(Context context, int resource, List<TelderoDataHongBao.TelderoHongbaolists> list)
    {
        super();
        this.list = list;
        this.context =context;
        this.resource=resource;
        this.layoutInflater=LayoutInflater.from(this.context);
    }
    @Override
    public int getCount()
    {
        // A null list counts as zero rows. getItem and getView still read the list directly, so
        // they are only called when the count is above zero.
        return list==null?0:list.size();
    }
    @Override
    public TelderoDataHongBao.TelderoHongbaolists getItem(int position)
    {
        return list.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        TelderoDataHongBao.TelderoHongbaolists hongbaolists = list.get(position);
        // The first call for a position inflates the layout and stores both the holder, as the
        // tag, and the view in lmap. Later calls take the view from lmap and read the holder back
        // from its tag.
        if(lmap.get(position)==null)
        {
            holder=new ViewHolder();

            view=layoutInflater.inflate(resource, null);
            holder.list_hongbao_record_avatar= (ImageView) view.findViewById(R.id.list_hongbao_record_avatar);
            holder.list_hongbao_r_username= (TextView) view.findViewById(R.id.list_hongbao_r_username);
            holder.list_hongbao_r_time= (TextView) view.findViewById(R.id.list_hongbao_r_time);
            holder.list_hongbao_r_empty= (TextView) view.findViewById(R.id.list_hongbao_r_empty);
            holder.list_hongbao_r_best= (TextView) view.findViewById(R.id.list_hongbao_r_best);
            holder.list_hongbao_r_price= (TextView) view.findViewById(R.id.list_hongbao_r_price);
            view.setTag(holder);
            lmap.put(position, view);
        }
        else
        {
            view=lmap.get(position);
            holder=(ViewHolder) view.getTag();
        }
        // The avatar is loaded only when the URL is non-empty. With an empty or null URL, the
        // image view is left as it is.
        if(!TelderoUtility.isNullOrEmpty(hongbaolists.getHeadimgurl())){
            ImageEngine.display(context,hongbaolists.getHeadimgurl(),holder.list_hongbao_record_avatar,R.mipmap.i_loading);
        }
        holder.list_hongbao_r_username.setText( hongbaolists.getUname());
        // The take time is formatted by TelderoDateUtils.timedateYYmm before it is shown.
        String time = TelderoDateUtils.timedateYYmm(hongbaolists.getTaketime());
        holder.list_hongbao_r_time.setText( time);
        // The amount gets the suffix 播币 appended, so an amount of 5 shows as 5播币.
        holder.list_hongbao_r_price.setText(hongbaolists.getMoney()+"播币");
        // Only an isbest value of exactly "1" shows the best marker and hides the other label. A
        // null or any other value does the reverse. Setting both views in every bind keeps exactly
        // one of them visible.
        if("1".equals(hongbaolists.getIsbest())){
            holder.list_hongbao_r_best.setVisibility(View.VISIBLE);
            holder.list_hongbao_r_empty.setVisibility(View.GONE);
        }else {
            holder.list_hongbao_r_best.setVisibility(View.GONE);
            holder.list_hongbao_r_empty.setVisibility(View.VISIBLE);
        }



      return view;

    }
    class ViewHolder
    {
        ImageView list_hongbao_record_avatar;
        TextView list_hongbao_r_username;
        TextView list_hongbao_r_time;
        TextView list_hongbao_r_empty;
        TextView list_hongbao_r_best;
        TextView list_hongbao_r_price;
    }

}
