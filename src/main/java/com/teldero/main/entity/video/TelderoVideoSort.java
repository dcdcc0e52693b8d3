/*
 * Pairs a Sort with its own selected flag, separate from the flag inside Sort.
 */
package com.teldero.main.entity.video;

import java.io.Serializable;

public class TelderoVideoSort implements Serializable {
    private boolean selected;
    private TelderoHomeVideoSortBean.Sort sort;
    public TelderoVideoSort(boolean a0, com.teldero.main.entity.video.TelderoHomeVideoSortBean.Sort a1) { selected = a0; sort = a1; }
    public TelderoVideoSort() {}

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Reads the name through sort, so an object built with the no-argument constructor throws
     * NullPointerException here.
     */
    public String getName() {
        return sort.getName();
    }
}
