/*
 * Holds a coupon list response. getData() gives a DataBean with msg and code, and its InfoBean
 * holds a List of LiveCoupon entries. LiveCoupon keeps its texts as strings plus one mutable
 * boolean state, which is the only field callers can change, so a loaded list can carry a per-item
 * on/off flag.
 */
package com.teldero.main.entity.live;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoLiveCouponBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * deduct and enough are kept as strings, so any arithmetic on them needs parsing by the caller
     * first.
     */
    public static class LiveCoupon implements Serializable {
        private String roomstatus;
        private String couponname;
        private String deduct;
        private String enough;
        private String id;
        private String roomtimestr;
        private boolean state;

        public String getRoomstatus() {
            return roomstatus;
        }

        public String getCouponname() {
            return couponname;
        }

        public String getDeduct() {
            return deduct;
        }

        public String getEnough() {
            return enough;
        }

        public String getId() {
            return id;
        }

        public String getRoomtimestr() {
            return roomtimestr;
        }

        public boolean getState() {
            return state;
        }

        /**
         * The only setter in this file; it lets code flip state on an entry already in the list
         * without rebuilding the list.
         */
        public void setState(boolean state) {
            this.state = state;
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
            private List<LiveCoupon> list;

            public List<LiveCoupon> getList() {
                return list;
            }
        }
    }
}
