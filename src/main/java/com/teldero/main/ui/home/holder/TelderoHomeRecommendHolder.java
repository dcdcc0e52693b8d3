/*
 * Renders a recommendation block as a non-scrolling grid of rounded images. Each image routes its
 * tap through the shared click-event dispatcher. The row hides itself when the item carries no
 * data. When the data is a List, a fresh grid adapter is built over that list on every bind.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoClickEvent;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.home.TelderoHomeRecommend;
import com.teldero.main.util.TelderoNoScrollGridView;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class TelderoHomeRecommendHolder extends TelderoBaseRvViewHolder<TelderoViewType> {

    private TelderoNoScrollGridView nsGridView;

    public TelderoHomeRecommendHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_recommend, parent);
        nsGridView = itemView.findViewById(R.id.gv_recommend);
    }

    @Override
    public void bindData(int position, TelderoViewType viewType) {
        super.bindData(position, viewType);
        Object obj = viewType.getData();
        // With null data the whole row is hidden and binding stops. Otherwise it is made visible
        // again, because a recycled row may have been hidden by an earlier bind.
        if(obj == null){
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        // Only List data fills the grid. Any other non-null object leaves the previous adapter in
        // place.
        if (obj instanceof List) {
            List<TelderoHomeRecommend.InfoBean> list = (List) obj;
            nsGridView.setAdapter(new RecommendAdapter(context, list));
        }
    }

    /**
     * Cached in each cell's tag, so a reused cell skips the findViewById lookup.
     */
    private static class CategoryViewHolder {
        private ImageView ivCategory;
    }

    private static class RecommendAdapter extends BaseAdapter {

        private Context context;
        private List<TelderoHomeRecommend.InfoBean> datas = new ArrayList<>();

        public RecommendAdapter(Context context, List<TelderoHomeRecommend.InfoBean> list) {
            this.context = context;
            // The constructor stores the caller's list reference in place of the empty initial
            // list, so the grid reads that list directly.
            this.datas = list;
        }

        private void updateData(List<TelderoHomeRecommend.InfoBean> list) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero cells, not a crash.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public TelderoHomeRecommend.InfoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TelderoHomeRecommend.InfoBean bean = getItem(position);
            CategoryViewHolder viewHolder = null;
            // A new cell is inflated only when there is no view to recycle. Reused cells get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(TelderoMyApplication.getApplication()).inflate(
                        R.layout.teldero_item_home_recommend, parent, false);
                viewHolder = new CategoryViewHolder();
                viewHolder.ivCategory = convertView.findViewById(R.id.iv_category);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }

            ImageEngine.displayRoundImage(context, viewHolder.ivCategory, bean.getImg(),
                    10);
            // Every cell is resized with the same fixed arguments, so all grid images share one
            // size.
            TelderoTools.resizeImageSize(context, viewHolder.ivCategory, 340, 239, 30, 30, 10, 2);
            // The click reads the bean captured for this position. It passes its click type, body
            // and value to the dispatcher, with false as the last argument.
            convertView.setOnClickListener(v -> TelderoClickEvent.conversionToActivity(
                    context, bean.getClicktype(),bean.getClickbody(),bean.getClickvalue(),false));
            return convertView;
        }


    }


}
