/*
 * A single no-argument callback, onLoadMore, with no return value.
 */
package com.teldero.main.util.recyclerviewutils;

public interface TelderoOnLoadMoreListener {
    void onLoadMore();
}
