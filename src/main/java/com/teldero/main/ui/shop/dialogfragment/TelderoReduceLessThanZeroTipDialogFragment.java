package com.teldero.main.ui.shop.dialogfragment;

import android.os.Bundle;

import com.teldero.main.ui.common.dialogfragment.TelderoTowLineTipDialogFragment;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.jiuyuanke.R;

/**
 * Tells the buyer that the remaining deduction of the order has fallen below zero; either button
 * only closes it.
 */
public class TelderoReduceLessThanZeroTipDialogFragment extends TelderoTowLineTipDialogFragment {

    public static TelderoReduceLessThanZeroTipDialogFragment createInstance() {
        TelderoReduceLessThanZeroTipDialogFragment frag = new TelderoReduceLessThanZeroTipDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TIP1, TelderoResUtil.getString(R.string.string_reduce_less_tip));
        args.putString(KEY_TIP2, "");
        frag.setArguments(args);
        return frag;
    }
}
