/*
 * Special is a serializable, read-only record: three click strings (body, type and value), plus a
 * logo, a description and a topic name, all kept as plain text.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;

public class TelderoHomePageSpecialBean implements Serializable {

    public static class Special implements Serializable {
        private String clickbody;
        /**
         * clicktype is returned exactly as stored, so any meaning given to its values is decided
         * by the caller.
         */
        private String clicktype;
        private String clickvalue;
        private String logo;
        private String desc;
        private String topicname;

        public String getClickbody() {
            return clickbody;
        }

        public String getClicktype() {
            return clicktype;
        }

        public String getClickvalue() {
            return clickvalue;
        }

        public String getLogo() {
            return logo;
        }

        public String getDesc() {
            return desc;
        }

        public String getTopicname() {
            return topicname;
        }
    }
}
