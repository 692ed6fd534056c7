/*
 * Tests the floating icon's user center after login. In the web case, tapping the icon opens
 * UserCenterWebViewDialog and hides the icon. The test then calls the page's JavaScript bridge:
 * the base parameters, copy to the clipboard, save account, WeChat, close, customer service and
 * logout. In the native case, a server without a web user center makes the SDK's
 * FloatingWindowManager icon open MrUserCenterDialog. tapIcon and view are the shared helpers for
 * tapping the icon and finding views by resource name.
 */
package com.callaren.onegame.floatingWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callaren.onegame.javaScript.UserCenterWebJavaScript;
import com.callaren.onegame.utils.sqlite.OneDBUserInfoDaoUtils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;
import com.unity3d.player.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /** After login the icon opens the web user center; its bridge copies, saves, closes, opens service, logs out. */
    @Test
    public void webUserCenter() throws Exception {
        GameRun run = new GameRun();
        run.start();
        String token = run.webLogin("player4", "secret4");
        String uid = new JSONObject(GameRun.unity("OnLoginSuccess")).getString("uid");

        // Logs are cleared so the token check below covers only what was logged while the user
        // center opened.
        ShadowLog.clear();
        Dialog center = tapIcon();
        // While the user center is open the icon is removed; it comes back after closeRedWeb and
        // stays during customer service.
        assertNull(OneFloatingWindowManager.smallWindow);
        WebView page = view(center, "mr_red_webview_box");
        // The page address is built on the test server's port, with the user data passed in the
        // data query parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:" + run.server.port() + "/h5/usercenter?data="));
        UserCenterWebJavaScript js = (UserCenterWebJavaScript) GameRun.bridge(center);
        JSONObject base = new JSONObject(js.baseParameter());
        assertEquals(token, base.getString("token"));
        assertEquals(uid, base.getString("userid"));
        // No log line written while opening the center may contain the login token.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains(token));
        }
        js.copyText("GIFT-2024");
        ClipboardManager clip = (ClipboardManager) run.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clip.getPrimaryClip().getItemAt(0).getText().toString());
        js.saveAccountPaw("{\"username\":\"player4\",\"password\":\"secret4\"}");
        // The local database query returns a JSON array string, so one saved account reads as a
        // one-element array.
        assertEquals("[{\"username\":\"player4\",\"password\":\"secret4\"}]", new OneDBUserInfoDaoUtils(run.activity).query());
        js.openWeChat(); // WeChat is not installed here
        assertTrue(center.isShowing());
        js.closeRedWeb();
        // Closing the page puts the icon back, and the center must be dismissed by then.
        GameRun.waitFor("the icon back", () -> OneFloatingWindowManager.smallWindow != null);
        assertFalse(center.isShowing());

        center = tapIcon();
        ((UserCenterWebJavaScript) GameRun.bridge(center)).openKf();
        // openKf replaces the user center with WebPageDialog, which loads the customer service
        // page, while the icon stays on screen.
        Dialog kf = GameRun.dialogShowing("WebPageDialog");
        assertFalse(center.isShowing());
        assertNotNull(OneFloatingWindowManager.smallWindow);
        WebView kfPage = view(kf, "oen_xm_html_page_web_view");
        assertEquals("http://127.0.0.1:" + run.server.port() + "/h5/kf", shadowOf(kfPage).getLastLoadedUrl());
        kf.dismiss();

        center = tapIcon();
        ((UserCenterWebJavaScript) GameRun.bridge(center)).logOut();
        // Logout reaches Unity, closes the center and removes the icon. It also empties the saved
        // token and sends the server a logout with clearToken set to 1.
        GameRun.waitFor("OnLogOutSuccess", () -> GameRun.unity("OnLogOutSuccess") != null);
        assertFalse(center.isShowing());
        assertNull(OneFloatingWindowManager.smallWindow);
        assertEquals("", LoginTokenUtils.getToken(run.activity));
        GameRun.waitFor("the server logout", () -> !run.server.paramsFor("/user/logout").isEmpty());
        JSONObject logout = run.server.paramsFor("/user/logout").get(0);
        assertEquals(token, logout.getString("token"));
        assertEquals("1", logout.getString("clearToken"));
        // The server no longer accepts the logged-out token, so making an order with it throws.
        assertThrows(RuntimeException.class, () -> run.server.createOrder(token, "gem60", "G-9"));
        run.server.stop();
    }

    /** Without a web user center URL, the older icon opens the native user center. */
    @Test
    public void nativeUserCenter() throws Exception {
        GameRun run = new GameRun();
        // With webUserCenter off there is no web user center URL, and the SDK falls back to its
        // older icon and native dialog.
        run.server.webUserCenter = false;
        run.start();
        run.webLogin("player5", "secret5");
        // The onegame icon is never created here; the SDK's own FloatingWindowManager icon is
        // clicked instead.
        assertNull(OneFloatingWindowManager.smallWindow);
        FloatingWindowManager.smallWindow.performClick();
        Dialog center = GameRun.dialogShowing("MrUserCenterDialog");
        TextView status = view(center, "mr_uc_real_name_status_tv");
        // The real-name status arrives from the server after the dialog opens, so it is polled
        // rather than read at once.
        GameRun.waitFor("the real-name status", () -> status.getText().toString().equals("未实名认证"));
        GameRun.click(center, "mr_uc_real_name_btn");
        GameRun.dialogShowing("AntiStateDialog");
        run.server.stop();
    }

    /** Taps the small icon (down and up in place) and returns the user center it opens. */
    private static Dialog tapIcon() {
        // Down and up land at the same point 50 ms apart, so the icon sees no movement between
        // them.
        View icon = OneFloatingWindowManager.smallWindow;
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        return GameRun.dialogShowing("UserCenterWebViewDialog");
    }

    /**
     * The return type is inferred at each call, so callers get a WebView or TextView without a
     * cast.
     */
    private static <T extends View> T view(Dialog dialog, String idName) {
        return dialog.findViewById(ResourceUtil.getIdIdentifier(dialog.getContext(), idName));
    }
}
