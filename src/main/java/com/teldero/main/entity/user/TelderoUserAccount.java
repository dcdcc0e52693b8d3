/*
 * Collects mobile, password and verifycode through setters; of the three, only mobile has a
 * getter, so password and verifycode are not readable through any method here.
 */
package com.teldero.main.entity.user;

import com.teldero.main.entity.base.TelderoBaseBean;

public class TelderoUserAccount extends TelderoBaseBean {
    private String mobile;
    private String password;
    private String verifycode;
    public TelderoUserAccount() {}

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getMobile() {
        return mobile;
    }
}
