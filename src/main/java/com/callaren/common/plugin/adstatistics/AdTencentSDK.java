/*
 * Reports app activation, registration and purchase events to Tencent's GDTTracker, as one of the
 * ad-statistics backends CommonMrAdSdk can load by class name. When it is called through
 * CommonMrAdSdk, the event methods run only after init has set the tracker up with the application
 * context. Each remaining hook either logs one fixed event name or only writes a debug log.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.callaren.common.api.AdStatisticsApi;
import com.callaren.oneCore.utils.OneLogger;
import com.qq.e.track.GDTTracker;

public class AdTencentSDK implements AdStatisticsApi {
    @Override
    public void init(Context context) {
        GDTTracker.init(context.getApplicationContext(), "ANDROID");
        OneLogger.d("AdTencentSDK init is called");
    }

    @Override
    public String getChannel(Context context) {
        // Provides no channel, so CommonMrAdSdk.getChannel yields "" when this backend is
        // configured.
        return "";
    }

    @Override
    public void startApp(Activity activity) {
        OneLogger.d("AdTencentSDK startApp is called, but It do nothing");
    }

    @Override
    public void activateApp(Activity activity) {
        GDTTracker.activateApp(activity.getApplicationContext());
        OneLogger.d("AdTencentSDK activateApp is called");
    }

    @Override
    public void registerEvent(Activity activity) {
        GDTTracker.logEvent(activity.getApplicationContext(), "MOBILEAPP_REGISTER");
        OneLogger.d("AdTencentSDK registerEvent is called");
    }

    /**
     * The data argument is never read, so every purchase is logged as the same fixed event with no
     * amount attached.
     */
    @Override
    public void payEvent(Activity activity, String data) {
        GDTTracker.logEvent(activity.getApplicationContext(), "MOBILEAPP_COST");
        OneLogger.d("AdTencentSDK payEvent is called");
    }

    @Override
    public void setUserUniqueID(String id) {
        // The id is dropped; only a log line is written.
        OneLogger.d("AdTencentSDK setUserUniqueID is called, but It do nothing");

    }

    @Override
    public void onResume(Activity activity) {
        OneLogger.d("AdTencentSDK onResume is called, but It do nothing");
    }

    @Override
    public void onPause(Activity activity) {
        OneLogger.d("AdTencentSDK onPause is called, but It do nothing");
    }
}
