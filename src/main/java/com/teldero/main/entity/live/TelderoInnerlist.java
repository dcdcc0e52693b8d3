/*
 * Read-only list item with an int room_type and string id, thumb, videotype and title. An absent
 * room_type reads as 0, while absent strings read as null.
 */
package com.teldero.main.entity.live;

import java.io.Serializable;

public class TelderoInnerlist implements Serializable {
    private int room_type;
    private String id;
    private String thumb;
    private String videotype;
    private String title;

    public int getRoom_type() {
        return room_type;
    }

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getTitle() {
        return title;
    }
}
