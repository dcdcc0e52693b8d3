/*
 * Models a creation response whose info returns a numeric id and a name, with the message mapped
 * from the "msg" key into msgX by Gson.
 */
package com.teldero.main.entity.video;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoCreateHongBao extends TelderoBaseBean {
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
             * An int, not a String as in most sibling beans, so a missing id reads as 0 instead of
             * null.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
