/*
 * SQLite store of saved accounts in one table keyed by username, holding a second stored value and
 * a save time in milliseconds. insertOrUpdate replaces any row with the same username and stamps
 * it with the current time. delete removes a row by username. query returns every row as a JSON
 * array string with the newest first. getInstance shares one helper built on the application
 * context.
 */
package com.callaren.onegame.utils.sqlite;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的账号（H5 登录页的“记住账号”）：用户名唯一，第二列为密码（微信登录时为昵称）
 */
public class OneDBUserInfoDaoUtils extends SQLiteOpenHelper {

    private static final String DB_NAME = "one_user_info.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_NAME = "one_user_info";
    private static final String COLUMN_USERNAME = "username";
    private static final String COLUMN_PASSWORD = "password";
    private static final String COLUMN_UPDATE_TIME = "update_time";

    private static volatile OneDBUserInfoDaoUtils instance;

    /**
     * Only the application context reaches the helper, so the database does not hold on to the
     * Activity passed in.
     */
    public OneDBUserInfoDaoUtils(Activity activity) {
        super(activity.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * The activity is used only on the first call. Later calls return the existing helper and
     * ignore the argument.
     */
    public static OneDBUserInfoDaoUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (OneDBUserInfoDaoUtils.class) {
                if (instance == null) {
                    instance = new OneDBUserInfoDaoUtils(activity);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making username the primary key is what lets the replace-on-conflict in insertOrUpdate
        // act as an update.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
                + COLUMN_PASSWORD + " TEXT, "
                + COLUMN_UPDATE_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 有该用户名则更新，没有则新增；最近保存的排在最前
     */
    public void insertOrUpdate(String username, String password) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, username);
        values.put(COLUMN_PASSWORD, password);
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so saving an existing
        // username moves it to the top of query with a fresh time. Example: saving A, then B, then
        // A again lists A before B.
        getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String username) {
        // The username is bound as a parameter rather than joined into the SQL. Deleting a name
        // that is not stored changes nothing.
        getWritableDatabase().delete(TABLE_NAME, COLUMN_USERNAME + " = ?", new String[]{username});
    }

    /**
     * 全部账号，JSON 数组 [{"username":..,"password":..}]，最近保存的在前
     */
    public String query() {
        JSONArray array = new JSONArray();
        // Ordered by save time, newest first. Rows saved in the same millisecond have no defined
        // order between them.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{COLUMN_USERNAME, COLUMN_PASSWORD},
                null, null, null, null, COLUMN_UPDATE_TIME + " DESC");
        try {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("username", cursor.getString(0));
                item.put("password", cursor.getString(1));
                array.put(item);
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, and the method returns the rows gathered up to that
            // point.
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when building the JSON fails.
            cursor.close();
        }
        // With no rows the result is the string [].
        return array.toString();
    }
}
