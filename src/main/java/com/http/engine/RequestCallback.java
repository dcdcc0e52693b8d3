package com.http.engine;

/**
 * Result of one request, delivered on the main thread by HttpRequestEngine.
 */
public interface RequestCallback<T extends BaseEntity> {

    void onRequestSuccess(T entity, String result);

    void onRequestFailed(String msg);

    /**
     * Also receives the service name and the backParam the request was posted with.
     */
    abstract class XRequestCallback implements RequestCallback<BaseEntity> {

        protected abstract void onRequestSuccess(String service, BaseEntity entity, String result, Object backParam);

        protected abstract void onRequestFailed(String service, String msg, Object backParam);
    }
}
