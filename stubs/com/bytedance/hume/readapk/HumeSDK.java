/*
 * Stand-in for the ByteDance Hume APK channel reader (the real SDK is not served by any registry
 * here): an APK built here carries no channel block, so the channel read is "".
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
