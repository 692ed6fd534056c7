/*
 * Process-wide static values shared between two paths: the init chain writes the login way and the
 * init flag, and LoginRunnable's login path writes the user id. They live only in memory, so a new
 * process starts again from the defaults below.
 */
package com.callaren.oneCore.dataStorage.cache;

/**
 * 聚合层的内存缓存：登录方式、初始化状态、当前用户和头条渠道。
 */
public class CorADataCache {

    // 登录方式，0 表示使用 MrGameSdk
    private static int loginWayStatus = 0;
    private static boolean isInit = false;
    /**
     * Stays empty until a login succeeds and LoginRunnable stores the uid from the login data.
     */
    private static String userId = "";
    private static String touTiaoChannel = "";

    public static int getLoginWayStatus() {
        return loginWayStatus;
    }

    public static void setLoginWayStatus(int status) {
        loginWayStatus = status;
    }

    public static boolean isIsInit() {
        return isInit;
    }

    public static void setIsInit(boolean init) {
        isInit = init;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getTouTiaoChannel() {
        return touTiaoChannel;
    }

    public static void setTouTiaoChannel(String channel) {
        touTiaoChannel = channel;
    }
}
