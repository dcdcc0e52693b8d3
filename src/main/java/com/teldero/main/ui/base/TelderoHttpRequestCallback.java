package com.teldero.main.ui.base;

import com.teldero.main.common.TelderoLogger;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.http.engine.BaseEntity;

/**
 * Presenter base that unwraps TelderoBaseResponseT bodies into their info payload typed as INFO. It
 * funnels every failure into a single hook that carries an error code.
 */
public class TelderoHttpRequestCallback<V, INFO> extends TelderoBasePresenter<V>{

    public static final String TAG = "TelderoHttpRequestCallback";

    public TelderoHttpRequestCallback(V view) {
        super(view);
    }

    @Override
    protected void onRequestSuccess(String tag, BaseEntity o, String msg, Object extra) {
        super.onRequestSuccess(tag, o, msg, extra);
        if (o instanceof TelderoBaseResponseT) {
            TelderoBaseResponseT r = (TelderoBaseResponseT)o;
            checkResponse(r, () -> {
                // Unchecked cast: the payload must really be a TelderoBaseData whose info is an
                // INFO.
                onRequestSuccess(tag, (INFO)((TelderoBaseData)r.getData()).getInfo(), extra);
            }, (code, msg1) -> {
                onRequestFailed(tag, code, msg1, extra);
            });
        } else {
            // Bodies of any other type reach neither hook; only this log entry is written.
            TelderoLogger.e(TAG, "You response class must extends TelderoBaseResponseT when you use TelderoHttpRequestCallback");
        }
    }

    @Override
    protected void onRequestFailed(String tag, String msg, Object extra) {
        super.onRequestFailed(tag, msg, extra);
        // Request-level failures carry no server code, so they are reported with -1.
        onRequestFailed(tag, -1, msg, extra);
    }

    protected void onRequestSuccess(String tag, INFO info, Object extra) {

    }

    protected void onRequestFailed(String tag, int errorCode, String msg, Object extra) {

    }
}
