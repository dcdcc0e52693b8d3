/*
 * InfoBean describes one recommended entry: an img string plus clickbody, clicktype and clickvalue
 * strings, all read-only; the outer class only namespaces it.
 */
package com.teldero.main.entity.home;

import java.io.Serializable;

public class TelderoHomeRecommend implements Serializable {

    public static class InfoBean implements Serializable {
        private String clickbody;
        private String clicktype;
        private String clickvalue;
        private String img;

        public String getClickbody() {
            return clickbody;
        }

        public String getClicktype() {
            return clicktype;
        }

        public String getClickvalue() {
            return clickvalue;
        }

        public String getImg() {
            return img;
        }
    }
}
