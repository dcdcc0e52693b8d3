/*
 * Shows the header of the popular shops section, whose height a Boolean payload controls. Its
 * see-more link opens the same-city shop list with type 2 and the last known location.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.ui.samecity.activity.TelderoSameCityShopsActivity;
import com.teldero.main.util.map.TelderoGps;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TelderoHomePopuShopGroupHolder extends TelderoBaseRvViewHolder<TelderoViewType> implements OnTabSelectListener {
    private TextView tvPopu;

    private ConstraintLayout clTitle;

    private TextView tvSeeMore;

    public TelderoHomePopuShopGroupHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_popushop_group, parent);
        initView(itemView);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        super.bindData(position, data);
        Object dataObj = data.getData();
        // false collapses the root to zero height and returns before the link is wired. true
        // restores WRAP_CONTENT, which a holder collapsed earlier needs. Any other payload, null
        // included, leaves the height as it was.
        if (dataObj != null && dataObj instanceof Boolean) {
            boolean visible = (Boolean) dataObj;
            if (!visible) {
                setItemViewHeight(itemView.findViewById(R.id.root), 0);
                return;
            } else {
                setItemViewHeight(itemView.findViewById(R.id.root), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        tvSeeMore.setOnClickListener(view -> {
            // The location is read at tap time, not at bind time, so the newest known position is
            // sent.
            String[] latLng = getLatLng();
            TelderoSameCityShopsActivity.startActivity(context, 2, latLng[0], latLng[1]);
        });
    }

    private void initView(View itemView) {
        tvPopu = itemView.findViewById(R.id.tv_popu);
        clTitle = itemView.findViewById(R.id.cl_title);
        tvSeeMore = itemView.findViewById(R.id.tv_see_more);
    }

    /**
     * Returns latitude at index 0 and longitude at index 1 as strings, taken from getWgLat and
     * getWgLon.
     */
    private String[] getLatLng() {
        TelderoGps telderoGps = TelderoLocationManager.getInstance().getLastKnownLocation();
        return new String[]{String.valueOf(telderoGps.getWgLat()), String.valueOf(telderoGps.getWgLon())};
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}
