/*
 * Carries a customer-service contact response: data wraps info, which has a title and a list of
 * name and mobile pairs. Unlike sibling responses, DataBean here has no code or message field.
 */
package com.teldero.main.entity.user;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoCustomServiceTel extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            /**
             * Null when the response has no list, so callers that iterate it must guard against
             * null as well as an empty list.
             */
            private List<DataBean.InfoBean.ListBean> list;
            private String title;

            public List<DataBean.InfoBean.ListBean> getList() {
                return list;
            }

            public String getTitle() {
                return title;
            }

            public static class ListBean implements Serializable {
                private String mobile;
                private String name;

                public String getMobile() {
                    return mobile;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
