/*
 * Carries a response whose data part holds a message, an int code and an InfoBean with two strings
 * named odk_money and odk_rate; every member is read-only here, so values arrive only through
 * deserialization.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoOdkExchangeRateBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class InfoBean implements Serializable {
        /**
         * Both values stay strings, so a caller must parse them before any arithmetic.
         */
        private String odk_money;
        private String odk_rate;

        public String getOdk_money() {
            return odk_money;
        }

        public String getOdk_rate() {
            return odk_rate;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
