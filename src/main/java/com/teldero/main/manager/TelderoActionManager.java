/*
 * Broadcasts an arbitrary object to each listener returned by the inherited listeners() call,
 * through a lazily created shared instance.
 */
package com.teldero.main.manager;

/**
 * 动作分发: an action object sent from one screen reaches every registered listener.
 */
public class TelderoActionManager extends TelderoListenerManager<TelderoActionManager.Listener> {

    public interface Listener {
        void onAction(Object action);
    }

    private static TelderoActionManager instance;

    /**
     * synchronized ensures that concurrent first calls create only one instance; later calls
     * return that same one.
     */
    public static synchronized TelderoActionManager getInstance() {
        if (instance == null) {
            instance = new TelderoActionManager();
        }
        return instance;
    }

    /**
     * Runs on the caller's thread and invokes each listener synchronously, one after another.
     */
    public void sendAction(Object action) {
        for (Listener listener : listeners()) {
            listener.onAction(action);
        }
    }
}
