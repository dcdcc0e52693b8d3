/*
 * Holds the ints effectRes, index and type plus the string nameRes, read-only here; ints default
 * to 0 when unset.
 */
package com.teldero.main.entity.video;

import java.io.Serializable;

public class TelderoVideoFilterType implements Serializable {
    private int effectRes;
    private int index;
    private int type;
    private String nameRes;

    public int getEffectRes() {
        return effectRes;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public String getNameRes() {
        return nameRes;
    }
}
