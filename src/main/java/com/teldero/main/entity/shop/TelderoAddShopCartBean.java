/*
 * Holds the reply to adding to the cart: a data bean with msg, code, an order id and an info field
 * of the same data bean type.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoAddShopCartBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        /**
         * Typed as the enclosing DataBean, so info can itself hold msg, code, orderid and another
         * info, nested as deep as the filled data goes.
         */
        private DataBean info;
        /**
         * An int, so it is 0 when not filled.
         */
        private int code;
        private String orderid;

        public String getMsg() {
            return msg;
        }

        public DataBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public String getOrderid() {
            return orderid;
        }
    }
}
