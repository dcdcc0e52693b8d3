/*
 * Built entirely in code: a picture above a grey hint text, both centred. The whole layout is the
 * click target, so a tap anywhere on it calls onRefresh; with no callback set, a tap does nothing.
 * Setting another callback replaces the previous one.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

/**
 * "No data" notice of a list; a tap on it asks the RefreshCallback to load again.
 */
public class TelderoEmptyView extends LinearLayout {

    private RefreshCallback refreshCallback;

    public TelderoEmptyView(Context context) {
        this(context, null);
    }

    public TelderoEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.city_no_data);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText("暂无数据，点击刷新");
        textView.setTextColor(Color.parseColor("#999999"));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Setting the listener also makes the layout clickable.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshCallback != null) {
                    refreshCallback.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
