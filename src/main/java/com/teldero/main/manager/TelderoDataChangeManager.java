/*
 * Singleton broadcaster of keyed data changes. A sender calls notifyDataChanged with a key, such
 * as "action_aftersale_modify" carrying a record id after an after-sale rating, and each
 * registered Listener decides by the key whether to react.
 */
package com.teldero.main.manager;

/**
 * 数据变更通知: key names what changed, the two values depend on the key.
 */
public class TelderoDataChangeManager extends TelderoListenerManager<TelderoDataChangeManager.Listener> {

    public interface Listener {
        void onDataChanged(String key, Object value, Object extra);
    }

    private static TelderoDataChangeManager instance;

    public static synchronized TelderoDataChangeManager getInstance() {
        if (instance == null) {
            instance = new TelderoDataChangeManager();
        }
        return instance;
    }

    public void notifyDataChanged(String key, Object value, Object extra) {
        for (Listener listener : listeners()) {
            listener.onDataChanged(key, value, extra);
        }
    }
}
