/*
 * Response wrapper for a list of advertisement entries. data holds a code and an InfoBean, which
 * also carries a user agreement link and a mobilereg string. Each ListBean entry pairs a thumb
 * image with clickbody, clicktype and clickvalue strings.
 */
package com.teldero.main.entity.home;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoBeanAdvertisement extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            private String user_agreement_link;
            /**
             * list may be null as well as empty; check for both before showing any entry.
             */
            private List<DataBean.InfoBean.ListBean> list;
            /**
             * mobilereg is kept as a plain string; nothing here compiles or applies it.
             */
            private String mobilereg;

            public String getUser_agreement_link() {
                return user_agreement_link;
            }

            public List<DataBean.InfoBean.ListBean> getList() {
                return list;
            }

            public String getMobilereg() {
                return mobilereg;
            }

            public static class ListBean implements Serializable {
                private String clickbody;
                private String clicktype;
                private String clickvalue;
                private String thumb;

                public String getClickbody() {
                    return clickbody;
                }

                public String getClicktype() {
                    return clicktype;
                }

                public String getClickvalue() {
                    return clickvalue;
                }

                public String getThumb() {
                    return thumb;
                }
            }
        }
    }
}
