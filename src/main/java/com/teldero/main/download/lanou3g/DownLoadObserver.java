package com.teldero.main.download.lanou3g;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of DownloadManager's progress events; keeps the subscription and the latest info.
 */
public abstract class DownLoadObserver implements Observer<DownLoadInfo> {
    protected Disposable d;
    protected DownLoadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(DownLoadInfo downLoadInfo) {
        this.downloadInfo = downLoadInfo;
    }
}
