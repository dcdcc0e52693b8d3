package com.teldero.main.ui.aftersale;

/**
 * Actions sent through TelderoActionManager about after-sale requests.
 */
public class TelderoAfterSaleAction {

    /** A request was filed for one order goods row: orderId is the order, orderGoodId the row. */
    public static class AfterSaleIng {
        public String orderId;
        public String orderGoodId;

        public AfterSaleIng(String orderId, String orderGoodId) {
            this.orderId = orderId;
            this.orderGoodId = orderGoodId;
        }
    }
}
