/*
 * Holds a banner with an int type, a url and a thumbnail. It is built empty and filled through
 * setters; only the thumbnail can be read back.
 */
package com.teldero.main.entity.shop;

import java.io.Serializable;

public class TelderoGoodsBanner implements Serializable {
    /**
     * An int, so it is 0 until setType is called.
     */
    private int type;
    private String url;
    private String thumb;
    public TelderoGoodsBanner() {}

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }
}
