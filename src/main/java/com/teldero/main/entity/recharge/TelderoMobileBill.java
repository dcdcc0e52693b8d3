/*
 * Holds a bill choice with a name, a price string and an int flag; the flag defaults to 0 when not
 * filled.
 */
package com.teldero.main.entity.recharge;

import java.io.Serializable;

public class TelderoMobileBill implements Serializable {
    private int rechargeTypeVtFlag;
    private String name;
    private String price;

    public int getRechargeTypeVtFlag() {
        return rechargeTypeVtFlag;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
