/*
 * Models the list of payment options: DataBean's InfoBean holds a list of PayType entries and a
 * credit string, and each PayType has a type, name, icon and a check flag.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoPayTypeBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class PayType implements Serializable {
        /**
         * The only field with a setter, so a screen can mark the selected entry in place; it
         * starts false unless the response sends a value.
         */
        private boolean check;
        private String type;
        private String name;
        private String icon;

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getType() {
            return type;
        }

        public boolean isCheck() {
            return check;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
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
            private List<PayType> paylist;
            /**
             * Kept as a string, so parse it before comparing it with a price.
             */
            private String credit;

            public List<PayType> getPaylist() {
                return paylist;
            }

            public String getCredit() {
                return credit;
            }
        }
    }
}
