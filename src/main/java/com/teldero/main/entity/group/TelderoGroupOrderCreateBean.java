/*
 * DataBean, InfoBean and AddressBean are nested only to carry an address; the two outer levels
 * have no fields, so AddressBean is the only class that holds data.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;

public class TelderoGroupOrderCreateBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class InfoBean implements Serializable {

            /**
             * Address parts (province, city, area and address) are stored separately, along with
             * realname and mobile; a caller that needs one display line must join them itself.
             */
            public static class AddressBean implements Serializable {
                private String address;
                private String area;
                private String city;
                private String id;
                private String mobile;
                private String province;
                private String realname;

                public String getAddress() {
                    return address;
                }

                public String getArea() {
                    return area;
                }

                public String getCity() {
                    return city;
                }

                public String getId() {
                    return id;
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
            }
        }
    }
}
