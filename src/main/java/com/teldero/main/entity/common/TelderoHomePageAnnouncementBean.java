/*
 * Namespace for the nested Announcement record, which holds a read-only title and content string.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;

public class TelderoHomePageAnnouncementBean implements Serializable {

    public static class Announcement implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
