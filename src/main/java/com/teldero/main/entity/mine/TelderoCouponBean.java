/*
 * Holds a coupon list response. getData() gives a DataBean with msg and code, and its nested
 * DataBean.InfoBean holds the List of Coupon entries. Coupon keeps string fields plus a selected
 * flag that can be toggled in place.
 */
package com.teldero.main.entity.mine;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoCouponBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class Coupon implements Serializable {
        private String deduct;
        private boolean selected;
        private String id;
        private String couponid;
        private String title;
        /**
         * Sets only title and selected; deduct, id and couponid stay null, so code reading them
         * from such an entry gets null.
         */
        public Coupon(String a0, boolean a1) { title = a0; selected = a1; }
        /**
         * Declaring the two-argument constructor removes the implicit no-argument one, so this
         * constructor restores it.
         */
        public Coupon() {}

        public String getDeduct() {
            return deduct;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public String getCouponid() {
            return couponid;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * A separate type from DataBean.InfoBean below, which is what DataBean.info holds;
     * TelderoCouponBean.InfoBean names this couponprice holder.
     */
    public static class InfoBean implements Serializable {
        private String couponprice;

        public String getCouponprice() {
            return couponprice;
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
            private List<Coupon> list;

            public List<Coupon> getList() {
                return list;
            }
        }
    }
}
