// Stand-in for Tencent LiteAVSDK: live player cache settings (nothing to cache without a stream).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMaxAutoAdjustCacheTime(float sec) {
    }

    public void setMinAutoAdjustCacheTime(float sec) {
    }
}
