/*
 * A single no-argument callback, onRefresh, with no return value.
 */
package com.teldero.main.util.recyclerviewutils;

public interface TelderoOnRefreshListener {
    void onRefresh();
}
