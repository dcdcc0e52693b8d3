/*
 * Collects five string values for a service card through setters only, with no getters. Values set
 * here are read back only by something that reads the fields directly, such as Java serialization,
 * which the class allows by implementing Serializable.
 */
package com.teldero.main.entity.mine;

import java.io.Serializable;

public class TelderoServiceCardExtraBean implements Serializable {
    private String id;
    private String name;
    private String sign;
    private String skill;
    private String userId;
    /**
     * Starts with all five fields null; each setter fills one.
     */
    public TelderoServiceCardExtraBean() {}

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
