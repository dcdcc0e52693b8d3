/*
 * Holds one entry of an operation list: contact details, a location split into province, city and
 * area, and a distance. The fields have only getters, so they are filled from outside and read as
 * strings.
 */
package com.teldero.main.entity.mine;

import java.io.Serializable;

public class TelderoOperationListBean implements Serializable {
    private String mobile;
    private String realname;
    private String address;
    private String area;
    private String city;
    /**
     * Kept as a string, so sorting or comparing by distance needs parsing first.
     */
    private String distance;
    private String name;
    private String province;

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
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

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
