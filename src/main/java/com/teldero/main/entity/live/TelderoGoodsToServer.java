/*
 * Write-only bean: callers set id, o and t through setters, and with no getters the values are
 * read back only through serialization.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;

public class TelderoGoodsToServer implements Serializable {
    private int id;
    private int o;
    private String t;
    public TelderoGoodsToServer() {}

    public void setId(int id) {
        this.id = id;
    }

    public void setO(int o) {
        this.o = o;
    }

    public void setT(String t) {
        this.t = t;
    }
}
