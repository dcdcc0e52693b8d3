/*
 * Namespace for Area, a navigation entry with a name, an icon and three click strings, and for
 * Area.Info, which lists areas with a row count.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;
import java.util.List;

public class TelderoHomePageAreaBean implements Serializable {

    public static class Area implements Serializable {
        private String clickvalue;
        private String clickbody;
        private String clicktype;
        private String navname;
        private String icon;

        public String getClickvalue() {
            return clickvalue;
        }

        public String getClickbody() {
            return clickbody;
        }

        public String getClicktype() {
            return clicktype;
        }

        public String getNavname() {
            return navname;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * clickvalue is the only writable field, so callers can replace that one value in place
         * while the rest stays as received.
         */
        public void setClickvalue(String clickvalue) {
            this.clickvalue = clickvalue;
        }

        public static class Info implements Serializable {
            private List<Area> list;
            /**
             * rownum is a string; parse it before using it as a count.
             */
            private String rownum;

            public List<Area> getList() {
                return list;
            }

            public String getRownum() {
                return rownum;
            }

            /**
             * Treats a missing list and an empty list alike, so callers can skip a separate null
             * check.
             */
            public boolean isEmpty() {
                return list == null || list.isEmpty();
            }
        }
    }
}
