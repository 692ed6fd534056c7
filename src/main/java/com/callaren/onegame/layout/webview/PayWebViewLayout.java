/*
 * Pay version of the shared web layout. It takes the pay dialog and script object and closes by
 * destroying the view with no follow-up action.
 */
package com.callaren.onegame.layout.webview;

import android.app.Activity;

import com.callaren.onegame.dialog.PayWebViewDialog;
import com.callaren.onegame.javaScript.PayWebJavaScript;

/**
 * H5 支付页：PayWebJavaScript 作为页面的原生对象。弹窗关闭时由弹窗调用 closeWebView。
 */
public class PayWebViewLayout extends BaseWebViewLayout {

    public PayWebViewLayout(Activity activity, PayWebViewDialog dialog, PayWebJavaScript javaScript, String url) {
        super(activity, dialog, javaScript, url);
    }

    /**
     * Repeated calls only queue UI-thread tasks that find the view already null.
     */
    public void closeWebView() {
        destroyWebView(null);
    }
}
