/*
 * Pairs an integer type with an arbitrary payload, so list items can carry a kind plus its data.
 * Subclass X adds an indexed list of extra values, which grows on demand through setExtraData and
 * is read back with unchecked casts.
 */
package com.teldero.main.entity.common;

import com.teldero.main.entity.base.TelderoBaseBean;

import java.util.ArrayList;
import java.util.List;

public class TelderoViewType extends TelderoBaseBean {
    private int type;
    private Object data;

    public TelderoViewType(int type) {
        this.type = type;
    }

    public TelderoViewType(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns "" whenever data is null or of any non-String type.
     */
    public String getDataString() {
        if (!(data instanceof String))
            return "";
        return (String) data;
    }

    public static class X extends TelderoViewType {
        private List<Object> extraDatas;

        public X(int type) {
            super(type);
        }

        public X(int type, Object data) {
            super(type, data);
        }

        public int extraDataSize() {
            return null == extraDatas ? 0 : extraDatas.size();
        }

        /**
         * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
         * assigns the result.
         */
        public <T> T getExtraData(int index) {
            return (T) extraDatas.get(index);
        }

        public void setExtraDatas(List<Object> extraDatas) {
            this.extraDatas = extraDatas;
        }

        /**
         * With 2 stored values, index 1 replaces in place and returns 1, index 5 appends and
         * returns 2, and index -1 stores nothing and returns -1; the first store creates the list.
         */
        public <T> int setExtraData(int index, T extraData) {
            if (index < 0)
                return -1;
            int extraDataSize = extraDataSize();
            if (index >= 0 && index < extraDataSize) {
                extraDatas.set(index, extraData);
                return index;
            } {
                if (null == extraDatas)
                    extraDatas = new ArrayList<>();
                extraDatas.add(extraData);
                return extraDataSize;
            }
        }

        /**
         * Any failure, such as a null list, an index out of range or a non-Integer value, yields
         * 0, the same as a stored 0.
         */
        public int getExtraDataInt(int index) {
            try {
                return (int) extraDatas.get(index);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
