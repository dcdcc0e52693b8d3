package com.teldero.main.util;

import android.content.Context;

/**
 * The "go to recharge" confirm dialog; one instance at a time, released by recycleInstance.
 */
public class TelderoRechargeConfirmDialog extends TelderoConfirmDialog {

    private static TelderoRechargeConfirmDialog instance;

    private TelderoRechargeConfirmDialog(Context context) {
        super(context);
    }

    public static TelderoRechargeConfirmDialog getInstance(Context context) {
        if (instance == null) {
            instance = new TelderoRechargeConfirmDialog(context);
        }
        return instance;
    }

    public static void recycleInstance() {
        instance = null;
    }
}
