/*
 * Serializable, read-only record of one goods item with group pricing. Prices, stock and counts
 * arrive as strings, and a nested Team gives the avatar, nickname and id of one associated team.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;

public class TelderoGroupCategoryGood implements Serializable {
    /**
     * Prices such as groupsprice and marketprice are text, so parse them before any arithmetic or
     * comparison; missing values are null, not zero.
     */
    private String groupsprice;
    private String thumb;
    private String title;
    private String goodsid;
    private String marketprice;
    /**
     * team stays null unless filled, so check it before reading its fields.
     */
    private Team team;
    private String goodsnum;
    private String groupstock;
    private String pstarttime;
    private String rate;
    private String remainnum;
    private String stockdesc;

    public String getGroupsprice() {
        return groupsprice;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public Team getTeam() {
        return team;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public String getGroupstock() {
        return groupstock;
    }

    public String getPstarttime() {
        return pstarttime;
    }

    public String getRate() {
        return rate;
    }

    public String getRemainnum() {
        return remainnum;
    }

    public String getStockdesc() {
        return stockdesc;
    }

    public static class Team implements Serializable {
        private String avatar;
        private String nickname;
        private String id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getId() {
            return id;
        }
    }
}
