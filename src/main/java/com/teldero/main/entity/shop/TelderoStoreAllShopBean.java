/*
 * Holds a store shop listing response as a nested tree: data wraps a status code, a message and an
 * info block whose list carries the shop entries. Only getters exist, so values arrive by direct
 * field assignment such as deserialization, and an absent code reads as 0 while absent objects or
 * lists read as null.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoStoreAllShopBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int code;
        private InfoBean info;
        private String msg;

        public int getCode() {
            return code;
        }

        public InfoBean getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class InfoBean implements Serializable {
        private List<Shop> list;

        public List<Shop> getList() {
            return list;
        }
    }

    public static class Shop implements Serializable {
        private String id;
        /**
         * Price is kept as text, so any arithmetic needs an explicit parse by the caller.
         */
        private String price;
        private String thumb;
        private String title;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
