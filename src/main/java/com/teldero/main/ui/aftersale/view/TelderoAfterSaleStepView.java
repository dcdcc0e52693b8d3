package com.teldero.main.ui.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Progress of an after-sale request: a title over the steps 申请售后, 商家审核, 寄回商品 (only when
 * goods go back), 完成, each with its time; the steps up to the current one are highlighted.
 */
public class TelderoAfterSaleStepView extends LinearLayout {

    private static final int COLOR_DONE = 0xFFE8412C;
    private static final int COLOR_TODO = 0xFF999999;
    private static final String[] STEP_NAMES = {"申请售后", "商家审核", "寄回商品", "完成"};
    private final TextView textViewTitle;
    private final LinearLayout layoutSteps;
    private boolean needReturnGood = true;

    public TelderoAfterSaleStepView(Context context) {
        this(context, null);
    }

    public TelderoAfterSaleStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textViewTitle = new TextView(context);
        textViewTitle.setTextColor(COLOR_DONE);
        addView(textViewTitle);
        layoutSteps = new LinearLayout(context);
        layoutSteps.setOrientation(HORIZONTAL);
        layoutSteps.setPadding(0, padding, 0, 0);
        addView(layoutSteps, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    /** false for a refund without goods: the 寄回商品 step is left out. */
    public void setIsNeedReturnGood(boolean needReturnGood) {
        this.needReturnGood = needReturnGood;
    }

    /**
     * @param step  1-based current step, counted over all four steps
     * @param times the time of each of the four steps (user, checked, back, finish)
     */
    public void setStep(int step, String[] times) {
        layoutSteps.removeAllViews();
        for (int i = 0; i < STEP_NAMES.length; i++) {
            if (i == 2 && !needReturnGood) continue;
            boolean done = i < step;
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            String time = times != null && i < times.length && times[i] != null ? times[i] : "";
            textView.setText(time.isEmpty() ? STEP_NAMES[i] : STEP_NAMES[i] + "\n" + time);
            textView.setTextColor(done ? COLOR_DONE : COLOR_TODO);
            layoutSteps.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
