/*
 * Stores the signed-in user's id, name, phone and type as strings in one private preference file.
 * Every write goes through putString, which uses apply(). A later read in the process sees the
 * value at once, while the disk write finishes in the background.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前登录用户的信息
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "mr_user_info";

    private static SharedPreferences getPreferences(Context context) {
        // Using the application context gives the same file whichever Context the caller passes.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 未登录过返回 ""
     */
    public static String getUserId(Context context) {
        return getPreferences(context).getString("userid", "");
    }

    public static void putUserId(Context context, String userId) {
        putString(context, "userid", userId);
    }

    public static void putUsername(Context context, String username) {
        putString(context, "username", username);
    }

    public static void putPhone(Context context, String phone) {
        putString(context, "phone", phone);
    }

    public static void putUserType(Context context, String userType) {
        putString(context, "usertype", userType);
    }
}
