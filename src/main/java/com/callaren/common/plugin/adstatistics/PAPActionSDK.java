/*
 * Sends registration and order events to PAPAction, as a backend CommonMrAdSdk can load by name.
 * init reads the PM id and secret key from metadata. Registrations and purchases then go through
 * PAPActionHelper with fixed numeric arguments, while the other hooks only log.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.callaren.common.api.AdStatisticsApi;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PAPActionSDK implements AdStatisticsApi {
    @Override
    public void init(Context context) {
        OneLogger.d("PAPActionSDK init is called");
        PAPAction.init(context, MetadataHelper.getPAPAppPmId(context), MetadataHelper.getPAPSecretKey(context), false);
    }

    @Override
    public String getChannel(Context context) {
        // Gives no channel, so CommonMrAdSdk.getChannel yields "" for this backend.
        return "";
    }

    @Override
    public void startApp(Activity activity) {
        OneLogger.d("PAPActionSDK startApp is called");
    }

    @Override
    public void activateApp(Activity activity) {
        OneLogger.d("PAPAActionSDK activateApp is called");
    }

    @Override
    public void registerEvent(Activity activity) {
        OneLogger.d("PAPActionSDK registerEvent is called");
        PAPActionHelper.onEventRegister(3, true);
    }

    @Override
    public void payEvent(Activity activity, String data) {
        OneLogger.d("PAPActionSDK payEvent is called");
        try {
            // Example: data {"price":30} reports an order of 30, while a missing or zero price
            // reports nothing.
            JSONObject datajsonobject = new JSONObject(data);
            int price = datajsonobject.optInt("price",0);
            if (price!=0){
                PAPActionHelper.onEventOrderWay(2, price, true);
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and ignored, so no order is reported.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserUniqueID(String id) {
        OneLogger.d("PAPActionSDK setUserUniqueID is called");
    }

    @Override
    public void onResume(Activity activity) {
        OneLogger.d("PAPActionSDK onResume is called");
    }

    @Override
    public void onPause(Activity activity) {
        OneLogger.d("PAPActionSDK onPause is called");
    }
}
