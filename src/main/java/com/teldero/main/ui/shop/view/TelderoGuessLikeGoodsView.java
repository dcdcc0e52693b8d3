/*
 * A vertical LinearLayout built in code, with a fixed title over a three-column RecyclerView grid
 * of goods cards. initRequest replaces the list and the goods type together, hides the whole view
 * when the list ends up empty, and redraws. The adapter reads the shared predatas list and
 * goodsType at bind time. Taps are reported by position through the callback set with
 * initListener, and getBusinessData maps that position back to the item.
 */
package com.teldero.main.ui.shop.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoShopDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * "猜你喜欢" under the goods details: the goods the details reply recommends ("predata") in a
 * three-column grid with the coin icon of the goods type; hidden when there are none.
 */
public class TelderoGuessLikeGoodsView extends LinearLayout {

    private final RecyclerView recyclerView;
    /**
     * The only list the adapter reads. It is refilled in place with clear/addAll, so the adapter
     * always sees this same instance.
     */
    private final List<TelderoShopDetails.Predata> predatas = new ArrayList<>();
    /**
     * Null until initListener is called; taps made before then are ignored.
     */
    private TelderoInterfaces.ListClickCallback listClickCallback;
    /**
     * Read by coinIcon on every bind, so changing it takes effect on the next redraw.
     */
    private String goodsType;

    public TelderoGuessLikeGoodsView(Context context) {
        this(context, null);
    }

    public TelderoGuessLikeGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10dp is turned into pixels once and used on all four sides of the title.
        int padding = TelderoTools.dip2px(context, 10);
        TextView textViewTitle = new TextView(context);
        textViewTitle.setText("猜你喜欢");
        textViewTitle.setPadding(padding, padding, padding, padding);
        addView(textViewTitle);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Turned off so the grid does not run its own nested scrolling inside an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new GoodsAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The type is stored before the redraw so rebound cards pick up the new coin icon. A null list
     * counts as empty: predatas stays empty and the view becomes GONE.
     */
    public void initRequest(List<TelderoShopDetails.Predata> list, String goodsType) {
        this.goodsType = goodsType;
        predatas.clear();
        // addAll copies the references, so later changes to the caller's list do not reach
        // predatas.
        if (list != null) predatas.addAll(list);
        setVisibility(predatas.isEmpty() ? GONE : VISIBLE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    /** null outside the list. */
    public TelderoShopDetails.Predata getBusinessData(int position) {
        // Bounds check on both ends. With three items, position 3 or -1 returns null.
        return position >= 0 && position < predatas.size() ? predatas.get(position) : null;
    }

    /**
     * Only "0", "1" and "2" map to an icon. Any other type, including null, returns 0.
     */
    private int coinIcon() {
        if ("0".equals(goodsType)) return R.mipmap.icon_bobi_28;
        if ("1".equals(goodsType)) return R.mipmap.icon_bodou_28;
        if ("2".equals(goodsType)) return R.mipmap.icon_niubodou_28;
        return 0;
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are built without inflation; Holder adds the child views to this container.
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(VERTICAL);
            int padding = TelderoTools.dip2px(parent.getContext(), 5);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // The position is captured here, and the click listener below reports that value.
            TelderoShopDetails.Predata predata = predatas.get(position);
            Context context = holder.itemView.getContext();
            ImageEngine.displayRoundImage(context, holder.imageViewThumb, TelderoTools.formatImageUrl(predata.getThumb()), 10);
            holder.textViewTitle.setText(predata.getTitle());
            holder.textViewPrice.setText(predata.getMarketprice());
            // The coin icon goes in the first slot and the other three slots get 0.
            TelderoTools.setCompoundDrawables(context, holder.textViewPrice, coinIcon(), 0, 0, 0);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback means the tap is dropped.
                    if (listClickCallback != null) listClickCallback.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return predatas.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView imageViewThumb;
            final TextView textViewTitle;
            final TextView textViewPrice;

            Holder(LinearLayout item) {
                super(item);
                Context context = item.getContext();
                imageViewThumb = new ImageView(context);
                imageViewThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail fills the cell width at a fixed 100dp height; CENTER_CROP trims
                // the image to fit.
                item.addView(imageViewThumb, new LayoutParams(LayoutParams.MATCH_PARENT, TelderoTools.dip2px(context, 100)));
                textViewTitle = new TextView(context);
                // Titles are cut at two lines so cards in a row stay close in height.
                textViewTitle.setMaxLines(2);
                item.addView(textViewTitle);
                textViewPrice = new TextView(context);
                textViewPrice.setTextColor(0xFFE8412C);
                item.addView(textViewPrice);
            }
        }
    }
}
