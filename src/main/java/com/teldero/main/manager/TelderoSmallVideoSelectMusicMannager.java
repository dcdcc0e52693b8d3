/*
 * A static registry that forwards a selected music item, its path and title to every registered
 * listener. The list is created on first add, duplicates are allowed, and removal drops one equal
 * entry. The class also exposes three public int codes.
 */
package com.teldero.main.manager;

import com.teldero.main.entity.video.TelderoSmallVideoMusicList;
import com.teldero.main.iface.TelderoSmallVideoSelectMusicListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐管理类
 */
public class TelderoSmallVideoSelectMusicMannager {

    private static List<TelderoSmallVideoSelectMusicListener> listenerList;
    /**
     * Plain public static ints with values 1, 2 and 3; they are not final, so any code can
     * reassign them.
     */
    public static int MUSIC_PLAY = 0x1;
    public static int MUSIC_STOP = 0x2;
    public static int MUSIC_BUFFER = 0x3;

    public static void addSmallVideoMusicListener(TelderoSmallVideoSelectMusicListener listener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        if (listener != null) {
            listenerList.add(listener);
        }
    }

    public static void removeSmallVideoMusicListener(TelderoSmallVideoSelectMusicListener listener) {
        if (listener != null && listenerList != null) {
            listenerList.remove(listener);
        }
    }

    public static void onMusicItemClicked(TelderoSmallVideoMusicList.DataBean.InfoBean.ListData data, String path, String title) {
        if (listenerList != null) {
            // Iterates the live list rather than a copy, so a listener must not add or remove
            // listeners inside onMusicItemClicked, or a ConcurrentModificationException is thrown.
            for (TelderoSmallVideoSelectMusicListener listener : listenerList) {
                if (listener != null) {
                    listener.onMusicItemClicked(data, path, title);
                }
            }
        }
    }

}
