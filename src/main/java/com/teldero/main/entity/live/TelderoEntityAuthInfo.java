/*
 * Holds a nested response. The outer object carries a DataBean, which holds a numeric code and an
 * InfoBean, and that InfoBean wraps an EntityAuthInfoBean with a single compare_value string.
 * Callers reach the value by chaining getData().getInfo().getEntityAuthInfo().getCompare_value(),
 * and any link may be null when that level is absent.
 */
package com.teldero.main.entity.live;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoEntityAuthInfo extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        /**
         * A primitive int, so a missing code reads as 0 rather than null.
         */
        private int code;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            private DataBean.InfoBean.EntityAuthInfoBean entityAuthInfo;

            public DataBean.InfoBean.EntityAuthInfoBean getEntityAuthInfo() {
                return entityAuthInfo;
            }

            public static class EntityAuthInfoBean implements Serializable {
                private String compare_value;

                public String getCompare_value() {
                    return compare_value;
                }
            }
        }
    }
}
