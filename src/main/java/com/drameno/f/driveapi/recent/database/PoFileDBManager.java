/*
 * Keeps a list of file items in one SQLite table, where subclasses choose the table and may put
 * the row's time on the loaded item. insertItem writes a row under the item's key and replaces any
 * row with that key, loadItems reads every row back as new FmFileItem objects, newest first, and
 * loadMapItems indexes that result by the same key. Each method opens the database through the
 * helper and closes the helper before returning, so no connection is held between calls.
 */
package com.drameno.f.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameno.f.FmFileItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of files kept in one table of the local drive database, one row per file, keyed by
 * service type + account id + absolute path; the newest entry comes first.
 */
public class PoFileDBManager {

    /**
     * All three tables are created together when the database file is new, so the table a subclass
     * passes must be one of these names.
     */
    static final String[] TABLES = {"favorite", "recent", "share"};

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // onCreate runs only for a new database file, so a change to the columns below does
            // not reach an existing database while the version stays at 1.
            super(context, "po_drive.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every list uses the same columns; only the table name differs.
            for (String table : TABLES)
                db.execSQL("CREATE TABLE " + table + " (item_key TEXT PRIMARY KEY, service_type INTEGER, account_id TEXT, "
                        + "file_id TEXT, path TEXT, name TEXT, ext TEXT, is_folder INTEGER, size INTEGER, update_time INTEGER, "
                        + "ext_type INTEGER, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final Helper mHelper;
    private final String mTable;

    PoFileDBManager(Context context, String table) {
        mHelper = new Helper(context.getApplicationContext());
        mTable = table;
    }

    public static String getKey(FmFileItem item) {
        // The parts are joined with no separator: service type 2, account id "me" and path
        // "/docs/a.pdf" give the key "2me/docs/a.pdf".
        return item.serviceType + item.m_strAccountId + item.getAbsolutePath();
    }

    /** Adds the file, or moves it to the front with the given time. */
    public void insertItem(FmFileItem item, long time) {
        ContentValues values = new ContentValues();
        values.put("item_key", getKey(item));
        values.put("service_type", item.serviceType);
        values.put("account_id", item.m_strAccountId);
        values.put("file_id", item.m_strFileId);
        values.put("path", item.m_strPath);
        values.put("name", item.getFullFileName());
        values.put("ext", item.m_strExt);
        values.put("is_folder", item.isFolder() ? 1 : 0);
        values.put("size", item.m_nSize);
        values.put("update_time", item.m_nUpdateTime);
        values.put("ext_type", item.m_nExtType);
        values.put("time", time);
        // With CONFLICT_REPLACE, a file already in the list has its old row replaced. The new time
        // therefore moves it to the front of loadItems, and there is never more than one row per
        // key.
        mHelper.getWritableDatabase().insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        mHelper.close();
    }

    public void deleteItem(FmFileItem item) {
        // If no row has this key, nothing is deleted and no error is raised.
        mHelper.getWritableDatabase().delete(mTable, "item_key = ?", new String[]{getKey(item)});
        mHelper.close();
    }

    public ArrayList<FmFileItem> loadItems() {
        ArrayList<FmFileItem> items = new ArrayList<>();
        // Sorting by the time column descending puts the most recently inserted or refreshed file
        // first.
        Cursor c = mHelper.getReadableDatabase().query(mTable, null, null, null, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                FmFileItem item = new FmFileItem();
                item.serviceType = c.getInt(c.getColumnIndexOrThrow("service_type"));
                item.m_strAccountId = c.getString(c.getColumnIndexOrThrow("account_id"));
                item.m_strFileId = c.getString(c.getColumnIndexOrThrow("file_id"));
                item.m_strPath = c.getString(c.getColumnIndexOrThrow("path"));
                // The name and the extension are stored in separate columns, and setName takes
                // both of them back.
                item.setName(c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("ext")));
                item.m_bIsFolder = c.getInt(c.getColumnIndexOrThrow("is_folder")) != 0;
                item.m_nSize = c.getLong(c.getColumnIndexOrThrow("size"));
                item.m_nUpdateTime = c.getLong(c.getColumnIndexOrThrow("update_time"));
                item.m_nExtType = c.getInt(c.getColumnIndexOrThrow("ext_type"));
                // The full path is not stored. It is rebuilt from the fields loaded above, so it
                // has to follow the path and name steps.
                item.m_strFullPath = item.getAbsolutePath();
                // The base class ignores the time. The favorite list sets starredTime from it.
                onLoadItem(item, c.getLong(c.getColumnIndexOrThrow("time")));
                items.add(item);
            }
        } finally {
            // The finally block closes the cursor and the helper even when getColumnIndexOrThrow
            // throws for a missing column.
            c.close();
            mHelper.close();
        }
        return items;
    }

    /** The row's time as the list means it. */
    void onLoadItem(FmFileItem item, long time) {
    }

    /** The files by key; null when there are none. */
    public HashMap<String, FmFileItem> loadMapItems() {
        ArrayList<FmFileItem> items = loadItems();
        // Returns null rather than an empty map, so callers must check for null.
        if (items.isEmpty())
            return null;
        HashMap<String, FmFileItem> map = new HashMap<>();
        for (FmFileItem item : items)
            map.put(getKey(item), item);
        return map;
    }
}
