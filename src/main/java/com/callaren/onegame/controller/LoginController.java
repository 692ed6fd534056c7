/*
 * Drives the login flow for one activity. loginInit asks the server whether to use the native
 * login dialog or a web-view login page. Either path first tries a silent token login when a token
 * is stored, and falls back to showing its dialog when no token is stored or a login fails. Every
 * success ends in onLoginSuccess, which fills the user caches and starts the anti-addiction
 * request and game clock. It then runs a forced-update check and only after that shows the
 * floating window and calls the caller back.
 */
package com.callaren.onegame.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.callaren.onegame.OneSdk;
import com.callaren.onegame.api.model.LoginInitModel;
import com.callaren.onegame.api.model.TokenLoginModel;
import com.callaren.onegame.api.request.LoginInitRequest;
import com.callaren.onegame.api.request.TokenLoginRequest;
import com.callaren.onegame.api.response.LoginInitResponse;
import com.callaren.onegame.api.response.TokenLoginResponse;
import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dialog.LoginWebViewDialog;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.handle.AntiStateHandler;
import com.callaren.onegame.handle.GameClockHandler;
import com.callaren.oneCore.utils.AppUtils;
import com.callaren.onegame.utils.SharedPreferenceDataUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.handler.DialogManager;
import com.callaren.sdk.handler.TokenLoginHandler;
import com.callaren.sdk.present.forceupdate.MrIsForceUpdatePresenter;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

import org.json.JSONObject;

public class LoginController {

    /**
     * Used as the context for the dialogs, requests and preference writes below.
     */
    private Activity activity;

