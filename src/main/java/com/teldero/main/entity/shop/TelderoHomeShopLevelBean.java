/*
 * Holds a list of levels, each with a name and a thumbnail. Reading goes getData, getInfo,
 * getList. The data bean carries msg and code next to info.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoHomeShopLevelBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declared directly in the outer class, so the list inside DataBean.InfoBean refers to it by
     * its short name.
     */
    public static class Level implements Serializable {
        private String name;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        /**
         * An int, so it is 0 when not filled.
         */
        private int code;

        public String getMsg() {
            return msg;
        }

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            /**
             * Null rather than empty when no list was filled in.
             */
            private List<Level> list;

            public List<Level> getList() {
                return list;
            }
        }
    }
}
