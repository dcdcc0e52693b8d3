/*
 * Shows a two-column grid of goods passed in through the launching Intent, drawing each item's
 * title, profit, credit price, currency icon and cover. initView must run before initData, because
 * initData attaches the layout manager and adapter to the recycler view that initView looks up.
 * initData reads three extras once. Two flags decide whether the bottom bar and the order badge
 * appear. A serialized list is copied into mSelectedList, which the adapter's convert callback
 * both draws from and searches to number selected items.
 */
package com.teldero.main.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoCustomGridLayoutManager;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoUtility;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示已挂商品列表
 */
public class TelderoShowSelectedGoodsActivity extends TelderoBaseActivity {

    private TelderoEmptyRecyclerView rvContent;
    private TelderoCommonAdapter<TelderoHomePageGoodsBean.Goods> mAdapter;
    private TelderoCustomGridLayoutManager customGridLayoutManager;

    private boolean isAnchorChoose;
    private boolean isSmallVideo;
    private List<TelderoHomePageGoodsBean.Goods> mSelectedList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideStatusBar();
        setContentView(R.layout.teldero_activity_show_selected_goods);
    }

    @Override
    public void initView() {
        setCommonTitle("商品列表");
        rvContent = (TelderoEmptyRecyclerView) findViewById(R.id.rv_content);
    }

    @Override
    public void initData() {
        mSelectedList = new ArrayList<>();
        // Missing flag extras fall back to showing the order badge (anchor-choose true) and
        // showing the bottom bar (small-video false).
        isAnchorChoose = getIntent().getBooleanExtra("is_anchor_choose", true);
        isSmallVideo = getIntent().getBooleanExtra("is_small_video", false);
        // The raw List cast is unchecked, and convert uses the elements as Goods, so the extra
        // must hold only Goods; a missing extra leaves the grid empty instead of failing.
        List selectList = (List) getIntent().getSerializableExtra("select_list");
        if (selectList != null) {
            mSelectedList.addAll(selectList);
        }
        // Two items per row.
        customGridLayoutManager = new TelderoCustomGridLayoutManager(this, 2);
        rvContent.setLayoutManager(customGridLayoutManager);

        mAdapter = new TelderoCommonAdapter<TelderoHomePageGoodsBean.Goods>(this, R.layout.teldero_item_select_goods, mSelectedList) {
            @Override
             protected void convert(TelderoViewHolder holder, final TelderoHomePageGoodsBean.Goods goods, int position) {
                String price = goods.getProfit();
                // A null or empty profit is shown as ￥0.
                price = TelderoUtility.isNullOrEmpty(price) ? "0" : price;
                ((TextView) holder.getView(R.id.tv_title)).setText(goods.getTitle());
                ((TextView) holder.getView(R.id.tv_price_earn)).setText("￥" + price);
                // Both branches set visibility so that a reused item view does not keep its
                // previous state; with the small-video flag the bottom bar is removed from the
                // layout entirely.
                if(isSmallVideo) {
                    holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                }
                ImageView ivBobi = (ImageView) holder.getView(R.id.iv_bobi);
                ImageView ivEarn = (ImageView) holder.getView(R.id.iv_earn);
                String waretype = goods.getWaretype();
                // Each of the three known ware types sets the same icon on both image views; any
                // other value, or an empty one, sets no background here.
                if (!TextUtils.isEmpty(waretype)) {
                    if (waretype.equals("credit1")) {
                        ivBobi.setBackgroundResource(R.mipmap.icon_niubodou_58);
                        ivEarn.setBackgroundResource(R.mipmap.icon_niubodou_58);
                    } else if (waretype.equals("credit2")) {
                        ivBobi.setBackgroundResource(R.mipmap.icon_bobi_58);
                        ivEarn.setBackgroundResource(R.mipmap.icon_bobi_58);
                    } else if (waretype.equals("credit3")) {
                        ivBobi.setBackgroundResource(R.mipmap.icon_bodou_58);
                        ivEarn.setBackgroundResource(R.mipmap.icon_bodou_58);
                    }
                }
                ((TextView) holder.getView(R.id.tv_price)).setText("￥" + goods.getCredit());
                TextView tvOrder = (TextView) holder.getView(R.id.tv_order);
                if(isAnchorChoose) {
                    tvOrder.setVisibility(View.VISIBLE);
                    // The badge number is the goods' 1-based position in mSelectedList found with
                    // indexOf, so a selected goods at index 2 reads "3"; indexOf matches by equals
                    // and returns the first match.
                    if(goods.isSelected()) {
                        tvOrder.setText(mSelectedList.indexOf(goods) + 1 + "");
                        tvOrder.setSelected(true);
                    } else {
                        tvOrder.setText("");
                        tvOrder.setSelected(false);
                    }
                }else {
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    tvOrder.setVisibility(View.INVISIBLE);
                }
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                // Loads the thumbnail as a rounded image with a radius argument of 10.
                ImageEngine.displayRoundImage(mContext, ivCover, goods.getThumb(), 10);
                ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };
        rvContent.setAdapter(mAdapter);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initListener() {

    }
}
