/*
 * Runs three flows on the game started by GameRun: the forced-update dialog after login, the
 * customer-service page, and the activation report. Each test starts a new GameRun and stops its
 * server at the end. The checks look at the dialogs, started activities and loaded URLs that
 * Robolectric records, at what the local server received, and at the messages sent to Unity.
 */
package com.callaren.onegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.sdk.entity.request.KfRequestData;
import com.callaren.sdk.model.kf.KfModel;
import com.callaren.sdk.utils.ResourceUtil;
import com.qq.e.track.GDTTracker;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Force update after login, customer-service page, activation once per install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateKfActivateTest {

    /** Each test is a new start of the game: the SDK's static state as a new process has it. */
    @Before
    public void newProcess() {
        OneFloatingWindowManager.smallWindow = null;
    }

    /** Update needed: the login ends in the update dialog, whose button downloads the package and opens the installer. */
    @Test
    public void forceUpdateAfterLogin() throws Exception {
        GameRun run = new GameRun();
        run.server.updateNeeded = true;
        GMainActivity activity = run.start();
        JavaUnity.SDKLogin();
        Dialog page = GameRun.dialogShowing("LoginWebViewDialog");
        Object js = GameRun.bridge(page);
        // The login page's JavaScript bridge is called directly with the registration result, as
        // the page would call it after a login.
        js.getClass().getMethod("loginOnSuccess", String.class).invoke(js, run.server.register("upd1", "pw1"));
        AlertDialog update = (AlertDialog) GameRun.dialogShowing("AlertDialog");
        assertEquals("发现新版本，请更新后进入游戏。", shadowOf(update).getMessage().toString());
        // Adding the path to down makes the download fail, so the first click ends in the retry
        // message inside the same dialog.
        run.server.down.add("/download/game.apk");
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameRun.waitFor("the failure shown", () -> "下载失败，请重试".equals(shadowOf(update).getMessage().toString()));

        // a part left from before, and a server that sends the whole package again
        File apk = new File(activity.getExternalFilesDir(null), "game.apk");
        // These three bytes are the earlier partial download.
        Files.write(apk.toPath(), new byte[]{7, 7, 7});
        run.server.down.clear();
        run.server.resumes = false;
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameRun.waitFor("the installer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The file ends as 4096 zero bytes: the full package replaced the three old bytes instead
        // of being appended to them.
        assertArrayEquals(new byte[4096], Files.readAllBytes(apk.toPath()));
        assertFalse(run.server.paramsFor("/download/game.apk").isEmpty());
        assertTrue(update.isShowing());
        // The dialog stays up and the game never receives OnLoginSuccess, so the forced update
        // keeps the player out.
        assertNull(GameRun.unity("OnLoginSuccess"));
        run.server.stop();
    }

    /** Customer service: the server's page address opens in the web page dialog. */
    @Test
    public void customerServicePage() throws Exception {
        GameRun run = new GameRun();
        GMainActivity activity = run.start();
        new KfModel(activity, null, new KfRequestData(activity, "10001")).executeTask();
        Dialog page = GameRun.dialogShowing("WebPageDialog");
        WebView web = page.findViewById(ResourceUtil.getIdIdentifier(activity, "oen_xm_html_page_web_view"));
        // The page address comes from the local server on its loopback port.
        assertEquals("http://127.0.0.1:" + run.server.port() + "/h5/kf", shadowOf(web).getLastLoadedUrl());
        assertEquals("10001", run.server.paramsFor("/user/kf").get(0).getString("userid"));
        run.server.stop();
    }

    /** Activation is reported on the install's first init only. */
    @Test
    public void activationReportedOncePerInstall() throws Exception {
        GameRun run = new GameRun();
        GDTTracker.calls.clear();
        run.start();
        // A second activity gives a second init in the same install.
        Robolectric.buildActivity(GMainActivity.class).setup();
        // Waiting for the second OnInitSuccess makes sure that a second activation, if one were
        // sent, would already be counted.
        GameRun.waitFor("the second init", () -> count("JavaUnity.OnInitSuccess {}") == 2);
        assertEquals(1, run.server.paramsFor("/device/activate").size());
        assertEquals(1, Collections.frequency(GDTTracker.calls, "activateApp"));
        run.server.stop();
    }

    /**
     * Counts exact matches among the messages that UnityPlayer recorded.
     */
    private static int count(String message) {
        int n = 0;
        for (String m : com.unity3d.player.UnityPlayer.messages) {
            n += m.equals(message) ? 1 : 0;
        }
        return n;
    }
}
