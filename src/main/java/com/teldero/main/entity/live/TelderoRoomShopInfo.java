/*
 * Holds one room shop's contact, location, description and picture list, and implements
 * Serializable so instances can go through Java serialization. Coordinates are stored as strings
 * and converted to doubles on demand.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;
import java.util.ArrayList;

public class TelderoRoomShopInfo implements Serializable {
    private String address;
    private String merchname;
    private String realname;
    private String mobile;
    private String distance;
    private String lng;
    private String lat;
    private String desc;
    private ArrayList<String> pics;

    public String getAddress() {
        return address;
    }

    public String getMerchname() {
        return merchname;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistance() {
        return distance;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Parses lng on each call. A null or non-numeric value such as "abc" is caught, its stack
     * trace printed, and 0.0 returned, so a real 0 longitude cannot be told apart from a bad one.
     */
    public double getLngD() {
        try {
            return Double.parseDouble(lng);
        } catch (Exception e) {
            e.printStackTrace();
            return 0d;
        }
    }

    public String getLat() {
        return lat;
    }

    /**
     * Works the same as getLngD but for lat: "22.5" gives 22.5, and anything unparsable gives 0.0.
     */
    public double getLatD() {
        try {
            return Double.parseDouble(lat);
        } catch (Exception e) {
            e.printStackTrace();
            return 0d;
        }
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    /**
     * Spares callers a null check, because a missing list counts as 0 pictures.
     */
    public int picSize() {
        return pics == null ? 0 : pics.size();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }
}
