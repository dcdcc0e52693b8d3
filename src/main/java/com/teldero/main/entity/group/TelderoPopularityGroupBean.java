/*
 * Goods holds the gid, thumbnail, title and groupsprice of one item as read-only strings; the
 * outer class only namespaces it.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;

public class TelderoPopularityGroupBean implements Serializable {

    public static class Goods implements Serializable {
        private String gid;
        private String thumb;
        private String title;
        /**
         * groupsprice is text, so parse it before doing any arithmetic with it.
         */
        private String groupsprice;

        public String getGid() {
            return gid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getGroupsprice() {
            return groupsprice;
        }
    }
}
