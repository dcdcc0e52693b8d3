/*
 * Feeds a grid of city names from an internal list that setDatas replaces. A city whose
 * county-operation flag is "1" is drawn dark and enabled, and a click sends it through the shared
 * city-changed manager singleton. Every other city is drawn grey and disabled and gets no click
 * listener.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.samecity.TelderoCity;
import com.teldero.main.manager.TelderoSameCityCityChangedListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县运营中心的热门城市网格：只有开通了区县运营的城市可点，点后通知城市变更
 */
public class TelderoOperationCityNameAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. setDatas copies the caller's items into it, so later changes to the
     * caller's list do not show here.
     */
    private List<TelderoCity> datas = new ArrayList<>();
    private Context context;

    public TelderoOperationCityNameAdapter(Object listener, Context context) {
        this.context = context;
    }

    public void setDatas(List<TelderoCity> datas) {
        this.datas.clear();
        // Clearing first means a null or empty argument empties the grid rather than keeping the
        // old cities.
        if (null != datas && !datas.isEmpty()) this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TelderoCity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvCityname;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teldero_holder_operation_cityname, parent, false);
            tvCityname = convertView.findViewById(R.id.tv_cityname);
            // The TextView is stored as the row's tag so a recycled row skips findViewById. The
            // tag must hold only this TextView, or the cast in the else branch fails.
            convertView.setTag(tvCityname);
        } else {
            tvCityname = (TextView) convertView.getTag();
        }
        final TelderoCity city = getItem(position);
        tvCityname.setText(city.getRegion_name());
        // Only the exact string "1" enables a city; null, empty or any other value disables it.
        if (!TelderoTools.isEmpty(city.getHasCountyOperation()) && "1".equals(city.getHasCountyOperation())) {
            tvCityname.setTextColor(context.getResources().getColor(R.color.color_212121));
            tvCityname.setEnabled(true);
            convertView.setOnClickListener(v -> TelderoSameCityCityChangedListenerManager.getInstance().notifyCityChanged(city));
        } else {
            tvCityname.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
            tvCityname.setEnabled(false);
            // convertView is recycled, so the listener must be cleared. Otherwise a disabled city
            // could keep the click of an enabled city shown earlier in the same view.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
