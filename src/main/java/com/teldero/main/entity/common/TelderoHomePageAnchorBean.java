/*
 * Reply entity: data, then info, where info holds a total string and a list of Anchor entries with
 * id, logo and merchname.
 */
package com.teldero.main.entity.common;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoHomePageAnchorBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class Anchor implements Serializable {
        private String id;
        private String logo;
        private String merchname;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getMerchname() {
            return merchname;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        /**
         * No success helper exists here; callers compare code themselves.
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
            /**
             * total is text and is kept apart from the list; nothing here keeps the two in step,
             * so paging logic should not assume they match.
             */
            private String total;
            private List<Anchor> list;

            public String getTotal() {
                return total;
            }

            public List<Anchor> getList() {
                return list;
            }
        }
    }
}
