/*
 * Full-screen dialog hosting a WebView that opens the web view URL cached in OneDataCache, with a
 * query string built from device, game, login and role values. WebView setup runs in a task posted
 * to the view. In that setup, same-host links stay in the WebView, other hosts go to an external
 * ACTION_VIEW activity, and a "toAndroidToGame" bridge is attached. The back key is handed to the
 * page's callJS function instead of closing the dialog.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.javaScript.RedWebJavaScript;
import com.callaren.sdk.dialog.MrBaseDialog;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.oneCore.utils.AppUtils;

import java.util.HashMap;

public class RedWebViewDialog extends MrBaseDialog {

    private Activity mAct;

    public RedWebViewDialog(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The context must be an Activity; any other Context fails this cast.
        mAct = (Activity) context;
        init();
    }


    private void init() {
        setContentView(ResourceUtil.getLayoutIdentifier(mAct, "mr_red_webview"));
        OneLogger.d("DataCache.getWebViewUrl()：" + OneDataCache.getWebViewUrl());

        WebView webView = findViewById(ResourceUtil.getIdIdentifier(mAct, "mr_red_webview_box"));

        webView.setBackgroundColor(Color.TRANSPARENT);

        String requestParams = signData();

        // Cached from the SDK init response. The signed query is appended with "&" when the URL
        // already has "?", so "/red?a=1" becomes "/red?a=1&deviceid=...", and with "?" otherwise.
        String requestUrl = OneDataCache.getWebViewUrl();

        if (requestUrl.indexOf("?") > -1) {
            requestUrl = requestUrl + "&" + requestParams;
        } else {
            requestUrl = requestUrl + "?" + requestParams;
        }

        // Copied to an effectively final local so the posted task and the link filter can read it.
        String finalRequestUrl = requestUrl;
        // Setup is posted to the view's message queue rather than done inline; the load, client,
        // settings and bridge all happen in that one task.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(finalRequestUrl);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 其他站点交给浏览器打开，拿不到本页的 JS 对象和登录凭证
                        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(finalRequestUrl).getHost())) {
                            mAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        // Same-host links load in this WebView. Returning true on both paths means
                        // the WebView never handles a link by itself.
                        view.loadUrl(url);
                        return true;
                    }
                });
                WebSettings webSettings = webView.getSettings();
                WebView.setWebContentsDebuggingEnabled(true);
                webSettings.setJavaScriptEnabled(true); // 与JS交互
                // No-cache mode together with clearCache makes each opening fetch the page fresh.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.clearCache(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 自动打开窗口
                // The page reaches RedWebJavaScript under the name "toAndroidToGame"; the bridge
                // also gets this dialog and the WebView.
                webView.addJavascriptInterface(new RedWebJavaScript(mAct, RedWebViewDialog.this, webView), "toAndroidToGame"); // 关联js插件
            }
        });

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and forwarded to the page's callJS(); other keys return false
                // so the dialog handles them normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:callJS()");
                        }
                    });
                    return true;
                }
                return false;
            }
        });

    }

    private String signData() {
        // Only the fields put into urlParams are returned, so the base map serves just as the
        // source of deviceid, gameid, adid and platform. Role and server default to empty strings
        // when no role entity is cached.
        final MrRequestMap urlParams = new MrRequestMap();
        RequestData requestData = new RequestData(mAct) {
            @Override
            protected MrRequestMap buildRequestParams() {
                HashMap<String, String> map = super.buildRequestParams();
                String roleid = "";
                String serverid = "";
                if (DataCacheHandler.getRoleEntity() != null) {
                    roleid = DataCacheHandler.getRoleEntity().getRoleid();
                    serverid = DataCacheHandler.getRoleEntity().getServerId();
                }
                urlParams.put("deviceid", map.get("deviceid"));
                urlParams.put("gameid", map.get("gameid"));
                urlParams.put("adid", map.get("adid"));
                urlParams.put("platform", map.get("platform"));
                urlParams.put("token", LoginTokenUtils.getToken(mAct));
                urlParams.put("roleid", roleid);
                urlParams.put("serverid", serverid);
                urlParams.put("appversion", "" + AppUtils.getVersionCode(mCtx));
                urlParams.put("sdkversion", "v3.1.0");

                return urlParams;
            }

            @Override
            public String getRequestParams() {
                return super.getRequestParams();
            }

            @Override
            public String getRequestUrl() {
                return "https://newapi.gameportal.example";
            }
        };
        // Returns just the query string; this method does not use the overridden request URL.
        return requestData.getRequestParams();
    }
}
