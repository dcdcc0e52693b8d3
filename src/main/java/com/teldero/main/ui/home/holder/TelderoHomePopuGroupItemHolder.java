/*
 * Shows one group-buy goods entry: thumbnail, title, group price, crossed-out market price, the
 * number already grouped and a progress bar for the group rate. Tapping the go button or the card
 * opens the group details screen for the entry's gid. The last entry gets a background with
 * rounded bottom corners.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.group.TelderoGroupOptionGood;
import com.teldero.main.ui.group.TelderoGroupShopDetailsActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoStringUtil;
import com.glide.engine.ImageEngine;

public class TelderoHomePopuGroupItemHolder extends TelderoBaseRvViewHolder<TelderoGroupOptionGood> {
    private ImageView ivThumb;
    private TextView tvName;
    private ProgressBar pbGroup;
    private TextView tvCount;
    private TextView tvPin;
    private TextView tvCurrentPrice;
    private TextView tvGo;
    private TextView tvRealPrice;

    public TelderoHomePopuGroupItemHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_popu_group_good_item, parent);
        initView(itemView);
        // The strike-through flag is set once here because paint flags stay on the view across
        // binds.
        tvRealPrice.setPaintFlags(tvRealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void bindData(int position, TelderoGroupOptionGood data) {
        super.bindData(position, data);
        ImageEngine.display(context, ivThumb, data.getThumb());
        tvName.setText(data.getTitle());
        // The group price is shown as given, without the ¥ prefix that the market price gets.
        tvCurrentPrice.setText(data.getGroupsprice());
        tvRealPrice.setText("¥" + data.getMarketprice());
        tvCount.setText(TelderoResUtil.getString(R.string.string_already_group) + data.getGroupnum() + "件");
        // The rate is scaled to a percentage and truncated, so "0.456" gives 45; ProgressBar
        // clamps values that fall outside 0 to its max.
        double rate = TelderoStringUtil.doubleValue(data.getRate());
        int pr = (int) (rate * 100);
        pbGroup.setProgress(pr);
        tvGo.setOnClickListener(v -> TelderoGroupShopDetailsActivity.startShopDetailsActivity(context, String.valueOf(data.getGid())));
        itemView.setOnClickListener(v -> TelderoGroupShopDetailsActivity.startShopDetailsActivity(context, String.valueOf(data.getGid())));
        // Both branches set a background so that a reused holder does not keep the rounded bottom
        // of a former last entry.
        if (data.isTheLast()) {
            itemView.setBackgroundResource(R.drawable.teldero_white_r30_bottom);
        } else {
            itemView.setBackgroundResource(R.color.white);
        }
    }

    private void initView(View itemView) {
        ivThumb = itemView.findViewById(R.id.iv_thumb);
        tvName = itemView.findViewById(R.id.tv_name);
        pbGroup = itemView.findViewById(R.id.pb_group);
        tvCount = itemView.findViewById(R.id.tv_count);
        tvPin = itemView.findViewById(R.id.tv_pin);
        tvCurrentPrice = itemView.findViewById(R.id.tv_current_price);
        tvGo = itemView.findViewById(R.id.tv_go);
        tvRealPrice = itemView.findViewById(R.id.tv_real_price);
    }
}
