/*
 * Name plus a selection flag. setSelect writes the flag that isSelected reads, while name has no
 * setter.
 */
package com.teldero.main.entity.brand;

import java.io.Serializable;

public class BrandsSearchBean implements Serializable {
    private boolean select;
    private String name;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return select;
    }
}
