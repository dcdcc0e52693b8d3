/*
 * Plain holder for three strings, a QR code image, an avatar and a nickname, whose public fields
 * the getters and setters read and write directly.
 */
package com.teldero.main.entity.home;

public class HomeCodeBean {
    public String qrcodeimg;
    public String avatar;
    public String nickname;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getQrcodeimg() {
        return qrcodeimg;
    }

    public void setQrcodeimg(String qrcodeimg) {
        this.qrcodeimg = qrcodeimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
