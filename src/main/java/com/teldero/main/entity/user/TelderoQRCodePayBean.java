/*
 * Holds a payment info block with company, id and logo plus two lists: payment methods and redlist
 * entries, each of the latter carrying only credit2. Payment entries are the only mutable part,
 * through setIsCheck, so a screen can mark the chosen method on the same objects it displays.
 */
package com.teldero.main.entity.user;

import java.io.Serializable;
import java.util.List;

public class TelderoQRCodePayBean implements Serializable {

    public static class InfoBean implements Serializable {
        private List<InfoBean.PaylistBean> paylist;
        private List<InfoBean.RedlistBean> redlist;
        private String company;
        private String id;
        private String logo;

        public List<InfoBean.PaylistBean> getPaylist() {
            return paylist;
        }

        public List<InfoBean.RedlistBean> getRedlist() {
            return redlist;
        }

        public String getCompany() {
            return company;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public static class PaylistBean implements Serializable {
            /**
             * A String, not a boolean, so the check state is whatever text the caller stores; the
             * getter returns it unchanged and it is null until set.
             */
            private String isCheck;
            private String type;
            private String name;
            private String icon;

            public void setIsCheck(String isCheck) {
                this.isCheck = isCheck;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getIsCheck() {
                return isCheck;
            }
        }

        public static class RedlistBean implements Serializable {
            private String credit2;

            public String getCredit2() {
                return credit2;
            }
        }
    }
}
