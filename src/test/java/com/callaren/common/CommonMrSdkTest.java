/*
 * Runs CommonMrSdk's game-facing calls on the game started by GameRun and its local server. It
 * then checks what the server received, through paramsFor on an endpoint path, and local state:
 * the role and order tables, toasts, dialogs and stopped services. Server calls finish
 * asynchronously, so checks first poll with GameRun.waitFor, and each test stops the server at its
 * end. The meta helper edits the application's meta-data in place, and later reads within the test
 * see the change.
 */
package com.callaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.service.GameClockService;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.handler.MrPayOrderDBHandler;
import com.callaren.sdk.handler.MrUserInfoDbHelper;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The facade's jobs as the game calls them, on the running game and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommonMrSdkTest {

    /** The floating window is static: one left by an earlier test is on a window manager now gone. */
    @Before
    public void forgetEarlierFloatingWindow() {
        OneFloatingWindowManager.smallWindow = null;
    }

    /** The three role reports reach the server and leave the role in the local table. */
    @Test
    public void roleReports() throws Exception {
        GameRun run = new GameRun();
        GMainActivity a = run.start();
        String token = run.webLogin("roles", "pw1");
        // The uid is read from the JSON of the game's OnLoginSuccess message.
        String uid = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid");
        CommonMrSdk sdk = CommonMrSdk.getInstance();
        sdk.sendRoleCreateData(a, role("Hero"));
        sdk.sendRoleLoginData(a, role("Hero"));
        sdk.sendRoleUpdateData(a, role("Hero II"));
        // Summing the three endpoints waits for all three reports, whichever order they finish in.
        GameRun.waitFor("role reports", () -> run.server.paramsFor("/role/create").size()
                + run.server.paramsFor("/role/login").size() + run.server.paramsFor("/role/update").size() == 3);
        JSONObject create = run.server.paramsFor("/role/create").get(0);
        assertEquals("r1", create.getString("roleid"));
        assertEquals("create", create.getString("type"));
        assertEquals(token, create.getString("token"));
        assertEquals("login", run.server.paramsFor("/role/login").get(0).getString("type"));
        assertEquals("Hero II", run.server.paramsFor("/role/update").get(0).getString("rolename"));
        List<MrRoleEntity> roles = new MrUserInfoDbHelper(a).getUserRoleEntities(uid);
        assertEquals(1, roles.size());
        // The update carries the same role id r1 and replaces the stored role rather than adding a
        // second row, so one row named Hero II remains.
        assertEquals("Hero II", roles.get(0).getRoleName());
        run.server.stop();
    }

    /** The back key shows a toast until the configured count, then the exit dialog. */
    @Test
    public void exitDialogAfterConfiguredCount() throws Exception {
        GameRun run = new GameRun();
        GMainActivity a = run.start();
        CommonMrSdk sdk = CommonMrSdk.getInstance();
        assertTrue(sdk.hasExitGameDialog(a));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // The first back press shows only the toast; the dialog needs a second press.
        assertEquals("再一次返回将退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(exitDialogShowing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog exit = GameRun.dialogShowing("MrExitDialog");
        GameRun.click(exit, "mr_exit_cancel_btn");
        // Cancelling only dismisses the dialog; the game keeps running.
        assertFalse(exit.isShowing());

        // With the prefix dropped, m3 gives a count of 3: the first two calls toast, and the third
        // shows the dialog.
        meta("Mr_SHOW_EXIT_DIALOG_NUM", "m3");
        // ShadowToast counts every toast in the test, so the check is made relative to this
        // baseline.
        int toasts = ShadowToast.shownToastCount();
        sdk.showExitGameDialog(a);
        sdk.showExitGameDialog(a);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(exitDialogShowing());
        sdk.showExitGameDialog(a);
        GameRun.dialogShowing("MrExitDialog");
        run.server.stop();
    }

    /** onDestroy logs a logged-in user out on the server and stops the clock; not a logged-out one. */
    @Test
    public void onDestroyLogsOutOnlyALoggedInUser() throws Exception {
        GameRun run = new GameRun();
        GMainActivity a = run.start();
        run.webLogin("leaver", "pw2");
        ShadowActivity shadow = shadowOf(a);
        CommonMrSdk.getInstance().onDestroy(a);
        GameRun.waitFor("logout", () -> run.server.paramsFor("/user/logout").size() == 1);
        assertEquals("2", run.server.paramsFor("/user/logout").get(0).optString("clearToken"));
        // The first service stopped since start must be the clock service.
        assertEquals(GameClockService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());

        JavaUnity.SDKLogOut();
        GameRun.waitFor("SDK logout", () -> !OneDataCache.getIsUserLogin());
        // Drains the stopped-service queue so that the final assertNull sees only stops from the
        // second onDestroy.
        while (shadow.getNextStoppedService() != null) {
            // the logout's own stop
        }
        CommonMrSdk.getInstance().onDestroy(a);
        // The sleep and the trivially true wait give a stray logout request time to reach the
        // server before the count.
        Thread.sleep(300);
        GameRun.waitFor("nothing", () -> true);
        // Two, not three: SDKLogOut sent the second logout, and onDestroy for the logged-out user
        // sent none.
        assertEquals(2, run.server.paramsFor("/user/logout").size());
        assertNull(shadow.getNextStoppedService());
        run.server.stop();
    }

    /** payByStatus: 1 and 2 pay through the SDK's own pay; any other status orders on the server first. */
    @Test
    public void payByStatusBranches() throws Exception {
        GameRun run = new GameRun();
        GMainActivity a = run.start();
        run.webLogin("brancher", "pw4");
        CommonMrSdk sdk = CommonMrSdk.getInstance();
        for (int status = 1; status <= 2; status++) {
            MrPayEntity entity = payEntity("gem60", "B-" + status);
            // Statuses 1 and 2 are written onto the entity and each leads to one /pay/init call,
            // two in all.
            sdk.payByStatus(a, entity, failure(new MrError[1]), status);
            assertEquals(status, entity.getPaystatus());
        }
        GameRun.waitFor("own pay", () -> run.server.paramsFor("/pay/init").size() == 2);
        MrError[] failed = new MrError[1];
        // Status 0 first orders on the server. The unknown product is refused with error code 2001
        // after one /pay/order call, and no order is stored locally.
        sdk.payByStatus(a, payEntity("no-such-product", "B-0"), failure(failed), 0);
        GameRun.waitFor("order refused", () -> failed[0] != null);
        assertEquals(2001, failed[0].getCode());
        assertEquals(1, run.server.paramsFor("/pay/order").size());
        assertTrue(new MrPayOrderDBHandler(a).getAllPayOrder().isEmpty());
        run.server.stop();
    }

    /**
     * True only for a showing MrExitDialog that is the latest dialog; a dismissed one counts as
     * not showing.
     */
    private static boolean exitDialogShowing() {
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getClass().getSimpleName().equals("MrExitDialog");
    }

    private static MrPayEntity payEntity(String productId, String gamecno) {
        MrPayEntity entity = new MrPayEntity();
        entity.setUid("u");
        entity.setProductid(productId);
        entity.setGamecno(gamecno);
        return entity;
    }

    /**
     * Success is ignored and a failure is stored in failed[0], so callers wait on that slot to see
     * a refusal.
     */
    private static MrCallback<Void> failure(MrError[] failed) {
        return new MrCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFail(MrError error) {
                failed[0] = error;
            }
        };
    }

    private static MrRoleEntity role(String name) {
        MrRoleEntity role = new MrRoleEntity();
        // Every role uses id r1, so create, login and update all refer to one stored role.
        role.setRoleid("r1");
        role.setRoleName(name);
        role.setRoleLevel("1");
        role.setServerId("s1");
        role.setVipLevel("0");
        return role;
    }

    /** Meta-data values carry a one-character prefix. */
    static void meta(String name, String value) throws Exception {
        // Writes into the metaData bundle of the app's package info held by the shadow package
        // manager, so the SDK's next meta-data read sees the value.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(name, value);
    }
}
