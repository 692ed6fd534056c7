/*
 * Sets up ByteDance AppLog and its conversion helper, and reports registration and purchase events
 * through GameReportHelper, as a backend CommonMrAdSdk can load by name. init picks a channel and
 * builds an InitConfig from the TouTiao app id in metadata. It then attaches BDConvert to the
 * AppLog instance before starting AppLog. setUserUniqueID forwards the id to AppLog, while start,
 * activation, resume and pause only log.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.callaren.common.api.AdStatisticsApi;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoActionSDK implements AdStatisticsApi {

    @Override
    public void init(Context context) {
        OneLogger.d("TouTiaoActionSDK init is called");
        InitConfig config;
        String channel = HumeSDK.getChannel(context);
        // A channel found by HumeSDK is cached in both DataCacheHandler and CorADataCache; the
        // platform name from metadata is only a fallback for the config and is not cached.
        if (!TextUtils.isEmpty(channel)) {
            DataCacheHandler.setToutiaoChannel(channel);
            CorADataCache.setTouTiaoChannel(channel);
        } else {
            channel = MetadataHelper.getMrPlatform(context);
        }
        String appId = MetadataHelper.getTouTiaoAppId(context);
        config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setEnablePlay(true);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        AppLog.setEncryptAndCompress(true);
        BDConvert.getInstance().init(context, AppLog.getInstance());
        // The context is cast to Activity here, so init has to be given an Activity, or the cast
        // throws ClassCastException.
        AppLog.init(context, config, (Activity) context);
    }

    @Override
    public String getChannel(Context context) {
        return "";
    }

    @Override
    public void startApp(Activity activity) {
        OneLogger.d("TouTiaoActionSDK startApp is called");
    }

    @Override
    public void activateApp(Activity activity) {
        OneLogger.d("TouTiaoActionSDK activateApp is called");
    }

    @Override
    public void registerEvent(Activity activity) {
        OneLogger.d("TouTiaoActionSDK registerEvent is called");
        GameReportHelper.onEventRegister("mrgame", true);
    }

    @Override
    public void payEvent(Activity activity, String data) {
        OneLogger.d("TouTiaoActionSDK payEvent is called");
        // Defaults to 6 when data has no price, has a zero price, or cannot be parsed; for
        // example, {"price":30} reports 30, while "{}" reports 6.
        int totalAmount = 6;
        try {
            JSONObject datajsonobject = new JSONObject(data);
            int price = datajsonobject.optInt("price",0);
            if (price!=0){
                totalAmount = price;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports one purchase, marked successful, in "¥", with the other descriptive fields left
        // null.
        GameReportHelper.onEventPurchase(null,null,null, 1, null, "¥", true, totalAmount);
    }

    @Override
    public void setUserUniqueID(String id) {
        OneLogger.d("TouTiaoActionSDK setUserUniqueID is called id:"+id);
        AppLog.setUserUniqueID(id);
    }

    @Override
    public void onResume(Activity activity) {
        OneLogger.d("TouTiaoActionSDK onResume is called");
    }

    @Override
    public void onPause(Activity activity) {
        OneLogger.d("TouTiaoActionSDK onPause is called");
    }

}
