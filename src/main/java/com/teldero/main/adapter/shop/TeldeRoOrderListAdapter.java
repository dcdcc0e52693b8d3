/*
 * Fills a ListView with the goods rows of an order confirmation: picture, title, option name,
 * price prefixed with "¥", and a quantity with minus and plus buttons. Quantity taps do not change
 * the bean. They report the wanted new count to OnEditNumClickListener, so the host has to update
 * the data and refresh the list to show it. Taps on the distribution view go to
 * ListClickCallback.onViewClick with the row position. Rows reuse convertView, and every bind
 * rewires the three click handlers.
 */
package com.teldero.main.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.entity.mine.TelderoCouponBean;
import com.teldero.main.entity.shop.TelderoOrderDetail;

import java.util.List;

/**
 * 确认订单的商品行：图、标题、规格、价格和数量加减（交给 OnEditNumClickListener），
 * 点击“配送说明”交给 ListClickCallback.onViewClick
 */
public class TeldeRoOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<TelderoOrderDetail.DataBean.InfoBean.GoodsBean> goods;
    private TelderoInterfaces.ListClickCallback clickCallback;
    private OnEditNumClickListener onEditNumClickListener;

    /**
     * Holds the goods list by reference. Either callback may be null, and taps that would reach it
     * are then ignored.
     */
    public TeldeRoOrderListAdapter(Context context, List<TelderoOrderDetail.DataBean.InfoBean.GoodsBean> goods, int goodsType, int type,
                                   TelderoInterfaces.ListClickCallback clickCallback, OnEditNumClickListener onEditNumClickListener) {
        this.context = context;
        this.goods = goods;
        this.clickCallback = clickCallback;
        this.onEditNumClickListener = onEditNumClickListener;
    }

    /** Implemented by the order screen: the deduction and coupon choices of a row changed. */
    public interface Listener {
        void onCanReduceChanged(TelderoOrderDetail.DataBean.InfoBean.GoodsBean data);

        void onInputReduceChanged(TelderoOrderDetail.DataBean.InfoBean.GoodsBean data);

        void onSelectedCouponsChanged(TelderoCouponBean.InfoBean bean, List<TelderoCouponBean.Coupon> couponsSelected);
    }

    public interface OnEditNumClickListener {
        void onEditClick(int position, int num);
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public TelderoOrderDetail.DataBean.InfoBean.GoodsBean getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a recycled row keeps its old listeners
        // until the lines below replace them, which happens on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teldero_item_place_order_goods, parent, false);
        }
        TelderoOrderDetail.DataBean.InfoBean.GoodsBean bean = getItem(position);
        ImageEngine.display(context, (ImageView) convertView.findViewById(R.id.iv_goods_thumb), bean.getThumb());
        ((TextView) convertView.findViewById(R.id.tv_goods_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_goods_option)).setText(bean.getOptionname());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("¥" + bean.getRealprice());
        // Counts arrive as strings; text that does not parse shows as 1, e.g. "abc" gives 1 and
        // "4" gives 4.
        int count = parseCount(bean.getCount());
        ((TextView) convertView.findViewById(R.id.tv_goods_count)).setText(String.valueOf(count));
        // count is the value captured at bind time: with 3 a minus tap asks for 2, and with 1 it
        // does nothing. The plus button has no upper bound here.
        convertView.findViewById(R.id.tv_num_minus).setOnClickListener(v -> {
            if (count > 1 && onEditNumClickListener != null) onEditNumClickListener.onEditClick(position, count - 1);
        });
        convertView.findViewById(R.id.tv_num_add).setOnClickListener(v -> {
            if (onEditNumClickListener != null) onEditNumClickListener.onEditClick(position, count + 1);
        });
        convertView.findViewById(R.id.tv_distribution).setOnClickListener(v -> {
            if (clickCallback != null) clickCallback.onViewClick(position, v);
        });
        return convertView;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty, non-digit or out-of-int-range
     * text such as "3000000000", so all of these fall back to 1.
     */
    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
