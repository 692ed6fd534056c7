/*
 * Checks that LoggerHelperInitializer.INSTANCE.invoke returns a new ITapOpenlog on each call
 * instead of reusing one, and that this logger reports the expected module name and version
 * strings.
 */
package com.taptap.sdk.achievement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog;

import org.junit.Test;

public class LoggerHelperInitializerTest {

    @Test
    public void asksTheOpenLogServiceOnEveryCall() {
        ITapOpenlog first = LoggerHelperInitializer.INSTANCE.invoke();
        ITapOpenlog second = LoggerHelperInitializer.INSTANCE.invoke();
        assertNotSame(first, second);
        assertEquals("TapAchievement", second.getModule());
        assertEquals("4.7.0", second.getVersion());
    }
}
