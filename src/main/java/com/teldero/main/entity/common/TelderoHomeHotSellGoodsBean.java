/*
 * The outer class is only a namespace for the nested Goods record of id, title, thumb, price and
 * credit strings, all read-only.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;

public class TelderoHomeHotSellGoodsBean implements Serializable {

    public static class Goods implements Serializable {
        /**
         * Price and credit are strings, so callers parse them before doing arithmetic.
         */
        private String vip_price;
        private String credit;
        private String id;
        private String thumb;
        private String title;

        public String getVip_price() {
            return vip_price;
        }

        public String getCredit() {
            return credit;
        }

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
