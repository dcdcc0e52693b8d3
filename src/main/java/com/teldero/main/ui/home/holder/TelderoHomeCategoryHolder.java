/*
 * Shows a grid of category icons with names and sends a tap on one to the click-event router.
 * bindData hides the row when the data is null or an empty list. It reads an optional String extra
 * to choose 5 or 4 columns with matching margins and spacing, then builds a fresh CategoryAdapter.
 * The adapter recycles cell views through a tag holder and sets the text size from the same column
 * count. On tap, a cell adds its nav name to the bean's click value, at most once, before routing.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.util.TelderoNoScrollGridView;
import com.teldero.main.util.TelderoResUtil;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class TelderoHomeCategoryHolder extends TelderoBaseRvViewHolder<TelderoViewType> {

    /**
     * Grid inside the row; its columns, margins and spacing are changed in bindData.
     */
    private TelderoNoScrollGridView nsGridView;

    public TelderoHomeCategoryHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_samecity_category, parent);
        nsGridView = itemView.findViewById(R.id.gv_category);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        super.bindData(position, data);

        Object dataObj = data.getData();
        // Null data hides the row and stops before any layout change.
        if (dataObj == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        // rowNum stays 4 unless the extra says "5". Only a TelderoViewType.X whose extra 0 is a
        // String changes the grid: "5" gives five columns with px40dp margins and spacing, any
        // other string four columns with px60dp. Without such an extra, the grid keeps its current
        // columns and margins, while the adapter still gets rowNum 4.
        String areaSize = null;
        int rowNum = 4;
        if (data instanceof TelderoViewType.X) {
            Object extraData = ((TelderoViewType.X) data).getExtraData(0);
            if (extraData instanceof String) {
                areaSize = (String) extraData;
                if ("5".equals(areaSize)) {
                    rowNum = 5;
                    int spacing = TelderoResUtil.getDimension(R.dimen.px40dp);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nsGridView.getLayoutParams();
                    layoutParams.leftMargin = spacing;
                    layoutParams.rightMargin = spacing;
                    nsGridView.setHorizontalSpacing(spacing);
                    nsGridView.setNumColumns(rowNum);
                } else {
                    int spacing = TelderoResUtil.getDimension(R.dimen.px60dp);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nsGridView.getLayoutParams();
                    layoutParams.leftMargin = spacing;
                    layoutParams.rightMargin = spacing;
                    nsGridView.setHorizontalSpacing(spacing);
                    nsGridView.setNumColumns(rowNum);
                }
            }
        }

        // Only List data builds an adapter; a new adapter is made on every bind. An empty list
        // hides the row.
        if (dataObj instanceof List) {
            List<TelderoHomePageAreaBean.Area> categorys = (List<TelderoHomePageAreaBean.Area>) dataObj;
            if (categorys.size() > 0) {
                CategoryAdapter adapter = new CategoryAdapter(context, categorys, rowNum);
                nsGridView.setAdapter(adapter);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the caller's list itself, not a copy, plus the column count used for text size.
     */
    private static class CategoryAdapter extends BaseAdapter {

        private Context context;
        private List<TelderoHomePageAreaBean.Area> datas = new ArrayList<>();
        private int rowNum = 4;

        public CategoryAdapter(Context context, List<TelderoHomePageAreaBean.Area> datas, int rowNum) {
            this.context = context;
            this.datas = datas;
            this.rowNum = rowNum;
        }

        private void updateData(List<TelderoHomePageAreaBean.Area> newData) {
            this.datas.clear();
            this.datas.addAll(newData);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Treats a null list as empty.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public TelderoHomePageAreaBean.Area getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new cell is inflated with the application context, and its views are cached in a
            // CategoryViewHolder stored as the view tag. Recycled cells reuse that holder, so
            // every field is set again below.
            TelderoHomePageAreaBean.Area category = getItem(i);
            CategoryViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(TelderoMyApplication.getApplication()).inflate(R.layout.teldero_item_home_category, viewGroup, false);
                viewHolder = new CategoryViewHolder();
                viewHolder.ivCategory = convertView.findViewById(R.id.iv_category);
                viewHolder.tvCategory = convertView.findViewById(R.id.tv_category);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }
            // Icon is drawn cropped to a circle.
            ImageEngine.displayCircleImage(context, viewHolder.ivCategory, category.getIcon());
            viewHolder.tvCategory.setText(category.getNavname());
            // Changes the bean itself, so the marker check stops a second append. For example, a
            // click value "id=7" with nav name "Bags" becomes "id=7&_navname_=Bags" on the first
            // tap and stays that way later. An empty click value is passed on unchanged.
            convertView.setOnClickListener(v -> {
                String clickvalue = category.getClickvalue();
                if (!TextUtils.isEmpty(clickvalue) && !clickvalue.contains("_navname_")) {
                    category.setClickvalue(clickvalue + "&_navname_=" + category.getNavname());
                }
                TelderoClickEvent.conversionToActivity(context, category.getClicktype(), category.getClickbody(), category.getClickvalue(), false);
            });

            // Five-column grids use the smaller px22sp text; four-column grids use px24sp.
            if (rowNum == 5) {
                viewHolder.tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, TelderoResUtil.getDimension(R.dimen.px22sp));
            } else {
                viewHolder.tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, TelderoResUtil.getDimension(R.dimen.px24sp));
            }
            return convertView;
        }
    }

    /**
     * Cached cell views, kept in the cell's tag.
     */
    private static class CategoryViewHolder {
        private ImageView ivCategory;

        private TextView tvCategory;
    }
}
