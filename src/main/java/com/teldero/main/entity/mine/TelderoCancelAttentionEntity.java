/*
 * Holds a response whose DataBean carries msg, code and an InfoBean with an int isfavorite, read
 * via getData().getInfo().getIsfavorite().
 */
package com.teldero.main.entity.mine;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoCancelAttentionEntity extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("msg")
        private String msgX;
        private int code;
        private DataBean.InfoBean info;

        public String getMsgX() {
            return msgX;
        }

        public int getCode() {
            return code;
        }

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            /**
             * An int here, while TelderoFavoriteBean keeps isfavorite as a String, so code
             * handling both reads them differently; when absent, this one reads as 0.
             */
            private int isfavorite;

            public int getIsfavorite() {
                return isfavorite;
            }
        }
    }
}
