/*
 * User center version of the shared web layout. When it closes, it decides whether to bring back
 * the small floating window once the view is destroyed.
 */
package com.callaren.onegame.layout.webview;

import android.app.Activity;

import com.callaren.onegame.dialog.UserCenterWebViewDialog;
import com.callaren.onegame.floatingWindow.OneFloatingWindowManager;
import com.callaren.onegame.javaScript.UserCenterWebJavaScript;

/**
 * H5 用户中心：UserCenterWebJavaScript 作为页面的原生对象。
 */
public class UserCenterViewLayout extends BaseWebViewLayout {

    public UserCenterViewLayout(Activity activity, UserCenterWebViewDialog dialog, UserCenterWebJavaScript javaScript, String url) {
        super(activity, dialog, javaScript, url);
    }

    /** 返回键关闭和网页的关闭按钮一样，放回小悬浮窗 */
    @Override
    protected void onDialogCancel() {
        closeWebView("");
    }

    /**
     * call 是关闭的原因：打开用户中心时小悬浮窗被移除，普通关闭（""）后把它放回；
     * "logOut" 表示已注销，不再显示悬浮窗。
     */
    public void closeWebView(String call) {
        // Example: null or "" gives true and restores the window. Only the exact string "logOut"
        // gives false.
        final boolean showSmallWindow = !"logOut".equals(call);
        destroyWebView(new Runnable() {
            @Override
            public void run() {
                if (showSmallWindow) {
                    // Runs on the UI thread after the teardown, so the window returns only once
                    // the web view is gone.
                    OneFloatingWindowManager.createSmallWindow(activity);
                }
            }
        });
    }
}
