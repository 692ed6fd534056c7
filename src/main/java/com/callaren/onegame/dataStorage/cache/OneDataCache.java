/*
 * Holds SDK runtime state in static fields for the life of the process: switches and
 * configuration, agreement links, permission text, the logged-in user, the anti-addiction dialog
 * flag, and the activity and intent of the timed report service. Each member is a plain static
 * getter or setter with no locking or checks, so a value stays until it is overwritten and the
 * last writer wins. Int switches start at 0 and strings at "", and readers get those values until
 * something sets them.
 */
package com.callaren.onegame.dataStorage.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.response.ResponseLoginData;

import java.util.HashMap;

/**
 * onegame 运行期缓存（进程内静态字段）
 */
public class OneDataCache {

    // SDK 初始化接口下发的开关与配置
    private static int isFloatOpen = 0;
    private static int isLoginOpen = 0;
    private static int isShowCustomer = 0;
    private static int isUploadLoginOpen = 0;
    private static int uploadLoginTime = 0;
    private static String iconUrl = "";
    /**
     * Null until set. OneFloatingWindowSmallLayout then falls back to its bundled mr_vip_icon
     * drawable.
     */
    private static Drawable iconDrawable;
    private static int isWebView = 0;
    private static String webViewUrl = "";
    private static int isCenterOpen = 0;
    private static int floatPosition = 0;
    private static int floatHeight = 0;
    // 屏幕高度（像素），初始化请求上报
    private static int screenHeight = 0;

    // 协议
    private static String contentUrl = "";
    /**
     * Starts as an empty map rather than null. setPrUrl replaces the reference, and getPrUrl
     * returns the live map, so a caller that changes it changes what every later reader sees.
     */
    private static HashMap<String, String> prUrl = new HashMap<>();
    // 权限描述
    private static String authMsg = "";

    // 登录用户
    private static Boolean isUserLogin = false;
    private static String userid = "";
    private static String userName = "";
    private static String userPhone = "";
    /**
     * Null until setWebLogin runs, so a reader must check it before calling onSuccess or onFail.
     */
    private static MrCallback<ResponseLoginData> webLogin;
    private static String wxAppid = "";

    // 防沉迷弹窗是否已打开
    private static boolean antiDialogOpen = false;

    // 定时上报服务
    private static Activity gameClockActivity;
    /**
     * Both this Intent and gameClockActivity are null until set, and they stay referenced here
     * until they are overwritten.
     */
    private static Intent gameClockService;

    /**
     * Switch values are ints whose default is 0 before any setter runs. This class gives no
     * meaning to other values and does not check them.
     */
    public static int getIsFloatOpen() {
        return isFloatOpen;
    }

    public static void setIsFloatOpen(int isFloatOpen) {
        OneDataCache.isFloatOpen = isFloatOpen;
    }

    public static int getIsLoginOpen() {
        return isLoginOpen;
    }

    public static void setIsLoginOpen(int isLoginOpen) {
        OneDataCache.isLoginOpen = isLoginOpen;
    }

    public static int getIsShowCustomer() {
        return isShowCustomer;
    }

    public static void setIsShowCustomer(int isShowCustomer) {
        OneDataCache.isShowCustomer = isShowCustomer;
    }

    public static int getIsUploadLoginOpen() {
        return isUploadLoginOpen;
    }

    public static void setIsUploadLoginOpen(int isUploadLoginOpen) {
        OneDataCache.isUploadLoginOpen = isUploadLoginOpen;
    }

    public static int getUploadLoginTime() {
        return uploadLoginTime;
    }

    public static void setUploadLoginTime(int uploadLoginTime) {
        OneDataCache.uploadLoginTime = uploadLoginTime;
    }

    public static String getIconUrl() {
        return iconUrl;
    }

    public static void setIconUrl(String iconUrl) {
        OneDataCache.iconUrl = iconUrl;
    }

    public static Drawable getIconDrawable() {
        return iconDrawable;
    }

    public static void setIconDrawable(Drawable iconDrawable) {
        OneDataCache.iconDrawable = iconDrawable;
    }

    public static void setIsWebView(int isWebView) {
        OneDataCache.isWebView = isWebView;
    }

    public static String getWebViewUrl() {
        return webViewUrl;
    }

    public static void setWebViewUrl(String webViewUrl) {
        OneDataCache.webViewUrl = webViewUrl;
    }

    public static int getIsCenterOpen() {
        return isCenterOpen;
    }

    public static void setIsCenterOpen(int isCenterOpen) {
        OneDataCache.isCenterOpen = isCenterOpen;
    }

    public static int getFloatPosition() {
        return floatPosition;
    }

    public static void setFloatPosition(int floatPosition) {
        OneDataCache.floatPosition = floatPosition;
    }

    public static int getFloatHeight() {
        return floatHeight;
    }

    public static void setFloatHeight(int floatHeight) {
        OneDataCache.floatHeight = floatHeight;
    }

    /**
     * Pixels, and 0 until setScreenHeight stores a real value.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        OneDataCache.screenHeight = screenHeight;
    }

    public static String getContentUrl() {
        return contentUrl;
    }

    public static void setContentUrl(String contentUrl) {
        OneDataCache.contentUrl = contentUrl;
    }

    public static HashMap<String, String> getPrUrl() {
        return prUrl;
    }

    public static void setPrUrl(HashMap<String, String> prUrl) {
        OneDataCache.prUrl = prUrl;
    }

    public static String getAuthMsg() {
        return authMsg;
    }

    public static void setAuthMsg(String authMsg) {
        OneDataCache.authMsg = authMsg;
    }

    /**
     * Returns the boxed Boolean, which starts as false. It returns whatever setIsUserLogin last
     * stored, and that may be null.
     */
    public static Boolean getIsUserLogin() {
        return isUserLogin;
    }

    public static void setIsUserLogin(Boolean isUserLogin) {
        OneDataCache.isUserLogin = isUserLogin;
    }

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String userid) {
        OneDataCache.userid = userid;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        OneDataCache.userName = userName;
    }

    public static String getUserPhone() {
        return userPhone;
    }

    public static void setUserPhone(String userPhone) {
        OneDataCache.userPhone = userPhone;
    }

    public static MrCallback<ResponseLoginData> getWebLogin() {
        return webLogin;
    }

    public static void setWebLogin(MrCallback<ResponseLoginData> webLogin) {
        OneDataCache.webLogin = webLogin;
    }

    public static void setWxAppid(String wxAppid) {
        OneDataCache.wxAppid = wxAppid;
    }

    /**
     * Starts false and changes only through setAntiDialogOpen. Nothing in this class resets it on
     * its own.
     */
    public static boolean getAntiDialogOpen() {
        return antiDialogOpen;
    }

    public static void setAntiDialogOpen(boolean antiDialogOpen) {
        OneDataCache.antiDialogOpen = antiDialogOpen;
    }

    public static Activity getGameClockActivity() {
        return gameClockActivity;
    }

    public static void setGameClockActivity(Activity gameClockActivity) {
        OneDataCache.gameClockActivity = gameClockActivity;
    }

    public static Intent getGameClockService() {
        return gameClockService;
    }

    public static void setGameClockService(Intent gameClockService) {
        OneDataCache.gameClockService = gameClockService;
    }
}
