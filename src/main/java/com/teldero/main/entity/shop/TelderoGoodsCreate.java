/*
 * Holds the reply to creating an order. Reading goes getData, getInfo. The inner data bean maps
 * the JSON key "msg" to msgX through Gson's SerializedName, and its info type extends the order
 * detail info with an order id.
 */
package com.teldero.main.entity.shop;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoGoodsCreate extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * Gson reads and writes this field under the key "msg", so renaming msgX in Java keeps the
         * JSON key the same.
         */
        @SerializedName("msg")
        private String msgX;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public String getMsgX() {
            return msgX;
        }

        /** The order to confirm, as the place-order screen reads it (TelderoOrderDetail's info), and the id of an unpaid order. */
        public static class InfoBean extends TelderoOrderDetail.DataBean.InfoBean {
            /**
             * The only field this subclass adds; everything else comes from the inherited info
             * type.
             */
            private String orderid;

            public String getOrderid() {
                return orderid;
            }
        }
    }
}
