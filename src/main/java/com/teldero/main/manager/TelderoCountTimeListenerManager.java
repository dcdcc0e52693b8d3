package com.teldero.main.manager;

/**
 * 倒计时通知: type tells which countdown ticked (1 the group team, 2 the group list rows).
 */
public class TelderoCountTimeListenerManager extends TelderoListenerManager<TelderoCountTimeListenerManager.Listener> {

    public interface Listener {
        void onCountTime(int type, int remainTime);
    }

    private static TelderoCountTimeListenerManager instance;

    public static synchronized TelderoCountTimeListenerManager getInstance() {
        if (instance == null) {
            instance = new TelderoCountTimeListenerManager();
        }
        return instance;
    }
}
