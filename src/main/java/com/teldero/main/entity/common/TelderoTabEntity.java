/*
 * Immutable tab description for the tab layout library: the constructor fixes the title and both
 * icon resource ids, and the three CustomTabEntity getters hand them back unchanged.
 */
package com.teldero.main.entity.common;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: title and icon resources (0 for none).
 */
public class TelderoTabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Stores its arguments as given; nothing rejects a null title.
     */
    public TelderoTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public String getTabTitle() {
        return title;
    }

    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
