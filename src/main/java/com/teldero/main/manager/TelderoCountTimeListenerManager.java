package com.teldero.main.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时通知: type tells which countdown ticked (1 the group team, 2 the group list rows).
 */
public class TelderoCountTimeListenerManager {

    public interface Listener {
        void onCountTime(int type, int remainTime);
    }

    private static TelderoCountTimeListenerManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized TelderoCountTimeListenerManager getInstance() {
        if (instance == null) {
            instance = new TelderoCountTimeListenerManager();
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

    public void notifyCountTime(int type, int remainTime) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onCountTime(type, remainTime);
        }
    }
}
