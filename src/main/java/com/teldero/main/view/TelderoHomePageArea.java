/*
 * The base class parses navigation areas, and showItems lays out the inherited items in rows of
 * five cells. Each cell shows a 40 dp icon, loaded through ImageEngine, above the area's name.
 * Each cell's listener keeps its own area object, so a tap reports the area itself rather than a
 * position. Taps do nothing until initListener supplies a callback.
 */
package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Home section: the navigation icons, five to a row; a tap hands the area to AreaClickCallback.
 */
public class TelderoHomePageArea extends TelderoHomePageSection<TelderoHomePageAreaBean.Area> {

    /**
     * Cells per row; also each row's weight sum, so every cell is one fifth of the width even in a
     * short last row.
     */
    private static final int COLUMNS = 5;
    private final LinearLayout linearLayoutContent;
    private AreaClickCallback areaClickCallback;

    public TelderoHomePageArea(Context context) {
        this(context, null);
    }

    public TelderoHomePageArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        linearLayoutContent = new LinearLayout(context);
        linearLayoutContent.setOrientation(VERTICAL);
        addView(linearLayoutContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initListener(AreaClickCallback areaClickCallback) {
        this.areaClickCallback = areaClickCallback;
    }

    @Override
    protected Type getResponseType() {
        // The innermost type is Area.Info, so getList casts to that and takes its list.
        return new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoHomePageAreaBean.Area.Info>>>() {
        }.getType();
    }

    @Override
    protected List<TelderoHomePageAreaBean.Area> getList(Object info) {
        return ((TelderoHomePageAreaBean.Area.Info) info).getList();
    }

    @Override
    protected void showItems() {
        // Drops earlier rows so a repeated call does not stack a second grid.
        linearLayoutContent.removeAllViews();
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at indices 0, 5, 10 and so on. For example, 7 areas give a row of 5
            // and a row of 2, and the 2 still take one fifth each.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                linearLayoutContent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Final so the click listener can capture this cell's area.
            final TelderoHomePageAreaBean.Area area = items.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            ImageEngine.display(getContext(), icon, area.getIcon());
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView name = new TextView(getContext());
            name.setText(area.getNavname());
            cell.addView(name);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaClickCallback != null) {
                        areaClickCallback.onAreaClick(area);
                    }
                }
            });
            // row is never null here, because index 0 always creates the first row before any cell
            // is added.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface AreaClickCallback {
        void onAreaClick(TelderoHomePageAreaBean.Area area);
    }
}
