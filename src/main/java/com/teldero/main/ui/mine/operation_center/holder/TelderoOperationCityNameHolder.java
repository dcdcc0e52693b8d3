/*
 * Shows one city name in the operation city picker and makes it selectable only when the city's
 * hasCountyOperation flag is "1"; selecting it broadcasts that city through the shared
 * city-changed manager.
 */
package com.teldero.main.ui.mine.operation_center.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.samecity.TelderoCity;
import com.teldero.main.manager.TelderoSameCityCityChangedListenerManager;

public class TelderoOperationCityNameHolder extends TelderoBaseRvViewHolder<TelderoCity> {

	protected TextView tvCityname;

	public TelderoOperationCityNameHolder(Context context, ViewGroup parent) {
		super(context, R.layout.teldero_holder_operation_cityname, parent);
		initView(itemView);
	}

	@Override
	public void bindData(int position, TelderoCity data) {
		super.bindData(position, data);
		tvCityname.setText(data.getRegion_name());
		// Any other flag value, including null or empty, takes the disabled branch, e.g. "0"
		// leaves the name grey and unclickable.
		if (!TelderoTools.isEmpty(data.getHasCountyOperation()) && "1".equals(data.getHasCountyOperation())) {
			tvCityname.setTextColor(context.getResources().getColor(R.color.color_212121));
			tvCityname.setEnabled(true);
			itemView.setOnClickListener(view -> {
				TelderoSameCityCityChangedListenerManager.getInstance().notifyCityChanged(data);
			});
		} else {
			tvCityname.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
			tvCityname.setEnabled(false);
			// Clearing the listener stops a recycled row that last showed an enabled city from
			// still sending that city.
			itemView.setOnClickListener(null);
		}

	}

	private void initView(View view) {
		tvCityname = view.findViewById(R.id.tv_cityname);
	}
}
