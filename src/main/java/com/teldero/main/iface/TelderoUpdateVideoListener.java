/*
 * Hands a changed TelderoHomePageVideoBean.Video to its one callback.
 */
package com.teldero.main.iface;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;

/**
 * 视频信息更新监听 (TelderoVideoUpdateManager)
 */
public interface TelderoUpdateVideoListener {
    void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video);
}
