/*
 * Shows the hot-city list as a non-scrolling grid inside a list row. One
 * TelderoOperationCityNameAdapter is created with the holder and reused, and each bind pushes the
 * hot list from a TelderoCityZoneInfo payload into it.
 */
package com.teldero.main.ui.mine.operation_center.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.mine.TelderoOperationCityNameAdapter;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.samecity.TelderoCityZoneInfo;
import com.teldero.main.util.TelderoNoScrollGridView;

public class TelderoOperationHotCityHolder extends TelderoBaseRvViewHolder<TelderoViewType> {

	protected TelderoNoScrollGridView gvDistrict;
	private TelderoOperationCityNameAdapter adapter;

	public TelderoOperationHotCityHolder(Context context, ViewGroup parent) {
		super(context, R.layout.teldero_holder_operation_hotcity, parent);
		initView(itemView);
		// The adapter starts with no data and is filled only by bindData.
		adapter = new TelderoOperationCityNameAdapter(null, context);
		gvDistrict.setAdapter(adapter);
	}

	@Override
	public void bindData(int position, TelderoViewType data) {
		super.bindData(position, data);
		Object dat = data.getData();
		if (dat != null && dat instanceof TelderoCityZoneInfo) {
			TelderoCityZoneInfo hotCityInfo = (TelderoCityZoneInfo) dat;
			// If the payload is not zone info or its hot list is empty, the adapter keeps whatever
			// list it showed before.
			if (!hotCityInfo.isHotEmpty())
				adapter.setDatas(hotCityInfo.getHot_list());
		}
	}

	private void initView(View view) {
		gvDistrict = view.findViewById(R.id.gv_district);
	}
}
