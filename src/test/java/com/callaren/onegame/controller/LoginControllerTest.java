/*
 * Drives the SDK login flow the way the game does, through JavaUnity.SDKLogin, against a GameRun
 * server. Each test checks three kinds of outcome: the messages Unity receives, the dialogs that
 * show, and the request bodies the server records. The cases are a failed login init, the web page
 * path with its saved-token fallback, the native account dialog path, and the steps that follow a
 * successful login. loginAgainSoon and loginAgain wait out the SDK's 500 ms repeat guard and clear
 * Unity's messages before calling login again. shown counts every dialog of one class shown so far
 * in the test.
 */
package com.callaren.onegame.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.service.GameClockService;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

    /** Each test is a new start of the game: the SDK's static state as a new process has it. */
    @Before
    public void newProcess() {
        // These fields are static, so without this reset a floating icon or clock service from an
        // earlier test would still be set when the next one starts.
        OneFloatingWindowManager.smallWindow = null;
        OneDataCache.setGameClockService(null);
    }

    /** Login init fails: the toast shows and Unity hears of the failure. */
    @Test
    public void loginInitFailureReachesTheGame() throws Exception {
        GameRun run = new GameRun();
        run.start();
        // With loginInit refused by the server, the SDK must report code -3000 to Unity through
        // OnLoginFail and show its error toast.
        run.server.down.add("/user/loginInit");
        Thread.sleep(600); // loginWithUI ignores a second call within 500 ms
        JavaUnity.SDKLogin();
        GameRun.waitFor("OnLoginFail", () -> GameRun.unity("OnLoginFail") != null);
        assertEquals(-3000, new JSONObject(GameRun.unity("OnLoginFail")).getInt("code"));
        assertEquals("登录初始化异常", ShadowToast.getTextOfLatestToast());
        run.server.stop();
    }

    /** Web path: a refused saved token falls back to the login page; a good one logs in without it. */
    @Test
    public void webLoginFallbackAndSilentTokenLogin() throws Exception {
        GameRun run = new GameRun();
        GMainActivity activity = run.start();
        // A saved token makes login try tokenLogin first; this server does not know the token, so
        // the refusal toast shows and the SDK falls back to the login page.
        LoginTokenUtils.saveOrUpdateToken(activity, "stale-token");
        JavaUnity.SDKLogin();
        Dialog page = GameRun.dialogShowing("LoginWebViewDialog");
        // paramsFor lists request bodies in arrival order, so index 0 is this first token attempt
        // and index 1 is the later silent one.
        assertEquals("stale-token", run.server.paramsFor("/user/tokenLogin").get(0).getString("token"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(GameRun.unity("OnLoginSuccess"));
        String account = run.server.register("web1", "pw1");
        // The page's script bridge is reached by reflection and given the registered account's
        // JSON, as the page would give it after a login on the page.
        Object js = GameRun.bridge(page);
        js.getClass().getMethod("loginOnSuccess", String.class).invoke(js, account);
        GameRun.waitFor("OnLoginSuccess", () -> GameRun.unity("OnLoginSuccess") != null);

        String token = new JSONObject(account).getString("token");
        // This second login must use the token saved by the first success and must not open the
        // page again, so shown stays at 1 for the whole test.
        JSONObject silent = loginAgain();
        assertEquals(token, silent.getString("loginToken"));
        assertEquals(token, run.server.paramsFor("/user/tokenLogin").get(1).getString("token"));
        assertEquals(1, shown("LoginWebViewDialog"));
        run.server.stop();
    }

    /** Native path: the account dialog, then a silent token login behind the loading box; a refused token reopens the dialog. */
    @Test
    public void nativeLoginSilentTokenLoginAndFallback() throws Exception {
        GameRun run = new GameRun();
        // With webLogin off, the server sends the SDK down the native account dialog path instead
        // of the web page.
        run.server.webLogin = false;
        run.server.register("native1", "pw1");
        GMainActivity activity = run.start();
        JavaUnity.SDKLogin();
        Dialog form = GameRun.dialogShowing("MrLoginDialog");
        text(form, "mr_login_account_et", "native1");
        text(form, "mr_login_password_et", "pw1");
        GameRun.click(form, "mr_login_btn");
        GameRun.waitFor("OnLoginSuccess", () -> GameRun.unity("OnLoginSuccess") != null);
        String token = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("loginToken");

        // A silent token login shows the MrBaseDialog loading box; it must already be hidden once
        // OnLoginSuccess arrives.
        assertEquals(token, loginAgain().getString("loginToken"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("MrBaseDialog", loading.getClass().getSimpleName());
        assertFalse(loading.isShowing());
        assertEquals(1, shown("MrLoginDialog"));

        // Replacing the good token with an unknown one makes the next silent attempt fail, so the
        // account dialog shows a second time and no new success reaches Unity.
        LoginTokenUtils.saveOrUpdateToken(activity, "stale-token");
        loginAgainSoon();
        GameRun.dialogShowing("MrLoginDialog");
        assertEquals(2, shown("MrLoginDialog"));
        assertNull(GameRun.unity("OnLoginSuccess"));
        run.server.stop();
    }

    /** After login: caches, anti-addiction check, clock service, update check, floating icon. */
    @Test
    public void loginSuccessSteps() throws Exception {
        GameRun run = new GameRun();
        GMainActivity activity = run.start();
        run.webLogin("steps1", "pw1");
        // Every check below compares against the uid Unity received. That uid must be in both
        // caches and in the anti-addiction request.
        String uid = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid");
        assertTrue(OneDataCache.getIsUserLogin());
        assertEquals(uid, OneDataCache.getUserid());
        assertEquals(uid, DataCacheHandler.getUserId());
        assertEquals(uid, run.server.paramsFor("/user/loginAntiState").get(0).getString("userid"));
        // The first service the activity started must be the game clock.
        Intent clock = shadowOf(activity).getNextStartedService();
        assertEquals(GameClockService.class.getName(), clock.getComponent().getClassName());
        // Exactly one update check is expected per login.
        assertEquals(1, run.server.paramsFor("/device/update").size());
        assertSame(activity, OneFloatingWindowManager.smallWindow.getContext());
        run.server.stop();
    }

    /**
     * Returns the parsed OnLoginSuccess payload of the new login. The message list is cleared
     * first, so an earlier success cannot satisfy the wait.
     */
    private static JSONObject loginAgain() throws Exception {
        loginAgainSoon();
        GameRun.waitFor("OnLoginSuccess", () -> GameRun.unity("OnLoginSuccess") != null);
        return new JSONObject(GameRun.unity("OnLoginSuccess"));
    }

    /** Unity asks to log in again, after the SDK's 500 ms guard against double taps. */
    private static void loginAgainSoon() throws InterruptedException {
        // Clearing first means any OnLoginSuccess seen afterwards came from this call; the 600 ms
        // sleep clears the 500 ms guard with 100 ms to spare.
        UnityPlayer.messages.clear();
        Thread.sleep(600);
        JavaUnity.SDKLogin();
    }

    /**
     * ShadowDialog keeps every dialog shown in the test, dismissed ones included, so this counts
     * all showings. For example, the native test expects 2 after the stale token reopens
     * MrLoginDialog.
     */
    private static int shown(String simpleName) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.getClass().getSimpleName().equals(simpleName) ? 1 : 0;
        }
        return n;
    }

    /**
     * The id is looked up by resource name; a name missing from the dialog's layout makes
     * findViewById return null and setText throw.
     */
    private static void text(Dialog dialog, String idName, String value) {
        ((EditText) dialog.findViewById(ResourceUtil.getIdIdentifier(dialog.getContext(), idName))).setText(value);
    }
}
