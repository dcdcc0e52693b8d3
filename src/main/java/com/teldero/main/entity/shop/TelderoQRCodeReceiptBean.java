/*
 * Models a reply with an int code and an InfoBean holding one string, is_getjpush, nested under
 * DataBean.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoQRCodeReceiptBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            /**
             * A flag sent as text, so callers compare strings; it is null when the key is missing.
             */
            private String is_getjpush;

            public String getIs_getjpush() {
                return is_getjpush;
            }
        }
    }
}
