/*
 * Gives named access to the SDK's manifest meta-data keys. Each method reads one key through
 * MetaDataUtils on every call and returns the string with nothing kept between calls. Only two
 * methods convert the value: isCloseSplashDialog and getGdtPayWeights.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.oneCore.utils.MetaDataUtils;

/**
 * 读取 AndroidManifest 中 application 的 meta-data（值带一个字符的前缀，由 MetaDataUtils 去掉）。
 */
public class MetadataHelper {

    /**
     * 平台（渠道）名，CommonMrSdk 据此选择 SdkApi
     */
    public static String getMrPlatform(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_PLATFORM");
    }

    public static String getMrGameId(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_GAME_ID");
    }

    /**
     * APK 自带的广告渠道Id
     */
    public static String getMrAdId(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_ADID");
    }

    /**
     * 广告统计SDK的类名，如 TouTiaoActionSDK、MrGDTActionSDK
     */
    public static String getMrAdSdkName(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_ADSDK_NAME");
    }

    /**
     * 按返回键多少次弹出退出弹窗
     */
    public static String getShowExitDialogNum(Context context) {
        // Returned as a string, so the caller parses the count itself.
        return MetaDataUtils.getMetadataByName(context, "Mr_SHOW_EXIT_DIALOG_NUM");
    }

    /**
     * 值为 true 时不显示闪屏
     */
    public static boolean isCloseSplashDialog(Context context) {
        // The comparison is case-sensitive: "TRUE", "1" or a missing key all keep the splash
        // shown.
        return "true".equals(MetaDataUtils.getMetadataByName(context, "Mr_CLOSE_SPLASH"));
    }

    public static String getGDTUserActionSetID(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_GDT_USER_ACTION_SET_ID");
    }

    public static String getGDTAppSecretKey(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_GDT_APP_SECRET_KEY");
    }

    /**
     * 广点通付费上报的金额倍数，未配置时为 1
     */
    public static int getGdtPayWeights(Context context) {
        String weights = MetaDataUtils.getMetadataByName(context, "Mr_GDT_PAY_WEIGHTS");
        // Only null or empty falls back to 1. A configured "3" gives 3, while a non-numeric value
        // such as "x" makes Integer.parseInt throw NumberFormatException to the caller.
        return TextUtils.isEmpty(weights) ? 1 : Integer.parseInt(weights);
    }

    public static String getTouTiaoAppId(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_TOUTIAO_APP_ID");
    }

    public static String getReYunAppKey(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_REYUN_APP_KEY");
    }

    public static String getReYunChannelId(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_REYUN_CHANNEL_ID");
    }

    public static String getPAPAppPmId(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_PAP_APP_PM_ID");
    }

    public static String getPAPSecretKey(Context context) {
        return MetaDataUtils.getMetadataByName(context, "Mr_PAP_SECRET_KEY");
    }
}
