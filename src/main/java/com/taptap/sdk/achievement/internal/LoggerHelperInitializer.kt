/*
 * Supplies an openlog instance on demand from AchievementTracker's open log service.
 */
package com.taptap.sdk.achievement.internal

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog

internal object LoggerHelperInitializer : () -> ITapOpenlog {
    override fun invoke(): ITapOpenlog {
        // Each invocation asks the service again; nothing is cached here.
        return AchievementTracker.openLogService.obtainOpenlog("TapAchievement", "4.7.0")
    }
}
