/*
 * Shows merchant levels in a grid. While folded, meaning state HIDE with more than ten levels,
 * only ten cells show and the tenth is a "全部" cell. Tapping that cell sets SHOW and redraws, so
 * getItemCount then returns the full size. Any other tap goes to OutlineClickCallback.onItemClick
 * with the adapter position.
 */
package com.teldero.main.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.shop.TelderoHomeShopLevelBean;

import java.util.List;

/**
 * 首页商家等级宫格（5 列）：收起（HIDE）时最多显示两行，第十格为“全部”，点后展开（SHOW）
 */
public class TelderoHomeShopOutlineAdapter extends RecyclerView.Adapter<TelderoHomeShopOutlineAdapter.ViewHolder> {

    /**
     * Cell count while folded; the last of these, index 9, becomes the "全部" cell.
     */
    private static final int HIDE_COUNT = 10;
    private Context context;
    private List<TelderoHomeShopLevelBean.Level> levels;
    private OutlineClickCallback callback;
    /**
     * Starts folded; only resetState and the "全部" tap change it.
     */
    private AllStatus status = AllStatus.HIDE;

    public TelderoHomeShopOutlineAdapter(Context context, List<TelderoHomeShopLevelBean.Level> levels, OutlineClickCallback callback) {
        this.context = context;
        this.levels = levels;
        this.callback = callback;
    }

    public enum AllStatus {HIDE, SHOW}

    public interface OutlineClickCallback {
        void onItemClick(int position);

        void onViewClick(int viewId, View view);
    }

    /**
     * Only stores the state; no redraw happens here.
     */
    public void resetState(AllStatus status) {
        this.status = status;
    }

    private boolean isFolded() {
        // Folding needs more than ten levels. With exactly 10, all show and there is no "全部" cell.
        // With 11, cells 0 to 8 show levels and cell 9 unfolds, so levels 9 and 10 stay hidden.
        return status == AllStatus.HIDE && levels.size() > HIDE_COUNT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teldero_item_home_shop_outline, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // On the "全部" cell no thumbnail is loaded and no onItemClick is wired; it returns before
        // the normal bind.
        if (isFolded() && position == HIDE_COUNT - 1) {
            holder.textViewName.setText("全部");
            holder.itemView.setOnClickListener(v -> {
                // Changes the state in place, so the grid stays open until resetState sets HIDE
                // again.
                status = AllStatus.SHOW;
                notifyDataSetChanged();
            });
            return;
        }
        TelderoHomeShopLevelBean.Level level = levels.get(position);
        holder.textViewName.setText(level.getName());
        ImageEngine.display(context, holder.imageViewThumb, level.getThumb());
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) callback.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // The null check comes before isFolded, which reads levels.size().
        if (levels == null) return 0;
        return isFolded() ? HIDE_COUNT : levels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewThumb;
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewThumb = itemView.findViewById(R.id.iv_outline_thumb);
            textViewName = itemView.findViewById(R.id.tv_outline_name);
        }
    }
}
