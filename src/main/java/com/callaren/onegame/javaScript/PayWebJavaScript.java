/*
 * Serves as the JavaScript bridge for the H5 payment page in PayWebViewDialog. The page reads
 * signed base parameters and can close the dialog. When the page starts a payment, the order
 * number is saved locally with the current user id and status polling begins. payCallback is then
 * told of success at once.
 */
package com.callaren.onegame.javaScript;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.onegame.dialog.PayWebViewDialog;
import com.callaren.onegame.utils.sqlite.OneDBUserInfoDaoUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.MrPayOrderDBHandler;
import com.callaren.sdk.handler.MrPayOrderStatusHandler;
import com.callaren.sdk.utils.SharedPreferenceUtil;

public class PayWebJavaScript {

    private Activity activity;
    private PayWebViewDialog dialog;
    private WebView mWebView;
    private OneDBUserInfoDaoUtils oneDBUserInfoDaoUtils;
    private MrCallback payCallback;

    public PayWebJavaScript(Activity activity, PayWebViewDialog dialog, MrCallback payCallback) {
        this.activity = activity;
        this.dialog = dialog;
        this.payCallback = payCallback;
    }

    /**
     * 获取H5需要的基本参数
     */
    @JavascriptInterface
    public String baseParameter() {

        // Parameters come from the dialog's signData and are turned into a JSON string for the
        // page.
        RequestData baseRequestData = dialog.signData();

        return baseRequestData.getParamsJson().toString();
    }

    /**
     * js 调用关闭红包页的方法
     */
    @JavascriptInterface
    public void closeRedWeb() {

        dialog.closeWebViewAndDialog();
    }

    /**
     * 用户发起支付
     */
    @JavascriptInterface
    public void userGoToPay(String cno) {
        /**
         * 把订单存在本地
         */
        String userid = SharedPreferenceUtil.getUserId(activity);
        OneLogger.d("userGoToPay被调用cno:"+cno);
        // The order is stored before polling starts. payCallback fires right after, with null,
        // without waiting for any payment status.
        MrPayOrderDBHandler.PayOrderEntity entity = new MrPayOrderDBHandler.PayOrderEntity(userid,cno);
        MrPayOrderDBHandler payOrderDBHandler = new MrPayOrderDBHandler(activity);
        payOrderDBHandler.insertPayOrder(entity);
        MrPayOrderStatusHandler.startPolling(activity);
        payCallback.onSuccess(null);
    }
}
