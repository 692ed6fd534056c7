package com.callaren.oneCore.utils;

import android.app.Activity;
import android.content.Context;

public class AppUtils {

    /**
     * The app's versionCode from its package info; 0 when it can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Finishes the game's activity and ends its process.
     */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
