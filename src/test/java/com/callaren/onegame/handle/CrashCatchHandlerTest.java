/*
 * Checks that, once the SDK has started, a thread's uncaught exception is posted to the crash
 * endpoint and then passed to the previous default handler. The test installs its own default
 * handler before start, so the SDK's handler finds it as the one to pass on to. The finally block
 * restores the JVM-wide handler so later tests keep their usual one.
 */
package com.callaren.onegame.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Crash report (CrashCatchHandler, installed by SDK init); its own class, as it changes the JVM's default handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchHandlerTest {

    @Test
    public void crashIsReportedThenPassedOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Set before run.start, so the handler installed during start sees this list-collecting
        // handler as the one to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            GameRun run = new GameRun();
            run.start();
            Thread game = new Thread(() -> {
                throw new IllegalStateException("boom in the game");
            });
            game.start();
            // The uncaught handler runs on the failing thread before it ends, so once join returns
            // both the report and passedOn are filled.
            game.join();
            List<JSONObject> reports = run.server.paramsFor("/device/crash");
            // Exactly one crash report is expected, and its message must include the exception's
            // class and text.
            assertEquals(1, reports.size());
            assertTrue(reports.get(0).getString("message").contains("IllegalStateException: boom in the game"));
            assertEquals("boom in the game", passedOn.get(0).getMessage());
            run.server.stop();
        } finally {
            // The default handler is JVM-wide, so restoring it keeps this test's handler from
            // catching crashes in later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
