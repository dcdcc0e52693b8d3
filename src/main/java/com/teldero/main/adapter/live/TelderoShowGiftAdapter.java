/*
 * Feeds a ListView of gift messages in the landscape live room. Each row joins the sender name, a
 * verb chosen by isDashang and the gift title into one text, and loads the gift image through the
 * image engine.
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
import com.teldero.main.entity.live.TelderoDataGetGift;

import java.util.List;

/**
 * 横屏直播间飘过的礼物/打赏消息：送礼人、礼物名与礼物图
 */
public class TelderoShowGiftAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<TelderoDataGetGift> list;

    public TelderoShowGiftAdapter(Context context, int resource, List<TelderoDataGetGift> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TelderoDataGetGift getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The caller's layout must contain tv_gift_name and iv_gift_icon. A recycled row has both
        // views set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        TelderoDataGetGift gift = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.getUsername() + (gift.isDashang() ? " 打赏 " : " 送出 ") + gift.getGiftTitle());
        ImageView ivIcon = convertView.findViewById(R.id.iv_gift_icon);
        ImageEngine.display(context, ivIcon, gift.getGiftImageUrl());
        return convertView;
    }
}
