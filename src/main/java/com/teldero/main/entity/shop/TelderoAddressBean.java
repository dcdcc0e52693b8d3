/*
 * Holds a selectable address entry with display text, an optional region and a selected flag. Only
 * selected can change after construction, through setSelected.
 */
package com.teldero.main.entity.shop;

import java.io.Serializable;

public class TelderoAddressBean implements Serializable {
    private String text;
    private String region;
    private boolean selected;
    /**
     * Leaves region null: new TelderoAddressBean("Main St", true) gives text "Main St", region
     * null and selected true.
     */
    public TelderoAddressBean(String a0, boolean a1) { text = a0; selected = a1; }
    /**
     * The region comes first: new TelderoAddressBean("R1", "Main St", false) gives region "R1" and
     * text "Main St".
     */
    public TelderoAddressBean(String a0, String a1, boolean a2) { region = a0; text = a1; selected = a2; }
    /**
     * Leaves text and region null and selected false.
     */
    public TelderoAddressBean() {}

    public String getText() {
        return text;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The only setter, so toggling selection is the only change an entry allows after
     * construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
