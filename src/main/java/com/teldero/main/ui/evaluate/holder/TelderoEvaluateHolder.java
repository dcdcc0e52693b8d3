/*
 * Binds one order item to a review row: product thumbnail, title and option, plus buttons to write
 * a review, view it, or add a follow-up. Which buttons show depends on the item's status and
 * can-add flag. Each button opens the matching publish or detail screen with ids taken from the
 * item. Tapping the row itself routes by status and order type: reviewed items open a product
 * detail screen and unreviewed ones open an order detail screen. Type 3, types 4 and 5, and all
 * other types each go to their own screen.
 */
package com.teldero.main.ui.evaluate.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.evaluate.TelderoEvaluate;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluateDetailActivity;
import com.teldero.main.ui.evaluate.activity.TelderoEvaluatePublishActivity;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.ui.group.activity.TelderoGroupOrderDetailActivity;
import com.teldero.main.ui.mine.TelderoMyOrderDetailActivity;
import com.teldero.main.ui.samecity.activity.order.TelderoTCOrderDetailActivity;
import com.teldero.main.ui.shop.TelderoShopDetailsActivity;
import com.teldero.main.ui.shop.store.TelderoTCShopDetailsActivity;
import com.teldero.main.util.TelderoStringUtil;
import com.glide.engine.ImageEngine;

public class TelderoEvaluateHolder extends TelderoBaseRvViewHolder<TelderoEvaluate> {
    
    private ImageView ivThumb;
    private TextView tvName;
    private TextView tvSpecs;
    private TextView tvDo;
    private TextView tvSee;
    private TextView tvAppend;// 追评
    
    {
        initView(itemView);
    }
    
    public TelderoEvaluateHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_evaluate, parent);
    }
    
    @Override
    public void bindData(final int position, final TelderoEvaluate data) {
        super.bindData(position, data);
        
        ImageEngine.display(context, data.getGoodsthumb(), ivThumb, R.mipmap.teldero_no_data_goods);
        tvName.setText(data.getGoodstitle());
        tvSpecs.setText(data.getOptiontitle());
        
        // A status of 0 shows only the write button and 1 shows only the view button; any other
        // parsed value hides both.
        int status = TelderoStringUtil.intValue(data.getStatus());
        tvDo.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        tvSee.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tvAppend.setVisibility(tvSee.getVisibility());
        
        tvDo.setOnClickListener(view -> {
            // Passes the order id from getId and the goods id. The follow-up and view buttons use
            // the comment id instead.
            TelderoEvaluatePublishActivity.startActivity(context, data.getOrderType(), data.getId(), data.getGoodsid(),
                data.getGoodsthumb(), data.getGoodstitle());
        });
        tvSee.setOnClickListener(view -> {
            TelderoEvaluateDetailActivity.startActivity(context, data.getCommentid());
        });
        // This overrides the visibility copied from tvSee above. The follow-up button needs status
        // "1" and canadd "1" as strings, so status 1 with canadd "0" hides it.
        tvAppend.setVisibility("1".equals(data.getStatus()) && "1".equals(data.getCanadd()) ? View.VISIBLE : View.GONE);
        tvAppend.setOnClickListener(view -> {
            TelderoEvaluatePublishActivity.startActivityAppend(context, data.getCommentid(), data.getGoodsthumb(),
                data.getGoodstitle());
        });
        // 订单类型：3 拼团，4/5 同城，其他为普通商品
        itemView.setOnClickListener(view -> {
            // This branch checks the raw status string, not the parsed int used for the buttons,
            // to choose between product detail and order detail.
            if ("1".equals(data.getStatus())) {// 已评价
                // 跳转商品详情
                if (3 == data.getOrderType()) {// 拼团
                    TelderoGroupShopDetailsActivity.startShopDetailsActivity(context, data.getGoodsid());
                } else if (4 == data.getOrderType()
                    || 5 == data.getOrderType()) {// 同城
                    TelderoTCShopDetailsActivity.startTCShopDetailsActivity(context, data.getGoodsid());
                } else {// 普通商品
                    // Normal goods pass the order type on to the product detail screen, while the
                    // group-buy and same-city screens take only the goods id.
                    TelderoShopDetailsActivity.startShopDetailsActivity(context, data.getOrderType(), data.getGoodsid());
                }
            } else {// 未评价
                // 跳转订单详情
                if (3 == data.getOrderType()) {// 拼团
                    TelderoGroupOrderDetailActivity.startGroupOrderDetailActivity(context, data.getId());
                } else if (4 == data.getOrderType()
                    || 5 == data.getOrderType()) {// 同城
                    TelderoTCOrderDetailActivity.startTCOrderDetailActivity(context, data.getId());
                } else {// 普通商品
                    // For unreviewed items the order id is passed, not the goods id used by the
                    // reviewed branch.
                    TelderoMyOrderDetailActivity.startActivity(context, data.getId(), data.getOrderType());
                }
            }
        });
    }
    
    private void initView(View view) {
        ivThumb = view.findViewById(R.id.iv_thumb);
        tvName = view.findViewById(R.id.tv_name);
        tvSpecs = view.findViewById(R.id.tv_specs);
        tvDo = view.findViewById(R.id.tv_do);
        tvSee = view.findViewById(R.id.tv_see);
        tvAppend = view.findViewById(R.id.tv_append);
    }
    
}
