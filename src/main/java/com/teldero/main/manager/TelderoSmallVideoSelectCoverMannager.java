/*
 * A static registry that forwards a chosen cover path from the picker to every registered
 * listener. The list is created on first add and is not synchronized, and each listener is removed
 * by equality.
 */
package com.teldero.main.manager;

import com.teldero.main.iface.TelderoSmallVideoSelectCoverListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择封面管理类
 */
public class TelderoSmallVideoSelectCoverMannager {

    /**
     * Null until the first add; duplicate registrations are kept and each receives the event.
     */
    private static List<TelderoSmallVideoSelectCoverListener> listenerList;

    public static void addSmallVideoCoverListener(TelderoSmallVideoSelectCoverListener listener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        if (listener != null) {
            listenerList.add(listener);
        }
    }

    public static void removeSmallVideoCoverListener(TelderoSmallVideoSelectCoverListener listener) {
        if (listener != null && listenerList != null) {
            listenerList.remove(listener);
        }
    }

    public static void onCoverItemClicked(String path) {
        if (listenerList != null) {
            // Dispatches over a copy, so listeners may unregister during onCoverItemClicked
            // without breaking iteration; path is passed through even if null or empty.
            for (TelderoSmallVideoSelectCoverListener listener : new ArrayList<>(listenerList)) {
                if (listener != null) {
                    listener.onCoverItemClicked(path);
                }
            }
        }
    }
}
