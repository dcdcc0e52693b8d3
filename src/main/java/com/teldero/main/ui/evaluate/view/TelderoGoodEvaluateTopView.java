/*
 * A card that shows a product's top reviews. init inflates the layout, sends taps on the see-all
 * text to an optional Listener, and sets up a vertical list whose adapter the view creates and
 * keeps. setInfo is where the data comes in: it either shows the card with a count heading and the
 * review list, or hides it when there is no info or no comment. InnerDecoration paints a thin line
 * along the top edge of each visible row.
 */
package com.teldero.main.ui.evaluate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.evaluate.TelderoEvaluateAdapter;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.util.TelderoResUtil;

import java.util.Locale;

public class TelderoGoodEvaluateTopView extends FrameLayout {

    private final String TAG = TelderoGoodEvaluateTopView.class.getName();

    private TextView tvTotal;
    private TextView tvSeeTotal;
    private RecyclerView rcv;
    private TelderoEvaluateAdapter adapter;

    private Listener listener;

    public TelderoGoodEvaluateTopView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public TelderoGoodEvaluateTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TelderoGoodEvaluateTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_view_evaluate_top, this, true);
        tvTotal = view.findViewById(R.id.tv_total);
        tvSeeTotal = view.findViewById(R.id.tv_see_total);
        // The listener is read when the click happens, so setListener may be called before or
        // after this point; a click with no listener set does nothing.
        tvSeeTotal.setOnClickListener(v -> {
            if (listener != null) listener.onClickSeeTotalEvaluate();
        });
        rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new InnerDecoration());
        // With nested scrolling off, the list does not scroll on its own and moves with the page
        // that contains it.
        rcv.setNestedScrollingEnabled(false);
        rcv.setHasFixedSize(true);
        adapter = new TelderoEvaluateAdapter(context);
        rcv.setAdapter(adapter);
    }

    public void setInfo(TelderoShopDetails.DataBean.Info bean) {
        if (bean != null && !bean.isCommentEmpty()) {
            this.setVisibility(VISIBLE);
            // The heading is the localized good-review label followed by the total in parentheses;
            // a commenttotal of 12 gives "label (12)".
            tvTotal.setText(String.format(Locale.getDefault(), "%s (%s)", TelderoResUtil.getString(R.string.string_evaluate_good), bean.getCommenttotal()));
            // The old items are cleared first, so calling setInfo again replaces the comments
            // instead of appending to them.
            adapter.clearChild();
            adapter.addChild(bean.getComment());
        } else {
            // GONE rather than INVISIBLE, so the card takes no space in its parent when there is
            // nothing to show.
            this.setVisibility(GONE);
            TelderoLogger.w(TAG, "没有商品置顶评价");
        }
    }

    /**
     * Colour and thickness are read once, when the decoration is built in init, and reused for
     * every draw.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private Paint paint = new Paint();
        private int lineHeight;

        public InnerDecoration() {
            paint.setAntiAlias(true);
            paint.setColor(TelderoResUtil.getColor(R.color.color_f7f7f7));
            lineHeight = TelderoResUtil.getDimension(R.dimen.px2dp);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View viChild = parent.getChildAt(i);
                // Drawn in onDrawOver, so the line sits on top of each row and covers its first
                // lineHeight pixels. The first row also gets a line.
                c.drawRect(viChild.getLeft(), viChild.getTop()
                        , viChild.getRight(), viChild.getTop() + lineHeight, paint);
            }
        }

    }

    public interface Listener {
        void onClickSeeTotalEvaluate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
