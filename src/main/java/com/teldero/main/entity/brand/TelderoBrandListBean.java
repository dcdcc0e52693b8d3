/*
 * Reply entity for a brand list, nesting data, then info, then a list of entries, each holding id,
 * title and logo strings. Every level exposes only getters, so a caller walks
 * getData().getInfo().getList() and must null-check each step, because an omitted block stays
 * null.
 */
package com.teldero.main.entity.brand;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoBrandListBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        /**
         * Unlike TelderoBaseData, this block has no isSuccess helper, so callers test code
         * directly.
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
            private List<DataBean.InfoBean.ListBean> list;

            public List<DataBean.InfoBean.ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String id;
                private String title;
                private String logo;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getLogo() {
                    return logo;
                }
            }
        }
    }
}
