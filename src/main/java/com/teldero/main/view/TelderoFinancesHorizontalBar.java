/*
 * Reads android:text from the XML attributes into a title TextView that takes all leftover width,
 * with weight 1 and width 0, and then adds a ">" text at the right edge. Without a text attribute
 * the title stays empty. Click handling is left to whoever uses the row.
 */
package com.teldero.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clickable row of the finances page: its title (android:text) on the left, an arrow on the right.
 */
public class TelderoFinancesHorizontalBar extends LinearLayout {

    public TelderoFinancesHorizontalBar(Context context) {
        this(context, null);
    }

    public TelderoFinancesHorizontalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The one-entry array makes index 0 the android:text attribute; recycle must come after
        // the value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        TextView textViewTitle = new TextView(context);
        textViewTitle.setText(title);
        textViewTitle.setTextColor(Color.parseColor("#212121"));
        addView(textViewTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView textViewArrow = new TextView(context);
        textViewArrow.setText(">");
        textViewArrow.setTextColor(Color.parseColor("#999999"));
        addView(textViewArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
