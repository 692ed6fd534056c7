/*
 * Stand-in for the Tencent ad tracker SDK's GDTTracker (the real SDK is not served by any registry
 * here): each call is recorded in calls, as "method arg...", for a run or test to read back.
 */
package com.qq.e.track;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GDTTracker {

    public static final List<String> calls = new ArrayList<>();

    public static void init(Context context, String platform) {
        calls.add("init " + platform);
    }

    public static void activateApp(Context context) {
        calls.add("activateApp");
    }

    public static void logEvent(Context context, String event) {
        calls.add("logEvent " + event);
    }
}
