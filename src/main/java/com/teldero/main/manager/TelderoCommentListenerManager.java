/*
 * Singleton notifier for posted comments. A screen registers a Listener through the inherited
 * addListener, and whoever posts a comment calls notifyCommentSuccess, which passes module, id and
 * content to every listener registered at that moment.
 */
package com.teldero.main.manager;

/**
 * 评论发送成功通知: module is the comment module (e.g. film), id the video commented on.
 */
public class TelderoCommentListenerManager extends TelderoListenerManager<TelderoCommentListenerManager.Listener> {

    public interface Listener {
        void onCommentSuccess(int module, Object id, String content);
    }

    private static TelderoCommentListenerManager instance;

    public static synchronized TelderoCommentListenerManager getInstance() {
        if (instance == null) {
            instance = new TelderoCommentListenerManager();
        }
        return instance;
    }

    public void notifyCommentSuccess(int module, Object id, String content) {
        for (Listener listener : listeners()) {
            listener.onCommentSuccess(module, id, content);
        }
    }
}
