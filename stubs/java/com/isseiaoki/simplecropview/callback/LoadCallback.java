package com.isseiaoki.simplecropview.callback;

/** Stand-in for SimpleCropView (com.isseiaoki.simplecropview): told how loading the image went. */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
