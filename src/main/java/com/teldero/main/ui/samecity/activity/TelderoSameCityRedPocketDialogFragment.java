/*
 * Dialog fragment whose caller sets the amount, red pocket value and callback through initParam
 * before it is shown, because onFindView reads them to fill the texts and wire the two buttons.
 * Each button only forwards to the callback, and the fragment does not dismiss itself.
 */
package com.teldero.main.ui.samecity.activity;

import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;

/**
 * Offers paying a same-city QR bill with a red pocket: shows the amount and the red pocket's
 * value; pay with it (onRedPocketPay) or choose another pay method (onRedPocketType).
 */
public class TelderoSameCityRedPocketDialogFragment extends TelderoBaseDialogFragment {

    private String amount;
    private String redCredit;
    private RedPocketCallback callback;

    public void initParam(String amount, String redCredit, RedPocketCallback callback) {
        this.amount = amount;
        this.redCredit = redCredit;
        this.callback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_samecity_red_pocket;
    }

    @Override
    protected void onFindView(View view) {
        ((TextView) view.findViewById(R.id.tv_amount)).setText("\uffe5" + amount);
        ((TextView) view.findViewById(R.id.tv_red_credit)).setText(getString(R.string.groupbuy_red_pocket_value, redCredit));
        // A null callback makes both buttons do nothing.
        view.findViewById(R.id.tv_red_pay).setOnClickListener(v -> {
            if (callback != null) callback.onRedPocketPay();
        });
        view.findViewById(R.id.tv_other_pay).setOnClickListener(v -> {
            if (callback != null) callback.onRedPocketType();
        });
    }

    /**
     * Left empty; all setup happens in onFindView.
     */
    @Override
    protected void onInit() {
    }

    public interface RedPocketCallback {
        void onRedPocketPay();

        void onRedPocketType();
    }
}
