/*
 * Reports registration, purchase and resume events to Tencent's GDTAction and reads the package
 * channel with ChannelReaderUtil, as a backend CommonMrAdSdk can load by name. init takes the user
 * action set id and secret key from metadata, initialises GDTAction with the application context
 * and starts it. Purchase amounts come from a JSON data string and are scaled by a weight read
 * from metadata.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callaren.common.api.AdStatisticsApi;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import org.json.JSONObject;

public class MrGDTActionSDK implements AdStatisticsApi {

    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public void init(Context context) {
        String actionSetId = MetadataHelper.getGDTUserActionSetID(context);
        String appSecretKey = MetadataHelper.getGDTAppSecretKey(context);
        OneLogger.d("MrGDTActionSDK init is called："+actionSetId);
        GDTAction.init(context.getApplicationContext(), actionSetId, appSecretKey);
        GDTAction.start();
    }

    @Override
    public String getChannel(Context context){
        String channel =ChannelReaderUtil.getChannel(context);
        // A null or empty channel is turned into "", so callers never receive null.
        if (TextUtils.isEmpty(channel)){
            return "";
        }else {
            return channel;
        }
    }

    @Override
    public void startApp(Activity activity) {
        OneLogger.d("MrGDTActionSDK startApp is called");
    }

    @Override
    public void activateApp(Activity activity) {
        OneLogger.d("MrGDTActionSDK activateApp is called, but do nothing");
    }

    @Override
    public void registerEvent(Activity activity) {
        OneLogger.d("MrGDTActionSDK registerEvent is called");
        GDTAction.logAction("REGISTER");
    }

    @Override
    public void payEvent(Activity activity, String data) {
        OneLogger.d("MrGDTActionSDK payEvent is called");
        try {
            JSONObject properties = new JSONObject();
            // With empty data, or with a missing or zero price, PURCHASE is still logged, but
            // without a value property.
            if (!TextUtils.isEmpty(data)){
                JSONObject datajsonobject = new JSONObject(data);
                int price = datajsonobject.optInt("price",0);
                if (price!=0){
                    // Example: data {"price":6} with a pay weight of 2 gives value 6*100*2 = 1200.
                    properties.put("value", price*100* MetadataHelper.getGdtPayWeights(activity));
                }
            }
            GDTAction.logAction("PURCHASE", properties);
        } catch (Exception e) {
            // Malformed data lands here, and no PURCHASE is logged at all.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserUniqueID(String id) {
        OneLogger.d("MrGDTActionSDK setUserUniqueID is called, but It do nothing");
        GDTAction.setUserUniqueId(id);
    }

    @Override
    public void onResume(Activity activity) {
        OneLogger.d("MrGDTActionSDK onResume is called");
        // Every resume forwarded here is logged as START_APP, not just the first one.
        GDTAction.logAction("START_APP");
    }

    @Override
    public void onPause(Activity activity) {
        OneLogger.d("MrGDTActionSDK onPause is called, but It do nothing");
    }
}
