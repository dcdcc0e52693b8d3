/*
 * Passes the selected item's index as an int to one callback.
 */
package com.teldero.main.listener;

/**
 * 底部导航选择回调
 */
public interface NavigationListener {
    void onSelected(int index);
}
