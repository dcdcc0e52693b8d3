/*
 * Holds a profit reply with two totals and a list of detail rows. Reading goes getData, then
 * getInfo, then getList for the rows or getAllbobi and getAllgift for the totals. Unlike most
 * replies here, the inner data bean carries its own msg and code next to info.
 */
package com.teldero.main.entity.mine;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoRoomProfit extends TelderoBaseBean {
    /**
     * Read first; getInfo, getMsg and getCode all go through this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declared directly in the outer class instead of inside DataBean, so it is named
     * TelderoRoomProfit.InfoBean.
     */
    public static class InfoBean implements Serializable {
        private List<InfoBean.Detail> list;
        /**
         * The two totals are strings kept apart from the list; nothing here recomputes them from
         * the detail rows.
         */
        private String allbobi;
        private String allgift;

        public List<InfoBean.Detail> getList() {
            return list;
        }

        public String getAllbobi() {
            return allbobi;
        }

        public String getAllgift() {
            return allgift;
        }

        /**
         * One profit row, with amount and time kept as strings.
         */
        public static class Detail implements Serializable {
            private String id;
            private String title;
            private String money;
            private String createtime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }

    /**
     * Besides info, carries msg and code of its own, so a caller can read the status at this
     * level.
     */
    public static class DataBean implements Serializable {
        private String msg;
        private InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
