/*
 * Serves as the JavaScript bridge for a page shown in a plain Dialog whose WebView is passed in.
 * closeRedWeb, logOut and openKf each tear the WebView down on the UI thread: they clear history,
 * cache and view, destroy it, null the field and dismiss the dialog. Every use of mWebView after
 * construction happens on the UI thread. The null check at the start of those blocks turns any
 * later teardown request into a no-op. Logout only proceeds when the game has registered a logout
 * listener.
 */
package com.callaren.onegame.javaScript;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.handle.GameClockHandler;
import com.callaren.onegame.handle.LogOutHandler;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.KfRequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.model.kf.KfModel;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

public class RedWebJavaScript {

    private Activity activity;
    private Dialog dialog;
    private WebView mWebView;

    public RedWebJavaScript(Activity activity, Dialog dialog, WebView mWebView) {
        this.activity = activity;
        this.dialog = dialog;
        this.mWebView = mWebView;
    }


    @JavascriptInterface
    public void closeRedWeb() {
        activity.runOnUiThread(new Runnable() {
           @Override
            public void run() {
               // Returns when an earlier close, logout or customer-service call has already
               // destroyed the WebView, since a destroyed WebView must not be used again.
               if (mWebView == null) return; // 已关闭
               mWebView.clearHistory();
               mWebView.clearCache(true);
               mWebView.clearView();
               mWebView.destroy();
               mWebView = null;
               dialog.dismiss();
               // After the dialog is gone, the small floating window is shown again through
               // OneFloatingWindowManager.
               OneFloatingWindowManager.createSmallWindow(activity);
           }
        });

    }

    @JavascriptInterface
    public void copyText(String str) {
        // Replaces the clipboard's primary clip with str as plain text labelled text.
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
                if (mWebView == null) return; // 已关闭
                // Without a registered listener nothing is cleared and the page stays open; only
                // the log line records the call.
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
                    // Local state is cleared in order: token, role entity, then the clock service,
                    // all before the WebView is torn down.
                    GameClockHandler.stopService(activity);
                    //销毁webView
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.clearView();
                    mWebView.destroy();
                    mWebView = null;
                    // The game's listener is called last, with null, after the dialog is
                    // dismissed.
                    dialog.dismiss();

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
                if (mWebView == null) return; // 已关闭

                // The page is torn down before the customer-service request starts. This path uses
                // FloatingWindowManager from the sdk package rather than OneFloatingWindowManager,
                // and it reads the user id from SharedPreferenceUtil.
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.clearView();
                mWebView.destroy();
                mWebView = null;
                dialog.dismiss();
                FloatingWindowManager.createSmallWindow(activity);
                String userid = SharedPreferenceUtil.getUserId(activity);
                final KfRequestData mRequestData = new KfRequestData(activity, userid);
                KfModel mModel = new KfModel(activity, null, mRequestData);
                mModel.executeTask();
            }
        });

    }

    @JavascriptInterface
    public void openWeChat() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            // When the hard-coded package has no launch intent this returns null;
            // intent.getComponent() then throws and the catch only logs the failure. Otherwise a
            // new-task launcher intent targets the same component.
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
