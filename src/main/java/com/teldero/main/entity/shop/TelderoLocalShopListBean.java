/*
 * Only a namespace for Shop, which holds a shop's id, favorite value, company name and logo as
 * strings with getters only.
 */
package com.teldero.main.entity.shop;

import java.io.Serializable;

public class TelderoLocalShopListBean implements Serializable {

    public static class Shop implements Serializable {
        private String id;
        /**
         * A string, so a check compares its text, not a boolean.
         */
        private String favorite;
        private String company;
        private String logo;

        public String getId() {
            return id;
        }

        public String getFavorite() {
            return favorite;
        }

        public String getCompany() {
            return company;
        }

        public String getLogo() {
            return logo;
        }
    }
}
