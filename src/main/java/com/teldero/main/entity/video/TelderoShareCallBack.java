/*
 * Models a response whose info reports a sharecount as text, wrapped with a code.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoShareCallBack extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            /**
             * A String, so the count must be parsed before any increment or comparison; it is null
             * when absent.
             */
            private String sharecount;

            public String getSharecount() {
                return sharecount;
            }
        }
    }
}
