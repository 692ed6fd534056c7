/*
 * Contract for one ad-statistics backend that CommonMrAdSdk drives with app, login and payment
 * events.
 */
package com.callaren.common.api;

import android.app.Activity;
import android.content.Context;

/**
 * 一个广告统计后端：CommonMrAdSdk 按 meta-data Mr_ADSDK_NAME 选出一个并转发事件。
 */
public interface AdStatisticsApi {

    void init(Context context);

    String getChannel(Context context);

    void startApp(Activity activity);

    void activateApp(Activity activity);

    /**
     * LoginRunnable calls this only when the login data's isnew is "1", after setUserUniqueID.
     */
    void registerEvent(Activity activity);

    /**
     * @param data JSON，例如 {"price":6}
     */
    void payEvent(Activity activity, String data);

    void setUserUniqueID(String id);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
