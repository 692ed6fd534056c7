/*
 * Stores and reads string values in one private preferences file, always opened through the
 * application context.
 */
package com.callaren.onegame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * onegame 的本地键值存储
 */
public class SharedPreferenceDataUtil {

    private static final String FILE_NAME = "one_sdk_data";

    private static SharedPreferences getPreferences(Context context) {
        // Because the application context is used, the same file is opened whichever context is
        // passed in, an Activity included.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存过的键返回 ""
     */
    public static String getStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putStringValue(Context context, String key, String value) {
        // apply writes to disk asynchronously, so the call returns before the value is persisted,
        // although later reads in this process already see it.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
