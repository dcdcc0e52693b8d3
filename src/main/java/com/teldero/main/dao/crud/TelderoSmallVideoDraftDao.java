/*
 * Stores small-video drafts as rows of one SQLite table, with one column per draft field. All
 * public methods are static and share one lazily opened writable database. toValues and fromCursor
 * convert between the bean and a row, and fromCursor reads columns by position in the order of
 * COLUMNS. Inserting with an id that already exists replaces that row.
 */
package com.teldero.main.dao.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.dao.entity.TelderoSmallVideoDraftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Small-video drafts in a local SQLite table. The id is chosen by the caller.
 */
public class TelderoSmallVideoDraftDao {
    private static final String TABLE = "small_video_draft";
    /**
     * The order must match the indexes read in fromCursor, and queries must use this array, or
     * fields land in the wrong setters.
     */
    private static final String[] COLUMNS = {"id", "head", "text", "music_id", "film_url", "thumb_url",
            "permission", "goods_json", "share_name", "share_media", "save"};
    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Database file name and schema version 1; onCreate runs only when the database does
            // not exist yet.
            super(context, "teldero_draft.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, head TEXT, text TEXT, music_id TEXT,"
                    + " film_url TEXT, thumb_url TEXT, permission INTEGER, goods_json TEXT, share_name TEXT,"
                    + " share_media INTEGER, save INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so that concurrent first calls create the shared helper only once; each call
     * returns the helper's writable database.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(TelderoMyApplication.sContext);
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues toValues(TelderoSmallVideoDraftBean d) {
        ContentValues v = new ContentValues();
        v.put("id", d.getId());
        v.put("head", d.getHead());
        v.put("text", d.getText());
        v.put("music_id", d.getMusicId());
        v.put("film_url", d.getFilmUrl());
        v.put("thumb_url", d.getThumbUrl());
        v.put("permission", d.getPermission());
        v.put("goods_json", d.getGoodsJson());
        v.put("share_name", d.getShareName());
        v.put("share_media", d.getShareMedia());
        // The boolean is stored as 1 or 0; fromCursor reads any non-zero value as true.
        v.put("save", d.getSave() ? 1 : 0);
        return v;
    }

    private static TelderoSmallVideoDraftBean fromCursor(Cursor c) {
        TelderoSmallVideoDraftBean d = new TelderoSmallVideoDraftBean();
        d.setId(c.getLong(0));
        d.setHead(c.getString(1));
        d.setText(c.getString(2));
        d.setMusicId(c.getString(3));
        d.setFilmUrl(c.getString(4));
        d.setThumbUrl(c.getString(5));
        d.setPermission(c.getInt(6));
        d.setGoodsJson(c.getString(7));
        d.setShareName(c.getString(8));
        d.setShareMedia(c.getInt(9));
        d.setSave(c.getInt(10) != 0);
        return d;
    }

    /**
     * Returns the row id, or -1 on failure.
     */
    public static long insertDraft(TelderoSmallVideoDraftBean draft) {
        // CONFLICT_REPLACE makes this an upsert: a draft whose id already exists replaces that row
        // instead of failing.
        return db().insertWithOnConflict(TABLE, null, toValues(draft), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateDraft(TelderoSmallVideoDraftBean draft) {
        // Matches on id only; if no row has that id, nothing changes and no row is added.
        db().update(TABLE, toValues(draft), "id = ?", new String[]{String.valueOf(draft.getId())});
    }

    public static void deleteDraft(long id) {
        // Deleting an id that has no row changes nothing.
        db().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The draft with this id, or null.
     */
    public static TelderoSmallVideoDraftBean queryDraft(long id) {
        // The cursor is closed by try-with-resources. With no matching row, moveToFirst is false
        // and null is returned.
        try (Cursor c = db().query(TABLE, COLUMNS, "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? fromCursor(c) : null;
        }
    }

    public static List<TelderoSmallVideoDraftBean> queryDraftAll() {
        List<TelderoSmallVideoDraftBean> list = new ArrayList<>();
        // Rows come back in ascending id order; an empty table gives an empty list.
        try (Cursor c = db().query(TABLE, COLUMNS, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        }
        return list;
    }
}
