/*
 * Covers native login and the parts around it. With the server's webLogin flag off, SDKLogin opens
 * MrLoginDialog. The test types credentials and taps login: a wrong password leaves the dialog
 * open, and the right one closes it, sends OnLoginSuccess and saves the login token. A second
 * SDKLogin then uses that saved token through /user/tokenLogin without showing a dialog. Two
 * further tests check how the token file is encrypted and cleared, and that MrExitDialog reports
 * cancel as onFail and confirm as onSuccess while finishing the activity.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.callaren.onegame.utils.file.AppFileUtils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrExitDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.utils.PasswordEncoder;
import com.callaren.sdk.utils.ResourceUtil;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {

    /** Native login: the server picks the account dialog; a wrong password is refused, the right one logs in. */
    @Test
    public void nativeLoginDialogThenSavedTokenLogsInSilently() throws Exception {
        GameRun run = new GameRun();
        // Makes the server pick the native account dialog instead of the web login page.
        run.server.webLogin = false;
        run.start();
        // Registers on the server directly, not through the SDK, so the expected uid is known
        // before any login attempt.
        String uid = new JSONObject(run.server.register("native1", "pw-right")).getString("userid");

        JavaUnity.SDKLogin();
        Dialog dialog = GameRun.dialogShowing("MrLoginDialog");
        type(dialog, "native1", "pw-wrong");
        GameRun.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(GameRun.unity("OnLoginSuccess"));

        type(dialog, "native1", "pw-right");
        GameRun.waitFor("OnLoginSuccess", () -> GameRun.unity("OnLoginSuccess") != null);
        assertFalse(dialog.isShowing());
        JSONObject login = new JSONObject(GameRun.unity("OnLoginSuccess"));
        assertEquals(uid, login.getString("uid"));
        assertEquals(login.getString("loginToken"), LoginTokenUtils.getToken(run.activity));

        // the saved token logs in again without the dialog
        UnityPlayer.messages.clear();
        Thread.sleep(600); // past the login button's double-click guard
        JavaUnity.SDKLogin();
        // The messages were cleared, so only a new OnLoginSuccess from the token login can end
        // this wait.
        GameRun.waitFor("OnLoginSuccess", () -> GameRun.unity("OnLoginSuccess") != null);
        assertEquals(uid, new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid"));
        // The two /user/login calls are the wrong and the right password. The single
        // /user/tokenLogin call shows the second login used the saved token.
        assertEquals(2, run.server.paramsFor("/user/login").size());
        assertEquals(1, run.server.paramsFor("/user/tokenLogin").size());
        run.server.stop();
    }

    /**
     * GameRun.click idles the main looper once, but the server's answer arrives later, so callers
     * wait for its effect instead of checking at once.
     */
    private static void type(Dialog dialog, String account, String password) {
        Context ctx = dialog.getContext();
        ((EditText) dialog.findViewById(ResourceUtil.getIdIdentifier(ctx, "mr_login_account_et"))).setText(account);
        ((EditText) dialog.findViewById(ResourceUtil.getIdIdentifier(ctx, "mr_login_password_et"))).setText(password);
        GameRun.click(dialog, "mr_login_btn");
    }

    /** The saved login token is stored encrypted, read back, kept on an empty save, and cleared. */
    @Test
    public void loginTokenRoundTripAndClear() {
        Context ctx = RuntimeEnvironment.getApplication();
        LoginTokenUtils.saveOrUpdateToken(ctx, "tok-123");
        String stored = AppFileUtils.getContent(ctx, MrConstants.getLoginTokenAppSaveFileName());
        // The file holds the token in encrypted form; PasswordEncoder.decrypt turns it back into
        // the plain token, which is also what getToken returns.
        assertNotEquals("tok-123", stored);
        assertEquals("tok-123", new PasswordEncoder().decrypt(stored));
        assertEquals("tok-123", LoginTokenUtils.getToken(ctx));

        // Saving an empty token leaves the earlier one in place. Only clearToken empties it, after
        // which getToken gives the empty string.
        LoginTokenUtils.saveOrUpdateToken(ctx, "");
        assertEquals("tok-123", LoginTokenUtils.getToken(ctx));

        LoginTokenUtils.clearToken(ctx);
        assertEquals("", LoginTokenUtils.getToken(ctx));
    }

    /** Exit dialog: cancel reports onFail and the game stays; confirm finishes the game's activity. */
    @Test
    public void exitDialogCancelAndConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        MrCallback<Void> callback = new MrCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                answers.add("success");
            }

            @Override
            public void onFail(MrError error) {
                answers.add("fail");
            }
        };

        // A new dialog is built for each case because cancel dismisses the first. The one shared
        // callback records the answers in order.
        MrExitDialog dialog = new MrExitDialog(activity, callback);
        dialog.show();
        GameRun.click(dialog, "mr_exit_cancel_btn");
        assertEquals("[fail]", answers.toString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = new MrExitDialog(activity, callback);
        dialog.show();
        GameRun.click(dialog, "mr_exit_confirm_btn");
        assertEquals("[fail, success]", answers.toString());
        // Confirm adds success after the earlier fail and finishes the activity handed to the
        // dialog.
        assertTrue(activity.isFinishing());
    }
}
