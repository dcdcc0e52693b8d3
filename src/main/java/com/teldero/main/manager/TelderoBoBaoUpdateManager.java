/*
 * A process-wide registry of listeners for a video's favourite state. Screens register and
 * unregister through static methods, and updateBobaoListener pushes a video id and favourite value
 * to each registered listener. The list is created on first registration and is not synchronized.
 */
package com.teldero.main.manager;

import com.teldero.main.common.TelderoTools;
import com.teldero.main.iface.TelderoUpdateBoBaoFavoriteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 博宝收藏状态更新管理
 */
public class TelderoBoBaoUpdateManager {

    /**
     * Null until the first add; the same listener can be added more than once and is then called
     * once per entry.
     */
    private static List<TelderoUpdateBoBaoFavoriteListener> listenerList;

    public static void addUpdateBobaoListener(TelderoUpdateBoBaoFavoriteListener listener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        if (listener != null) {
            listenerList.add(listener);
        }
    }
    /**
     * List.remove drops only the first equal entry, so a listener added twice needs two removals.
     */
    public static void removeUpdateBobaoListener(TelderoUpdateBoBaoFavoriteListener listener) {
        if (listener != null && listenerList != null) {
            listenerList.remove(listener);
        }
    }

    public static void updateBobaoListener(String videoId,String favorite) {
        // Nothing is dispatched when no listener was ever added or when videoId is empty by
        // TelderoTools.isEmpty; favorite is passed through unchecked and may be null.
        if (listenerList != null&&!TelderoTools.isEmpty(videoId)) {
            // Iterates over a copy, so a listener that removes itself inside the callback does not
            // trigger a ConcurrentModificationException.
            for (TelderoUpdateBoBaoFavoriteListener listener : new ArrayList<>(listenerList)) {
                if (listener != null) {
                    listener.onUpdateBoBaoFavoriteListener(videoId,favorite);
                }
            }
        }
    }
}
