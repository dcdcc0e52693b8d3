/*
 * Holds an address tree three levels deep. Reading goes getData, getInfo, getCitydata, then down
 * through getChildren on each level. The first two levels are nodes with text and children, and
 * the last level is a plain list of strings. Any children list can be null, so walking the tree
 * needs a check at each level.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoMemberAddress extends TelderoBaseBean {
    /**
     * Stays null unless filled from outside, since there is no setter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        /**
         * An int, so it is 0 when not filled.
         */
        private int code;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            /**
             * The top level of the tree; each node holds its own text and child nodes.
             */
            private List<DataBean.InfoBean.CitydataBean> citydata;

            public List<DataBean.InfoBean.CitydataBean> getCitydata() {
                return citydata;
            }

            public static class CitydataBean implements Serializable {
                /**
                 * The second level, made of nodes that have their own text and children.
                 */
                private List<DataBean.InfoBean.CitydataBean.ChildrenBean> children;
                private String text;

                public List<DataBean.InfoBean.CitydataBean.ChildrenBean> getChildren() {
                    return children;
                }

                public String getText() {
                    return text;
                }

                public static class ChildrenBean implements Serializable {
                    /**
                     * The leaves are plain strings, with no text or children of their own.
                     */
                    private List<String> children;
                    private String text;

                    public List<String> getChildren() {
                        return children;
                    }

                    public String getText() {
                        return text;
                    }
                }
            }
        }
    }
}
