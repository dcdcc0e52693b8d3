/*
 * Describes one good, with fields that cover listing, order-line and notification data; Gson
 * alternate names fold several JSON keys into one field. As a BaseObservable, its @Bindable
 * getters feed data-binding layouts, and setStock and setStatus raise change events so bound views
 * redraw. The nested InfoList carries totals for a page of goods, and the empty Action subclasses
 * give distinct TelderoActionT types that carry a good.
 */
package com.teldero.main.entity.bobao;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.ui.common.action.TelderoActionT;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TelderoGood extends BaseObservable implements Serializable {
    /**
     * Integer codes for status; status itself is held as a String, so comparing it with these
     * codes needs a conversion first.
     */
    public static final int STATUS_OFF_SHELF = 1;
    public static final int STATUS_SALING = 4;

    private String price;// 订单中的商品实付金额
    private String realprice;// 实际价格（包含优惠卷）
    /**
     * Gson reads this field from either "goodPrice" or "credit" and writes it back as "goodPrice";
     * name, spec, stock and goodsid below follow the same value/alternate pattern, so one class
     * can parse payloads that use different keys.
     */
    @SerializedName(alternate = {"credit"}, value = "goodPrice")
    private String goodPrice;// 商品原价---
    private String goodNum;// 商品数量
    @SerializedName(alternate = {"title"}, value = "name")
    private String name;// 商品名称
    @SerializedName(alternate = {"otitle", "optionname"}, value = "spec")
    private String spec;// 规格名称
    private String orderPrice;// 订单中的实付金额
    @SerializedName(alternate = {"total"}, value = "stock")
    private String stock;
    /**
     * TelderoOrder.isAllGoodSent treats the exact string "1" in this field as sent.
     */
    private String status;// 上下架状态 订单商品状态 意义不同 分别 1 下架 ; 1已经跟进订单发货
    private String thumb;//商品图片
    @SerializedName(alternate = {"id"}, value = "goodsid")
    private String goodsid;//商品id
    private String oid;//订单编号
    private String orderId;//通知Id
    private String msgstatus;//通知状态
    private String remark;//备注
    private String msg;//通知信息
    private String msales;//总销量

    @Bindable
    public String getRemark() {
        return remark;
    }

    @Bindable
    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getSpec() {
        return spec;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    @Bindable
    public String getStock() {
        return stock;
    }

    /**
     * Stores the new stock and notifies a single property id, so only views bound to getStock
     * refresh.
     */
    public void setStock(String stock) {
        this.stock = stock;
        // generated binding id of "stock"
        notifyPropertyChanged(17);
    }

    @Bindable
    public String getStatus() {
        return status;
    }

    /**
     * Like setStock, this notifies one property id, so views bound to getStatus redraw.
     */
    public void setStatus(String status) {
        this.status = status;
        // generated binding id of "status"
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getGoodNum() {
        return goodNum;
    }

    @Bindable
    public String getGoodPrice() {
        return goodPrice;
    }

    @Bindable
    public String getRealprice() {
        return realprice;
    }

    public String getMsgstatus() {
        return msgstatus;
    }

    public String getMsg() {
        return msg;
    }

    public String getOid() {
        return oid;
    }

    public void setMsgstatus(String msgstatus) {
        this.msgstatus = msgstatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsid() {
        return goodsid;
    }

    /**
     * transient keeps this out of both Gson and Java serialization, so it is local UI state and
     * reads 0 after any deserialization.
     */
    private transient int tabStatus;

    public int getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(int status) {
        this.tabStatus = status;
    }

    public String getMsales() {
        return msales;
    }

    /**
     * Page of goods plus three totals read from the same JSON object as the list; totalprice is
     * the only one of the three with a setter.
     */
    public static class InfoList extends TelderoBaseInfoList<TelderoGood> {
        @Bindable
        public String getTotal() {
            return total;
        }

        private String totalprice;
        private String total;
        private String total2;

        @Bindable
        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public String getTotal2() {
            return total2;
        }
    }

    /**
     * These empty subclasses exist only as distinct types, so the class of a TelderoActionT tells
     * which operation on a good is meant.
     */
    public static class ActionModifyStock extends TelderoActionT<TelderoGood> {
    }

    public static class ActionSent extends TelderoActionT<TelderoGood> {
    }

    public static class ActionEasybuyAddToShoppingCart extends TelderoActionT<TelderoGood> {
    }
}
