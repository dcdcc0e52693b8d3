package com.teldero.main.manager;

import com.teldero.main.entity.samecity.TelderoCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城城市切换通知
 */
public class TelderoSameCityCityChangedListenerManager {

    public interface Listener {
        void onCityChanged(TelderoCity city);
    }

    private static TelderoSameCityCityChangedListenerManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized TelderoSameCityCityChangedListenerManager getInstance() {
        if (instance == null) {
            instance = new TelderoSameCityCityChangedListenerManager();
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

    public void notifyCityChanged(TelderoCity city) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onCityChanged(city);
        }
    }
}
