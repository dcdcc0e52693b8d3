/*
 * Holds one clickable entry parsed from JSON: an image, plus a type, a rule and a rule value that
 * describe what a click triggers.
 */
package com.teldero.main.entity.base;

import java.io.Serializable;

//触发后跳转页面的实体类
public class TelderoClickBean implements Serializable{
    private String id;
    private String thumb;//图片
    private String clicktype;//触发活动类型
    private String clickbody;//触发规则
    private String clickvalue;//触发规则值

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getClicktype() {
        return clicktype;
    }

    public void setClicktype(String clicktype) {
        this.clicktype = clicktype;
    }

    public String getClickbody() {
        return clickbody;
    }

    public void setClickbody(String clickbody) {
        this.clickbody = clickbody;
    }

    public String getClickvalue() {
        return clickvalue;
    }

    public void setClickvalue(String clickvalue) {
        this.clickvalue = clickvalue;
    }

    public static class InfoList extends TelderoBaseInfoList<TelderoClickBean> {
    }

    /**
     * The generic arguments nest InfoList inside TelderoBaseData inside TelderoBaseResponseT,
     * which gives a concrete class to hand to a parser in place of that generic type.
     */
    public static class Response extends TelderoBaseResponseT<TelderoBaseData<InfoList>> {
    }
}
