/*
 * Shared base for the web dialogs. init puts the webview layout into the dialog, enables
 * JavaScript and exposes the given object to the page. It keeps same-host navigation inside the
 * view, hands links to other hosts to an external viewer, loads the url and hooks cancel.
 * destroyWebView tears the view down on the UI thread and then runs an optional follow-up, which
 * subclasses use for their close actions.
 */
package com.callaren.onegame.layout.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callaren.sdk.utils.ResourceUtil;

/**
 * 三个 H5 弹窗（登录、支付、用户中心）共用的网页布局：把 mr_red_webview 放进弹窗，
 * 开启 JS，以 "toAndroidToGame"（与 RedWebViewDialog 相同的名字）注入 JS 对象并加载地址。
 */
abstract class BaseWebViewLayout {

    /** 网页里调用原生方法用的对象名 */
    static final String JS_OBJECT_NAME = "toAndroidToGame";

    protected Activity activity;
    private Dialog dialog;
    /**
     * Object bound to the page by addJavascriptInterface in init and unbound again during
     * teardown.
     */
    private Object javaScript;
    private String url;
    /**
     * Null before init and after teardown. A repeated destroyWebView uses this to skip the release
     * steps.
     */
    private WebView webView;

    BaseWebViewLayout(Activity activity, Dialog dialog, Object javaScript, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.javaScript = javaScript;
        this.url = url;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init() {
        dialog.setContentView(ResourceUtil.getLayoutIdentifier(activity, "mr_red_webview"));
        // findViewById on the dialog only finds the view after the setContentView above. In the
        // reverse order it would return null.
        webView = dialog.findViewById(ResourceUtil.getIdIdentifier(activity, "mr_red_webview_box"));
        // 弹窗是透明主题，页面自己画内容框
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(javaScript, JS_OBJECT_NAME);
        // 本站的页面内跳转留在这个 WebView 里，其他站点交给浏览器，拿不到 JS 对象和登录凭证
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only hosts are compared, so a change of scheme or path on the same host stays
                // inside the view. A link with no host, such as tel:, gives null and opens
                // externally unless the start url also has no host.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(BaseWebViewLayout.this.url).getHost())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Same-host links are loaded here and the method returns true, so this method
                // handles every navigation itself.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        // 返回键取消弹窗时也销毁 WebView
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Subclasses override onDialogCancel to add their own close steps on top of the
                // teardown.
                onDialogCancel();
            }
        });
    }

    protected void onDialogCancel() {
        destroyWebView(null);
    }

    /**
     * 销毁 WebView。JS 回调在后台线程，所以切到 UI 线程执行；已销毁则什么也不做。
     */
    protected void destroyWebView(final Runnable after) {
        // When called from another thread, the teardown and follow-up run later on the UI thread,
        // so they may not have happened when this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // The JavaScript object is unbound before destroy, so the page can no longer
                    // reach the Java object during teardown.
                    webView.removeJavascriptInterface(JS_OBJECT_NAME);
                    webView.stopLoading();
                    webView.clearHistory();
                    webView.destroy();
                    webView = null;
                }
                // after runs even when the view was already gone, so a close action still happens
                // on a repeated call.
                if (after != null) {
                    after.run();
                }
            }
        });
    }
}
