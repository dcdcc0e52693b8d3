/*
 * Binds selection-centre class entries to RecyclerView rows, each showing one rounded banner
 * image. The host must call initLayout with the target size and margins before rows are bound.
 * Each bind resizes the row from those stored fields, which are all zero until then. A row click
 * goes to the callback with the row's position. onViewClick is declared but never called here.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * @Description 选品中心
 */
public class TelderoHomePageSelectionAdapter extends RecyclerView.Adapter<TelderoHomePageSelectionAdapter.ViewHolder> {

    private Context context;
    private List<TelderoHomePageClassBean.Class> classes;
    private SelectionClickCallback selectionClickCallback;

    public TelderoHomePageSelectionAdapter(Context context, List<TelderoHomePageClassBean.Class> classes, SelectionClickCallback selectionClickCallback) {
        this.context = context;
        this.classes = classes;
        this.selectionClickCallback = selectionClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's own layout_* attributes are not applied. Its size is set
        // instead by the resize in initItemView.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_home_page_selection, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        initItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must be non-null; an empty list shows no rows.
        return classes.size();
    }

    private int width;
    private int height;
    private int left;
    private int right;

    /**
     * Only stores the values. Rows that are already bound keep their old size until they are bound
     * again.
     */
    public void initLayout(int width, int height, int left, int right) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
    }

    private void initItemView(ViewHolder holder, int position) {
        // The listener captures the position as it was at bind time. The callback gets that index,
        // not the holder's current adapter position.
        holder.linearLayoutItem.setOnClickListener(new ClickListener(position));

        // The URL goes through formatImageUrl first. The fixed arguments and the selection
        // fallback mipmap are passed to the engine unchanged.
        ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(classes.get(position).getAdvimg()),
                10, R.mipmap.teldero_no_data_selection, 678, 230);
        // Runs on every bind, so recycled rows are resized with the current initLayout values.
        TelderoTools.resizeBannerHeight(context, holder.linearLayoutItem, width, height, left, right);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewThumb;

        private LinearLayout linearLayoutItem;

        public ViewHolder(View view) {
            super(view);

            imageViewThumb = (ImageView) view.findViewById(R.id.imageViewThumb);

            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
        }
    }

    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is only attached to linearLayoutItem, so this check passes for every
            // click this adapter wires up.
            if (v.getId() == R.id.linearLayoutItem) {
                if (TelderoHomePageSelectionAdapter.this.selectionClickCallback != null) {
                    TelderoHomePageSelectionAdapter.this.selectionClickCallback.onItemClick(position);
                }
            }
        }
    }

    public interface SelectionClickCallback {
        public void onItemClick(int position);

        public void onViewClick(int position, View view);
    }
}
