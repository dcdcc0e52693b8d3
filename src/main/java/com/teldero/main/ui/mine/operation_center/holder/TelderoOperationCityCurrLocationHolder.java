/*
 * Shows the device's current city as a tappable header row. Binding cancels and restarts a poll on
 * the holder's handler that reads the last known location, asking for a new fix and retrying every
 * second until a city is present. The found city is looked up in the zone info that the hosting
 * context supplies through Listener. A tap broadcasts the matched city, or else a fallback city
 * with region id "-1" built at bind time. Detaching the row clears the handler, so polling stops
 * until the next bind.
 */
package com.teldero.main.ui.mine.operation_center.holder;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.samecity.TelderoCity;
import com.teldero.main.entity.samecity.TelderoCityZoneInfo;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.manager.TelderoSameCityCityChangedListenerManager;
import com.teldero.main.util.TelderoStringUtil;

public class TelderoOperationCityCurrLocationHolder extends TelderoBaseRvViewHolder<TelderoViewType.X> implements View.OnAttachStateChangeListener {

	protected TextView tvLocation;
	private Handler uiHandler = new Handler();
	// Polls once a second until a located city is available
	private Runnable getCurrLocationRunn = new Runnable() {
		@Override
		public void run() {
			BDLocation bdLocation = TelderoLocationManager.getInstance().getLaskKnownBdLocation();
			if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
				// The lookup uses the name passed through replaceShi, while the label shows the
				// raw city name; with no zone info available, gpsCity keeps its previous value.
				String currCityName = TelderoStringUtil.replaceShi(bdLocation.getCity());
				TelderoCityZoneInfo zoneInfo = getCityZoneInfo();
				if (zoneInfo != null)
					gpsCity = zoneInfo.getCityByName(currCityName);
				tvLocation.setText(bdLocation.getCity());
			} else {
				TelderoLocationManager.getInstance().startRequestLocation();
				uiHandler.postDelayed(getCurrLocationRunn, 1000);
			}
		}
	};
	private TelderoCity gpsCity;

	public TelderoOperationCityCurrLocationHolder(Context context, ViewGroup parent) {
		super(context, R.layout.teldero_holder_operation_current_location, parent);
		initView(itemView);
		itemView.addOnAttachStateChangeListener(this);
	}

	@Override
	public void bindData(int position, TelderoViewType.X data) {
		super.bindData(position, data);
		this.data = data;
		// Removing the pending runnable first keeps a rebind from starting a second one-second
		// loop alongside the first.
		uiHandler.removeCallbacks(getCurrLocationRunn);
		data.getData();
		uiHandler.post(getCurrLocationRunn);
		TelderoCity city = new TelderoCity();
		BDLocation bdLocation = TelderoLocationManager.getInstance().getLaskKnownBdLocation();
		city.setRegion_id("-1");
		// With no known location the fallback city has a null name; it is captured now and does
		// not change when the poll later finds a city.
		city.setRegion_name(bdLocation != null ? bdLocation.getCity() : null);
		tvLocation.setOnClickListener(view -> {
			TelderoSameCityCityChangedListenerManager.getInstance().notifyCityChanged(gpsCity != null ? gpsCity : city);
		});
	}

	private void initView(View view) {
		tvLocation = view.findViewById(R.id.tv_location);
	}

	@Override
	public void onViewAttachedToWindow(View view) {

	}

	@Override
	public void onViewDetachedFromWindow(View view) {
		// Passing null removes every callback and message on this handler, ending the poll;
		// reattaching does not restart it, only another bindData does.
		uiHandler.removeCallbacksAndMessages(null);
	}

	private TelderoCityZoneInfo getCityZoneInfo() {
		if (context != null && context instanceof Listener)
			return ((Listener) context).getCityZoneInfo();
		return null;
	}

	public static interface Listener {
		TelderoCityZoneInfo getCityZoneInfo();
		void onShowArea(boolean shouldShow);
	}
}
