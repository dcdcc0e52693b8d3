/*
 * Read-only holder pairing an order's address and goods entries, reused from the order-detail
 * types, with a status string. No constructor or setter assigns them, so they stay null unless
 * filled reflectively.
 */
package com.teldero.main.entity.aftersale;

import java.io.Serializable;

public class TelderoAddInfo implements Serializable {
    private com.teldero.main.entity.shop.TelderoOrderDetail.DataBean.InfoBean.AddressBean address;
    private com.teldero.main.entity.shop.TelderoOrderDetail.DataBean.InfoBean.GoodsBean goods;
    private String status;

    public com.teldero.main.entity.shop.TelderoOrderDetail.DataBean.InfoBean.AddressBean getAddress() {
        return address;
    }

    public com.teldero.main.entity.shop.TelderoOrderDetail.DataBean.InfoBean.GoodsBean getGoods() {
        return goods;
    }

    public String getStatus() {
        return status;
    }
}
