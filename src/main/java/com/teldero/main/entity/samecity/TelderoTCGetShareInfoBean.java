/*
 * Holds the share details reply as a chain of nested beans: getData, getInfo, getShare and
 * getWeixin lead to the url, description, title and icon. Each link is a separate Serializable
 * class with getters only. Any link can be null, so a reader must check each one before going
 * deeper.
 */
package com.teldero.main.entity.samecity;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoTCGetShareInfoBean extends TelderoBaseBean {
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
         * An int, so it is 0 when the reply carried no code.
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
             * The only field of info; getShare returns null when nothing was filled.
             */
            private DataBean.InfoBean.ShareBean share;

            public DataBean.InfoBean.ShareBean getShare() {
                return share;
            }

            public static class ShareBean implements Serializable {
                private DataBean.InfoBean.ShareBean.WeixinBean weixin;

                public DataBean.InfoBean.ShareBean.WeixinBean getWeixin() {
                    return weixin;
                }

                /**
                 * The last link of the chain; all four values are strings.
                 */
                public static class WeixinBean implements Serializable {
                    private String url;
                    private String desc;
                    private String title;
                    private String icon;

                    public String getUrl() {
                        return url;
                    }

                    public String getDesc() {
                        return desc;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getIcon() {
                        return icon;
                    }
                }
            }
        }
    }
}
