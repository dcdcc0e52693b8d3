/*
 * Builds its one child in code: a grey TextView across the full width, with 12 dp side padding and
 * half that above and below. initAdapter copies the given plans into the view's own list instead
 * of keeping the caller's list, so later changes to the caller's list do not reach it.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.main.entity.shop.TelderoShopDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Car instalment block of a goods page: the instalment description (getTvCartDesc) over the
 * goods' instalment plans given to initAdapter.
 */
public class TelderoCarPeriodizationView extends LinearLayout {

    private final TextView tvCartDesc;
    private final List<TelderoShopDetails.DataBean.Info.Car> cars = new ArrayList<>();

    public TelderoCarPeriodizationView(Context context) {
        this(context, null);
    }

    public TelderoCarPeriodizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Truncating conversion: at density 3 this gives 36 px at the sides and 18 px at top and
        // bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        tvCartDesc = new TextView(context);
        tvCartDesc.setTextColor(Color.parseColor("#666666"));
        addView(tvCartDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTvCartDesc() {
        return tvCartDesc;
    }

    public void initAdapter(List<TelderoShopDetails.DataBean.Info.Car> cars) {
        // Clearing first replaces the previous plans instead of appending to them.
        this.cars.clear();
        this.cars.addAll(cars);
    }
}
