/*
 * Mutable pair of a phone string and a name. The setters store values unchecked, so either field
 * may be null or hold any text.
 */
package com.teldero.main.entity.mine;

import java.io.Serializable;

public class PhoneDto implements Serializable {
    private String telPhone;
    private String name;

    public String getTelPhone() {
        return telPhone;
    }

    public String getName() {
        return name;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
