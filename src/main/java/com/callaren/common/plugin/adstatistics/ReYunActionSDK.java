/*
 * Reports start, activation, registration and payment events to ReYun Tracking, as a backend
 * CommonMrAdSdk can load by name. init reads the app key and channel id from metadata. The account
 * id used for registration is kept from setUserUniqueID, so that call has to come before
 * registerEvent.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.callaren.common.api.AdStatisticsApi;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class ReYunActionSDK implements AdStatisticsApi {

    /**
     * Set only by setUserUniqueID; registerEvent passes it on, and sends null if no id has been
     * set yet.
     */
    private String userId;
    @Override
    public void init(Context context) {
        OneLogger.d("ReYunActionSDK init is called");
        Tracking.initWithKeyAndChannelId(context,
                MetadataHelper.getReYunAppKey(context), MetadataHelper.getReYunChannelId(context));
    }

    @Override
    public String getChannel(Context context) {
        return "";
    }

    @Override
    public void startApp(Activity activity) {
        OneLogger.d("ReYunActionSDK startApp is called");
        Tracking.setEvent("startApp");
    }

    @Override
    public void activateApp(Activity activity) {
        OneLogger.d("ReYunActionSDK activateApp is called");
        Tracking.setEvent("activateApp");
    }

    @Override
    public void registerEvent(Activity activity) {
        OneLogger.d("ReYunActionSDK registerEvent is called");
        Tracking.setRegisterWithAccountID(userId);
    }

    @Override
    public void payEvent(Activity activity, String data) {
        OneLogger.d("ReYunActionSDK payEvent is called");
        // Starts at 0 and stays 0 when data is malformed or has no price, so a payment is still
        // reported, with an amount of 0.
        int price = 0;
        try {
            price = new JSONObject(data).optInt("price", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: data {"price":6} reports a CNY payment of 6 with payment type "undefined",
        // using the current time in milliseconds, as a string, for the transaction id.
        Tracking.setPayment(System.currentTimeMillis() + "", "undefined", "CNY", price);
    }

    @Override
    public void setUserUniqueID(String id) {
        OneLogger.d("ReYunActionSDK setUserUniqueID is called");
        userId = id;
    }

    @Override
    public void onResume(Activity activity) {
        OneLogger.d("ReYunActionSDK onResume is called,but do nothing");
    }

    @Override
    public void onPause(Activity activity) {
        OneLogger.d("ReYunActionSDK onPause is called,but do nothing");
    }
}
