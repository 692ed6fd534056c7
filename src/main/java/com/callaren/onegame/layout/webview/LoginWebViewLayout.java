/*
 * Login version of the shared web layout. It passes the login dialog and its script object to the
 * base class and closes by destroying the view with no follow-up.
 */
package com.callaren.onegame.layout.webview;

import android.app.Activity;

import com.callaren.onegame.dialog.LoginWebViewDialog;
import com.callaren.onegame.javaScript.LoginWebJavaScript;

/**
 * H5 登录页：LoginWebJavaScript 作为页面的原生对象。
 */
public class LoginWebViewLayout extends BaseWebViewLayout {

    public LoginWebViewLayout(Activity activity, LoginWebViewDialog dialog, LoginWebJavaScript javaScript, String url) {
        super(activity, dialog, javaScript, url);
    }

    /**
     * A second call finds the view already null, so it does nothing beyond queuing a UI-thread
     * task.
     */
    public void closeWebView() {
        destroyWebView(null);
    }
}
