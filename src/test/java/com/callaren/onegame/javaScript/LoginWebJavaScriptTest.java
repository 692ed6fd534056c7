/*
 * Runs the login page's JavaScript bridge against a local ApiServer. GameRun starts the game,
 * SDKLogin opens LoginWebViewDialog, and the test then calls the bridge object the way the page
 * would. All steps share one dialog and one list of Unity messages, so they must stay in this
 * order: link routing, saved accounts, a refused token, closing the page, and finally a full web
 * login.
 */
package com.callaren.onegame.javaScript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.callaren.onegame.dialog.LoginWebViewDialog;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.ResourceUtil;
import com.unity3d.player.GameRun;
import com.unity3d.player.JavaUnity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class LoginWebJavaScriptTest {

    /** The login page's bridge keeps saved accounts, reports a refused token, closes, and logs in. */
    @Test
    public void loginPageBridge() throws Exception {
        GameRun run = new GameRun();
        run.start();
        JavaUnity.SDKLogin();
        Dialog page = GameRun.dialogShowing("LoginWebViewDialog");
        LoginWebJavaScript js = (LoginWebJavaScript) GameRun.bridge(page);
        WebView web = page.findViewById(ResourceUtil.getIdIdentifier(page.getContext(), "mr_red_webview_box"));
        // Built from the server's port, so it has the same host and port the SDK was pointed at
        // through mr.api.host in GameRun's constructor.
        String ownSite = "http://127.0.0.1:" + run.server.port() + "/h5/forgot";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ownSite);
        assertEquals(ownSite, shadowOf(web).getLastLoadedUrl());
        // A foreign link does not replace the page, so ownSite stays the last loaded URL. The link
        // is instead the data of an activity started from the game's activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/promo");
        assertEquals(ownSite, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/promo", shadowOf(run.activity).getNextStartedActivity().getDataString());

        js.saveAccountPaw("{\"username\":\"anna\",\"password\":\"a1\"}");
        js.saveAccountPaw("{\"username\":\"bert\",\"password\":\"b1\"}");
        // Saving anna a second time replaces her password instead of adding an entry, so the map
        // ends with a2 for anna and b1 for bert.
        js.saveAccountPaw("{\"username\":\"anna\",\"password\":\"a2\"}");
        assertEquals("{anna=a2, bert=b1}", accounts(js).toString());
        js.delAccountPaw("anna");
        assertEquals("{bert=b1}", accounts(js).toString());

        // This token was never issued by the server. The refusal toast appears, the page stays
        // open, and Unity gets no OnLoginSuccess.
        js.loginOnSuccess("{\"userid\":\"1\",\"token\":\"stale\",\"isnew\":\"0\"}");
        GameRun.waitFor("the refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isShowing());
        js.closeRedWeb();
        assertFalse(page.isShowing());
        assertNull(GameRun.unity("OnLoginSuccess"));

        Thread.sleep(600); // loginWithUI ignores a second call within 500 ms
        String token = run.webLogin("player3", "secret3");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof LoginWebViewDialog && d.isShowing());
        }
        assertEquals(token, LoginTokenUtils.getToken(run.activity));
        run.server.stop();
    }

    /**
     * Turns the bridge's JSON array into a TreeMap, so the compared string is sorted by username
     * whatever the array's order.
     */
    private static TreeMap<String, String> accounts(LoginWebJavaScript js) throws Exception {
        TreeMap<String, String> map = new TreeMap<>();
        JSONArray saved = new JSONArray(js.getAccountPaw());
        for (int i = 0; i < saved.length(); i++) {
            map.put(saved.getJSONObject(i).getString("username"), saved.getJSONObject(i).getString("password"));
        }
        return map;
    }
}
