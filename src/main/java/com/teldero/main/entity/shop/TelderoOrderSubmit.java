/*
 * Models the reply to an order submission: DataBean carries a message, an int code and an InfoBean
 * with the new order id and the total price, both kept as strings.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoOrderSubmit extends TelderoBaseBean {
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
            private String orderid;
            /**
             * Text as received; parse it before comparing or adding amounts.
             */
            private String totalprice;

            public String getOrderid() {
                return orderid;
            }

            public String getTotalprice() {
                return totalprice;
            }
        }
    }
}
