package com.teldero.main.ui.base;

import com.teldero.main.common.TelderoRequestCallback;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter base: posts requests with itself as callback and holds its view weakly (wrView,
 * isValidV from TelderoRequestCallback). checkResponse splits a TelderoBaseResponseT into the
 * success (code 0) and failure paths.
 */
public class TelderoBasePresenter<V> extends TelderoRequestCallback<V> {

    public TelderoBasePresenter(V view) {
        super(view);
    }

    protected void checkResponse(TelderoBaseResponseT r, Runnable success, Failed failed) {
        // code 0 is the data block's code; the reply's own code (ret) is 200 when it came through
        TelderoBaseData d = r != null && r.getData() instanceof TelderoBaseData ? (TelderoBaseData) r.getData() : null;
        if (r != null && r.isSuccesses() && d != null && d.isSuccess()) {
            success.run();
        } else if (r != null && r.isSuccesses() && d != null) {
            failed.onFailed(d.getCode(), d.getMsg());
        } else {
            failed.onFailed(r == null ? -1 : r.getCode(), r == null ? "" : r.getMsg());
        }
    }

    public interface Failed {
        void onFailed(int code, String msg);
    }

    /** Paging of a list request, handed back with the reply. */
    public static class Param {
        public int page;
        public int pageSize;
    }

    /** Request arguments handed back with the reply, read by index in the order added. */
    public static class XParam {
        private final List<Object> params = new ArrayList<>();

        public XParam addParam(Object param) {
            params.add(param);
            return this;
        }

        public String getParamString(int index) {
            Object o = params.get(index);
            return o == null ? null : String.valueOf(o);
        }

        public int getParamInt(int index) {
            Object o = params.get(index);
            return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
        }
    }
}
