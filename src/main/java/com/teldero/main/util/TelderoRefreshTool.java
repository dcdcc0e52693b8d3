package com.teldero.main.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.teldero.main.view.TelderoCustomView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull-to-refresh over several page sections: the refresh indicator stops once every section of
 * the task has reported its request done (TelderoCustomView.doRefreshTask calls {@link #doRefreshTask}).
 */
public class TelderoRefreshTool {

    private static final Map<TelderoCustomView, TelderoRefreshTool> RUNNING = new HashMap<>();

    private final List<TelderoCustomView> pending;
    private SwipeRefreshLayout refreshLayout;
    private Handler.Callback callback;

    public TelderoRefreshTool(TelderoCustomView... views) {
        pending = new ArrayList<>(Arrays.asList(views));
    }

    /** callback (may be null) hears a message once all views are done. */
    public static void makeRefreshTask(TelderoRefreshTool tool, TelderoCustomView[] views, View scrollView,
                                       SwipeRefreshLayout refreshLayout, Handler.Callback callback) {
        tool.refreshLayout = refreshLayout;
        tool.callback = callback;
        for (TelderoCustomView view : views) {
            if (!tool.pending.contains(view)) {
                tool.pending.add(view);
            }
            RUNNING.put(view, tool);
        }
        if (tool.pending.isEmpty()) {
            tool.finish();
        }
    }

    /** A section's request has ended, with or without data. */
    public static void doRefreshTask(TelderoCustomView view) {
        TelderoRefreshTool tool = RUNNING.remove(view);
        if (tool != null) {
            tool.pending.remove(view);
            if (tool.pending.isEmpty()) {
                tool.finish();
            }
        }
    }

    private void finish() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (callback != null) {
            callback.handleMessage(Message.obtain());
        }
    }
}
