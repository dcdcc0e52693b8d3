/*
 * Holds a response that describes a started broadcast room. getData() leads to a DataBean with
 * code and msg, and its InfoBean holds the room's fields: ids, a chat room id, a push URL string,
 * share texts and several counters. Every InfoBean field is a String with a getter and no setter,
 * so numeric values such as counts arrive as text and callers parse them.
 */
package com.teldero.main.entity.live;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoStartLive extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * Gson maps the JSON key "msg" onto msgX; the field can be renamed in Java only while this
         * annotation keeps the wire name.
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
            private String chatroomid_tim;
            /**
             * room_type is a String here, while TelderoInnerlist keeps its room_type as an int, so
             * comparing the two needs a conversion.
             */
            private String room_type;
            private String livepushurlstr;
            /**
             * dashangcount through viewcount are counters held as strings; Integer.parseInt throws
             * on null or non-digit text, so parsing them needs a guard.
             */
            private String dashangcount;
            private String hongbaocount;
            private String id;
            private String merchid;
            private String ordercount;
            private String sales;
            private String share_des;
            private String share_icon;
            private String share_title;
            private String share_url;
            private String viewcount;

            public String getChatroomid_tim() {
                return chatroomid_tim;
            }

            public String getRoom_type() {
                return room_type;
            }

            public String getLivepushurlstr() {
                return livepushurlstr;
            }

            public String getDashangcount() {
                return dashangcount;
            }

            public String getHongbaocount() {
                return hongbaocount;
            }

            public String getId() {
                return id;
            }

            public String getMerchid() {
                return merchid;
            }

            public String getOrdercount() {
                return ordercount;
            }

            public String getSales() {
                return sales;
            }

            public String getShare_des() {
                return share_des;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getShare_title() {
                return share_title;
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
