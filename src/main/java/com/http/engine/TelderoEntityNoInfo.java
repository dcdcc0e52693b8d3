/*
 * Reply entity whose data holds only a code and message, read separately from the top-level ret
 * and msg of BaseEntity.
 */
package com.http.engine;

import java.io.Serializable;

/**
 * A reply read only for data's code and msg.
 */
public class TelderoEntityNoInfo extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
