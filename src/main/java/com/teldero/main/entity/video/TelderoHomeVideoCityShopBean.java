/*
 * Models a list response of CityShop entries, each just a name and a logo, under a data and info
 * wrapper with a code and a message. CityShop sits at the outer level rather than inside InfoBean,
 * so it is referred to as TelderoHomeVideoCityShopBean.CityShop.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoHomeVideoCityShopBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class CityShop implements Serializable {
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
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
            /**
             * Null when absent; callers must check it before iterating.
             */
            private List<CityShop> list;

            public List<CityShop> getList() {
                return list;
            }
        }
    }
}
