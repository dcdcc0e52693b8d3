package com.teldero.main.entity.base;

import com.google.gson.annotations.SerializedName;

/**
 * A reply whose data carries code and msg (read as getMsgX).
 */
public class TelderoCommonDataEntity extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
