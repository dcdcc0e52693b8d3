package com.teldero.main.iface;

/**
 * 直播间关注状态更新监听 (TelderoVideoUpdateManager.onUpdateLive): isfocus is "1" or "0".
 */
public interface TelderoUpdateLiveListener {
    void onUpdateIsfocus(String isfocus);
}
