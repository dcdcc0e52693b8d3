/*
 * Order holds an order id, an address id and a price as read-only strings; the outer class only
 * namespaces it.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;

public class TelderoGroupOrderListBean implements Serializable {

    public static class Order implements Serializable {
        private String addressid;
        private String id;
        private String price;

        public String getAddressid() {
            return addressid;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }
    }
}
