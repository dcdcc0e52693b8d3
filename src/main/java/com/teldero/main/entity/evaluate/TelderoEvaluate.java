/*
 * Serializable, read-only record of one goods entry: ids, thumbnail, title and option title, plus
 * status, commentid and canadd, all as strings.
 */
package com.teldero.main.entity.evaluate;

import java.io.Serializable;

public class TelderoEvaluate implements Serializable {
    /**
     * orderType is the only numeric field; it stays 0 when no value is supplied.
     */
    private int orderType;
    private String goodsid;
    private String id;
    private String goodsthumb;
    private String goodstitle;
    private String status;
    private String commentid;
    private String canadd;
    private String optiontitle;

    public int getOrderType() {
        return orderType;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getId() {
        return id;
    }

    public String getGoodsthumb() {
        return goodsthumb;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public String getStatus() {
        return status;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getCanadd() {
        return canadd;
    }

    public String getOptiontitle() {
        return optiontitle;
    }
}
