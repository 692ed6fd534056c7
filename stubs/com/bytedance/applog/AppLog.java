/*
 * Stand-in for the ByteDance AppLog SDK's AppLog (the real SDK is not served by any registry
 * here): keeps the config it was started with and records each call in calls, as "method arg...".
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    private static final AppLog INSTANCE = new AppLog();

    public static final List<String> calls = new ArrayList<>();
    /** The config given to init, or null before it. */
    public static InitConfig config;
    public static boolean encryptAndCompress;
    public static String userUniqueID;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
        calls.add("setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        calls.add("init " + initConfig.appId + " " + initConfig.channel);
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
        calls.add("setUserUniqueID " + id);
    }
}
