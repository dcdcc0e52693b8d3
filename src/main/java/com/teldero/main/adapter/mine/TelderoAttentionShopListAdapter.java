/*
 * Binds followed shops into swipeable RecyclerView rows and forwards taps to a ListClickListener
 * set by the owner. Each bind fills the logo, company name and follow button from the Shop at that
 * position, and the favorite value chooses the button's label, selected state and visibility. Taps
 * on the follow button and on the delete action go to onViewClick, with a string code put in the
 * view's tag, while a tap on the row body goes to onItemClick. A swipe listener on each row hides
 * the follow label while the menu opens and restores it when the menu closes.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.shop.TelderoLocalShopListBean;
import com.teldero.main.view.TelderoSwipeMenuLayout;
import com.glide.engine.ImageEngine;

import java.util.List;

public class TelderoAttentionShopListAdapter extends RecyclerView.Adapter<TelderoAttentionShopListAdapter.ViewHolder> {

    private Context context;
    private List<TelderoLocalShopListBean.Shop> shops;
    /**
     * Optional; until it is set every tap is ignored.
     */
    private ListClickListener listClickListener;

    public TelderoAttentionShopListAdapter(Context context, List<TelderoLocalShopListBean.Shop> shops) {
        this.context = context;
        this.shops = shops;
    }
    public void setOnListClickListener(ListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_attention_shop_list,null,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initView(holder,position);
    }

    @Override
    public int getItemCount() {
        // shops must not be null here, since its size is read without a check.
        return shops.size();
    }

    private void initView(ViewHolder holder, int position) {

        holder.textViewShopName.setText(shops.get(position).getCompany());
        // All three click targets share one listener class that branches on the view id; each bind
        // makes new instances holding the current position and holder.
        holder.textViewShopDelete.setOnClickListener(new ClickListener(position,holder));
        holder.btnShopOperationClick.setOnClickListener(new ClickListener(position,holder));
        holder.linearLayoutShopItemClick.setOnClickListener(new ClickListener(position,holder));
        holder.swipeMenuLayoutShopContent.setOnSwipeMenuUpdateListener(new SwipeMenuUpdateListener(holder));
        ImageEngine.display(context,holder.imageViewShopLogo,shops.get(position).getLogo(),R.mipmap.teldero_no_data_attention_shop);
        // Favorite "1" gives an unselected button labelled 关注, "0" gives a selected one labelled
        // 取消关注, and any other value, null included, hides both buttons because equals on a literal
        // is false for null.
        if ("1".equals(shops.get(position).getFavorite())){
            holder.btnShopOperationClick.setVisibility(View.VISIBLE);
            // The labelled button and the separate click button always share visibility here,
            // which onCloseEnd relies on.
            holder.btnShopOperation.setVisibility(View.VISIBLE);
            holder.btnShopOperation.setSelected(false);
            holder.btnShopOperation.setText("关注");
        }else if ("0".equals(shops.get(position).getFavorite())){
            holder.btnShopOperationClick.setVisibility(View.VISIBLE);
            holder.btnShopOperation.setVisibility(View.VISIBLE);
            holder.btnShopOperation.setSelected(true);
            holder.btnShopOperation.setText("取消关注");
        }else {
            holder.btnShopOperationClick.setVisibility(View.GONE);
            holder.btnShopOperation.setVisibility(View.GONE);
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageViewShopLogo;
        private TextView textViewShopName;
        private Button btnShopOperation;
        private Button btnShopOperationClick;
        private TextView textViewShopDelete;
        private TelderoSwipeMenuLayout swipeMenuLayoutShopContent;
        private LinearLayout linearLayoutShopItemClick;
        public ViewHolder(View itemView) {
            super(itemView);
            imageViewShopLogo = (ImageView) itemView.findViewById(R.id.iv_attention_shop_logo);
            textViewShopName = (TextView) itemView.findViewById(R.id.tv_attention_shop_name);
            btnShopOperation = (Button) itemView.findViewById(R.id.btn_attention_shop_operation);
            textViewShopDelete = (TextView) itemView.findViewById(R.id.tv_attention_shop_delete);
            btnShopOperationClick = (Button) itemView.findViewById(R.id.btn_attention_shop_operation_click);
            linearLayoutShopItemClick = (LinearLayout) itemView.findViewById(R.id.ll_attention_shop_item_click);
            swipeMenuLayoutShopContent = (TelderoSwipeMenuLayout) itemView.findViewById(R.id.sml_attention_shop_content);
        }
    }


    private class ClickListener implements View.OnClickListener{

        private int position;
        private ViewHolder holder;

        public ClickListener(int position,ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_attention_shop_operation_click:
                    if (listClickListener != null){
                        // The code is the inverse of the favorite value: a selected button
                        // (favorite "0") tags "1", and an unselected one (favorite "1") tags "0".
                        v.setTag(holder.btnShopOperation.isSelected() ? "1" : "0");
                        listClickListener.onViewClick(position,v);
                    }
                    break;
                case R.id.tv_attention_shop_delete:
                    if (listClickListener != null){
                        // "2" marks a delete, distinct from both follow codes.
                        v.setTag("2");
                        listClickListener.onViewClick(position,v);
                    }
                    break;
                case R.id.ll_attention_shop_item_click:
                    if (listClickListener != null){
                        listClickListener.onItemClick(position);
                    }
                    break;
            }
        }
    }

    private class SwipeMenuUpdateListener implements TelderoSwipeMenuLayout.SwipeMenuUpdateListener {

        private ViewHolder holder;

        public SwipeMenuUpdateListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onExpandStart() {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            holder.btnShopOperation.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onExpandEnd() {

        }

        @Override
        public void onCloseStart() {

        }

        @Override
        public void onCloseEnd() {
            // Copying the click button's visibility restores VISIBLE for shops with favorite "1"
            // or "0" and keeps GONE for the rest, so closing the menu never reveals a button that
            // bind hid.
            holder.btnShopOperation.setVisibility(holder.btnShopOperationClick.getVisibility());
        }
    }

    /**
     * onViewClick receives the tapped view, whose tag carries "0", "1" or "2"; onItemClick gets
     * only the position.
     */
    public interface ListClickListener{
        void onViewClick(int position,View view);
        void onItemClick(int position);
    }

}
