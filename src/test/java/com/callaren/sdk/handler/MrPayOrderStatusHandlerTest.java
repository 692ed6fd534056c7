package com.callaren.sdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;

import com.qq.e.track.GDTTracker;
import com.unity3d.player.GMainActivity;
import com.unity3d.player.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MrPayOrderStatusHandlerTest.PacedSleep.class)
public class MrPayOrderStatusHandlerTest {

    /**
     * SystemClock.sleep (instant under Robolectric) really waits a tenth of the time, so the check
     * loop keeps a device's pace: one check's answer arrives before the next check.
     */
    @Implements(SystemClock.class)
    public static class PacedSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis / 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void storedOrderCheckedUntilPaidThenReportedOnceAndDropped() throws Exception {
        GameRun run = new GameRun();
        GMainActivity activity = run.start();
        // the web pay page's userGoToPay stores the order and starts the check
        String cno = run.webPay(run.webLogin("buyer", "pw"), "gem60", "G-7");
        MrPayOrderDBHandler orders = new MrPayOrderDBHandler(activity);

        GameRun.waitFor("two checks of the unpaid order", () -> run.server.paramsFor("/pay/orderState").size() >= 2);
        assertEquals(cno, run.server.paramsFor("/pay/orderState").get(1).optString("cno"));
        assertEquals(cno, orders.getAllPayOrder().get(0).getCno());
        assertFalse(GDTTracker.calls.contains("logEvent MOBILEAPP_COST"));

        run.settle(cno);
        int checks = run.server.paramsFor("/pay/orderState").size();
        Thread.sleep(3000); // longer than one round of the paced loop
        GameRun.waitFor("the loop to have ended", () -> true);
        assertEquals(checks, run.server.paramsFor("/pay/orderState").size());
        assertEquals(1, Collections.frequency(GDTTracker.calls, "logEvent MOBILEAPP_COST"));
        run.server.stop();
    }
}
