/*
 * Backs an AdapterView list of same-city names that can hold either cities or areas. getView binds
 * each row by the item's runtime type. A city row shows its name, and when tapped it records the
 * city and broadcasts it through TelderoSameCityCityChangedListenerManager. An area row shows its
 * name through TelderoStringUtil.replaceShi and is drawn selected when its region id matches the
 * stored area; when tapped it stores that area, redraws the list, then calls the listener if that
 * listener implements AreaChangeListener.
 */
package com.teldero.main.adapter.samecity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.entity.samecity.TelderoCity;
import com.teldero.main.manager.TelderoSameCityCityChangedListenerManager;
import com.teldero.main.util.TelderoStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城频道的城市名称列表
 */
public class TelderoSameCityCityNameAdapter<T> extends BaseAdapter {

    /**
     * Holds TelderoCity or TelderoCity.Area items. For any other type, getView sets no text or
     * click, so the row keeps what it was inflated or recycled with.
     */
    private List<T> datas = new ArrayList<>();
    /**
     * Set on each area tap; getView highlights the area row whose region id matches it.
     */
    private TelderoCity.Area selectedArea;
    private TelderoCity selectedCity;
    /**
     * Typed as Object; getView uses it only when it is an AreaChangeListener.
     */
    private Object listener;
    private Context context;

    public TelderoSameCityCityNameAdapter(Object listener) {
        this.listener = listener;
    }

    public TelderoSameCityCityNameAdapter(Object listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not shown; null or empty input leaves the list empty.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();

        if (null != datas && !datas.isEmpty()) this.datas.addAll(datas);

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Rows are inflated with the application context rather than the context field, which
            // stays null when the one-argument constructor is used.
            convertView = LayoutInflater.from(TelderoMyApplication.getApplication()).inflate(R.layout.teldero_item_samecity_city, parent, false);
            holder = new ViewHolder();
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final T t = getItem(position);

        if (t instanceof TelderoCity) {
            final TelderoCity city = (TelderoCity) t;

            holder.tvLocation.setText(city.getRegion_name());

            // The click listener is set again on every bind because a recycled row may have shown
            // a different item before.
            convertView.setOnClickListener(v -> {
                setSelectedCity(city);
                TelderoSameCityCityChangedListenerManager.getInstance().notifyCityChanged(selectedCity);
            });

        } else if (t instanceof TelderoCity.Area) {
            final TelderoCity.Area area = (TelderoCity.Area) t;

            holder.tvLocation.setText(TelderoStringUtil.replaceShi(area.getRegion_name()));

            // Selection is recomputed on every bind, so a recycled row does not carry over another
            // row's highlight.
            holder.tvLocation.setSelected(null != selectedArea && selectedArea.getRegion_id() == area.getRegion_id());

            convertView.setOnClickListener(v -> {
                // setSelectedArea runs before the callback and calls notifyDataSetChanged, so the
                // highlight moves even when no listener is set.
                setSelectedArea(area);

                if (null != listener && listener instanceof AreaChangeListener) {
                    ((AreaChangeListener) listener).onAreaChanged(area);
                }
            });
        }

        return convertView;
    }

    public void setSelectedArea(TelderoCity.Area selectedArea) {
        this.selectedArea = selectedArea;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike setSelectedArea this does not redraw, since no row's look depends on the selected
     * city.
     */
    public void setSelectedCity(TelderoCity selectedCity) {
        this.selectedCity = selectedCity;
    }

    private static class ViewHolder {
        private TextView tvLocation;
    }

    public interface AreaChangeListener {
        void onAreaChanged(TelderoCity.Area area);
    }

}
