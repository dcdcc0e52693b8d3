/*
 * Passes a video id and its new favorite value, both as strings.
 */
package com.teldero.main.iface;

/**
 * 博宝收藏状态更新监听
 */
public interface TelderoUpdateBoBaoFavoriteListener {
    void onUpdateBoBaoFavoriteListener(String videoId, String favorite);
}
