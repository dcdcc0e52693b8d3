/*
 * Lists place names in a ListView, one text row each, and marks a row selected when its bean says
 * so. Selection is never changed here; the caller sets the flags and refreshes the list.
 */
package com.teldero.main.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.shop.TelderoAddressBean;

import java.util.List;

/**
 * 省市区选择列表：每行一个地名，选中的一行显示为选中
 */
public class TelderoSelectAddressListViewAdapter extends BaseAdapter {

    private Context context;
    private List<TelderoAddressBean> list;

    public TelderoSelectAddressListViewAdapter(Context context, List<TelderoAddressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView.
        return list == null ? 0 : list.size();
    }

    @Override
    public TelderoAddressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its TextView, and both text and selected state are set each time,
        // so no old value remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teldero_item_select_address, parent, false);
        }
        TextView tvText = convertView.findViewById(R.id.tv_address_text);
        tvText.setText(getItem(position).getText());
        tvText.setSelected(getItem(position).isSelected());
        return convertView;
    }
}
