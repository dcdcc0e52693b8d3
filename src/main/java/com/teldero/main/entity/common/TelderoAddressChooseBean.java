/*
 * Reply entity for choosing a region: data, then info, then a list of Address entries, each a
 * region id and region name as strings. Every level has getters only and may be null if omitted.
 */
package com.teldero.main.entity.common;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoAddressChooseBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declared directly in the outer class, not inside DataBean, so it is referenced as
     * TelderoAddressChooseBean.Address.
     */
    public static class Address implements Serializable {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        /**
         * No success helper exists here; callers read code directly.
         */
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
            private List<Address> list;

            public List<Address> getList() {
                return list;
            }
        }
    }
}
