/*
 * Feeds a ListView with the room's other videos. Each row shows the cover loaded through the image
 * engine, the title and a state label derived from videotype. The row layout comes from the caller
 * and must contain the three view ids used in getView.
 */
package com.teldero.main.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.live.TelderoInnerlist;

import java.util.List;

/**
 * 直播间“更多视频”列表：封面、标题与状态（直播中/点播/预告）
 */
public class TelderoMyForeshowAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<TelderoInnerlist> list;

    public TelderoMyForeshowAdapter(Context context, int resource, List<TelderoInnerlist> list, Object listener, int type) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TelderoInnerlist getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled view has all three
        // views set again, so no earlier row's title or state stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        TelderoInnerlist inner = getItem(position);
        ImageView ivThumb = convertView.findViewById(R.id.iv_foreshow_thumb);
        ImageEngine.display(context, ivThumb, inner.getThumb());
        ((TextView) convertView.findViewById(R.id.tv_foreshow_title)).setText(inner.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_foreshow_time)).setText(getVideoState(inner.getVideotype()));
        return convertView;
    }

    /**
     * Maps "1" to the on-demand label and "2" to the preview label. Anything else, including null
     * or an unknown code such as "3", gets the live label.
     */
    private String getVideoState(String videotype) {
        if ("1".equals(videotype)) return "点播";
        if ("2".equals(videotype)) return "预告";
        return "直播中";
    }
}
