/*
 * Holds SDK-wide state in static fields so any part of the SDK can read and write it without
 * passing objects around: consent and dialog settings, login state, the init, role and payment
 * entities, and listener callbacks. Most members are plain setters and getters over those fields.
 * The float, login, center and upload-login checks instead read integer flags from OneDataCache
 * and treat only 1 as on. Nothing is synchronized, and setters store the given reference as is, so
 * callers on different threads see whatever was written last.
 */
package com.callaren.sdk.handler;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.callback.MrPayBack;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrRoleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataCacheHandler {

    /**
     * Starts at 0 and only the setter changes it; this class gives no meaning to particular
     * values.
     */
    private static int codeState = 0;

    /**
     * Like the other String settings below, this starts as null until its setter runs;
     * privacyContent is the one that starts as an empty string instead.
     */
    private static String showImeiDialogSetting;

    private static String imeiAuth;

    private static String privacyContent = "";

    private static String showStoreDialog;

    private static String storeAuth;

    private static String isAgree;

    private static String userId;

    private static String toutiaoChannel = null;

    /**
     * False until setInitOk(true) is called; isInitOk only reports it.
     */
    private static boolean initOk;

    /**
     * Starts as an empty list, so getKeyList returns null only if setKeyList has been given null.
     */
    private static List<String> keyList = new ArrayList<>();

    private static HashMap<String, String[]> urlMap = new HashMap<>();

    /**
     * Raw HashMap, so entries are unchecked and readers must cast keys and values themselves.
     */
    private static HashMap prUrlMap = new HashMap<String, String>();

    private static int failCount = 0;

    private static int pendingCount = 0;

    /**
     * Defaults to 1 until setShowPrivacyDialog changes it.
     */
    private static int showPrivacyDialog = 1;

    private static boolean loggedIn;

    private static MrCallback<Void> logoutListener;

    private static MrInitEntity initEntity;

    private static MrRoleEntity roleEntity;

    private static MrPayBack payBack;

    private static boolean openQQVip;

    /**
     * These boxed Boolean fields start as true, false and false. Their setters accept null, so the
     * getters can return null, and unboxing such a result would throw.
     */
    private static Boolean enabledFlag = true;

    private static Boolean antiAddictionDialogShown = false;

    private static Boolean busyFlag = false;


    private static int qiYuInitState = 0;

    public static int getCodeState() {
        return codeState;
    }

    public static void setCodeState(int codeState) {
        DataCacheHandler.codeState = codeState;
    }

    public static void setLogoutListener(MrCallback<Void> logoutListener) {
        DataCacheHandler.logoutListener = logoutListener;
    }

    public static void setInitEntity(MrInitEntity initEntity) {
        DataCacheHandler.initEntity = initEntity;
    }

    public static void setRoleEntity(MrRoleEntity roleEntity) {
        DataCacheHandler.roleEntity = roleEntity;
    }

    public static void setAntiAddictionDialogShown(Boolean antiAddictionDialogShown) {
        DataCacheHandler.antiAddictionDialogShown = antiAddictionDialogShown;
    }

    public static void setImeiAuth(String imeiAuth) {
        DataCacheHandler.imeiAuth = imeiAuth;
    }

    public static void setPrUrlMap(HashMap prUrlMap) {
        DataCacheHandler.prUrlMap = prUrlMap;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getKeyList.
     */
    public static void setKeyList(List<String> keyNames) {
        DataCacheHandler.keyList = keyNames;
    }

    public static void setInitOk(boolean initOk) {
        DataCacheHandler.initOk = initOk;
    }

    public static List<String> getKeyList() {
        return keyList;
    }

    public static void setShowPrivacyDialog(int showPrivacyDialog) {
        DataCacheHandler.showPrivacyDialog = showPrivacyDialog;
    }

    public static void setBusyFlag(Boolean busyFlag) {
        DataCacheHandler.busyFlag = busyFlag;
    }

    public static void setIsAgree(String isAgree) {
        DataCacheHandler.isAgree = isAgree;
    }

    public static Boolean getAntiAddictionDialogShown() {
        return antiAddictionDialogShown;
    }

    public static void setPrivacyContent(String privacyContent) {
        DataCacheHandler.privacyContent = privacyContent;
    }

    public static String getBlankString() {
        return "";
    }

    public static void setShowImeiDialogSetting(String showImeiDialogSetting) {
        DataCacheHandler.showImeiDialogSetting = showImeiDialogSetting;
    }

    public static void setShowStoreDialog(String showStoreDialog) {
        DataCacheHandler.showStoreDialog = showStoreDialog;
    }

    public static boolean isInitOk() {
        return initOk;
    }

    public static String getImeiAuth() {
        return imeiAuth;
    }

    public static void setStoreAuth(String storeAuth) {
        DataCacheHandler.storeAuth = storeAuth;
    }

    public static String getIsAgree() {
        return isAgree;
    }

    public static int getIsQiYuSdkInitTF() {
        return qiYuInitState;
    }

    public static MrCallback<Void> getLogoutListener() {
        return logoutListener;
    }

    public static MrPayBack getMrPayBack() {
        return payBack;
    }

    public static String getToutiaoChannel() {
        return toutiaoChannel;
    }

    /**
     * Reads the value from OneDataCache on every call rather than keeping a copy here.
     */
    public static int getUploadLoginTimeInterval() {
        return OneDataCache.getUploadLoginTime();
    }

    public static Boolean getBusyFlag() {
        return busyFlag;
    }


    public static MrRoleEntity getRoleEntity() {
        return roleEntity;
    }

    /**
     * True only when OneDataCache holds exactly 1; a value of 0, 2 or anything else reads as
     * closed. The other OneDataCache-backed open checks below follow the same rule.
     */
    public static boolean isFloatOpen() {
        return OneDataCache.getIsFloatOpen() == 1;
    }

    public static boolean isLoginOpen() {
        return OneDataCache.getIsLoginOpen()==1;
    }

    public static boolean isOpenQQVip() {
        return openQQVip;
    }

    public static boolean isUploadLoginOpen() {
        return OneDataCache.getIsUploadLoginOpen()==1;
    }

    public static MrInitEntity getInitEntity() {
        return initEntity;
    }

    public static HashMap getPrUrlMap() {
        return prUrlMap;
    }

    public static String getPrivacyContent() {
        return privacyContent;
    }

    public static String getStoreAuth() {
        return storeAuth;
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isCenterOpen() {
        return OneDataCache.getIsCenterOpen() == 1;
    }

    /**
     * Returns false on every call; no field stands behind it.
     */
    public static boolean isPlaceholderFlag() {
        return false;
    }

    public static boolean hasRoleEntity() {
        return roleEntity != null;
    }

    public static boolean isUserLoggedIn() {
        return loggedIn;
    }

    /**
     * Writes 1, the only value isLoginOpen treats as open.
     */
    public static void setIsLoginOpen() { OneDataCache.setIsLoginOpen(1);}

    public static void setIsOpenQQVip(boolean isV) {
        openQQVip = isV;
    }

    public static void setIsQiYuSdkInitTF(int qiYuInitState) {
        DataCacheHandler.qiYuInitState = qiYuInitState;
    }

    public static void setMrPayBack(MrPayBack payBack) {
        DataCacheHandler.payBack = payBack;
    }

    public static void setToutiaoChannel(String txChannel) {
        toutiaoChannel = txChannel;
    }

    public static void setUserid(String userId) {
        DataCacheHandler.userId = userId;
    }

    /**
     * Sets only the local flag; OneDataCache's login state is not touched here.
     */
    public static void userLoginSuccess() {
        loggedIn = true;
    }

    /**
     * Clears both the local flag and OneDataCache's login state, so isUserLoggedIn and readers of
     * OneDataCache both see a logged-out user.
     */
    public static void userLogoutSuccess() {
        loggedIn = false;
        OneDataCache.setIsUserLogin(false);
    }

}
