/*
 * Checks the SDK's request layer without the game's full startup. One test takes a RequestData
 * body apart: Base64 JSON, URL-encoded, after "data=", holding the common device and game fields,
 * an encoded password and an MD5 sign. The other tests set mr.api.host to a local server. That is
 * either ApiServer, for the normal getLoad answer, or a bare HttpServer that replies per path from
 * the answers map. They cover getLoad's permission list and failure cases, and which dialog the
 * anti-addiction state models show.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrAntiAddictionDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.handler.SdkLoadHnadler;
import com.callaren.sdk.model.realname.MrGetRealNameAntiStateModel;
import com.callaren.sdk.model.realname.MrUpdatePalyingTimeModel;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.sdk.utils.PasswordEncoder;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.standin.ApiServer;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkRequestTest {

    /**
     * One Robolectric activity per test instance is the context for every request, handler and
     * dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Body "data=" + URL-encoded Base64 JSON: common params, password sent encoded, sign over sorted values + salt. */
    @Test
    public void requestBodyIsSignedWithEncodedPassword() throws Exception {
        String body = request("https://api.gameplatform.example/user/login", "pw 1").getRequestParams();
        assertTrue(body.startsWith("data="));
        // No +, / or = is left in the body, so the Base64 text was URL-encoded before sending.
        assertFalse(body.substring(5).matches(".*[+/=].*"));
        JSONObject sent = new JSONObject(new String(Base64.getDecoder().decode(
                URLDecoder.decode(body.substring(5), "UTF-8")), StandardCharsets.UTF_8));

        assertEquals(new PasswordEncoder().encode("pw 1"), sent.getString("password"));
        assertEquals("1001", sent.getString("gameid"));
        assertEquals("mrgame", sent.getString("platform"));
        assertEquals("1001", sent.getString("adid"));
        assertEquals("android", sent.getString("os"));
        // time is in seconds. The 5-second tolerance covers the gap between building the request
        // and this check.
        assertEquals(System.currentTimeMillis() / 1000, sent.getLong("time"), 5);
        TreeMap<String, String> sorted = new TreeMap<>();
        // All sixteen signed keys. The TreeMap orders them by key name, and their values are
        // joined with no separator.
        for (String key : new String[]{"deviceid", "osversion", "appversion", "sdkversion", "brand", "lang",
                "operators", "packagename", "packagesize", "username", "password", "gameid", "platform", "adid",
                "os", "time"}) {
            sorted.put(key, sent.getString(key));
        }
        // The body holds exactly these sixteen keys plus sign, so no field is left out of the
        // signature.
        assertEquals(sorted.size() + 1, sent.length());
        // Example: if k1 mapped to a and k2 to b, the sign would be the MD5 of "ab" followed by
        // the salt string.
        assertEquals(MD5Utils.encrypt(String.join("", sorted.values()) + "YOUR_SIGN_KEY"), sent.getString("sign"));
    }

    /**
     * Builds an anonymous RequestData that adds username, and password when one is given, to the
     * common parameters and sends them to url. A null password leaves the key out.
     */
    private RequestData request(String url, String password) {
        return new RequestData(activity) {
            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap params = super.buildRequestParams();
                params.put("username", "u1");
                if (password != null) {
                    params.put("password", password);
                }
                return params;
            }

            @Override
            public String getRequestUrl() {
                return url;
            }
        };
    }

    /** getLoad asks the server for the permission setup and calls back after caching it. */
    @Test
    public void getLoadCachesTheServersAuthList() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        // The SDK reads the API host from this property, so it must be set before load runs.
        System.setProperty("mr.api.host", "http://127.0.0.1:" + server.port());
        load();
        assertEquals("1", DataCacheHandler.getImeiAuth());
        assertEquals("0", DataCacheHandler.getIsAgree());
        assertEquals("1", DataCacheHandler.getStoreAuth());
        assertEquals("请阅读并同意用户协议与隐私政策", DataCacheHandler.getPrivacyContent());
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), DataCacheHandler.getKeyList());
        // ApiServer records each request's parameters by path; getLoad's first request must carry
        // a sign.
        assertTrue(server.paramsFor("/sdk/?ct=user&ac=getAuthList").get(0).has("sign"));
        server.stop();
    }

    /** getLoad's rules: only the flagged permission groups are asked; an answer without data still succeeds. */
    @Test
    public void getLoadKeyListAndMissingData() throws Exception {
        HttpServer server = fixedServer();
        // Only showStoreDialog is 1, so only the two storage permissions end up in the key list.
        answers.put("/sdk/", "{\"code\":0,\"data\":{\"imeiAuth\":\"0\",\"storeAuth\":\"0\","
                + "\"showImeiDialog\":\"0\",\"showStoreDialog\":\"1\",\"protocolList\":\"[]\"}}");
        load();
        assertEquals("0", DataCacheHandler.getImeiAuth());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), DataCacheHandler.getKeyList());

        // A non-zero code with no data still ends in onSuccess, and both auth flags then read back
        // as 1.
        answers.put("/sdk/", "{\"code\":1,\"msg\":\"busy\"}");
        load();
        assertEquals("1", DataCacheHandler.getImeiAuth());
        assertEquals("1", DataCacheHandler.getStoreAuth());

        // An empty body, which fixedServer sends with no content, makes getLoad call onFail.
        answers.put("/sdk/", "");
        assertEquals(-1, load());
        server.stop(0);
    }

    /** 1 when getLoad calls onSuccess, -1 when it calls onFail. */
    private int load() {
        // Zero means no callback has run yet. waitFor spins the main looper until one of the two
        // callbacks sets it.
        AtomicInteger done = new AtomicInteger();
        new SdkLoadHnadler(activity).getLoad(new MrCallback() {
            @Override
            public void onSuccess(Object o) {
                done.set(1);
            }

            @Override
            public void onFail(MrError error) {
                done.set(-1);
            }
        });
        GameRun.waitFor("getLoad's callback", () -> done.get() != 0);
        return done.get();
    }

    /** The anti state answer picks the dialog: none for 0 or an error, ANTI for 3/4, real name for 1/2. */
    @Test
    public void antiStateModelsPickTheDialog() throws Exception {
        HttpServer server = fixedServer();
        answers.put("/none", anti(0, 0));
        answers.put("/err", "{\"code\":7,\"msg\":\"refused\"}");
        answers.put("/hours", anti(4, 0));
        answers.put("/realname", anti(1, 2));
        // Three answers are sent, but exactly one dialog is shown: the error code and state 0 show
        // none.
        new MrGetRealNameAntiStateModel(activity, null, request("http://h/none", null)).executeTask();
        new MrGetRealNameAntiStateModel(activity, null, request("http://h/err", null)).executeTask();
        new MrGetRealNameAntiStateModel(activity, null, request("http://h/hours", null)).executeTask();

        // antiState 4 opens MrAntiAddictionDialog in its play-time form. Its title, the server's
        // msg and the exit button text are checked.
        Dialog dialog = GameRun.dialogShowing("MrAntiAddictionDialog");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("游戏时长提醒", text(dialog, "mr_anti_title_tv"));
        assertEquals("play less", text(dialog, "mr_anti_msg_tv"));
        assertEquals("退出游戏", text(dialog, "mr_anti_ok_btn"));
        dialog.dismiss();

        // Here the dialog may not be shown yet when executeTask returns, so the test waits until
        // two dialogs have been shown in total.
        new MrUpdatePalyingTimeModel(null, request("http://h/realname", null)).executeTask();
        GameRun.waitFor("the real-name dialog", () -> ShadowDialog.getShownDialogs().size() == 2);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MrAntiAddictionDialog && dialog.isShowing());
        assertEquals("play less", text(dialog, "mr_anti_content_tv"));
        // realNameState 2 gives the real-name layout, with the next-game button shown and the
        // switch-account button hidden.
        assertEquals(View.VISIBLE, find(dialog, "mr_anti_next_game_btn").getVisibility());
        assertEquals(View.GONE, find(dialog, "mr_anti_switch_account_x_btn").getVisibility());
        dialog.dismiss();
        server.stop(0);
    }

    /**
     * A code-0 answer whose msg is the text the dialog shows and whose data carries both states.
     */
    private static String anti(int antiState, int realNameState) {
        return "{\"code\":0,\"msg\":\"play less\",\"data\":{\"antiState\":" + antiState
                + ",\"realNameState\":" + realNameState + "}}";
    }

    private static View find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getIdIdentifier(dialog.getContext(), id));
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) find(dialog, id)).getText().toString();
    }

    /** Answers by path for cases the stand-in server has no mode for. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /**
     * A loopback server on a free port, with one context that answers every path from answers and
     * gives an empty string for unknown paths.
     */
    private HttpServer fixedServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] out = answers.getOrDefault(ex.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            // For sendResponseHeaders, -1 means no body, so an empty answer is sent with -1 and
            // the write that follows sends nothing.
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Points the SDK at this server. The property stays set for the rest of the JVM unless a
        // later test overwrites it.
        System.setProperty("mr.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
