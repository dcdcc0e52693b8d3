/*
 * Builds a row in code with a 48 dp thumbnail, a title of up to two lines that fills the remaining
 * width, and a coloured check label. A tap anywhere on the row calls the callback's onCheck. The
 * view starts GONE, so the owner fills it with initParams, sets a callback with initListener and
 * then makes it visible. Sizes and padding are converted from dp through TelderoTools.dip2px.
 */
package com.teldero.main.view.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.main.common.TelderoTools;

/**
 * Goods card over a 波宝 merchant's video: thumb, title and a "去看看" button that reports
 * onCheck.
 */
public class TelderoBobaoGoodsView extends LinearLayout {

    private final ImageView imageViewThumb;
    private final TextView textViewTitle;
    private VideoGoodsCallback callback;

    public TelderoBobaoGoodsView(Context context) {
        this(context, null);
    }

    public TelderoBobaoGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Semi-transparent white, so the video behind shows through.
        setBackgroundColor(0xCCFFFFFF);
        int padding = TelderoTools.dip2px(context, 6);
        setPadding(padding, padding, padding, padding);
        int size = TelderoTools.dip2px(context, 48);
        imageViewThumb = new ImageView(context);
        imageViewThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageViewThumb, new LayoutParams(size, size));
        textViewTitle = new TextView(context);
        textViewTitle.setMaxLines(2);
        textViewTitle.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 gives the title all the width the thumbnail and label leave, so
        // a long title wraps instead of pushing the label off the row.
        addView(textViewTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView textViewCheck = new TextView(context);
        textViewCheck.setText("去看看");
        textViewCheck.setTextColor(0xFFE8412C);
        addView(textViewCheck);
        // The listener sits on the whole row, not only on the label, and does nothing until
        // initListener has set a callback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCheck();
            }
        });
        // The view stays hidden until the owner shows it.
        setVisibility(GONE);
    }

    public void initParams(Context context, String title, String thumb) {
        textViewTitle.setText(title);
        // The thumb string is passed through TelderoTools.formatImageUrl before
        // ImageEngine.display loads it into the thumbnail.
        ImageEngine.display(context, imageViewThumb, TelderoTools.formatImageUrl(thumb));
    }

    public void initListener(VideoGoodsCallback callback) {
        this.callback = callback;
    }

    public interface VideoGoodsCallback {
        void onCheck();
    }
}
