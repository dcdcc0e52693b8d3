/*
 * Describes one gift entry: name, credit, thumb, id, price and unit are read-only strings, and
 * there is a select flag. select is the only mutable field; it is set through setSelect and read
 * through isSelect, so a list can mark an entry without copying it.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;

public class TelderoRoomGift implements Serializable {
    private String name;
    private boolean select;
    private String credit;
    private String thumb;
    private String id;
    private String price;
    private String unit;

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCredit() {
        return credit;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isSelect() {
        return select;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
