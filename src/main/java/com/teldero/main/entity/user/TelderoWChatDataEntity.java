/*
 * Stores five profile strings, gender, iconurl, name, openid and unionid, with one setter and one
 * getter each and no validation, so empty or null values pass through unchanged.
 */
package com.teldero.main.entity.user;

import com.teldero.main.entity.base.TelderoBaseBean;

public class TelderoWChatDataEntity extends TelderoBaseBean {
    private String gender;
    private String iconurl;
    private String name;
    private String openid;
    private String unionid;
    /**
     * The no-argument constructor leaves every field null until its setter runs, so getters called
     * before that return null.
     */
    public TelderoWChatDataEntity() {}

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getGender() {
        return gender;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
