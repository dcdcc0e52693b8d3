/*
 * Reply entity for a nickname check: data holds a code, a message and an info block with mobile
 * and nickname strings.
 */
package com.teldero.main.entity.common;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoCheckNickname extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int code;
        private DataBean.InfoBean info;
        @SerializedName("msg")
        private String msgX;

        public int getCode() {
            return code;
        }

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public String getMsgX() {
            return msgX;
        }

        public static class InfoBean implements Serializable {
            private String mobile;
            private String nickname;

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
