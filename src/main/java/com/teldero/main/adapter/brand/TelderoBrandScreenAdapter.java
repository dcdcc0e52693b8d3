/*
 * Backs a RecyclerView of filter names. setData swaps the list and redraws. Each bound row shows
 * the bean's name and its selected flag. A tap hands the adapter's fixed type and the tapped bean
 * to the callback. The adapter itself never changes isSelected, so the caller must update the
 * beans and call setData again for the highlight to move.
 */
package com.teldero.main.adapter.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.brand.BrandsSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的品牌/分类筛选（type 0 品牌，1 分类）：每格一个名称，选中的一格显示为选中，点击交给 BrandScreenCallback
 */
public class TelderoBrandScreenAdapter extends RecyclerView.Adapter<TelderoBrandScreenAdapter.ViewHolder> {

    private Context context;
    /**
     * Fixed at construction and passed back unchanged with every click, so one callback can tell a
     * brand tap from a category tap.
     */
    private int type;
    private BrandScreenCallback listener;
    private List<BrandsSearchBean> data = new ArrayList<>();

    public TelderoBrandScreenAdapter(Context context, int type, BrandScreenCallback listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public interface BrandScreenCallback {
        void onBrandScreenClick(int type, BrandsSearchBean bean);
    }

    public void setListener(BrandScreenCallback listener) {
        this.listener = listener;
    }

    public void setData(List<BrandsSearchBean> list) {
        // A null list becomes an empty one, so getItemCount can call size without a check. A
        // non-null list is kept by reference, so later changes by the caller appear only after a
        // notify.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_brand_screen, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BrandsSearchBean bean = data.get(position);
        holder.textViewName.setText(bean.getName());
        holder.textViewName.setSelected(bean.isSelected());
        // The listener field is read when the tap happens, not when the row is bound, so a later
        // setListener also takes effect for rows already on screen.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onBrandScreenClick(type, bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_brand_name);
        }
    }
}