    public LoginController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Common end of both login paths. It marks the user logged in, copies uid, name and phone into
     * OneDataCache and the uid into DataCacheHandler, then starts the anti-addiction request and
     * the game clock before the update check.
     */
    private void onLoginSuccess(final MrCallback callback, ResponseLoginData loginData) {
        //保存已登录标识
        OneDataCache.setIsUserLogin(true);
        OneDataCache.setUserid(loginData.getUid());
        OneDataCache.setUserName(loginData.getUsername());
        OneDataCache.setUserPhone(loginData.getPhone());
        OneLogger.d("手机号：" + loginData.getPhone());

        DataCacheHandler.setUserid(loginData.getUid());

        //请求登录获取防沉迷状态接口
        AntiStateHandler.requestLoginAntiState(activity, loginData.getUid());
        GameClockHandler.startService(activity);

        new MrIsForceUpdatePresenter(activity, new MrCallback<Boolean>() {
            @Override
            public void onFail(MrError mrError) {
                // A failed update check shows a dialog that can't be cancelled or dismissed by
                // touch, and its only button exits the game process, so login can't go on past it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("网络异常，请检查网络再次尝试。");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        AppUtils.exitGameProcess(activity);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

            @Override
            public void onSuccess(Boolean needForceUpdate) {
                OneLogger.d("loginWithUI() mrIsForceUpdatePresenter onSuccess needForceUpdate = " + needForceUpdate);
                // When an update is forced, the caller's callback is not called; the force-update
                // dialogs take over.
                if (!needForceUpdate) {
                    //显示浮标
                    OneSdk.showFloatingWindow(activity);
                    callback.onSuccess(loginData);
                } else {
                    //显示强制更新界面
                    DialogManager.getInstance().showDialogs();
                }
            }
        }).doIsneedUpdate();

    }

    /**
     * 打开登录界面
     */
    private void openLoginDialog(final MrCallback callback) {
        //关闭可能存在的浮标
        FloatingWindowManager.finish(activity);

        OneLogger.d("loginWithUI() is called in the thread = " + Thread.currentThread().getId());

        //获取用户的Token
        String token = LoginTokenUtils.getToken(activity.getApplicationContext());

        // Each failure reported here opens a new native login dialog wired to this same callback,
        // so the user is sent back to log in until a success reaches onLoginSuccess.
        MrCallback loginCallback = new MrCallback<ResponseLoginData>() {

            @Override
            public void onFail(MrError mrError) {
                MrLoginDialog dialog = new MrLoginDialog(activity, this);
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseLoginData loginData) {
                onLoginSuccess(callback, loginData);
            }
        };

        //为空时调用登录UI
        if (TextUtils.isEmpty(token)) {
            // No stored token means the dialog is shown at once; otherwise TokenLoginHandler tries
            // the token and reports through loginCallback.
            MrLoginDialog dialog = new MrLoginDialog(activity, loginCallback);
            DialogController.getInstance().showDialog(dialog);
        } else {
            //不为空时调用Token登录接口
            TokenLoginHandler.doTokenLogin(activity, loginCallback);
        }
    }

    /**
     * 打开新的webview登录界面
     */
    private void openLoginWebView(final MrCallback callback, final String loginWebViewUrl) {
        //关闭可能存在的浮标
        OneFloatingWindowManager.finish(activity);

        //获取用户的Token
        String token = LoginTokenUtils.getToken(activity.getApplicationContext());

        // Same shape as the native path, but a failure reopens the web-view dialog at the same URL
        // and also toasts the error message.
        MrCallback loginCallback = new MrCallback<ResponseLoginData>() {

            @Override
            public void onSuccess(ResponseLoginData loginData) {
                onLoginSuccess(callback, loginData);
            }

            @Override
            public void onFail(MrError mrError) {
                LoginWebViewDialog dialog = new LoginWebViewDialog(activity, this, loginWebViewUrl);
                DialogController.getInstance().showDialog(dialog);
                ToastUtil.showRawMsg(activity, mrError.getMsg());
            }
        };

        //为空时调用登录UI
        if (TextUtils.isEmpty(token)) {
            LoginWebViewDialog loginWebViewDialog = new LoginWebViewDialog(activity, loginCallback, loginWebViewUrl);
            DialogController.getInstance().showDialog(loginWebViewDialog);

        } else {
            //不为空时调用Token登录接口
            String userId = SharedPreferenceDataUtil.getStringValue(activity, "one_login_userid");
            // The user id saved under one_login_userid by an earlier token login goes with the
            // token; tokenLogin refreshes both on success.
            tokenLogin(loginCallback, token, userId);
        }
    }

    /**
     * 执行Token登录
     *
     * @param loginToken  登录的token
     * @param loginUserId 用户ID
     * @see ResponseLoginData
     */
    private void tokenLogin(final MrCallback callback, final String loginToken, final String loginUserId) {

        // Calls the token-login API and, on success, repackages the reply as a ResponseLoginData,
        // so the caller gets the same type as the native login path.
        TokenLoginRequest request = new TokenLoginRequest(activity);
        request.setToken(loginToken);
        request.setUserId(loginUserId);

        // Results arrive only through the callback set below, and nothing is sent until
        // executeTask runs at the end.
        TokenLoginModel model = new TokenLoginModel(null, request);
        model.setCallback(new MrCallback<TokenLoginResponse>() {
            @Override
            public void onFail(MrError mrError) {
                callback.onFail(mrError);
            }

            @Override
            public void onSuccess(TokenLoginResponse response) {
                String token = response.getToken();
                String userid = response.getUserid();
                String username = response.getUsername();
                String phone = response.getPhone();
                String isnew = response.getIsnew();
                // Token and one_login_userid are only saved when non-empty, so an empty reply
                // keeps the earlier values; the SharedPreferenceUtil writes below run either way.
                if (!TextUtils.isEmpty(token)) {
                    //保存token
                    LoginTokenUtils.saveOrUpdateToken(activity, token);
                }

                if (!TextUtils.isEmpty(userid)) {
                    //保存loginUserId
                    SharedPreferenceDataUtil.putStringValue(activity, "one_login_userid", userid);
                }

                //记录用户登录信息
                SharedPreferenceUtil.putUserId(activity, userid);
                SharedPreferenceUtil.putUsername(activity, username);
                SharedPreferenceUtil.putPhone(activity, phone);

                //保存已登录标识
                OneDataCache.setIsUserLogin(true);
                // onLoginSuccess, reached through the callback, sets these flags again and also
                // stores name and phone in OneDataCache.
                OneDataCache.setUserid(userid);

                DataCacheHandler.setUserid(userid);

                //请求登录获取防沉迷状态接口
                AntiStateHandler.requestLoginAntiState(activity, userid);
                GameClockHandler.startService(activity);

                String rid = userid;
                //数据签名
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String signSource = rid + "YOUR_SIGN_SALT" + time;
                String vsign = MD5Utils.encrypt(signSource);

                // The fields go into an envelope with code 0, an empty msg and a data object, and
                // the envelope is passed to ResponseLoginData as a JSON string; usertype and isrt
                // are sent empty.
                JSONObject json = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("token", token);
                    data.put("rid", rid);
                    data.put("username", username);
                    data.put("vsign", vsign);
                    data.put("time", time);
                    data.put("isnew", isnew);
                    data.put("usertype", "");
                    data.put("phone", phone);
                    data.put("isrt", "");
                    json.put("code", 0);
                    json.put("msg", "");
                    json.put("data", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OneLogger.d("Token登录数据：rid=" + rid + ", isnew=" + isnew);

                ResponseLoginData loginData = new ResponseLoginData(json.toString());
                callback.onSuccess(loginData);
            }
        });
        model.executeTask();
    }

    /**
     * 登录初始化接口
     */
    public void loginInit(final MrCallback<ResponseLoginData> callback) {
        // showWebViewLogin 0 selects the native dialog, and any other value selects the web view
        // at the returned URL. An init failure toasts and fails the caller's callback directly.
        final MrCallback initCallback = new MrCallback<LoginInitResponse>() {

            @Override
            public void onFail(MrError mrError) {
                ToastUtil.showRawMsg(activity, "登录初始化异常");
                callback.onFail(mrError);
            }

            @Override
            public void onSuccess(final LoginInitResponse response) {
                if (response.getShowWebViewLogin() == 0) {
                    //调用之前的登录dialog
                    openLoginDialog(callback);
                } else {
                    //调用新的登录dialog
                    String loginWebViewUrl = response.getLoginWebViewUrl();
                    openLoginWebView(callback, loginWebViewUrl);
                }
            }
        };

        // The request is sent only when executeTask runs, after the callback is attached.
        LoginInitRequest request = new LoginInitRequest(activity);
        LoginInitModel model = new LoginInitModel(null, request);
        model.setCallback(initCallback);
        model.executeTask();
    }
}
