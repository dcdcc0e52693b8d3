/*
 * Reports the file path of the cover item that was clicked.
 */
package com.teldero.main.iface;

/**
 * 选择封面回调
 */
public interface TelderoSmallVideoSelectCoverListener {
    void onCoverItemClicked(String path);
}
