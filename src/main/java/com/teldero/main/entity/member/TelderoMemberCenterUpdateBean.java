/*
 * Holds a response whose DataBean pairs msg and code with an info payload typed as
 * TelderoOrderDone.DataBean.InfoBean. This response reuses the order-done info shape, so changing
 * that class changes what is read here.
 */
package com.teldero.main.entity.member;

import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.shop.TelderoOrderDone;
import java.io.Serializable;

public class TelderoMemberCenterUpdateBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private TelderoOrderDone.DataBean.InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public TelderoOrderDone.DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
