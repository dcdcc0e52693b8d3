package com.teldero.main.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听登记: the listener list shared by the notification managers.
 */
public class TelderoListenerManager<L> {

    private final List<L> listeners = new ArrayList<>();

    /** Null and already registered listeners are ignored. */
    public void addListener(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }

    /** A copy, so listeners may remove themselves while being notified. */
    protected List<L> listeners() {
        return new ArrayList<>(listeners);
    }
}
