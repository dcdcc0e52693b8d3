// Stand-in for Tencent LiteAVSDK: VOD player cache settings (nothing to cache without a stream).
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int count) {
    }
}
