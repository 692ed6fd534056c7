/*
 * Persists pending payment orders as uid/cno rows in a local SQLite table, so they outlive the
 * process until the server confirms them. Rows are added one at a time, read back all at once, and
 * removed by cno. MrPayOrderStatusHandler reads the whole table on each polling pass and deletes
 * the rows the server has cleared.
 */
package com.callaren.sdk.handler;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callaren.oneCore.utils.OneLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：本地订单存储
 */
public class MrPayOrderDBHandler extends SQLiteOpenHelper {

    /**
     * onUpgrade has no statements, so raising this number leaves an existing table as it is.
     */
    public final static int DATABASE_VERSION = 1;

    public final static String DATABASE_NAME = "R2PAYORDER.db";
    private static final String TABLE_NAME = "R2_PAY_ORDER_TABLE";
    private static final String COLUMN_NAME_UID = "uid";
    private static final String COLUMN_NAME_CNO = "cno";
    private static final String _ID = "id";

    /**
     * id is SQLite's integer primary key and is assigned automatically because inserts never set
     * it. uid and cno carry no uniqueness constraint, so the same order can be stored twice.
     */
    private static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_NAME_UID + " TEXT," +
            COLUMN_NAME_CNO + " TEXT)";


    public MrPayOrderDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns false only when SQLite reports -1 for the insert; the generated row id itself is
     * discarded.
     */
    public boolean insertPayOrder(PayOrderEntity entity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_UID, entity.getUid());
        values.put(COLUMN_NAME_CNO, entity.getCno());
        long insert = writableDatabase.insert(TABLE_NAME, null, values);
        boolean isInserted =  insert != -1;
        OneLogger.d(isInserted ? "insert pay order success" : "insert pay order failed");
        return isInserted;
    }

    @SuppressLint("Range")
    public List<PayOrderEntity> getAllPayOrder() {
        List<PayOrderEntity> entities = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor query = readableDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        while (query.moveToNext()) {
            String uid = query.getString(query.getColumnIndex(COLUMN_NAME_UID));
            String cno = query.getString(query.getColumnIndex(COLUMN_NAME_CNO));
            PayOrderEntity entity = new PayOrderEntity(uid, cno);
            entities.add(entity);
        }
        query.close();
        return entities;
    }

    /**
     * Matches on cno alone, so every row with that cno is removed whatever its uid. Returns true
     * when at least one row went away and false when none matched.
     */
    public boolean deletePayOrder(PayOrderEntity entity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String whereClause = "cno = ?";
        String[] whereArgs = new String[]{entity.getCno()};
        int isDeleted = writableDatabase.delete(TABLE_NAME, whereClause, whereArgs);
        OneLogger.d(isDeleted != 0 ? "delete pay order success" : "delete pay order failed");
        return isDeleted != 0;
    }

    /**
     * Value pair with no setters; the constructor's second argument is what getCno returns.
     */
    public static class PayOrderEntity {

        private String uid, cno;

        public PayOrderEntity(String uid, String paySerialNumber) {
            this.uid = uid;
            this.cno = paySerialNumber;
        }

        public String getUid() {
            return uid;
        }

        public String getCno() {
            return cno;
        }
    }
}
