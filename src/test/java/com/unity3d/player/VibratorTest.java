/*
 * Checks under Robolectric that a vibration asked for through JavaUnity, once the activity has
 * started, reaches the system vibrator with its duration unchanged.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibratorTest {

    @Test
    public void vibratorAfterInitVibrates() throws Exception {
        GameRun run = new GameRun();
        GMainActivity activity = run.start();

        JavaUnity.Vibrator(300);

        // The shadow inspects the vibrator service of the activity that start returned, so the 300
        // ms asked for must arrive there.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        run.server.stop();
    }
}
