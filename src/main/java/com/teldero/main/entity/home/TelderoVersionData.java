/*
 * Response wrapper whose data holds a code and an InfoBean with need, update, version and url, all
 * kept as strings.
 */
package com.teldero.main.entity.home;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoVersionData extends TelderoBaseBean {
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
             * need and update are plain strings with no conversion here, so callers compare the
             * text themselves.
             */
            private String need;
            private String update;
            /**
             * version is text, so ordering versions needs numeric parsing: as strings, "10" sorts
             * before "9".
             */
            private String version;
            private String url;

            public String getNeed() {
                return need;
            }

            public String getUpdate() {
                return update;
            }

            public String getVersion() {
                return version;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
