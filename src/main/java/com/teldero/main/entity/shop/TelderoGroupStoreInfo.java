/*
 * Holds a store info reply. getData returns a DataBean whose info field has the type
 * Data.InfoData, which holds the logo, name, average, description, sales and total as strings.
 * Data itself has no fields and only serves as the enclosing class of InfoData.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoGroupStoreInfo extends TelderoBaseBean {
    /**
     * Stays null unless filled from outside, since there is no setter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Has no fields or methods of its own, so no Data object is ever read; only its nested
     * InfoData is used, through DataBean.info.
     */
    public static class Data implements Serializable {

        public static class InfoData implements Serializable {
            private String logo;
            private String merchname;
            /**
             * avg, sales and total are strings, so numeric use needs parsing first.
             */
            private String avg;
            private String desc;
            private String sales;
            private String total;

            public String getLogo() {
                return logo;
            }

            public String getMerchname() {
                return merchname;
            }

            public String getAvg() {
                return avg;
            }

            public String getDesc() {
                return desc;
            }

            public String getSales() {
                return sales;
            }

            public String getTotal() {
                return total;
            }
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        /**
         * Typed as the nested Data.InfoData, not as a Data object.
         */
        private Data.InfoData info;
        /**
         * An int, so it is 0 when the reply carried no code.
         */
        private int code;

        public String getMsg() {
            return msg;
        }

        public Data.InfoData getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
