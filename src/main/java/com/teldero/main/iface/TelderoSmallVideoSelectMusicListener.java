/*
 * Reports a clicked music item together with its path and title.
 */
package com.teldero.main.iface;

import com.teldero.main.entity.video.TelderoSmallVideoMusicList;

/**
 * 选择音乐回调
 */
public interface TelderoSmallVideoSelectMusicListener {
    void onMusicItemClicked(TelderoSmallVideoMusicList.DataBean.InfoBean.ListData data, String path, String title);
}
