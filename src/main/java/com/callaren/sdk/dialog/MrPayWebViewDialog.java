/*
 * Opens the payment page in a full-screen WebView, with the order, role, user id and token signed
 * into the query string, and lets the page report back through a JavaScript object. A report of an
 * order number stores it locally, starts order-status polling and ends with onSuccess(null). A
 * report of failure, or closing with the back key, ends with onFail. Links to other hosts leave
 * the WebView for an outside viewer, while same-host links stay in it.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callaren.oneCore.utils.OneLogger;
import com.callaren.oneCore.utils.http.HttpUtils;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.MrPayOrderDBHandler;
import com.callaren.sdk.handler.MrPayOrderStatusHandler;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;

/**
 * 旧版支付页：WebView 打开服务器的支付页（订单参数签名后拼在地址上），
 * 页面通过 JS 对象 "toAndroidToGame" 回报支付结果。
 */
public class MrPayWebViewDialog extends MrBaseDialog {

    private static final String PAY_URL = "https://api.gameplatform.example/pay/page";

    private Activity activity;
    private MrPayEntity payEntity;
    private MrCallback<Void> callback;

    public MrPayWebViewDialog(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.payEntity = payEntity;
        this.callback = callback;
        setContentView(ResourceUtil.getLayoutIdentifier(activity, "mr_pay_webview_dialog"));

        WebView webView = findViewById(ResourceUtil.getIdIdentifier(activity, "mr_pay_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其他站点交给浏览器打开，拿不到本页的 JS 对象和登录凭证
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpUtils.apiUrl(PAY_URL)).getHost())) {
                    MrPayWebViewDialog.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Returning true in both branches means the WebView never follows a link on its
                // own; same-host pages are loaded explicitly here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.addJavascriptInterface(new PayJavaScript(), "toAndroidToGame");
        // 只记录基础地址，完整地址带有登录凭证
        OneLogger.d("旧版支付页地址：" + PAY_URL);
        // The query string is signed once, when the dialog is built, so later changes to the token
        // or user id do not reach this page.
        webView.loadUrl(HttpUtils.apiUrl(PAY_URL) + "?" + signData().getRequestParams());

        // 返回键关闭支付页算作支付失败
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MrPayWebViewDialog.this.callback.onFail(new MrError(-1, "支付取消"));
            }
        });
    }

    /**
     * 订单、角色与用户信息，签名方式同其他请求
     */
    private RequestData signData() {
        // Read now and captured as finals, so the anonymous request uses the values current at
        // this call.
        final String token = LoginTokenUtils.getToken(activity);
        final String userid = SharedPreferenceUtil.getUserId(activity);
        return new RequestData(activity) {
            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap params = super.buildRequestParams();
                // Role and order fields come from payEntity, but its uid and channel are not sent;
                // the user id comes from stored preferences instead.
                params.put("productid", payEntity.getProductid());
                params.put("gamecno", payEntity.getGamecno());
                params.put("serverid", payEntity.getServerid());
                params.put("roleid", payEntity.getRoleid());
                params.put("roleName", payEntity.getRolename());
                params.put("roleLevel", payEntity.getRolelevel());
                params.put("extradata", payEntity.getExtradata());
                params.put("notifyurl", payEntity.getNotifyurl());
                params.put("userid", userid);
                params.put("token", token);
                return params;
            }

            @Override
            public String getRequestUrl() {
                return PAY_URL;
            }
        };
    }

    /**
     * 支付页调用的 JS 对象；回调在 UI 线程执行
     */
    public class PayJavaScript {

        /**
         * 用户已下单：订单存到本地供订单状态轮询，回报支付成功
         */
        @JavascriptInterface
        public void userGoToPay(final String cno) {
            OneLogger.d("MrPayWebViewDialog userGoToPay cno:" + cno);
            String userid = SharedPreferenceUtil.getUserId(activity);
            // The order is written before polling starts, so the poller can find it; these two
            // steps run on the thread that delivered the JavaScript call.
            new MrPayOrderDBHandler(activity).insertPayOrder(new MrPayOrderDBHandler.PayOrderEntity(userid, cno));
            MrPayOrderStatusHandler.startPolling(activity);
            // Closing uses dismiss rather than cancel, so the cancel listener set in the
            // constructor does not also report a failure.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    callback.onSuccess(null);
                }
            });
        }

        /**
         * 支付失败或用户关闭支付页
         */
        @JavascriptInterface
        public void payFail(final String msg) {
            // Whatever text the page passes becomes the error message, always with code -1, the
            // same code a back-key cancel gives.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    callback.onFail(new MrError(-1, msg));
                }
            });
        }
    }
}
