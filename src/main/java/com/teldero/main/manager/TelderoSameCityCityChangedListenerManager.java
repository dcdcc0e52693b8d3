/*
 * Singleton that tells each registered Listener when the same-city screen switches city. The
 * sender passes the new TelderoCity to notifyCityChanged, which loops over a copy of the list
 * taken at call time.
 */
package com.teldero.main.manager;

import com.teldero.main.entity.samecity.TelderoCity;

/**
 * 同城城市切换通知
 */
public class TelderoSameCityCityChangedListenerManager extends TelderoListenerManager<TelderoSameCityCityChangedListenerManager.Listener> {

    public interface Listener {
        void onCityChanged(TelderoCity city);
    }

    private static TelderoSameCityCityChangedListenerManager instance;

    public static synchronized TelderoSameCityCityChangedListenerManager getInstance() {
        if (instance == null) {
            instance = new TelderoSameCityCityChangedListenerManager();
        }
        return instance;
    }

    public void notifyCityChanged(TelderoCity city) {
        for (Listener listener : listeners()) {
            listener.onCityChanged(city);
        }
    }
}
