package com.teldero.main.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据变更通知: key names what changed, the two values depend on the key.
 */
public class TelderoDataChangeManager {

    public interface Listener {
        void onDataChanged(String key, Object value, Object extra);
    }

    private static TelderoDataChangeManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized TelderoDataChangeManager getInstance() {
        if (instance == null) {
            instance = new TelderoDataChangeManager();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged(String key, Object value, Object extra) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onDataChanged(key, value, extra);
        }
    }
}
