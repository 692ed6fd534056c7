/*
 * Stand-in for the ByteDance ad conversion SDK's BDConvert (the real SDK is not served by any
 * registry here): init keeps the AppLog instance it is bound to, readable as appLog.
 */
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {

    private static final BDConvert INSTANCE = new BDConvert();

    /** The AppLog instance given to init, or null before it. */
    public AppLog appLog;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog appLog) {
        this.appLog = appLog;
    }
}
