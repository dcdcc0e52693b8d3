/*
 * Earning is a read-only row of strings: name, userid, timestr, price, get, and the two credit
 * fields get_credit2 and get_credit3; the outer class only namespaces it.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;

public class TelderoEarningDetail implements Serializable {

    public static class Earning implements Serializable {
        private String get_credit2;
        private String name;
        private String timestr;
        private String get;
        private String get_credit3;
        /**
         * All amounts here are text, and a missing one is null, so parse each one with a fallback
         * before summing.
         */
        private String price;
        private String userid;

        public String getGet_credit2() {
            return get_credit2;
        }

        public String getName() {
            return name;
        }

        public String getTimestr() {
            return timestr;
        }

        public String getGet() {
            return get;
        }

        public String getGet_credit3() {
            return get_credit3;
        }

        public String getPrice() {
            return price;
        }

        public String getUserid() {
            return userid;
        }
    }
}
