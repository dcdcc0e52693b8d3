/*
 * Turns each page reply into list updates: a reply that succeeded with result code 0 clears the
 * list and footer on refresh, appends its rows, advances the page and tells the refresh-load
 * layout whether more pages remain; anything else goes to onRequestFailed, which marks the load
 * failed. Subclasses supply the paging state and how to read a reply.
 */
package com.teldero.main.ui.base;

import com.http.engine.BaseEntity;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;

import java.util.List;

/**
 * Presenter of a paged list shown in the view's expandable adapter and refresh-load layout.
 * A page with code 0 is appended (the first page replaces the list); a short page ends loading; an
 * empty first page shows the empty row of getEmptyModuleId.
 */
public abstract class TelderoBaseSimpleListPresenter<V extends TelderoBaseSimpleListPresenter.Listener, R extends BaseEntity, I> extends TelderoBasePresenter<V> {

    public TelderoBaseSimpleListPresenter(V view) {
        super(view);
    }

    protected abstract boolean isRefresh();

    protected abstract void onAddPageNo();

    protected abstract int getResultCode(R result);

    protected abstract List<I> getResultInfoListData(R result);

    protected abstract int getEmptyModuleId();

    protected abstract int onGetPageSize();

    @SuppressWarnings("unchecked")
    @Override
    protected void onRequestSuccess(String code, BaseEntity entity, String tag, Object requestTag) {
        // The view is held weakly; once isValidV rejects it the reply is dropped.
        V v = wrView.get();
        if (!isValidV(v)) {
            return;
        }
        R result = (R) entity;
        // A transport failure or a non-zero code from getResultCode both take the failure path
        // with the entity's message.
        if (!entity.isSuccesses() || getResultCode(result) != 0) {
            onRequestFailed(code, entity.getMsg(), requestTag);
            return;
        }
        boolean refresh = isRefresh();
        List<I> list = getResultInfoListData(result);
        TelderoBaseRvExpandableAdapter adapter = v.onGetExpandableAdapter();
        TelderoRefreshLoadLayout rll = v.onGetRefreshLoadLayout();
        if (refresh) {
            adapter.clearChild();
            adapter.clearFooter();
        }
        int size = list == null ? 0 : list.size();
        if (size > 0) {
            adapter.addChild(list);
            // The page number moves on only when rows arrived, so an empty page does not skip a
            // page on the next load.
            onAddPageNo();
        } else if (refresh) {
            adapter.showEmpty(new TelderoBaseRvExpandableAdapter.Empty(0, getEmptyModuleId()));
        }
        // A short page ends loading: with a page size of 20, 20 rows keeps loading on, while 7
        // rows or none sets no more data.
        rll.setStatusNoMoreData(size < onGetPageSize());
        rll.onComplete(refresh);
    }

    @Override
    protected void onRequestFailed(String code, String msg, Object requestTag) {
        V v = wrView.get();
        if (!isValidV(v)) {
            return;
        }
        v.onGetRefreshLoadLayout().setStatusFailed(true);
        v.onGetRefreshLoadLayout().onComplete(isRefresh());
    }

    public interface Listener {
        TelderoRefreshLoadLayout onGetRefreshLoadLayout();

        TelderoBaseRvExpandableAdapter onGetExpandableAdapter();
    }
}
