/*
 * Holds the member center response. getData() returns a DataBean with msg, code and an InfoBean,
 * and that InfoBean carries the member's profile and money texts plus a paylist of Pay options.
 * InfoBean and Pay are declared directly in the outer class, so other code names them
 * TelderoMemberCenterInfoBean.InfoBean and TelderoMemberCenterInfoBean.Pay. Pay has one mutable
 * checked flag, which lets a list of payment choices track selection in place.
 */
package com.teldero.main.entity.member;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class TelderoMemberCenterInfoBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class InfoBean implements Serializable {
        private String usergroup;
        private String avatar;
        /**
         * credit3, discount, prime_money and up_money are held as strings, so arithmetic on them
         * needs parsing first.
         */
        private String credit3;
        private String discount;
        private String groupname;
        private String nickname;
        private String prime_money;
        private String timestr;
        private String up_money;
        private String isagent;
        /**
         * The field type is the concrete ArrayList rather than List, so callers get ArrayList
         * methods without a cast.
         */
        private ArrayList<Pay> paylist;

        public String getUsergroup() {
            return usergroup;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCredit3() {
            return credit3;
        }

        public String getDiscount() {
            return discount;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrime_money() {
            return prime_money;
        }

        public String getTimestr() {
            return timestr;
        }

        public String getUp_money() {
            return up_money;
        }

        public String getIsagent() {
            return isagent;
        }

        public ArrayList<Pay> getPaylist() {
            return paylist;
        }
    }

    public static class Pay implements Serializable {
        private boolean checked;
        private String name;
        private String num;
        private String icon;
        private String type;

        /**
         * checked is the only mutable Pay field. Nothing here keeps just one Pay in paylist
         * checked, so clearing the others is left to the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
