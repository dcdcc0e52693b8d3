/*
 * Models a merchant check response: the outer object extends TelderoBaseBean and carries one
 * DataBean, which holds an integer code, a message and an InfoBean of details. Reading goes top
 * down, getData then getInfo, and either step yields null when the matching object was never set.
 * The nested classes are static, so each can be built or parsed on its own without an outer
 * instance.
 */
package com.teldero.main.entity.live;

import com.teldero.main.entity.base.TelderoBaseBean;
import com.google.gson.annotations.SerializedName;

public class TelderoMerchCheck extends TelderoBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int code;
        /**
         * Gson reads the JSON key "msg" into this field, so the name msgX never appears in the
         * payload. Renaming the field leaves parsing unchanged, while editing the annotation
         * changes which key is read.
         */
        @SerializedName("msg")
        private String msgX;
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Nearly every value is kept as a String, so callers parse counts and flags themselves;
         * only leasttime and longtime are ints.
         */
        public static class InfoBean {

            private String url;
            private String goodscount;
            private String liveid;
            private String goodcount;
            private String goodmincount;
            private String issupplier;
            /**
             * As ints these default to 0 when the key is absent. With Gson a numeric string such
             * as "30" still parses to 30, while a non-numeric one makes parsing fail.
             */
            private int leasttime;
            private int longtime;
            private String iscitymerch;
            private String citymerchid;
            /**
             * The three entityAuth fields travel together as a value, a status code and an error
             * message, all strings with no checks between them here.
             */
            private String entityAuth;
            private String entityAuthStatusCode;
            private String entityAuthErrMsg;

            public String getIssupplier() {
                return issupplier;
            }

            public void setIssupplier(String issupplier) {
                this.issupplier = issupplier;
            }

            public String getEntityAuth() {
                return entityAuth;
            }

            public void setEntityAuth(String entityAuth) {
                this.entityAuth = entityAuth;
            }

            public String getEntityAuthErrMsg() {
                return entityAuthErrMsg;
            }

            public void setEntityAuthErrMsg(String entityAuthErrMsg) {
                this.entityAuthErrMsg = entityAuthErrMsg;
            }

            public String getEntityAuthStatusCode() {
                return entityAuthStatusCode;
            }

            public void setEntityAuthStatusCode(String entityAuthStatusCode) {
                this.entityAuthStatusCode = entityAuthStatusCode;
            }

            public int getLeasttime() {
                return leasttime;
            }

            public void setLeasttime(int leasttime) {
                this.leasttime = leasttime;
            }

            public int getLongtime() {
                return longtime;
            }

            public void setLongtime(int longtime) {
                this.longtime = longtime;
            }

            public String getGoodcount() {
                return goodcount;
            }

            public void setGoodcount(String goodcount) {
                this.goodcount = goodcount;
            }

            public String getLiveid() {
                return liveid;
            }

            public void setLiveid(String liveid) {
                this.liveid = liveid;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getGoodscount() {
                return goodscount;
            }

            public void setGoodscount(String goodscount) {
                this.goodscount = goodscount;
            }

            public String getGoodmincount() {
                return goodmincount;
            }

            public void setGoodmincount(String goodmincount) {
                this.goodmincount = goodmincount;
            }

            public String getIscitymerch() {
                return iscitymerch;
            }

            public void setIscitymerch(String iscitymerch) {
                this.iscitymerch = iscitymerch;
            }

            public String getCitymerchid() {
                return citymerchid;
            }

            public void setCitymerchid(String citymerchid) {
                this.citymerchid = citymerchid;
            }
        }
    }
}
