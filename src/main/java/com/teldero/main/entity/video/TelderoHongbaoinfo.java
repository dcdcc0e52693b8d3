/*
 * Holds eight string fields, among them shu, leftshu, type, value and hongbao_status, readable
 * only through getters; TelderoDataHongBao uses it as its hongbaoinfo entry. Numeric-looking
 * values stay text, so comparisons need parsing.
 */
package com.teldero.main.entity.video;

import java.io.Serializable;

public class TelderoHongbaoinfo implements Serializable {
    private String headimgurl;
    private String name;
    private String leftshu;
    private String nickname;
    private String shu;
    private String type;
    private String value;
    private String hongbao_status;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getName() {
        return name;
    }

    public String getLeftshu() {
        return leftshu;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShu() {
        return shu;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getHongbao_status() {
        return hongbao_status;
    }
}
