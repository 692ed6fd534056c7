/*
 * Tests how CommonMrSdk picks an SdkApi and what it forwards to it. The recorder helper puts a
 * logging proxy into the facade's private apiMap under a platform key. The meta helper then sets
 * Mr_PLATFORM so that login-way status 1 routes the facade to that proxy, and the tests compare
 * the recorded method names with the expected order. Status 0, and channel platforms with no
 * packaged plug-in or no entry, are checked to give back one MrGameSdk instance. The permission
 * and throttle tests use plain activities, without GameRun.
 */
package com.callaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.callaren.common.api.SdkApi;
import com.callaren.common.impl.mrgame.MrGameSdk;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.sdk.callback.MrPermsCallback;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The facade's selection of an SdkApi, its forwarding, throttle and permission request. */
@RunWith(RobolectricTestRunner.class)
public class CommonMrSdkRulesTest {

    /** GMainActivity's lifecycle, results, intents and back key reach the selected SdkApi. */
    @Test
    public void gameActivityForwardsToSelectedSdkApi() throws Exception {
        GameRun run = new GameRun();
        run.server.loginWayStatus = 1;
        // The cache is set before the activity starts, so the lifecycle calls from onCreate on
        // already route to the proxy.
        CorADataCache.setLoginWayStatus(1);
        // After its one-character prefix is dropped, xrec names rec, the key recorder registers
        // below.
        CommonMrSdkTest.meta("Mr_PLATFORM", "xrec");
        List<String> calls = recorder("rec");
        ActivityController<GMainActivity> c = Robolectric.buildActivity(GMainActivity.class).setup();
        // init comes asynchronously, which is why it follows onResume in the expected list.
        GameRun.waitFor("init", () -> calls.contains("init"));
        GMainActivity a = c.get();
        c.newIntent(new Intent("game.NEW"));
        Intent pick = new Intent("game.PICK");
        a.startActivityForResult(pick, 7);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // The proxy answers true to every boolean method, so hasExitGameDiaolg reports a dialog
        // and the back key goes on to showExitGameDialog.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // restart runs onRestart and then onStart again, so onStart appears twice in the expected
        // list.
        c.pause().stop().restart().destroy();
        assertEquals(Arrays.asList("registerLogout", "onCreate", "onStart", "onResume", "init",
                "handleIntent", "onActivityResult", "hasExitGameDiaolg", "showExitGameDialog",
                "onPause", "onStop", "onRestart", "onStart", "onDestroy"), calls);
        run.server.stop();
    }

    /** The callback is reached whether the permissions are granted or the user denies them. */
    @Test
    public void requestPermissionsGrantedOrDenied() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int[] done = {0};
        MrPermsCallback callback = () -> done[0]++;
        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
        // With both permissions granted, the callback runs synchronously and no system screen is
        // started.
        app.grantPermissions(both);
        CommonMrSdk.getInstance().requestPermissions(a, new String[]{Manifest.permission.CAMERA}, callback);
        assertEquals(1, done[0]);

        // After denial, the request goes to the system screen and the callback waits for its
        // result, so done is still 1 after idling.
        app.denyPermissions(both);
        CommonMrSdk.getInstance().requestPermissions(a, new String[]{Manifest.permission.CAMERA}, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done[0]);
        // the system's permission screen, asked for the necessary permission too; the user denies
        Intent ask = shadowOf(a).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The names are compared as sets, so the order in which the two are asked for does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList(both)), new HashSet<>(Arrays.asList(names)));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        shadowOf(Looper.getMainLooper()).idle();
        // Denial still reaches the callback, exactly once more.
        assertEquals(2, done[0]);
    }

    /** ClickThrottle: a second loginWithUI within 500 ms is dropped; a later one goes through. */
    @Test
    public void loginWithUIWithin500msIsDropped() throws Exception {
        CorADataCache.setLoginWayStatus(1);
        CommonMrSdkTest.meta("Mr_PLATFORM", "xrec");
        List<String> calls = recorder("rec");
        Activity a = Robolectric.setupActivity(Activity.class);
        CommonMrSdk.getInstance().loginWithUI(a, null);
        // The call made at once after the first falls inside the window and never reaches the
        // proxy.
        CommonMrSdk.getInstance().loginWithUI(a, null);
        assertEquals(1, Collections.frequency(calls, "loginWithUI"));
        // Thread.sleep waits on the real clock, past the 500 ms window, so the third call is
        // counted.
        Thread.sleep(600);
        CommonMrSdk.getInstance().loginWithUI(a, null);
        assertEquals(2, Collections.frequency(calls, "loginWithUI"));
    }

    /** A channel login way whose platform has no packaged plug-in, or no entry at all, uses MrGameSdk. */
    @Test
    public void absentPlatformFallsBackToMrGameSdk() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        CorADataCache.setLoginWayStatus(0);
        // The status 0 instance is kept so that each fallback can be checked to reuse it.
        SdkApi own = CommonMrSdk.getInstance().getSdkApi(a);
        assertTrue(own instanceof MrGameSdk);
        CorADataCache.setLoginWayStatus(1);
        for (String platform : new String[]{"xtencent", "xnowhere"}) {
            CommonMrSdkTest.meta("Mr_PLATFORM", platform);
            // assertSame requires the same cached MrGameSdk object, not merely another MrGameSdk.
            assertSame(own, CommonMrSdk.getInstance().getSdkApi(a));
        }
    }

    /** Registers, under platform, an SdkApi that records the name of each call it gets. */
    @SuppressWarnings("unchecked")
    private static List<String> recorder(String platform) throws Exception {
        List<String> calls = new ArrayList<>();
        SdkApi api = (SdkApi) Proxy.newProxyInstance(SdkApi.class.getClassLoader(), new Class<?>[]{SdkApi.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // A proxy that returns null for a primitive boolean method would throw
                    // NullPointerException on unboxing, so those methods get TRUE and all others
                    // get null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // apiMap is private, so it is reached by reflection. Map.put replaces any earlier entry
        // under the key, which lets each test install a fresh recorder.
        Field apiMap = CommonMrSdk.class.getDeclaredField("apiMap");
        apiMap.setAccessible(true);
        ((Map<String, SdkApi>) apiMap.get(CommonMrSdk.getInstance())).put(platform, api);
        return calls;
    }
}
