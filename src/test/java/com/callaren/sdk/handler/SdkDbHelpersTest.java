/*
 * Exercises the SDK's three local SQLite helpers on Robolectric's application context: accounts
 * and roles in MrUserInfoDbHelper, pending pay orders in MrPayOrderDBHandler, and cached avatar
 * bitmaps in WxBitmapDbHelper. Each test writes through the helper's own methods, except the
 * avatar test. That test inserts a stale row straight into the table so it can control the row's
 * time.
 */
package com.callaren.sdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.handler.MrPayOrderDBHandler.PayOrderEntity;
import com.callaren.sdk.handler.MrUserInfoDbHelper.AccountInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The SDK's local tables. */
@RunWith(RobolectricTestRunner.class)
public class SdkDbHelpersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Accounts are kept one per uid (a second insert updates); roles are found by the account's username. */
    @Test
    public void accountsAndTheirRoles() {
        MrUserInfoDbHelper db = new MrUserInfoDbHelper(ctx);
        assertTrue(db.insertAccountInfo(new AccountInfoEntity("u1", "alice", "", "p1")));
        // The same uid u1 again still returns true and replaces the password, so two accounts
        // remain and the first one holds p2.
        assertTrue(db.insertAccountInfo(new AccountInfoEntity("u1", "alice", "", "p2")));
        db.insertAccountInfo(new AccountInfoEntity("u2", "bob", "", "p3"));
        List<AccountInfoEntity> accounts = db.getAllAccountInfo();
        assertEquals(2, accounts.size());
        assertEquals("p2", accounts.get(0).getPassword());

        db.insertRoleEntity(role("r1", "Knight", "s1", "u1"));
        // The same roleid r1 for u1 leaves a single role, the later one: Paladin on s2. Looking up
        // alice reaches u1 through the account table.
        db.insertRoleEntity(role("r1", "Paladin", "s2", "u1"));
        db.insertRoleEntity(role("r2", "Mage", "s1", "u2"));
        List<MrRoleEntity> roles = db.getUserRoleEntitiesByUsername("alice");
        assertEquals(1, roles.size());
        assertEquals("Paladin", roles.get(0).getRoleName());
        assertEquals("s2", roles.get(0).getServerId());
        assertTrue(db.getUserRoleEntitiesByUsername("nobody").isEmpty());

        // The delete returns true the first time and false once no row matches, leaving only bob's
        // account u2.
        assertTrue(db.deleteAccountInfo(accounts.get(0)));
        assertFalse(db.deleteAccountInfo(accounts.get(0)));
        assertEquals("u2", db.getAllAccountInfo().get(0).getUid());
    }

    private static MrRoleEntity role(String id, String name, String server, String uid) {
        MrRoleEntity role = new MrRoleEntity();
        role.setRoleid(id);
        role.setRoleName(name);
        role.setServerId(server);
        role.setUserid(uid);
        return role;
    }

    /** Stored pay orders are listed and deleted by cno. */
    @Test
    public void payOrders() {
        MrPayOrderDBHandler db = new MrPayOrderDBHandler(ctx);
        db.insertPayOrder(new PayOrderEntity("u1", "C1"));
        db.insertPayOrder(new PayOrderEntity("u1", "C2"));
        // The delete matches on cno alone: a uid of "other" still removes C1.
        assertTrue(db.deletePayOrder(new PayOrderEntity("other", "C1")));
        List<PayOrderEntity> left = db.getAllPayOrder();
        assertEquals(1, left.size());
        assertEquals("C2", left.get(0).getCno());
        assertEquals("u1", left.get(0).getUid());
        // No row with cno C1 is left, so this delete reports false.
        assertFalse(db.deletePayOrder(new PayOrderEntity("u1", "C1")));
    }

    /** A cached WeChat avatar is served for one day only. */
    @Test
    public void wxBitmapCachedForOneDay() {
        WxBitmapDbHelper db = new WxBitmapDbHelper(ctx);
        ContentValues old = new ContentValues();
        old.put("uid", "u1");
        // 25 hours is 90,000,000 ms, one hour past a day, so getBitmap treats the row as expired
        // and returns null.
        old.put("time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        old.put("bitmap", "stale");
        db.getWritableDatabase().insert("R2_WX_BITMAP_TABLE", null, old);
        assertNull(db.getBitmap("u1"));

        // After saveBitmap, the fresh value is served for u1, while u2, which has no row, still
        // gets null.
        assertTrue(db.saveBitmap("u1", "fresh"));
        assertEquals("fresh", db.getBitmap("u1"));
        assertNull(db.getBitmap("u2"));
    }
}
