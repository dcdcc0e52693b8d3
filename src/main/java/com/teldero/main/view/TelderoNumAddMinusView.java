/*
 * Horizontal quantity picker made of three text views: minus, the current count and plus. setNum
 * sets both the current count and the upper limit, so the count can go down from the value given
 * and back up to it; the lower limit is fixed at 1. Each tap steps the count by one, updates the
 * label and reports the new count to the listener. A tap at either limit changes nothing and shows
 * the matching tip when one is set.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.main.common.TelderoTools;

/**
 * "-  num  +" quantity picker between 1 and the count given by setNum (the goods bought). A step
 * past either end shows the matching tip instead; every change is reported to the Listener.
 */
public class TelderoNumAddMinusView extends LinearLayout implements View.OnClickListener {

    /**
     * Lower bound of num; setNum raises smaller values to it.
     */
    private static final int MIN_NUM = 1;
    private final TextView textViewMinus;
    private final TextView textViewNum;
    private final TextView textViewAdd;
    /**
     * Current count, kept between MIN_NUM and maxNum.
     */
    private int num = MIN_NUM;
    /**
     * Upper bound; it starts at 1, so the picker is held at 1 until setNum is called.
     */
    private int maxNum = MIN_NUM;
    private String tipSmaller;
    private String tipBigger;
    private Listener listener;

    public TelderoNumAddMinusView(Context context) {
        this(context, null);
    }

    public TelderoNumAddMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of these calls is the left-to-right order of the children.
        textViewMinus = addTextView(context, "-");
        textViewNum = addTextView(context, String.valueOf(num));
        textViewAdd = addTextView(context, "+");
        textViewMinus.setOnClickListener(this);
        textViewAdd.setOnClickListener(this);
    }

    /**
     * Adds the view to this layout before returning it, so the caller only keeps the reference.
     */
    private TextView addTextView(Context context, String text) {
        TextView textView = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#212121"));
        textView.setText(text);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTipSmaller(String tipSmaller) {
        this.tipSmaller = tipSmaller;
    }

    public void setTipBigger(String tipBigger) {
        this.tipBigger = tipBigger;
    }

    /** Shows num, which is also the most that can be chosen. */
    public void setNum(int num) {
        // Values below 1, such as 0 or negatives, become 1: setNum(5) shows 5 and allows 1 to 5,
        // while setNum(0) shows 1 and holds the picker there. The listener is not called here.
        this.num = Math.max(MIN_NUM, num);
        this.maxNum = this.num;
        textViewNum.setText(String.valueOf(this.num));
    }

    public int getNum() {
        return num;
    }

    @Override
    public void onClick(View v) {
        if (v == textViewAdd) {
            // At the limit the tap only shows tipBigger; num, the label and the listener are left
            // alone.
            if (num >= maxNum) {
                showTip(tipBigger);
                return;
            }
            num++;
            textViewNum.setText(String.valueOf(num));
            if (listener != null) {
                listener.onAddNum(num);
            }
        } else if (v == textViewMinus) {
            // At 1 the tap only shows tipSmaller, and nothing is reported.
            if (num <= MIN_NUM) {
                showTip(tipSmaller);
                return;
            }
            num--;
            textViewNum.setText(String.valueOf(num));
            if (listener != null) {
                listener.onMinusNum(num);
            }
        }
    }

    private void showTip(String tip) {
        // A tap at a limit shows a toast only when the tip passes this check.
        if (!TelderoTools.isEmpty(tip)) {
            TelderoTools.showToast(getContext(), tip);
        }
    }

    /**
     * Receives the count after each change: onAddNum after a plus step, onMinusNum after a minus
     * step.
     */
    public interface Listener {
        void onAddNum(int num);

        void onMinusNum(int num);
    }
}
