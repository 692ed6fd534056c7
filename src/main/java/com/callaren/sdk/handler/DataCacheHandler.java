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

    private static int codeState = 0;

    private static String packageName;

    private static String gameId;

    private static String extraData = "";

    private static String appKey;

    private static String serverKey;

    private static String deviceId;

    private static String userId;

    private static String toutiaoChannel = null;

    private static boolean initOk;

    private static List<String> keyList = new ArrayList<>();

    private static HashMap<String, String[]> urlMap = new HashMap<>();

    private static HashMap prUrlMap = new HashMap<String, String>();

    private static int failCount = 0;

    private static int pendingCount = 0;

    private static int payType = 1;

    private static boolean loggedIn;

    private static MrCallback<Void> logoutListener;

    private static MrInitEntity initEntity;

    private static MrRoleEntity roleEntity;

    private static MrPayBack payBack;

    private static boolean openQQVip;

    private static Boolean enabledFlag = true;

    private static Boolean switchFlag = false;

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

    public static void setSwitchFlag(Boolean switchFlag) {
        DataCacheHandler.switchFlag = switchFlag;
    }

    public static void setGameId(String gameId) {
        DataCacheHandler.gameId = gameId;
    }

    public static void setPrUrlMap(HashMap prUrlMap) {
        DataCacheHandler.prUrlMap = prUrlMap;
    }

    public static void setKeyList(List<String> keyNames) {
        DataCacheHandler.keyList = keyNames;
    }

    public static void setInitOk(boolean initOk) {
        DataCacheHandler.initOk = initOk;
    }

    public static List<String> getKeyList() {
        return keyList;
    }

    public static void setPayType(int payType) {
        DataCacheHandler.payType = payType;
    }

    public static void setBusyFlag(Boolean busyFlag) {
        DataCacheHandler.busyFlag = busyFlag;
    }

    public static void setDeviceId(String deviceId) {
        DataCacheHandler.deviceId = deviceId;
    }

    public static Boolean getSwitchFlag() {
        return switchFlag;
    }

    public static void setExtraData(String extraData) {
        DataCacheHandler.extraData = extraData;
    }

    public static String getBlankString() {
        return "";
    }

    public static void setPackageName(String packageName) {
        DataCacheHandler.packageName = packageName;
    }

    public static void setAppKey(String appKey) {
        DataCacheHandler.appKey = appKey;
    }

    public static boolean isInitOk() {
        return initOk;
    }

    public static String getGameId() {
        return gameId;
    }

    public static void setServerKey(String serverKey) {
        DataCacheHandler.serverKey = serverKey;
    }

    public static String getDeviceId() {
        return deviceId;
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

    public static int getUploadLoginTimeInterval() {
        return OneDataCache.getUploadLoginTime();
    }

    public static Boolean getBusyFlag() {
        return busyFlag;
    }


    public static MrRoleEntity getRoleEntity() {
        return roleEntity;
    }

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

    public static String getExtraData() {
        return extraData;
    }

    public static String getServerKey() {
        return serverKey;
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isCenterOpen() {
        return OneDataCache.getIsCenterOpen() == 1;
    }

    public static boolean isPlaceholderFlag() {
        return false;
    }

    public static boolean hasRoleEntity() {
        return roleEntity != null;
    }

    public static boolean isUserLoggedIn() {
        return loggedIn;
    }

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

    public static void userLoginSuccess() {
        loggedIn = true;
    }

    public static void userLogoutSuccess() {
        loggedIn = false;
        OneDataCache.setIsUserLogin(false);
    }

}
