/*
 * InfoBean pairs a teamnum string array with a list of lists of TeamList rows, and each row gives
 * an id, an avatar, a nickname and a neednumber.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;
import java.util.List;

public class TelderoGroupTeamListBean implements Serializable {

    public static class InfoBean implements Serializable {
        private String[] teamnum;
        /**
         * The outer list holds groups of rows; nothing here checks that its size matches teamnum,
         * so check both bounds when indexing.
         */
        private List<List<TeamList>> list;

        public String[] getTeamnum() {
            return teamnum;
        }

        public List<List<TeamList>> getList() {
            return list;
        }
    }

    public static class TeamList implements Serializable {
        private String id;
        private String avatar;
        private String nickname;
        private String neednumber;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNeednumber() {
            return neednumber;
        }
    }
}
