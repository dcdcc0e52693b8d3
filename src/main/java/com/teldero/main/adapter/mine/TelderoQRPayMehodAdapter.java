/*
 * Feeds a list of payment methods for QR-code payment. Each row shows the name, the logo through
 * the image engine and a check mark selected when isCheck is "1". Taps report the row position to
 * QRPayCliker. The adapter never changes isCheck, so the caller must update the beans and refresh
 * the list to move the check.
 */
package com.teldero.main.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.user.TelderoQRCodePayBean;

import java.util.List;

/**
 * 扫码付款的支付方式：isCheck 为 "1" 的一行显示选中，点击一行交给 QRPayCliker
 */
public class TelderoQRPayMehodAdapter extends BaseAdapter {

    private Context context;
    private List<TelderoQRCodePayBean.InfoBean.PaylistBean> paylist;
    private QRPayCliker cliker;

    public TelderoQRPayMehodAdapter(Context context, List<TelderoQRCodePayBean.InfoBean.PaylistBean> paylist, QRPayCliker cliker) {
        this.context = context;
        this.paylist = paylist;
        this.cliker = cliker;
    }

    public interface QRPayCliker {
        void iconCheck(int position);
    }

    @Override
    public int getCount() {
        return paylist == null ? 0 : paylist.size();
    }

    @Override
    public TelderoQRCodePayBean.InfoBean.PaylistBean getItem(int position) {
        return paylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teldero_item_member_pay_method, parent, false);
        }
        TelderoQRCodePayBean.InfoBean.PaylistBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.textViewName)).setText(bean.getName());
        ImageEngine.display(context, (ImageView) convertView.findViewById(R.id.imageViewLogo), bean.getIcon());
        // Any value other than "1", including null, shows unchecked.
        convertView.findViewById(R.id.imageViewCheck).setSelected("1".equals(bean.getIsCheck()));
        // A new listener is set on every bind and replaces the one a recycled view carried, so a
        // tap reports the position of the row now shown.
        convertView.setOnClickListener(v -> {
            if (cliker != null) cliker.iconCheck(position);
        });
        return convertView;
    }
}
