/*
 * Holds one evaluation entry parsed from JSON: the writer's name and picture, text with images, a
 * time, a reply, and an appended follow-up with its own text, images and time. spec is the only
 * field with a setter.
 */
package com.teldero.main.entity.evaluate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TelderoEvaluateContent {

    /**
     * 1正常订单 0团购订单
     */
    private String ordertype;
    private String nickname;
    private String headimgurl;
    private String content;
    /**
     * Image lists stay null when the payload has no such key.
     */
    private List<String> images;
    private String createtime;
    private String reply;
    private String append_content;
    private List<String> append_images;
    private String append_time;
    /**
     * Gson also fills this field from the key "optiontitle" and writes it back under "spec".
     */
    @SerializedName(alternate = {"optiontitle"}, value = "spec")
    private String spec;
    /**
     * Kept as text, like ordertype, so checks compare strings.
     */
    private String isreply;


    public String getOrdertype() {
        return ordertype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getReply() {
        return reply;
    }

    public String getAppend_content() {
        return append_content;
    }

    public List<String> getAppend_images() {
        return append_images;
    }

    public String getAppend_time() {
        return append_time;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getIsreply() {
        return isreply;
    }
}
