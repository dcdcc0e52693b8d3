package com.teldero.main.entity.base;

/**
 * An info payload that carries a link (e.g. a protocol page).
 */
public class TelderoBaseInfo<T> {
    private String url;

    public String getUrl() {
        return url;
    }
}
