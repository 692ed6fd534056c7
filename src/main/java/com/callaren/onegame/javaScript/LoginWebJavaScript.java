/*
 * Serves as the JavaScript bridge for the H5 login page shown in LoginWebViewDialog. The
 * constructor stores a login-result callback in OneDataCache. When the page reports success
 * through loginOnSuccess, a user-info-by-token request runs with that callback; its success path
 * saves the user data, notifies the game's loginCallback and closes the dialog. The other bridge
 * methods give the page signed base parameters, read, save and delete remembered usernames and
 * passwords, start a plugin login loaded by reflection and open customer service.
 */
package com.callaren.onegame.javaScript;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.callaren.onegame.api.model.UserInfoByTokenModel;
import com.callaren.onegame.api.request.UserInfoByTokenRequest;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.LoginWebViewDialog;
import com.callaren.onegame.plugins.weChat.inter.weChatPluginInter;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.onegame.utils.sqlite.OneDBUserInfoDaoUtils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.KfRequestData;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.kf.KfModel;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWebJavaScript {

    private Activity activity;
    private MrCallback loginCallback;
    private LoginWebViewDialog dialog;
    private WebView mWebView;
    private String requestJSONString = "";
    private String screenOrientation = "";
    private OneDBUserInfoDaoUtils oneDBUserInfoDaoUtils;

    public LoginWebJavaScript(Activity activity, LoginWebViewDialog dialog, MrCallback loginCallback) {
        this.activity = activity;
        this.dialog = dialog;
        this.loginCallback = loginCallback;


        /**
         * 网页登录结果回调
         */
        OneDataCache.setWebLogin(new MrCallback<ResponseLoginData>() {
            // The callback is stored in OneDataCache and fetched again by loginOnSuccess. On
            // success it saves the user type, then the token and the one_login_userid entry, each
            // only when non-empty, then the cache and preferences. Only after that does it call
            // loginCallback and close the dialog.
            @Override
            public void onSuccess(ResponseLoginData loginData) {
                //登陆成功
                OneLogger.d("登录返回参数：" + loginData.getRawResponse());
                //登录返回参数解析数据
                String user_id = loginData.getUid();
                String phone = loginData.getPhone();
                String username = loginData.getUsername();
                //对token值进行保存
                String mLoginToken = loginData.getLoginToken();
                String userType = loginData.getUserType();
                SharedPreferenceUtil.putUserType(activity, userType);
                if (!TextUtils.isEmpty(mLoginToken)) {
                    //保存token值
                    LoginTokenUtils.saveOrUpdateToken(activity, mLoginToken);
                }
                if (!TextUtils.isEmpty(user_id)) {
                    //保存userid值
                    SharedPreferenceDataUtil.putStringValue(activity, "one_login_userid", user_id);
                }

                // These writes are not guarded, so an empty or null user id, name or phone still
                // overwrites the cached and saved values.
                OneDataCache.setUserid(user_id);
                SharedPreferenceUtil.putUserId(activity,user_id);
                SharedPreferenceUtil.putUsername(activity,username);
                SharedPreferenceUtil.putPhone(activity,phone);
                //传递用户信息

                loginCallback.onSuccess(loginData);

                closeRedWeb();


            }

            @Override
            public void onFail(MrError mrError) {
                // On failure only a toast is shown; loginCallback is not called and the dialog
                // stays open.
                ToastUtil.showRawMsg(activity, mrError.getMsg());
            }
        });



    }




    /**
     * 获取H5登录需要的基本参数
     */
    @JavascriptInterface
    public String baseParameter() {
        // The page receives the JSON of the dialog's signed request parameters, fetched from the
        // dialog on each call.
        RequestData baseRequestData = dialog.signData();
        String requestJSON = baseRequestData.getParamsJson().toString();
        OneLogger.d("requestJSON.toString()：" + requestJSON);
        return requestJSON;
    }

    /**
     * Deletes the remembered record for userName through the shared DAO instance.
     */
    @JavascriptInterface
    public void delAccountPaw(String userName) {


        //如果本地数据库有记录就删除数据
        OneDBUserInfoDaoUtils.getInstance(activity).delete(userName);

    }

    /**
     * Returns the String.valueOf text of the cached customer-service flag.
     */
    @JavascriptInterface
    public String kfShow() {
        return String.valueOf(OneDataCache.getIsShowCustomer());
    }

    /**
     * Returns the DAO's query result to the page unchanged.
     */
    @JavascriptInterface
    public String getAccountPaw() {

        return OneDBUserInfoDaoUtils.getInstance(activity).query();

    }

    @JavascriptInterface
    public void saveAccountPaw(String value) {
        // Missing keys become empty strings, so {"username":"a"} calls insertOrUpdate with a and
        // an empty password. Text that is not JSON is only printed, and nothing is saved.
        try {
            JSONObject jobject = new JSONObject(value);
            String userName = jobject.optString("username", "");
            String password = jobject.optString("password", "");
            OneDBUserInfoDaoUtils.getInstance(activity).insertOrUpdate(userName, password);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 微信登陆
     */
    @JavascriptInterface
    public void weChatLogin(String appid) {

        // The app id is cached before the plugin lookup, so it stays stored even when the plugin
        // cannot be loaded.
        OneDataCache.setWxAppid(appid);

        try {
            // The plugin is found by name at run time and must have an (Activity, String)
            // constructor and implement weChatPluginInter. The caught reflection exceptions are
            // only printed, and no login request is sent.
            Class<?> pluginClass = Class.forName("com.callaren.onegame.plugins.weChat.weChatPlugin");
            Constructor constructor = pluginClass.getDeclaredConstructor(Activity.class, String.class);

            weChatPluginInter weChatPlugin = (weChatPluginInter) constructor.newInstance(activity,appid);

            weChatPlugin.sendLoginReq();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }



    }


    /**
     * 登录成功，将userid传递给sdk
     */
    @JavascriptInterface
    public void loginOnSuccess(String value) {
        OneLogger.d("登录：" + value);

        // Fields start empty, so malformed JSON still leads to a request carrying an empty token,
        // user id and new-user value.
        String uid = "";
        String token = "";
        String isNew = "";
        try {
            JSONObject jobject = new JSONObject(value);
            uid = jobject.optString("userid", "");
            isNew = jobject.optString("isnew", "");
            token = jobject.optString("token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        /**
         * 根据token获取用户信息
         */


        UserInfoByTokenRequest mRequestData = new UserInfoByTokenRequest(activity);
        mRequestData.setToken(token);
        mRequestData.setUserid(uid);
        mRequestData.setIsNew(isNew);


        UserInfoByTokenModel mModel = new UserInfoByTokenModel(null, mRequestData);
        // This is the callback stored by the constructor, so a successful lookup runs the saving
        // and closing steps set up there.
        mModel.setCallback(OneDataCache.getWebLogin());
        mModel.executeTask();
    }


    /**
     * 用户点击 客服 按钮
     */
    @JavascriptInterface
    public void openKf() {

        // Bridge calls arrive on a WebView thread rather than the main thread, so the
        // customer-service model is built and run on the UI thread. The user id is the
        // one_login_userid entry saved at login.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userid = SharedPreferenceDataUtil.getStringValue(activity, "one_login_userid");
                final KfRequestData mRequestData = new KfRequestData(activity, userid);

                KfModel mModel = new KfModel(activity, null, mRequestData);
                mModel.executeTask();
            }
        });

    }

    /**
     * js 调用关闭红包页的方法
     */
    @JavascriptInterface
    public void closeRedWeb() {

        // Also reached from the login success path, so a successful login closes the web view and
        // dialog.
        dialog.closeWebViewAndDialog();
    }


}
