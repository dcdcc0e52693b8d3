/*
 * Shows the goods of a same-city order, each with title, option, price, quantity and thumbnail.
 * Each row also has an evaluation button and an after-sale button whose label comes from the
 * item's can_aftersale code. Row and evaluation taps go back to the ListClickListener by position,
 * while the after-sale button itself opens the add, modify or detail after-sale screen. Each
 * ViewHolder subscribes to TelderoActionManager while its row is attached, so an after-sale action
 * for the bound goods can relabel the button and update the goods object without a rebind.
 */
package com.teldero.main.adapter.samecity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.mine.TelderoMyOrderDetailEntity;
import com.teldero.main.entity.samecity.TelderoSameCityOrderDetailBean;
import com.teldero.main.manager.TelderoActionManager;
import com.teldero.main.ui.aftersale.TelderoAfterSaleAction;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleDetailActivity;
import com.teldero.main.ui.aftersale.activity.TelderoRequestAfterSaleActivity;
import com.glide.engine.ImageEngine;

import java.util.List;

/**
 * 商品列表
 */
public class TelderoSameCityGoodsListAdapter extends RecyclerView.Adapter<TelderoSameCityGoodsListAdapter.ViewHolder> {

    private Context context;
    private List<TelderoSameCityOrderDetailBean.Goods> goods;
    private ListClickListener listener;
    /**
     * Read when the after-sale button is clicked, not at bind time, so setOrderId also changes
     * what already bound rows send.
     */
    private String orderId;
    /**
     * Order status given at construction; the value 3 together with commentstatus "0" is what
     * reveals the evaluation button.
     */
    private int status;

    public TelderoSameCityGoodsListAdapter(Context context, int status, List<TelderoSameCityOrderDetailBean.Goods> goods, ListClickListener listener, String orderId) {
        this.context = context;
        this.status = status;
        this.goods = goods;
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_item_same_city_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initView(holder, position);
        initListener(holder, position);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    private void initView(ViewHolder holder, int position) {
        holder.textViewSameCityTitle.setText(goods.get(position).getTitle());
        holder.textViewSameCitySku.setText(goods.get(position).getOptionname());
        holder.textViewSameCityPrice.setText(goods.get(position).getRealprice());
        holder.textViewSameCityCount.setText("x" + goods.get(position).getTotal());
        ImageEngine.display(context, holder.imageViewSameCityThumb, goods.get(position).getThumb());

        // The status check comes first, so for any other order status the button stays hidden
        // whatever the comment status; the else branch is needed because holders are recycled.
        if (status == 3 && "0".equals(goods.get(position).getCommentstatus())) { // 待评价
            holder.textViewSameCityEvaluation.setVisibility(View.VISIBLE);
        } else
            holder.textViewSameCityEvaluation.setVisibility(View.GONE);

        // An empty label hides the button; the goods object is stored as the tag so onAction can
        // later find which order goods this row shows.
        String canAftersaleText = TelderoMyOrderDetailEntity.CanAfterSaleStatus.getCanAftersaleText(goods.get(position).getCan_aftersale());
        holder.tvRequestAfterSale.setText(canAftersaleText);
        holder.tvRequestAfterSale.setVisibility(TextUtils.isEmpty(canAftersaleText) ? View.GONE : View.VISIBLE);
        holder.tvRequestAfterSale.setTag(goods.get(position));
    }

    private void initListener(ViewHolder holder, int position) {
        // Both clicks share ClickListener, which tells them apart by view id and reports the
        // position captured at this bind.
        holder.textViewSameCityEvaluation.setOnClickListener(new ClickListener(position));
        holder.linearLayoutSameCityItem.setOnClickListener(new ClickListener(position));

        // Captured per bind, so the click reads the goods object's code at click time, including
        // any change onAction made later.
        final TelderoSameCityOrderDetailBean.Goods goods = this.goods.get(position);
        holder.tvRequestAfterSale.setOnClickListener(view -> {
            // Code "1" opens a new after-sale request with the order id and order-goods id. Code
            // "4" reopens an existing request by refund id for modification. Any other code,
            // including the "2" that onAction writes, opens the after-sale detail.
            switch (goods.getCan_aftersale()) {
                case "1":
                    TelderoRequestAfterSaleActivity.startActivityForAdd(context, 3, orderId, goods.getOrder_goodsid());
                    break;
                case "4":
                    TelderoRequestAfterSaleActivity.startActivityForModity(context, 3, goods.getRefundid());
                    break;
                default:
                    TelderoAfterSaleDetailActivity.startActivity(context, 3, goods.getRefundid());
                    break;
            }
        });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener, TelderoActionManager.Listener {

        private ImageView imageViewSameCityThumb;
        private LinearLayout linearLayoutSameCityItem;
        private TextView textViewSameCityCount;
        private TextView textViewSameCityEvaluation;
        private TextView textViewSameCityPrice;
        private TextView textViewSameCitySku;
        private TextView textViewSameCityTitle;
        private TextView tvRequestAfterSale;


        public ViewHolder(View view) {
            super(view);

            // Tying the action subscription to attach and detach means only rows on screen receive
            // actions.
            itemView.addOnAttachStateChangeListener(this);

            textViewSameCityTitle = view.findViewById(R.id.tv_same_city_title);
            textViewSameCitySku = view.findViewById(R.id.tv_same_city_sku);
            textViewSameCityPrice = view.findViewById(R.id.tv_same_city_price);
            textViewSameCityCount = view.findViewById(R.id.tv_same_city_count);
            textViewSameCityEvaluation = view.findViewById(R.id.tv_same_city_evaluation);
            imageViewSameCityThumb = view.findViewById(R.id.iv_same_city_thumb);
            linearLayoutSameCityItem = view.findViewById(R.id.ll_same_city_item);
            tvRequestAfterSale = view.findViewById(R.id.tv_request_aftersale);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            TelderoActionManager.getInstance().addListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            TelderoActionManager.getInstance().removeListener(this);
        }

        @Override
        public void onAction(Object action) {
            if (action instanceof TelderoAfterSaleAction.AfterSaleIng) {
                TelderoAfterSaleAction.AfterSaleIng auditAction = (TelderoAfterSaleAction.AfterSaleIng) action;
                // The tag holds the goods from this holder's latest bind.
                final TelderoSameCityOrderDetailBean.Goods goods = (TelderoSameCityOrderDetailBean.Goods) tvRequestAfterSale.getTag();
                String orderGoodId = auditAction.orderGoodId;
                // Only the row whose order-goods id matches the action is changed; writing "2"
                // into the shared goods object keeps the new state for later binds and clicks.
                if (orderGoodId.equals(goods.getOrder_goodsid())) {
                    goods.setCan_aftersale("2");
                    tvRequestAfterSale.setText(R.string.string_aftersale_ing);
                }
            }
        }
    }

    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Ids other than the two cases are ignored, and a null listener swallows both clicks.
            switch (v.getId()) {
                case R.id.tv_same_city_evaluation: // 评价
                    if (listener != null)
                        listener.onViewClick(position, v);
                    break;

                case R.id.ll_same_city_item: // 某个商品
                    if (listener != null)
                        listener.onItemClick(position);
                    break;
            }
        }

    }

    public interface ListClickListener {
        void onItemClick(int position);

        void onViewClick(int position, View v);
    }

}
