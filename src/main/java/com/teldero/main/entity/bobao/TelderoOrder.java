/*
 * Holds one order parsed from JSON: @SerializedName maps the Java field names to the payload's
 * keys, goods arrive as TelderoGood items, and tracking records arrive as TelderoWuLiu items.
 * Helper methods derive the goods count, the first tracking record, and whether every good's
 * status is "1", and each of them handles a null list. InfoList and ActionSent type a page of
 * orders and an order event.
 */
package com.teldero.main.entity.bobao;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.ui.common.action.TelderoActionT;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TelderoOrder {
    /**
     * These annotations give no alternates, so each JSON key must match exactly; fields without an
     * annotation, such as goods and orderid, use their own names.
     */
    @SerializedName("ordersn")
    private String orderNo;// 订单编号
    @SerializedName("status")
    private String orderStatus;// 订单状态
    @SerializedName("statustitle")
    private String orderStatusText;// 订单状态
    @SerializedName("expresssn")
    private String expressNo;// 快递单号
    private List<TelderoGood> goods;// 商品
    @SerializedName("price")
    private String orderPrice;// 订单实际价格（商品实际价格与优惠卷）
    @SerializedName("dispatchprice")
    private String expressPrice;// 快递费
    @SerializedName("expresscom")
    private String expressInfo;
    private String orderid;
    private List<TelderoWuLiu> wuliu;// 快递信息集合，列表最前条为最新信息

    private String express;//快递类型
    private String merchmobile;//核销自提
    private String finishtime;

    public String getOrderid() {
        return orderid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public List<TelderoGood> getGoods() {
        return goods;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    /**
     * Null-safe count, so a missing goods key reads as 0 items.
     */
    public int getGoodSize() {
        return null == goods ? 0 : goods.size();
    }

    public List<TelderoWuLiu> getWuliu() {
        return wuliu;
    }

    public String getExpress() {
        return express;
    }

    public String getMerchmobile() {
        return merchmobile;
    }

    /**
     * Returns null for both a missing list and an empty list; otherwise it returns index 0.
     */
    public TelderoWuLiu getLatestWuLiu() {
        if (null == wuliu || wuliu.isEmpty())
            return null;
        return wuliu.get(0);
    }

    /**
     * Returns false when there are no goods, and true only when every good's status equals "1";
     * for example, statuses "1","4" stop the loop at the second good and give false.
     */
    public boolean isAllGoodSent() {
        int goodSize = getGoodSize();
        if (0 >= goodSize)
            return false;
        boolean allGoodSent = true;
        for (int i = 0; i < goodSize; i++) {
            TelderoGood good = goods.get(i);
            // The literal comes first, so a good with a null status counts as not sent instead of
            // throwing.
            if (!"1".equals(good.getStatus())) {
                allGoodSent = false;
                break;
            }
        }
        return allGoodSent;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public static class InfoList extends TelderoBaseInfoList<TelderoOrder> {
    }

    public static class ActionSent extends TelderoActionT<TelderoOrder> {
    }
}
