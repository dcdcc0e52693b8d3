// Stand-in for the maker's IM module over Tencent TIM: one chat room message (text, or a custom message told apart by
// customtype: praise, gifts, red packets, joining, endlive ...).
package com.timmessage;

import java.io.Serializable;

/**
 * Holds one message as plain fields, each with a getter and all but count with a setter; unset
 * ints and sendtime read 0, unset strings null. As a Serializable it can travel in Intent or
 * Bundle extras. toString shows only room id, type, nickname, text and send time.
 */
public class BSReceiveMessageBody implements Serializable {
    private String chatroomid;
    private String customtype;
    private String text;
    private String nickname;
    private String headimgurl;
    private long sendtime;
    private String hbid;
    private String giftname;
    private String giftimgurl;
    private String money;
    private String count;
    private String cansave;
    private int is_favorite;
    private int index;
    private String systemMessageTitle;

    public String getChatroomid() {
        return chatroomid;
    }

    public void setChatroomid(String chatroomid) {
        this.chatroomid = chatroomid;
    }

    public String getCustomtype() {
        return customtype;
    }

    public void setCustomtype(String customtype) {
        this.customtype = customtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public String getHbid() {
        return hbid;
    }

    public void setHbid(String hbid) {
        this.hbid = hbid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftimgurl() {
        return giftimgurl;
    }

    public void setGiftimgurl(String giftimgurl) {
        this.giftimgurl = giftimgurl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCount() {
        return count;
    }

    public String getCansave() {
        return cansave;
    }

    public void setCansave(String cansave) {
        this.cansave = cansave;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSystemMessageTitle() {
        return systemMessageTitle;
    }

    public void setSystemMessageTitle(String systemMessageTitle) {
        this.systemMessageTitle = systemMessageTitle;
    }

    @Override
    public String toString() {
        return "BSReceiveMessageBody{chatroomid=" + chatroomid + ", customtype=" + customtype + ", nickname=" + nickname
                + ", text=" + text + ", sendtime=" + sendtime + "}";
    }
}
