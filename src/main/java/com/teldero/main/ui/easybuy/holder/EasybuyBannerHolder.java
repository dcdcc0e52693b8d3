/*
 * Banner row for the easy-buy page that adds a district label and a search entry to the home
 * banner behavior. bindData shows the last known district. If there is none, it starts a location
 * request and polls once a second through getLocationRunn until a district appears. Detaching the
 * view cancels any pending poll. The Handler is bound to the constructing thread's looper, so
 * polls run there.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.ui.home.holder.TelderoHomeBannerHolder;
import com.teldero.main.ui.shop.TelderoGoodsSearchActivity;

public class EasybuyBannerHolder extends TelderoHomeBannerHolder implements View.OnAttachStateChangeListener {

    private TextView tvLocation;
    private Handler handler = new Handler();
    private View vSearch;
    /**
     * Opens goods search with the holder's context. It is attached to the search view on each
     * bind.
     */
    private View.OnClickListener clickSearch = v -> TelderoGoodsSearchActivity.startGoodsSearchActivity(context);

    public EasybuyBannerHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_easybuy_banner, parent);
        initWhenCreate();
        tvLocation = itemView.findViewById(R.id.tv_location);
        vSearch = itemView.findViewById(R.id.search);
        // Watching attach state lets the poll stop when the row leaves the window.
        itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void bindData(int position, TelderoViewType.X data) {
        super.bindData(position, data);
        BDLocation location = TelderoLocationManager.getInstance().getLaskKnownBdLocation();
        if (location == null || TextUtils.isEmpty(location.getDistrict())) {
            TelderoLocationManager.getInstance().startRequestLocation();
            // Each bind without a district posts its own poll one second later.
            handler.postDelayed(getLocationRunn, 1000);
        } else {
            tvLocation.setText(location.getDistrict());
        }
        vSearch.setOnClickListener(clickSearch);
    }

    // Polls every second until a district is known
    private Runnable getLocationRunn = new Runnable() {
        @Override
        public void run() {
            BDLocation location = TelderoLocationManager.getInstance().getLaskKnownBdLocation();
            if (location == null || TextUtils.isEmpty(location.getDistrict())) {
                TelderoLocationManager.getInstance().startRequestLocation();
                handler.postDelayed(getLocationRunn, 1000);
            } else {
                // The label is filled only while it is empty, so a district already shown is kept.
                if (TextUtils.isEmpty(tvLocation.getText())) {
                    tvLocation.setText(location.getDistrict());
                }
            }
        }
    };

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Removes all pending polls for this runnable. Attaching again does not restart polling;
        // only a new bind does.
        handler.removeCallbacks(getLocationRunn);
    }
}
