/*
 * Caches avatar data per uid in a single SQLite table, stamping each save with the current time
 * and treating entries older than one day as absent when they are read back.
 */
package com.callaren.sdk.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callaren.oneCore.utils.OneLogger;

/**
 * WX 头像local cache
 */

public class WxBitmapDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "R2WXBITMAP.db";

    private static final String TABLE_NAME = "R2_WX_BITMAP_TABLE";

    private static final int DB_VERSION = 1;


    public WxBitmapDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the only key; uid has no unique constraint.
        String sql = "CREATE TABLE "
                +
                TABLE_NAME +
                " (id INTEGER PRIMARY KEY,uid TEXT,time INTEGER,bitmap TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * 保存wx头像到DB
     */
    public boolean saveBitmap(String uid, String bitmap) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("time", System.currentTimeMillis());
        cv.put("bitmap", bitmap);
        // replace returns -1 on failure. Because no id is supplied and uid is not unique, each
        // save adds a new row rather than overwriting the older one for that uid.
        long row = sqLiteDatabase.replace(TABLE_NAME, null, cv);
        boolean success = row != -1;
        OneLogger.d(success ? "insert Wx bitmap to DB success" : "insert Wx bitmap to DB failed");
        return success;
    }

    /**
     * 查询已缓存的wx头像
     */
    public String getBitmap(String uid) {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, "uid=?", new String[]{uid}, null, null, null);
        String result = null;
        // Every row for the uid is scanned. The result is the bitmap of the last row, in cursor
        // order, saved less than 86,400,000 ms (24 hours) ago, or null if no row qualifies.
        while (cursor.moveToNext()) {
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            long intervalMillis = System.currentTimeMillis() - time;
            //缓存一天
            if (intervalMillis < 24 * 60 * 60 * 1000) {
                result = cursor.getString(cursor.getColumnIndex("bitmap"));
            }

        }
        cursor.close();
        return result;
    }
}
