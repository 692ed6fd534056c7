/*
 * Full-screen translucent dialog that signs the base request parameters plus the screen
 * orientation and appends them to the given login URL. It hands that URL and a LoginWebJavaScript
 * bridge to LoginWebViewLayout. The constructor reads the orientation before init, because both
 * the signed parameters and the extra query map read screenOrientation.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;
import android.content.res.Configuration;

import com.callaren.onegame.dataStorage.config.OneConfig;
import com.callaren.onegame.javaScript.LoginWebJavaScript;
import com.callaren.onegame.layout.webview.LoginWebViewLayout;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.MrRequestMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginWebViewDialog extends MrBaseDialog {
    private MrCallback loginCallback;
    private Activity activity;
    private String webUrl = null;
    private String requestParams = null;
    private String screenOrientation = "";
    private String url ;
    private LoginWebJavaScript loginWebJavaScript = null;
    private LoginWebViewLayout loginWebViewLayout = null;//加载页面赋值
    /**
     * Fields are assigned before init runs, because init reads url, activity, loginCallback and
     * the orientation.
     */
    public LoginWebViewDialog(final Activity activity, MrCallback loginCallback, String url) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.loginCallback = loginCallback;
        this.activity = activity;
        this.url = url;
        this.screenOrientation = getScreenOrientation(activity);
        init();
    }
    // 将 requestParams 和 extraRequestMap 拼接到 url 上
    private String buildWebUrl(String url, String requestParams, HashMap<String, String> extraRequestMap) {
        String extraParams = convertToUrlParams(extraRequestMap);
        // 如果 url 已经有其他参数，则使用 '&' 拼接，否则使用 '?' 拼接
        if (url.contains("?")) {
            return url + "&" + requestParams + "&" + extraParams;
        } else {
            return url + "?" + requestParams + "&" + extraParams;
        }
    }
    // 将 HashMap 转换为 URL 参数
    private String convertToUrlParams(HashMap<String, String> map) {
        // Keys and values are appended as given, without encoding, in the map's iteration order,
        // with "&" only between pairs. An empty map yields an empty string.
        StringBuilder params = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.append(entry.getKey()).append("=").append(entry.getValue());
            if (iterator.hasNext()) {
                params.append("&");
            }
        }
        return params.toString();
    }

    private String getRequestParams() {
        RequestData requestData = signData();
        return requestData.getRequestParams();
    }

    /**
     * Only a landscape configuration gives "landscape"; portrait and any other value give
     * "portrait". The method also writes the field as a side effect.
     */
    private String getScreenOrientation(Activity act) {
        int orientation = act.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            this.screenOrientation = "landscape";
        } else {
            // 竖屏
            this.screenOrientation = "portrait";
        }

        return this.screenOrientation;
    }

    private void init() {
        this.requestParams = getRequestParams();
        this.webUrl = buildWebUrl(url, getRequestParams(), urlParameter());
        OneLogger.d("登录地址请求地址：" + webUrl);

        // 加载插件信息
        this.loginWebJavaScript = new LoginWebJavaScript(activity, this, loginCallback);
        // The bridge is created first because the layout takes it along with the dialog and the
        // final URL.
        loginWebViewLayout = new LoginWebViewLayout(activity, this, loginWebJavaScript, webUrl);
        loginWebViewLayout.init();
    }
    /**
     * screenorientation is also among the signed parameters, so the finished URL carries it twice.
     */
    private HashMap urlParameter() {
        HashMap<String, String> urlParameter = new HashMap<>();
        urlParameter.put("screenorientation", screenOrientation);
        return urlParameter;
    }

    /**
     * Dismisses the dialog first, then closes the web view held by the layout.
     */
    public void closeWebViewAndDialog() {
        this.dismiss();
        loginWebViewLayout.closeWebView();

    }

    //拿到requestData
    public RequestData signData() {
        // Builds the base parameters plus screenorientation, with OneConfig.baseUrl as the request
        // URL. getRequestParams on the result gives the query string used in init.
        RequestData requestData = new RequestData(activity) {
            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap urlParams = super.buildRequestParams();

                OneLogger.d("请求mrRequestMap：" + urlParams.toString());

                urlParams.put("screenorientation", screenOrientation);//横竖屏
                return urlParams;
            }

            @Override
            public String getRequestUrl() {
                return OneConfig.baseUrl;
            }
        };
        OneLogger.d("requestData.getRequestParams：" + requestData.getRequestParams());
        return requestData;
    }
}
