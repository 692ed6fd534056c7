/*
 * Gates debug and error logging under one fixed tag behind a static flag that starts off, so d and
 * e print nothing until init runs.
 */
package com.callaren.oneCore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class OneLogger {

    private static final String TAG = "one_sdk_log";

    private static String DEBUG_ON = "0";

    public static void d(String msg) {
        if (!TextUtils.isEmpty(DEBUG_ON) && DEBUG_ON.equals("1")) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (!TextUtils.isEmpty(DEBUG_ON) && DEBUG_ON.equals("1")) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The context is not read; one call turns logging on for the rest of the process.
     */
    public static void init(Context context){
        DEBUG_ON = "1";
    }
}
