package com.teldero.main.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作分发: an action object sent from one screen reaches every registered listener.
 */
public class TelderoActionManager {

    public interface Listener {
        void onAction(Object action);
    }

    private static TelderoActionManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized TelderoActionManager getInstance() {
        if (instance == null) {
            instance = new TelderoActionManager();
        }
        return instance;
    }

    /** Null and already registered listeners are ignored. */
    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Listeners may remove themselves while being notified. */
    public void sendAction(Object action) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAction(action);
        }
    }
}
