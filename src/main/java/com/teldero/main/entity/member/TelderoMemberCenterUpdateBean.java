package com.teldero.main.entity.member;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoMemberCenterUpdateBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private Object info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public Object getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
