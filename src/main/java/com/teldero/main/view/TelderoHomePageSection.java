/*
 * Shared base for home sections that post one request and show one list of T. initRequest stores
 * the parameters and sends the first request, and updateRequest repeats it. getResponseType gives
 * the reply's type, getList turns its info block into items, and showItems redraws from items,
 * which subclasses read by index. Every reply and every failure ends in doRefreshTask with this
 * view, and messages from the reply or the failure are shown as toasts.
 */
package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Common part of the old home page sections that load one list with the caller's parameters and
 * report taps on its items by position.
 */
abstract class TelderoHomePageSection<T> extends TelderoCustomView {

    /**
     * Replaced in full on each successful reply with code 0; subclasses draw from it and map tap
     * positions back through it.
     */
    protected final List<T> items = new ArrayList<>();
    protected TelderoInterfaces.ListClickCallback listClickCallback;
    private Map<String, String> param;

    TelderoHomePageSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTitleBar(View titleBar) {
        addView(titleBar, 0);
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    /**
     * Keeps param for later updateRequest calls and sends the first request at once.
     */
    public void initRequest(Map<String, String> param) {
        this.param = param;
        updateRequest();
    }

    /**
     * Does nothing before initRequest, or after initRequest was given null.
     */
    public void updateRequest() {
        if (param != null) {
            postRequest(getContext(), param, getResponseType(), new SectionCallback());
        }
    }

    /**
     * Positions out of range, such as -1 or items.size(), give null instead of throwing.
     */
    protected T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    protected void onItemClick(int position) {
        if (listClickCallback != null) {
            listClickCallback.onItemClick(position);
        }
    }

    /** TelderoBaseResponseT of the reply, with the info type of the section. */
    protected abstract Type getResponseType();

    /**
     * Called only with non-null info; it may return null, which leaves items empty.
     */
    protected abstract List<T> getList(Object info);

    /**
     * Called after items has been refilled on every successful reply with code 0, even when the
     * list is empty.
     */
    protected abstract void showItems();

    private class SectionCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            if (entity.isSuccesses() && entity instanceof TelderoBaseResponseT) {
                Object data = ((TelderoBaseResponseT<?>) entity).getData();
                // Code 0 marks usable data; any other code keeps the old items and shows the
                // message if there is one.
                if (data instanceof TelderoBaseData && ((TelderoBaseData<?>) data).getCode() == 0) {
                    items.clear();
                    Object info = ((TelderoBaseData<?>) data).getInfo();
                    List<T> list = info == null ? null : getList(info);
                    if (list != null) {
                        items.addAll(list);
                    }
                    showItems();
                } else if (data instanceof TelderoBaseData && ((TelderoBaseData<?>) data).getMsg() != null) {
                    TelderoTools.showToast(getContext(), ((TelderoBaseData<?>) data).getMsg());
                }
            } else if (entity.getMsg() != null) {
                TelderoTools.showToast(getContext(), entity.getMsg());
            }
            // Runs for every reply, whether items changed or not.
            doRefreshTask(TelderoHomePageSection.this);
        }

        @Override
        public void onRequestFailed(String msg) {
            // Same final step as on success, done before the toast.
            doRefreshTask(TelderoHomePageSection.this);
            TelderoTools.showToast(getContext(), msg);
        }
    }
}
