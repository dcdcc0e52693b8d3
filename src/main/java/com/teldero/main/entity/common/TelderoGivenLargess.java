/*
 * Reply entity whose data carries only a code and a message, with no info payload.
 */
package com.teldero.main.entity.common;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoGivenLargess extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int code;
        @SerializedName("msg")
        private String msgX;

        public int getCode() {
            return code;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
