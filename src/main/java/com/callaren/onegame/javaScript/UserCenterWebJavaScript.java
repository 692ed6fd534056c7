/*
 * Serves as the JavaScript bridge for the H5 user-center page in UserCenterWebViewDialog. Unlike
 * the login and payment bridges, it builds its own request parameters. It adds the saved token,
 * the cached user id, name and phone, and the screen orientation taken at construction. Closing is
 * left to dialog.closeWebViewAndDialog with a reason string: "logOut" for logout and empty
 * otherwise. Remembered accounts are written through a DAO instance created in the constructor
 * rather than the shared getInstance.
 */
package com.callaren.onegame.javaScript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dataStorage.config.OneConfig;
import com.callaren.onegame.dialog.UserCenterWebViewDialog;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.handle.GameClockHandler;
import com.callaren.onegame.handle.LogOutHandler;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.onegame.utils.sqlite.OneDBUserInfoDaoUtils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.KfRequestData;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.model.kf.KfModel;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.MrRequestMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterWebJavaScript {

    private Activity activity;
    private UserCenterWebViewDialog dialog;
    private OneDBUserInfoDaoUtils oneDBUserInfoDaoUtils;
    private String screenOrientation = "";

    public UserCenterWebJavaScript(Activity activity, UserCenterWebViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // Orientation is read once here, so a later rotation does not change it. A value that is
        // neither landscape nor portrait leaves the empty string.
        int mOrientation = activity.getResources().getConfiguration().orientation;
        // ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT are static constants of Configuration,
        // reached here through an instance.
        if (mOrientation == activity.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            screenOrientation = "landscape";
        } else if (mOrientation == activity.getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            screenOrientation = "portrait";
        }
        oneDBUserInfoDaoUtils = new OneDBUserInfoDaoUtils(activity);
    }

    /**
     * 获取H5需要的基本参数
     */
    @JavascriptInterface
    public String baseParameter() {

        // An anonymous RequestData sends to OneConfig.baseUrl and extends the base parameter map;
        // getRequestParams only delegates to the parent.
        RequestData baseRequestData = new RequestData(activity) {
            @Override
            public String getRequestUrl() {
                return OneConfig.baseUrl;
            }

            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap mrRequestMap = super.buildRequestParams();
                // The token is read through the application context. The other user fields come
                // from OneDataCache as they stand, so they are whatever the cache holds at call
                // time.
                String token = LoginTokenUtils.getToken(activity.getApplicationContext());
                mrRequestMap.put("token", token);
                mrRequestMap.put("userid", OneDataCache.getUserid());
                mrRequestMap.put("username", OneDataCache.getUserName());
                mrRequestMap.put("phone", OneDataCache.getUserPhone());
                mrRequestMap.put("screenorientation", screenOrientation);
                // 日志中隐藏token
                String logText = mrRequestMap.toString();
                // Only the log text is masked; the map keeps the real token, so a map printed as
                // {token=abc, userid=7} is logged as {token=***, userid=7}. An empty token is
                // skipped because String.replace with an empty target would insert *** between
                // every character.
                if (!TextUtils.isEmpty(token)) {
                    logText = logText.replace(token, "***");
                }
                OneLogger.d("请求mrRequestMap：" + logText);
                return mrRequestMap;
            }

            @Override
            public String getRequestParams() {
                return super.getRequestParams();
            }
        };

        JSONObject paramsJson = baseRequestData.getParamsJson();
        // The returned string is taken before token is removed, so the page still gets the token
        // while the log line below does not. Reversing these steps would drop the token from the
        // result.
        String requestJSON = paramsJson.toString();
        // 日志中不含token
        paramsJson.remove("token");
        OneLogger.d("requestJSON.toString()：" + paramsJson);
        return requestJSON;
    }

    /**
     * js 调用关闭红包页的方法
     */
    @JavascriptInterface
    public void closeRedWeb() {
        // Passes an empty reason, where logOut passes "logOut".
        dialog.closeWebViewAndDialog("");
    }

    @JavascriptInterface
    public void copyText(String str) {
        // Replaces the primary clip with str as plain text labelled text.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", str);
        cmb.setPrimaryClip(clip);
    }


    @JavascriptInterface
    public String kfShow() {
        return String.valueOf(OneDataCache.getIsShowCustomer());
    }


    @JavascriptInterface
    public void logOut() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Follows the same sequence as RedWebJavaScript.logOut, but without a WebView null
                // check, and the teardown is left to the dialog. Without a registered listener
                // nothing changes.
                MrCallback<Void> mLogoutListener = DataCacheHandler.getLogoutListener();
                if (mLogoutListener != null) {
                    //已注册注销监听
                    OneLogger.d("RedWebJavaScript:logOut=>已注册注销监听");
                    //通知服务器当前已注销
                    LogOutHandler.requestLogOut(activity,1, new MrCallback<ResponseData>() {
                        @Override
                        public void onFail(MrError error) {
                            //注销失败
                        }

                        @Override
                        public void onSuccess(ResponseData responseData) {
                            //注销成功

                        }
                    });
                    //1.清空登录凭证
                    LoginTokenUtils.clearToken(activity);
                    //2.将角色数据置空和销毁心跳
                    DataCacheHandler.setRoleEntity(null);
                    GameClockHandler.stopService(activity);
                    //销毁webView
                    dialog.closeWebViewAndDialog("logOut");

                    //回调游戏
                    mLogoutListener.onSuccess(null);
                } else {
                    OneLogger.d("未注册注销监听");
                }
            }
        });


    }


    /**
     * 用户点击 客服 按钮
     */
    @JavascriptInterface
    public void openKf() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The dialog closes and the floating window returns before the customer-service
                // request. The user id is the one_login_userid entry saved at login.
                dialog.closeWebViewAndDialog("");
                OneFloatingWindowManager.createSmallWindow(activity);
                String userid = SharedPreferenceDataUtil.getStringValue(activity, "one_login_userid");
                final KfRequestData mRequestData = new KfRequestData(activity, userid);
                KfModel mModel = new KfModel(activity, null, mRequestData);
                mModel.executeTask();
            }
        });

    }



    @JavascriptInterface
    public void saveAccountPaw(String value) {
        try {
            // Missing keys become empty strings; text that is not JSON is printed and nothing is
            // saved.
            JSONObject jobject = new JSONObject(value);
            String userName = jobject.optString("username", "");
            String password = jobject.optString("password", "");
            oneDBUserInfoDaoUtils.insertOrUpdate(userName, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void openWeChat() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            // A missing package gives a null intent, so getComponent() throws and only a log line
            // results.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cmp = intent.getComponent();
            launcherIntent.setComponent(cmp);
            activity.startActivity(launcherIntent);
            OneLogger.d("跳转微信成功");

        }catch (Exception e){
            OneLogger.d("跳转微信失败" + e.toString());
        }
    }
}
