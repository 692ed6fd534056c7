/*
 * Stand-in for the TapTap achievement SDK's tracker (not served by any registry here): its
 * open-log service makes a new log for each module that asks.
 */
package com.taptap.sdk.achievement.internal;

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog;

public class AchievementTracker {

    public static final OpenLogService openLogService = new OpenLogService();

    public static class OpenLogService {
        public ITapOpenlog obtainOpenlog(final String module, final String version) {
            return new ITapOpenlog() {
                @Override
                public String getModule() {
                    return module;
                }

                @Override
                public String getVersion() {
                    return version;
                }
            };
        }
    }
}
