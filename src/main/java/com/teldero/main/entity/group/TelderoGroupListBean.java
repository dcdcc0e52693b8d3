/*
 * Serializable holders for a group listing. Group carries an id, neednumber and number as strings,
 * a remaining time, a thumbnail and a member list, and each member is a Friend with an id, an
 * avatar and a nickname.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;
import java.util.List;

public class TelderoGroupListBean implements Serializable {

    public static class Friend implements Serializable {
        private String id;
        private String avatar;
        private String nickname;
        /**
         * Builds a Friend with only the id set; avatar and nickname stay null, so any view showing
         * it must cope with their absence.
         */
        public Friend(String a0) { id = a0; }
        /**
         * The no-argument constructor leaves all three fields null.
         */
        public Friend() {}

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class Group implements Serializable {
        private String id;
        private String neednumber;
        private String nickname;
        private String number;
        private String remaintime;
        private String thumb;
        /**
         * Nothing here ties groupmember to neednumber or number; the list may be null or hold any
         * count.
         */
        private List<Friend> groupmember;

        public String getId() {
            return id;
        }

        public List<Friend> getGroupmember() {
            return groupmember;
        }

        public String getNeednumber() {
            return neednumber;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNumber() {
            return number;
        }

        public String getRemaintime() {
            return remaintime;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
