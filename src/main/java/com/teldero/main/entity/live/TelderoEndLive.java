/*
 * Response wrapper whose data carries a code, a message read from the msg key, and an InfoBean of
 * counters and share fields. The counters are dashang, gift, order and view counts, and the share
 * fields are title, description, icon and url, all kept as strings.
 */
package com.teldero.main.entity.live;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoEndLive extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * The JSON key msg is mapped to the Java field msgX by this annotation; removing it would
         * leave the message null.
         */
        @SerializedName("msg")
        private String msgX;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public String getMsgX() {
            return msgX;
        }

        public static class InfoBean implements Serializable {
            private String share_title;
            /**
             * cansave is a raw string with no boolean conversion here, so compare its text
             * directly.
             */
            private String cansave;
            /**
             * dashangcount, giftcount, ordercount and viewcount are strings; a missing one is null
             * rather than 0, so parse it with a fallback.
             */
            private String dashangcount;
            private String giftcount;
            private String ordercount;
            private String share_des;
            private String share_icon;
            /**
             * share_url, share_title, share_des and share_icon together describe a share; check
             * share_url for null or empty before offering one.
             */
            private String share_url;
            private String viewcount;

            public String getShare_title() {
                return share_title;
            }

            public String getCansave() {
                return cansave;
            }

            public String getDashangcount() {
                return dashangcount;
            }

            public String getGiftcount() {
                return giftcount;
            }

            public String getOrdercount() {
                return ordercount;
            }

            public String getShare_des() {
                return share_des;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getViewcount() {
                return viewcount;
            }
        }
    }
}
