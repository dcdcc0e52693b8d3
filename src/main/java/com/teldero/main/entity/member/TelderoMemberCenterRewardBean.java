/*
 * Holds a response listing Mechanism entries. getData() gives a DataBean with msg and code, its
 * InfoBean holds the List, and each Mechanism is a read-only id, title and detail string.
 */
package com.teldero.main.entity.member;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoMemberCenterRewardBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declared at the outer level rather than inside DataBean.InfoBean, so the list's items are
     * named TelderoMemberCenterRewardBean.Mechanism wherever they are used.
     */
    public static class Mechanism implements Serializable {
        private String detail;
        private String id;
        private String title;

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            private List<Mechanism> list;

            public List<Mechanism> getList() {
                return list;
            }
        }
    }
}
