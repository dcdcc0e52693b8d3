/*
 * Shows a yes/no dialog with two lines of tip text. The factory puts both strings into the
 * arguments, and onViewCreated reads them from saved state or arguments, sets them on the
 * inherited binding and wires the buttons. Each button dismisses the dialog, runs an overridable
 * hook and then notifies the optional listener. onSaveInstanceState keeps the texts, but the
 * listener is a plain field, so a recreated dialog has none until setListener is called again.
 */
package com.teldero.main.ui.common.dialogfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoDialogfragmentTwoLineTipBinding;
import com.teldero.main.ui.base.TelderoBaseBindingDialogFragment;

public class TelderoTowLineTipDialogFragment extends TelderoBaseBindingDialogFragment<TelderoDialogfragmentTwoLineTipBinding> {

    /**
     * These keys are public, so subclasses and callers can use the same keys for their own
     * arguments.
     */
    public static final String KEY_TIP1 = "key_tip1";
    public static final String KEY_TIP2 = "key_tip2";
    private String tip1;
    private String tip2;

    public static TelderoTowLineTipDialogFragment createInstance(String tip1, String tip2) {
        TelderoTowLineTipDialogFragment frag = new TelderoTowLineTipDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TIP1, tip1);
        args.putString(KEY_TIP2, tip2);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null savedInstanceState means first creation, so the factory arguments are read;
        // otherwise the values written in onSaveInstanceState are read.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        tip1 = bundle.getString(KEY_TIP1);
        tip2 = bundle.getString(KEY_TIP2);
        binding.tvTip1.setText(tip1);
        binding.tvTip2.setText(tip2);
        TelderoTowLineTipDialogFragment that = this;
        // The order is fixed: dismiss, then the subclass hook, then the external listener, so
        // subclass logic runs before any listener.
        binding.tvYes.setOnClickListener(view1 -> {
            that.dismiss();
            onClickYes();
            if (that.listener != null) {
                that.listener.onClickTwoLineTipYes();
            }
        });
        binding.tvNo.setOnClickListener(view1 -> {
            that.dismiss();
            onClickNo();
            if (that.listener != null) {
                that.listener.onClickTwoLineTipNo();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TIP1, tip1);
        outState.putString(KEY_TIP2, tip2);
    }

    /**
     * Empty hook that subclasses can override to react to "yes" without setting a listener.
     */
    protected void onClickYes() {

    }

    /**
     * Empty hook for "no", matching onClickYes.
     */
    protected void onClickNo() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialogfragment_two_line_tip;
    }

    private Listener listener;

    /**
     * Returns this so a call can be chained after the factory, e.g. createInstance(a,
     * b).setListener(l).
     */
    public TelderoTowLineTipDialogFragment setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onClickTwoLineTipYes();
        void onClickTwoLineTipNo();
    }
}
