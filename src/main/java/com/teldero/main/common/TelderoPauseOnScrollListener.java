package com.teldero.main.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses image loading while a list is flung and resumes it when the list settles.
 */
public class TelderoPauseOnScrollListener extends RecyclerView.OnScrollListener {

    private final Context context;

    public TelderoPauseOnScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }
}
