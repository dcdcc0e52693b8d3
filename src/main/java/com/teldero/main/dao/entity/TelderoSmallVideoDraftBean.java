/*
 * Holds one stored draft as plain fields with getters and setters, plus value equality so drafts
 * can be compared or used as hash keys. equals tests the four primitive fields first and then the
 * seven strings through a null-tolerant helper. hashCode folds only the long id into an int, which
 * stays consistent with equals because drafts that compare equal must share the same id.
 */
package com.teldero.main.dao.entity;

import java.io.Serializable;

/**
 * A saved small-video form: one row of the drafts table. equals compares every field, so an
 * unchanged form equals its stored row.
 */
public class TelderoSmallVideoDraftBean implements Serializable {
    /**
     * The only field hashCode reads, so changing it on a draft already held in a hash set or map
     * strands that entry under its old bucket.
     */
    private long id;
    private String head;
    private String text;
    private String musicId;
    private String filmUrl;
    private String thumbUrl;
    private int permission;
    private String goodsJson;
    private String shareName;
    private int shareMedia;
    private boolean save;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getFilmUrl() {
        return filmUrl;
    }

    public void setFilmUrl(String filmUrl) {
        this.filmUrl = filmUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getGoodsJson() {
        return goodsJson;
    }

    public void setGoodsJson(String goodsJson) {
        this.goodsJson = goodsJson;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(int shareMedia) {
        this.shareMedia = shareMedia;
    }

    public boolean getSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference returns at once, before any field is read.
        if (this == o)
            return true;
        // instanceof also rejects null, and it accepts subclasses.
        if (!(o instanceof TelderoSmallVideoDraftBean))
            return false;
        TelderoSmallVideoDraftBean d = (TelderoSmallVideoDraftBean) o;
        // Primitives compare first, so a mismatch there returns before any string comparison runs.
        return id == d.id && permission == d.permission && shareMedia == d.shareMedia && save == d.save && same(head, d.head)
                && same(text, d.text) && same(musicId, d.musicId) && same(filmUrl, d.filmUrl)
                && same(thumbUrl, d.thumbUrl) && same(goodsJson, d.goodsJson)
                && same(shareName, d.shareName);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low 32 bits, the same mix Long.hashCode uses; e.g. id 5
        // gives 5, and id 4294967296 (2^32) gives 4294967297, which casts to 1.
        return (int) (id ^ (id >>> 32));
    }

    private static boolean same(String a, String b) {
        // Two nulls count as equal, and null never equals a non-null string; otherwise
        // String.equals compares contents.
        return a == null ? b == null : a.equals(b);
    }
}
