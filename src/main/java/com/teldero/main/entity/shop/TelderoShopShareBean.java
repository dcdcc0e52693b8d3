/*
 * Models a shop-share response: DataBean carries an int code, a message read from the "msg" key
 * into msgX, and an InfoBean of share strings such as the title, link, icon and QR code.
 */
package com.teldero.main.entity.shop;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoShopShareBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * Maps the "msg" key onto msgX; the field name alone is not what Gson matches.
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

        /**
         * Every share value is a string with only a getter, and any of them is null when its key
         * is missing.
         */
        public static class InfoBean implements Serializable {
            private String share_qrcode;
            private String share_title;
            private String share_subtitle;
            /**
             * Kept separate from share_link, so the card URL and the link can differ.
             */
            private String share_business_card_url;
            private String share_desc;
            private String share_icon;
            private String share_link;

            public String getShare_qrcode() {
                return share_qrcode;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_subtitle() {
                return share_subtitle;
            }

            public String getShare_business_card_url() {
                return share_business_card_url;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getShare_link() {
                return share_link;
            }
        }
    }
}
