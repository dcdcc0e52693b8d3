/*
 * Shows a list of TelderoHongbao entries, each row holding the entry's name and a tappable view.
 * Tapping that view reports the entry's id through the Callbackhb given to the constructor.
 * getView keeps one view per position in lmap and returns it on later calls for that position. It
 * sets the name and a fresh click listener on every call.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.live.TelderoHongbao;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class TelderoLandHongbaoAdapter extends BaseAdapter {
    List<TelderoHongbao> list;
    Context context;
    /**
     * Receives HBclick with the tapped entry's id. The row listener calls it without checking for
     * null, so the constructor must be given a non-null callback.
     */
    private Callbackhb mCallback;
    private int resource;
    private LayoutInflater layoutInflater;

     /*控件状态复用*/
     HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public TelderoLandHongbaoAdapter(Context context,int resource,Callbackhb callbackhb, List<TelderoHongbao> list)
    {
        super();
        this.list = list;
        this.context = context;
        this.mCallback=callbackhb;
        this.resource=resource;
        this.layoutInflater=LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public TelderoHongbao getItem(int position) {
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

        final TelderoHongbao gift = list.get(position);
        // The first use of a position inflates the layout and caches it in lmap. Later calls reuse
        // that view and the holder kept in its tag.
        if(lmap.get(position)==null){
            holder=new ViewHolder();
            view=layoutInflater.inflate(resource, null);
            holder.hongbao_item_name=(TextView)view.findViewById(R.id.hongbao_item_name);
            holder.hongbao_item_qiang=(TextView)view.findViewById(R.id.hongbao_item_qiang);

            view.setTag(holder);

            lmap.put(position, view);
        }
        else
        {
            view=lmap.get(position);
            holder=(ViewHolder)view.getTag();
        }


        holder.hongbao_item_name.setText(gift.getName());


        // A new listener replaces the old one on every bind. It captures the final gift, so a tap
        // reports the id of the entry that was at this position when the row was last bound.
        holder.hongbao_item_qiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mCallback.HBclick(gift.getId());
            }
        });
        return view;
    }
    class ViewHolder {
        TextView hongbao_item_name;
        TextView hongbao_item_qiang;
    }
    /**
     * 接口回调传值
     */
    public interface Callbackhb {
        //定义回调方法
        void HBclick(String id);
    }
}
