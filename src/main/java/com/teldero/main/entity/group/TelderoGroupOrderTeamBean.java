/*
 * Response wrapper whose data carries a code, a message and an InfoBean describing one team:
 * status and status title, neednumber and number, remaining time, id and a list of members. Member
 * is declared at the outer level and reused by InfoBean, and it holds only an avatar and a
 * nickname.
 */
package com.teldero.main.entity.group;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoGroupOrderTeamBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class Member implements Serializable {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            /**
             * status and statustitle are both raw text; nothing here converts or checks them
             * against each other.
             */
            private String status;
            /**
             * groupmember may be null; its entries carry no ids, only avatar and nickname.
             */
            private List<Member> groupmember;
            private String neednumber;
            private String number;
            private String id;
            /**
             * remaintime is a string, so convert it before using it as a countdown.
             */
            private String remaintime;
            private String statustitle;

            public String getStatus() {
                return status;
            }

            public List<Member> getGroupmember() {
                return groupmember;
            }

            public String getNeednumber() {
                return neednumber;
            }

            public String getNumber() {
                return number;
            }

            public String getId() {
                return id;
            }

            public String getRemaintime() {
                return remaintime;
            }

            public String getStatustitle() {
                return statustitle;
            }
        }
    }
}
