/*
 * Holds the recharge log reply as nested beans: getData, then getInfo, then getList gives the log
 * entries. Each entry carries a time, a number, a title and an amount, all as strings.
 */
package com.teldero.main.entity.mine;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoRechargeLogListEntity extends TelderoBaseBean {
    /**
     * Stays null until filled from outside, since the class has no setter; readers should check it
     * before calling getInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            /**
             * Can be null rather than empty when the reply had no list.
             */
            private List<DataBean.InfoBean.ListItem> list;

            public List<DataBean.InfoBean.ListItem> getList() {
                return list;
            }

            /**
             * One log entry. num and money are strings, so any sum over entries has to parse each
             * value and decide how to treat null or non-numeric ones.
             */
            public static class ListItem implements Serializable {
                private String createtime;
                private String num;
                private String title;
                private String money;

                public String getCreatetime() {
                    return createtime;
                }

                public String getNum() {
                    return num;
                }

                public String getTitle() {
                    return title;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
