/*
 * Read-only holder for a single total_money value, kept as text rather than a number.
 */
package com.teldero.main.entity.aftersale;

import java.io.Serializable;

public class TelderoEditGoodNumInfo implements Serializable {
    private String total_money;

    public String getTotal_money() {
        return total_money;
    }
}
