/*
 * Fills a section header's title view; Data's setter returns the same object, so callers can build
 * the payload and set its title in one expression.
 */
package com.teldero.main.ui.mine.operation_center.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;

/**
 * Section header row. Its title comes from a Data payload inside the TelderoViewType.
 */
public class TelderoOperationCitySortGroupHolder extends TelderoBaseRvViewHolder<TelderoViewType> {
	protected TextView tvTitle;

	public TelderoOperationCitySortGroupHolder(Context context, ViewGroup parent) {
		super(context, R.layout.teldero_holder_operation_sort_group, parent);
		initView(itemView);
	}

	@Override
	public void bindData(int position, TelderoViewType data) {
		super.bindData(position, data);
		Object dat = data.getData();
		// A payload that is null or not a Data leaves the title untouched, so a recycled header
		// keeps its previous text.
		if (dat != null && dat instanceof Data) {
			Data data1 = (Data) dat;
			tvTitle.setText(data1.title);
		}
	}

	private void initView(View view) {
		tvTitle = view.findViewById(R.id.tv_title);
	}

	public static class Data {
		private String title;

		public String getTitle() {
			return title;
		}

		/**
		 * Returns this for chaining, e.g. new Data().setTitle(t) yields the Data that is then
		 * wrapped.
		 */
		public Data setTitle(String title) {
			this.title = title;
			return this;
		}
	}
}
