/*
 * Wraps a response whose info holds a single url, alongside a code and a message that Gson reads
 * from the "msg" key into msgX.
 */
package com.teldero.main.entity.user;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoUserAgreementBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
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
            /**
             * Null when the response lacks it, and an unset code reads as 0, so check both before
             * using the link.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
