/*
 * Reports the position of the chosen payment method to one callback.
 */
package com.teldero.main.iface;

/**
 * 支付方式选择回调
 */
public interface TelderoPayListener {
    void onTelderoPayListener(int position);
}
