/*
 * Read-only holder for a single name string with no setter.
 */
package com.teldero.main.entity.aftersale;

import java.io.Serializable;

public class TelderoExpress implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
