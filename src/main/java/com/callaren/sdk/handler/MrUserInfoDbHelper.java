/*
 * Stores logged-in account records and their game roles in a local SQLite database with two
 * tables: accounts keyed by uid, and roles keyed by roleid with a uid column pointing back to the
 * account. Both insert methods first look up the key, then either insert a new row or fall through
 * to the matching update method, so they act as upserts. Role lookups go either straight by uid or
 * by username, which is first resolved to a uid through the account table.
 */
package com.callaren.sdk.handler;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.oneCore.utils.OneLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：使用sqlite数据库存储登录账号信息
 */
public class MrUserInfoDbHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade is empty, so raising this number changes no existing tables.
     */
    public final static int DATABASE_VERSION = 1;

    public final static String DATABASE_NAME = "R2USERINFOS.db";

    private static final String ACCOUNT_INFO_TABLE_NAME = "R2_ACCOUNT_INFO_TABLE";
    private static final String ACC_INFO_COLUMN_NAME_UID = "uid";
    private static final String ACC_INFO_COLUMN_NAME_USERNAME = "username";
    private static final String ACC_INFO_COLUMN_NAME_PHONE = "phone";
    private static final String ACC_INFO_COLUMN_NAME_PASSWORD = "password";
    /**
     * uid is the key. phone has a column here, but no write method in this class fills it.
     */
    private static final String SQL_CREATE_ACCOUNT_ENTRIES = "CREATE TABLE IF NOT EXISTS " + ACCOUNT_INFO_TABLE_NAME + " (" +
            ACC_INFO_COLUMN_NAME_UID + " TEXT PRIMARY KEY NOT NULL," +
            ACC_INFO_COLUMN_NAME_USERNAME + " TEXT," +
            ACC_INFO_COLUMN_NAME_PHONE + " TEXT," +
            ACC_INFO_COLUMN_NAME_PASSWORD + " TEXT)";


    private static final String ROLE_INFO_TABLE_NAME = "R2_ROLE_INFO_TABLE";
    private static final String ROLE_INFO_COLUMN_NAME_ROLEID = "roleid";
    private static final String ROLE_INFO_COLUMN_NAME_ROLENAME = "roleName";
    private static final String ROLE_INFO_COLUMN_NAME_ROLELEVEL = "roleLevel";
    private static final String ROLE_INFO_COLUMN_NAME_SERVERID = "serverId";
    private static final String ROLE_INFO_COLUMN_NAME_VIPLEVEL = "vipLevel";
    private static final String ROLE_INFO_COLUMN_NAME_TYPE = "type";
    private static final String ROLE_INFO_COLUMN_NAME_USERID = "uid";
    /**
     * uid links a role to an account by value only. No foreign key is declared, so roles can exist
     * for a uid that has no account row.
     */
    private static final String SQL_CREATE_ROLE_ENTRIES = "CREATE TABLE IF NOT EXISTS " + ROLE_INFO_TABLE_NAME + " (" +
            ROLE_INFO_COLUMN_NAME_ROLEID + " TEXT PRIMARY KEY NOT NULL," +
            ROLE_INFO_COLUMN_NAME_ROLENAME + " TEXT," +
            ROLE_INFO_COLUMN_NAME_ROLELEVEL + " TEXT," +
            ROLE_INFO_COLUMN_NAME_SERVERID + " TEXT," +
            ROLE_INFO_COLUMN_NAME_VIPLEVEL + " TEXT," +
            ROLE_INFO_COLUMN_NAME_TYPE + " TEXT," +
            ROLE_INFO_COLUMN_NAME_USERID + " TEXT)";


    public MrUserInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ACCOUNT_ENTRIES);
        sqLiteDatabase.execSQL(SQL_CREATE_ROLE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Upsert by uid: a new uid inserts uid, username and password, while an existing one goes
     * through updateAccountInfo. phone is never written, so rows added here read back with a null
     * phone.
     */
    public boolean insertAccountInfo(AccountInfoEntity entity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String selection = ACC_INFO_COLUMN_NAME_UID + " = ?";
        String[] args = new String[]{entity.getUid()};
        Cursor cursor = writableDatabase.query(ACCOUNT_INFO_TABLE_NAME, null, selection, args, null, null, null);
        // True when at least one row has this uid; the cursor is closed before any write.
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        if (!isExist) {
            ContentValues values = new ContentValues();
            values.put(ACC_INFO_COLUMN_NAME_UID, entity.getUid());
            values.put(ACC_INFO_COLUMN_NAME_USERNAME, entity.getUsername());
            values.put(ACC_INFO_COLUMN_NAME_PASSWORD, entity.getPassword());
            long insert = writableDatabase.insert(ACCOUNT_INFO_TABLE_NAME, null, values);
            boolean isInserted = insert != -1;
            OneLogger.d(isInserted ? "insert account entity success" : "insert account entity failed");
            return isInserted;
        } else {
            return updateAccountInfo(entity);
        }
    }

    /**
     * Rewrites only username and password for the row with this uid. Returns false when no such
     * row exists, since update then reports 0 rows.
     */
    public boolean updateAccountInfo(AccountInfoEntity accountInfoEntity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String uid = accountInfoEntity.getUid();
        String[] args = {uid};
        ContentValues values = new ContentValues();
        values.put(ACC_INFO_COLUMN_NAME_USERNAME, accountInfoEntity.getUsername());
        values.put(ACC_INFO_COLUMN_NAME_PASSWORD, accountInfoEntity.getPassword());
        int count = writableDatabase.update(ACCOUNT_INFO_TABLE_NAME, values, ACC_INFO_COLUMN_NAME_UID + " = ?", args);
        boolean isUpdate = count > 0;
        OneLogger.d(isUpdate ? "update account entity success" : "update account entity failed");
        return isUpdate;
    }

    @SuppressLint("Range")
    public List<MrRoleEntity> getUserRoleEntitiesByUsername(String username) {
        List<MrRoleEntity> userRoleEntities = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String selection = ACC_INFO_COLUMN_NAME_USERNAME + " = ?";
        String[] args = new String[]{username};
        Cursor query = readableDatabase.query(ACCOUNT_INFO_TABLE_NAME, null, selection, args, null, null, null);
        String uid = "";
        if (query.moveToFirst()) {
            uid = query.getString(query.getColumnIndex(ACC_INFO_COLUMN_NAME_UID));
        }
        query.close();
        return !TextUtils.isEmpty(uid)? getUserRoleEntities(uid): userRoleEntities;
    }

    @SuppressLint("Range")
    public List<MrRoleEntity> getUserRoleEntities(String uid) {
        List<MrRoleEntity> userRoleEntities = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String selection = ROLE_INFO_COLUMN_NAME_USERID + " = ?";
        String[] args = new String[]{uid};
        Cursor query = readableDatabase.query(ROLE_INFO_TABLE_NAME, null, selection, args, null, null, null);
        while (query.moveToNext()) {
            MrRoleEntity mrRoleEntity = new MrRoleEntity();
            String roleId = query.getString(query.getColumnIndex(ROLE_INFO_COLUMN_NAME_ROLEID));
            String roleName = query.getString(query.getColumnIndex(ROLE_INFO_COLUMN_NAME_ROLENAME));
            String serverId = query.getString(query.getColumnIndex(ROLE_INFO_COLUMN_NAME_SERVERID));
            mrRoleEntity.setRoleid(roleId);
            mrRoleEntity.setRoleName(roleName);
            mrRoleEntity.setServerId(serverId);
            userRoleEntities.add(mrRoleEntity);
        }
        query.close();
        return userRoleEntities;
    }

    @SuppressLint("Range")
    public List<AccountInfoEntity> getAllAccountInfo() {
        List<AccountInfoEntity> entities = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor query = readableDatabase.query(ACCOUNT_INFO_TABLE_NAME, null, null, null, null, null, null);
        while (query.moveToNext()) {
            String uid = query.getString(query.getColumnIndex(ACC_INFO_COLUMN_NAME_UID));
            String username = query.getString(query.getColumnIndex(ACC_INFO_COLUMN_NAME_USERNAME));
            String phone = query.getString(query.getColumnIndex(ACC_INFO_COLUMN_NAME_PHONE));
            String password = query.getString(query.getColumnIndex(ACC_INFO_COLUMN_NAME_PASSWORD));
            AccountInfoEntity entity = new AccountInfoEntity(uid, username, phone, password);
            entities.add(entity);
        }
        query.close();
        return entities;
    }

    /**
     * Removes the account row only; role rows carrying the same uid stay in the role table.
     */
    public boolean deleteAccountInfo(AccountInfoEntity entity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String whereClause = ACC_INFO_COLUMN_NAME_UID + " = ?";
        String[] whereArgs = new String[]{entity.getUid()};
        int isDeleted = writableDatabase.delete(ACCOUNT_INFO_TABLE_NAME, whereClause, whereArgs);
        OneLogger.d(isDeleted != 0 ? "delete account entity success" : "delete account entity failed");
        return isDeleted != 0;
    }

    /**
     * Upsert by roleid: the first call stores all seven columns, and later calls for the same
     * roleid go to updateRoleEntity.
     */
    public boolean insertRoleEntity(MrRoleEntity roleEntity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String selection = ROLE_INFO_COLUMN_NAME_ROLEID + " = ?";
        String[] args = new String[]{roleEntity.getRoleid()};
        Cursor query = writableDatabase.query(ROLE_INFO_TABLE_NAME, null, selection, args, null, null, null);
        boolean hasExist = query.moveToFirst();
        query.close();
        if (!hasExist) {
            ContentValues values = new ContentValues();
            values.put(ROLE_INFO_COLUMN_NAME_ROLEID, roleEntity.getRoleid());
            values.put(ROLE_INFO_COLUMN_NAME_ROLENAME, roleEntity.getRoleName());
            values.put(ROLE_INFO_COLUMN_NAME_ROLELEVEL, roleEntity.getRoleLevel());
            values.put(ROLE_INFO_COLUMN_NAME_SERVERID, roleEntity.getServerId());
            values.put(ROLE_INFO_COLUMN_NAME_VIPLEVEL, roleEntity.getVipLevel());
            values.put(ROLE_INFO_COLUMN_NAME_TYPE, roleEntity.getType());
            values.put(ROLE_INFO_COLUMN_NAME_USERID, roleEntity.getUserid());
            long insert = writableDatabase.insert(ROLE_INFO_TABLE_NAME, null, values);
            boolean isInserted = insert != -1;
            OneLogger.d(isInserted ? "insert role entity success" : "insert role entity failed");
            return isInserted;
        } else {
            return updateRoleEntity(roleEntity);
        }
    }

    /**
     * Changes only roleName and serverId; roleLevel, vipLevel, type and uid keep their values from
     * the first insert. Example: a role inserted at level 10 and passed in again at level 20 still
     * reads level 10 from the table.
     */
    public boolean updateRoleEntity(MrRoleEntity roleEntity) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String roleId = roleEntity.getRoleid();
        String[] args = {roleId};
        ContentValues values = new ContentValues();
        values.put(ROLE_INFO_COLUMN_NAME_ROLENAME, roleEntity.getRoleName());
        values.put(ROLE_INFO_COLUMN_NAME_SERVERID, roleEntity.getServerId());
        int count = writableDatabase.update(ROLE_INFO_TABLE_NAME, values, ROLE_INFO_COLUMN_NAME_ROLEID + " = ?", args);
        boolean isUpdated = count > 0;
        OneLogger.d(isUpdated ? "update role entity success" : "update role entity failed");
        return isUpdated;
    }

    /**
     * Carries phone but exposes no getter for it, so callers can read only uid, username and
     * password.
     */
    public static class AccountInfoEntity {

        private String uid;

        private String username, phone, password;

        public AccountInfoEntity(String uid, String username, String phone, String password) {
            this.uid = uid;
            this.username = username;
            this.phone = phone;
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
