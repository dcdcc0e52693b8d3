package com.teldero.main.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论发送成功通知: module is the comment module (e.g. film), id the video commented on.
 */
public class TelderoCommentListenerManager {

    public interface Listener {
        void onCommentSuccess(int module, Object id, String content);
    }

    private static TelderoCommentListenerManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized TelderoCommentListenerManager getInstance() {
        if (instance == null) {
            instance = new TelderoCommentListenerManager();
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

    public void notifyCommentSuccess(int module, Object id, String content) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onCommentSuccess(module, id, content);
        }
    }
}
