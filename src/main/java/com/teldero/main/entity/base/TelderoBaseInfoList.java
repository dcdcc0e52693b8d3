package com.teldero.main.entity.base;

import android.databinding.BaseObservable;
import java.io.Serializable;
import java.util.List;

/**
 * An info payload holding a list; observable for data binding (totals on subclasses).
 */
public class TelderoBaseInfoList<T> extends BaseObservable implements Serializable {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public int size() {
        return list == null ? 0 : list.size();
    }
}
