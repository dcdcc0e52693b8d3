/*
 * Only a namespace for Goods, which describes one item of an order detail. Goods keeps nine
 * strings with getters. can_aftersale is the only field with a setter, so it is the only value a
 * caller can change after the object is filled.
 */
package com.teldero.main.entity.samecity;

import java.io.Serializable;

public class TelderoSameCityOrderDetailBean implements Serializable {

    public static class Goods implements Serializable {
        /**
         * The only mutable field of an item, through setCan_aftersale, so the after-sale state can
         * be changed on a filled object without touching anything else.
         */
        private String can_aftersale;
        private String order_goodsid;
        /**
         * Kept next to can_aftersale, but setting can_aftersale never changes it.
         */
        private String refundid;
        private String commentstatus;
        private String optionname;
        /**
         * Price and quantity are both strings, so a line total needs parsing first.
         */
        private String realprice;
        private String thumb;
        private String title;
        private String total;

        public String getCan_aftersale() {
            return can_aftersale;
        }

        public String getOrder_goodsid() {
            return order_goodsid;
        }

        public String getRefundid() {
            return refundid;
        }

        public String getCommentstatus() {
            return commentstatus;
        }

        public String getOptionname() {
            return optionname;
        }

        public String getRealprice() {
            return realprice;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal() {
            return total;
        }

        public void setCan_aftersale(String can_aftersale) {
            this.can_aftersale = can_aftersale;
        }
    }
}
