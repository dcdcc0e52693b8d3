package com.teldero.main.common.refreshload;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout that also asks for the next page (OnLoadListener.onLoad) when its
 * RecyclerView is scrolled near the bottom. The status says what the list end is in: more to
 * load (loading), the last page failed, or no more data; only "loading" asks for pages, one at a time
 * until onComplete.
 */
public class TelderoRefreshLoadLayout extends SwipeRefreshLayout {

    private static final int STATUS_LOADING = 0;
    private static final int STATUS_FAILED = 1;
    private static final int STATUS_NO_MORE = 2;

    private int status = STATUS_LOADING;
    private boolean loading;
    private boolean loadEnabled = true;
    private OnRefreshListener refreshListener;

    public TelderoRefreshLoadLayout(Context context) {
        super(context);
    }

    public TelderoRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        refreshListener = listener;
    }

    /** Turning the spinner on starts a refresh as a pull does: the screens start their first load so. */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setOnLoadListener(RecyclerView rv, final OnLoadListener listener) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadEnabled && !loading && status == STATUS_LOADING && !isRefreshing()
                        && TelderoRecyclerViewTool.isContentNearBottom(recyclerView, 1)) {
                    loading = true;
                    listener.onLoad();
                }
            }
        });
    }

    /** false stops asking for pages (lists without paging). */
    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    private void setStatus(int s, boolean on) {
        if (on) {
            status = s;
        } else if (status == s) {
            status = STATUS_LOADING;
        }
    }

    public void setStatusLoading(boolean on) {
        setStatus(STATUS_LOADING, on);
    }

    public void setStatusFailed(boolean on) {
        setStatus(STATUS_FAILED, on);
    }

    public void setStatusNoMoreData(boolean on) {
        setStatus(STATUS_NO_MORE, on);
    }

    /** Ends the running refresh (refresh true) or page load. */
    public void onComplete(boolean refresh) {
        onComplete(refresh, 0);
    }

    /** As onComplete(refresh), with the refresh spinner stopped after delayMs. */
    public void onComplete(boolean refresh, int delayMs) {
        loading = false;
        if (!refresh) {
            return;
        }
        if (delayMs > 0) {
            postDelayed(() -> setRefreshing(false), delayMs);
        } else {
            setRefreshing(false);
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** Told when the user taps the "load failed" row of the list to try again. */
    public interface OnLoadFailedListener {
        void onRetryLoad();
    }
}
