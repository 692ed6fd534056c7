/*
 * Tests the anti-addiction handler at login and on the clock service's timer, against a GameRun
 * server whose antiMode picks the answer. In REAL_NAME mode the test fills in the real-name form,
 * sees one submission refused and a second accepted. In LIMITED mode the switch-account button
 * logs the user out, and the next login starts the clock service again. A shortened upload
 * interval lets the clock service repeat the login check, and the test expects only one dialog.
 * @Before clears the static icon and anti-dialog flag between tests.
 */
package com.callaren.onegame.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.service.GameClockService;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.standin.ApiServer;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AntiStateHandlerTest {

    /** Each test is a new start of the game: the SDK's static state as a new process has it. */
    @Before
    public void newProcess() {
        OneFloatingWindowManager.smallWindow = null;
        OneDataCache.setAntiDialogOpen(false);
    }

    /** Login check asks for a real name; the form goes to the server, whose refusal shows and whose acceptance closes it. */
    @Test
    public void loginCheckAndRealNameForm() throws Exception {
        GameRun run = new GameRun();
        // REAL_NAME mode makes the login check ask for real-name authentication, so
        // AntiStateDialog shows right after login.
        run.server.antiMode = ApiServer.AntiMode.REAL_NAME;
        run.start();
        run.webLogin("anti1", "pw1");
        String uid = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid");
        Dialog anti = GameRun.dialogShowing("AntiStateDialog");
        assertEquals("根据国家规定，游戏用户需完成实名认证。", view(anti, "mr_anti_content_tv").getText().toString());
        // The confirm button turns the dialog into the real-name form whose fields are filled
        // below.
        GameRun.click(anti, "mr_anti_confirm_x_btn");
        view(anti, "mr_real_name_et").setText("张三");
        // This id number is one digit shorter than the eighteen-digit one sent second. The server
        // refuses it, its error text shows in the form, and the dialog stays open.
        view(anti, "mr_identity_card_num_et").setText("11010119900101123");
        GameRun.click(anti, "mr_real_name_ok_btn");
        TextView error = view(anti, "mr_authentication_error_tv");
        GameRun.waitFor("the server's refusal", () -> error.getText().toString().equals("身份证号码格式不正确"));
        assertTrue(anti.isShowing());

        view(anti, "mr_identity_card_num_et").setText("110101199001011234");
        GameRun.click(anti, "mr_real_name_ok_btn");
        GameRun.waitFor("the form to close", () -> !anti.isShowing());
        // Index 1 is the second, accepted submission; the refused one is index 0.
        JSONObject sent = run.server.paramsFor("/user/realName").get(1);
        assertEquals(uid, sent.getString("userid"));
        assertEquals("张三", sent.getString("truename"));
        assertEquals("110101199001011234", sent.getString("idcard"));
        assertEquals("实名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(OneDataCache.getAntiDialogOpen());
        // The anti dialog is still the latest dialog, so accepting the form opened no other
        // dialog.
        assertSame(anti, ShadowDialog.getLatestDialog());
        run.server.stop();
    }

    /** The login check's switch-account button logs the user out; the next user's login starts the clock service again. */
    @Test
    public void switchAccount() throws Exception {
        GameRun run = new GameRun();
        // LIMITED mode shows the dialog with its switch-account button, which this test presses.
        run.server.antiMode = ApiServer.AntiMode.LIMITED;
        GMainActivity activity = run.start();
        run.webLogin("anti2", "pw2");
        Dialog anti = GameRun.dialogShowing("AntiStateDialog");
        GameRun.click(anti, "mr_anti_switch_account_x_btn");
        GameRun.waitFor("OnLogOutSuccess", () -> GameRun.unity("OnLogOutSuccess") != null);
        GameRun.waitFor("server logout", () -> !run.server.paramsFor("/user/logout").isEmpty());
        assertFalse(anti.isShowing());
        assertFalse(OneDataCache.getAntiDialogOpen());
        // The saved token is emptied as part of logout and may be cleared after Unity hears of it,
        // so it is polled.
        GameRun.waitFor("token cleared", () -> LoginTokenUtils.getToken(activity).isEmpty());

        // Clearing started services and messages means the next started service and OnLoginSuccess
        // must come from the second user's login.
        shadowOf(activity).clearStartedServices();
        UnityPlayer.messages.clear();
        run.webLogin("anti2b", "pw2b");
        Intent clock = shadowOf(activity).getNextStartedService();
        assertEquals(GameClockService.class.getName(), clock.getComponent().getClassName());
        run.server.stop();
    }

    /** The clock service repeats the login check every uploadLoginTime seconds; one dialog at a time. */
    @Test
    public void clockServiceRepeatsTheLoginCheck() throws Exception {
        GameRun run = new GameRun();
        GMainActivity activity = run.start();
        run.webLogin("anti3", "pw3");
        int checks = run.server.paramsFor("/user/loginAntiState").size();
        run.server.antiMode = ApiServer.AntiMode.LIMITED;
        // One second makes the timed checks come quickly; the check requests are counted from the
        // checks taken after login.
        OneDataCache.setUploadLoginTime(1); // the server's interval, shortened for the test
        ServiceController<GameClockService> service =
                Robolectric.buildService(GameClockService.class, new Intent(activity, GameClockService.class));
        // create and two startCommand calls; the wait expects at least two more loginAntiState
        // requests than were made at login.
        service.create().startCommand(0, 1).startCommand(0, 2);
        GameRun.waitFor("two timed checks", () -> run.server.paramsFor("/user/loginAntiState").size() >= checks + 2);
        // Destroying the service stops further ticks, and the sleep gives the second check's
        // answer time to arrive.
        service.destroy();
        Thread.sleep(300); // the second answer
        GameRun.waitFor("the check's answer", () -> OneDataCache.getAntiDialogOpen());
        int dialogs = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialogs += d instanceof com.callaren.onegame.dialog.AntiStateDialog ? 1 : 0;
        }
        // At least two checks answered LIMITED, yet exactly one AntiStateDialog was shown.
        assertEquals(1, dialogs);
        String uid = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid");
        // The timed check at index checks + 1 must carry the uid of the logged-in user.
        assertEquals(uid, run.server.paramsFor("/user/loginAntiState").get(checks + 1).getString("userid"));
        // The dialog left open is dismissed before the server stops.
        ShadowDialog.getLatestDialog().dismiss();
        run.server.stop();
    }

    /**
     * The unchecked cast lets each caller receive an EditText or TextView without casting.
     */
    @SuppressWarnings("unchecked")
    private static <T extends TextView> T view(Dialog dialog, String idName) {
        return (T) dialog.findViewById(ResourceUtil.getIdIdentifier(dialog.getContext(), idName));
    }
}
