/*
 * Read-only pair of a string id and a name, with getters and no setters.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;

public class TelderoHongbao implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
