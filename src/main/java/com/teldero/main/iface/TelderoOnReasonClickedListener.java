package com.teldero.main.iface;

/**
 * 原因选择回调: item is the object the reason belongs to.
 */
public interface TelderoOnReasonClickedListener {
    void onReasonClickedListener(Object item, String reason);
}
