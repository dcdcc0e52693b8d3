/*
 * Mutable holder filled through setters: a dashang boolean plus a gift title, a username and a
 * gift image URL. The no-argument constructor leaves the strings null and dashang false until they
 * are set.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;

public class TelderoDataGetGift implements Serializable {
    private boolean dashang;
    private String giftTitle;
    private String username;
    private String giftImageUrl;
    public TelderoDataGetGift() {}

    public void setDashang(boolean dashang) {
        this.dashang = dashang;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public boolean isDashang() {
        return dashang;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getUsername() {
        return username;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }
}
