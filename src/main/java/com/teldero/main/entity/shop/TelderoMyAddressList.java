/*
 * Holds one entry of a saved address list as plain string fields, nested three classes deep inside
 * types that add no fields of their own, so the outer classes only serve as namespaces for
 * ListBean.
 */
package com.teldero.main.entity.shop;

import java.io.Serializable;

public class TelderoMyAddressList implements Serializable {

    public static class DataBean implements Serializable {

        public static class InfoBean implements Serializable {

            /**
             * Every value is a string with only a getter, so nothing in this class changes a
             * parsed entry and callers parse any numbers or flags themselves.
             */
            public static class ListBean implements Serializable {
                private String id;
                private String address;
                private String area;
                private String city;
                private String mobile;
                private String province;
                private String realname;
                /**
                 * Kept as text rather than as a boolean, so a caller tests it by comparing
                 * strings; it stays null when nothing sets it.
                 */
                private String isdefault;

                public String getId() {
                    return id;
                }

                public String getAddress() {
                    return address;
                }

                public String getArea() {
                    return area;
                }

                public String getCity() {
                    return city;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getProvince() {
                    return province;
                }

                public String getRealname() {
                    return realname;
                }

                public String getIsdefault() {
                    return isdefault;
                }
            }
        }
    }
}
