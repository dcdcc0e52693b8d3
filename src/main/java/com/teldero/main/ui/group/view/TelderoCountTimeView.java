/*
 * Builds three boxed labels separated by two colon labels in code, and shows a count of seconds as
 * hours, minutes and seconds. The owner calls updateTime with the seconds left; the constructor
 * starts it at zero.
 */
package com.teldero.main.ui.group.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Remaining time of a group buy as "HH : MM : SS" in three boxes; the owner ticks it with
 * updateTime(seconds left).
 */
public class TelderoCountTimeView extends LinearLayout {

    private final TextView[] textViewTimes = new TextView[3];
    private final TextView[] textViewDots = new TextView[2];

    public TelderoCountTimeView(Context context) {
        this(context, null);
    }

    public TelderoCountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 3dp converted to pixels with the screen density, used as side padding on every label.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            TextView time = new TextView(context);
            time.setTextColor(0xFFFFFFFF);
            time.setBackgroundColor(0xFF333333);
            time.setPadding(padding, 0, padding, 0);
            textViewTimes[i] = time;
            addView(time);
            // A colon follows only the first and second boxes, giving box : box : box.
            if (i < 2) {
                TextView dot = new TextView(context);
                dot.setText(":");
                dot.setPadding(padding, 0, padding, 0);
                textViewDots[i] = dot;
                addView(dot);
            }
        }
        updateTime(0);
    }

    /**
     * Takes a color resource id, resolved through ContextCompat, not a color value.
     */
    public void setDotColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (TextView dot : textViewDots) dot.setTextColor(color);
    }

    public void updateTime(long seconds) {
        // Negative input shows as zero. Example: 3725 gives 3725/3600 = 1, 125/60 = 2 and 3725%60
        // = 5, shown as 01 : 02 : 05. Hours are not wrapped, so 90000 shows 25 hours.
        long s = Math.max(0, seconds);
        textViewTimes[0].setText(String.format(Locale.US, "%02d", s / 3600));
        textViewTimes[1].setText(String.format(Locale.US, "%02d", s % 3600 / 60));
        textViewTimes[2].setText(String.format(Locale.US, "%02d", s % 60));
    }
}
