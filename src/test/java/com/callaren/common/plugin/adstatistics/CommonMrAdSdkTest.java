/*
 * Tests how CommonMrAdSdk dispatches to the ad backend named by the Mr_ADSDK_NAME meta-data. The
 * use helper inits with an empty name, which clears any backend set before, and then writes the
 * wanted name. An event sent before the next init must therefore reach no library, and one sent
 * after must reach the named backend. Each library class keeps a static calls list of strings,
 * which the tests clear and match. The pay test shows how each backend turns the price in
 * payEvent's JSON into its own call.
 */
package com.callaren.common.plugin.adstatistics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.qq.e.track.GDTTracker;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonMrAdSdkTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CommonMrAdSdk sdk = CommonMrAdSdk.getInstance();

    /** Names the backend in meta-data (one-char prefix) after an init with no name has un-initialised the SDK. */
    private Bundle use(String backend) {
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putString("Mr_ADSDK_NAME", "m");
        sdk.init(activity);
        meta.putString("Mr_ADSDK_NAME", "m" + backend);
        return meta;
    }

    private void userRegisters() {
        sdk.setUserUniqueID("u1");
        sdk.registerEvent(activity);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachBackendGetsInitAndEventsOnlyAfterInit() {
        Object[][] backends = {
                {"AdTencentSDK", GDTTracker.calls, "init ANDROID", GDTTracker.calls, "logEvent MOBILEAPP_REGISTER"},
                {"MrGDTActionSDK", GDTAction.calls, "init 1100 gdt_secret", GDTAction.calls, "logAction REGISTER"},
                {"TouTiaoActionSDK", AppLog.calls, "init 2001 mrgame", GameReportHelper.calls, "onEventRegister mrgame true"},
                {"ReYunActionSDK", Tracking.calls, "initWithKeyAndChannelId reyun_key default", Tracking.calls,
                        "setRegisterWithAccountID u1"},
                {"PAPActionSDK", PAPAction.calls, "init 3001 pap_secret false", PAPActionHelper.calls, "onEventRegister 3 true"},
        };
        List<List<String>> standIns = asList(GDTTracker.calls, GDTAction.calls, AppLog.calls, GameReportHelper.calls,
                Tracking.calls, PAPAction.calls, PAPActionHelper.calls);
        for (Object[] b : backends) {
            List<String> inits = (List<String>) b[1];
            List<String> events = (List<String>) b[3];
            use((String) b[0]);
            // The lists are cleared after use's own init, so only calls made from here on count.
            standIns.forEach(List::clear);
            userRegisters();
            // Before init, no library may get a call, not even the one the previous round
            // initialised.
            assertTrue(b[0] + " before init: " + standIns, standIns.stream().allMatch(List::isEmpty));

            sdk.init(activity);
            assertTrue(b[0] + " init: " + inits, inits.contains(b[2]));
            userRegisters();
            assertTrue(b[0] + " event: " + events, events.contains(b[4]));
        }
    }

    /** A name that no backend class has: getChannel gives "", and the initialised backend still gets events. */
    @Test
    public void unknownBackendNameKeepsTheInitialisedBackend() {
        Bundle meta = use("AdTencentSDK");
        sdk.init(activity);
        // Renaming the backend after init does not re-select it, as the later GDTTracker event
        // shows.
        meta.putString("Mr_ADSDK_NAME", "mNoSuchSDK");
        assertEquals("", sdk.getChannel(activity));
        GDTTracker.calls.clear();
        userRegisters();
        assertTrue(GDTTracker.calls.contains("logEvent MOBILEAPP_REGISTER"));
    }

    /** What one backend's stand-in got from payEvent with each data (ReYun's time-based id as T). */
    private List<String> pays(String backend, List<String> standIn) {
        use(backend);
        sdk.init(activity);
        standIn.clear();
        // A positive price, a zero price and text that is not JSON, to see how each backend
        // handles each case.
        for (String data : new String[]{"{\"price\":30}", "{\"price\":0}", "not json"}) {
            sdk.payEvent(activity, data);
        }
        List<String> got = new ArrayList<>();
        for (String call : standIn) {
            got.add(call.replaceFirst("^setPayment \\d+", "setPayment T"));
        }
        return got;
    }

    @Test
    public void payPriceRulesPerBackend() {
        String cost = "logEvent MOBILEAPP_COST";
        // Tencent logs the cost event for all three inputs, with no amount in it.
        assertEquals(asList(cost, cost, cost), pays("AdTencentSDK", GDTTracker.calls));

        // With the prefix dropped, m2 sets a weight of 2, and price 30 gives 30 × 100 × 2 = 6000.
        // Only two of the three inputs produce a call, the second with an empty object.
        use("MrGDTActionSDK").putString("Mr_GDT_PAY_WEIGHTS", "m2");
        assertEquals(asList("logAction PURCHASE {\"value\":6000}", "logAction PURCHASE {}"),
                pays("MrGDTActionSDK", GDTAction.calls));

        String purchase = "onEventPurchase null null null 1 null ¥ true ";
        // TouTiao reports 30 for price 30, and 6 for both the zero price and the unparseable text.
        assertEquals(asList(purchase + 30, purchase + 6, purchase + 6), pays("TouTiaoActionSDK", GameReportHelper.calls));

        String payment = "setPayment T undefined CNY ";
        // ReYun sends 0 for both the zero price and the unparseable text.
        assertEquals(asList(payment + 30, payment + 0, payment + 0), pays("ReYunActionSDK", Tracking.calls));

        // PAP makes one call only, for the positive price.
        assertEquals(asList("onEventOrderWay 2 30 true"), pays("PAPActionSDK", PAPActionHelper.calls));
    }
}
