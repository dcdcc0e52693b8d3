/*
 * Holds a response whose DataBean has only msg and code and no info payload, so getData() yields
 * just the status fields.
 */
package com.teldero.main.entity.mine;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoBaseWithoutInfo extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private int code;

        public String getMsg() {
            return msg;
        }

        public int getCode() {
            return code;
        }
    }
}
