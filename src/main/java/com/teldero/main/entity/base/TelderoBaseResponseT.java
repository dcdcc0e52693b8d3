package com.teldero.main.entity.base;

import com.http.engine.BaseEntity;

/**
 * A reply whose data block has the type given; getCode is the reply's ret.
 */
public class TelderoBaseResponseT<DATA> extends BaseEntity {
    private DATA data;

    public DATA getData() {
        return data;
    }

    public int getCode() {
        return getRet();
    }
}
