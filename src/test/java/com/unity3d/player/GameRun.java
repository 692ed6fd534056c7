package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.callaren.sdk.handler.MrPayOrderDBHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.standin.ApiServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Plays the parts around the app for a run: the stand-in server, the game's activity, the
 * user's taps, and the H5 pages' part (account login, order creation).
 */
public class GameRun {
    public final ApiServer server = new ApiServer();
    public GMainActivity activity;

    public GameRun() throws Exception {
        server.start(0);
        System.setProperty("mr.api.host", "http://127.0.0.1:" + server.port());
        server.addProduct("gem60", "60 gems", 6);
        UnityPlayer.messages.clear();
    }

    /** Runs the main looper, letting background requests finish, until cond holds (20 s at most). */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; Unity got " + UnityPlayer.messages);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message Unity got under that method name, or null. */
    public static String unity(String method) {
        String found = null;
        for (String m : UnityPlayer.messages) {
            if (m.startsWith("JavaUnity." + method + " ")) {
                found = m.substring(("JavaUnity." + method + " ").length());
            }
        }
        return found;
    }

    public static Dialog dialogShowing(String simpleName) {
        waitFor(simpleName, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.getClass().getSimpleName().equals(simpleName);
        });
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, String idName) {
        View v = dialog.findViewById(ResourceUtil.getIdIdentifier(dialog.getContext(), idName));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JavaScript object the dialog's page talks to. */
    public static Object bridge(Dialog dialog) {
        WebView webView = findWebView(dialog.getWindow().getDecorView());
        return shadowOf(webView).getJavascriptInterface("toAndroidToGame");
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Launches the game and accepts the first-run agreement; returns once the SDK is initialised. */
    public GMainActivity start() {
        activity = Robolectric.buildActivity(GMainActivity.class).setup().get();
        click(dialogShowing("AgreementDialog"), "one_xm_ysxy_box_agree");
        waitFor("OnInitSuccess", () -> unity("OnInitSuccess") != null);
        return activity;
    }

    /** Unity asks to log in; the web login page logs the account in, as the H5 page does. */
    public String webLogin(String username, String password) throws Exception {
        JavaUnity.SDKLogin();
        Dialog page = dialogShowing("LoginWebViewDialog");
        JSONObject account = new JSONObject(server.register(username, password));
        bridge(page).getClass().getMethod("loginOnSuccess", String.class).invoke(bridge(page), account.toString());
        waitFor("OnLoginSuccess", () -> unity("OnLoginSuccess") != null);
        return account.optString("token");
    }

    /** Unity asks to pay; the web pay page creates the order and the user goes to pay it. */
    public String webPay(String token, String productId, String gamecno) throws Exception {
        JavaUnity.SDKPay("u", productId, gamecno, "http://game.example/notify");
        Dialog page = dialogShowing("PayWebViewDialog");
        String cno = server.createOrder(token, productId, gamecno);
        bridge(page).getClass().getMethod("userGoToPay", String.class).invoke(bridge(page), cno);
        waitFor("OnPaySuccess", () -> unity("OnPaySuccess") != null);
        return cno;
    }

    /** The test pays the order on the server and waits until the SDK's order check has dropped it. */
    public void settle(String cno) {
        server.markPaid(cno);
        MrPayOrderDBHandler orders = new MrPayOrderDBHandler(activity);
        waitFor("the paid order to be checked", () -> orders.getAllPayOrder().isEmpty());
    }
}
