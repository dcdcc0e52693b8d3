/*
 * Models the reply after an order is finished: DataBean holds a message, an int code and an
 * InfoBean with a log id, a payment result flag, a nested payinfo and two URL strings.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoOrderDone extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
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
            private String logid;
            /**
             * A primitive, so it is false when the key is absent, the same as an explicit false.
             */
            private boolean payresult;
            /**
             * Typed as InfoBean itself, so a payinfo object is read with the same five fields and
             * may nest further; the chain ends where payinfo is null.
             */
            private DataBean.InfoBean payinfo;
            private String url;
            private String web_url;

            public String getLogid() {
                return logid;
            }

            public boolean isPayresult() {
                return payresult;
            }

            public DataBean.InfoBean getPayinfo() {
                return payinfo;
            }

            public String getUrl() {
                return url;
            }

            public String getWeb_url() {
                return web_url;
            }
        }
    }
}
