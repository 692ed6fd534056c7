/*
 * Full-screen translucent payment dialog that signs the base request parameters together with
 * order fields, user id, login token and orientation. It appends them and the orientation to the
 * given URL, then hands the result and a PayWebJavaScript bridge to PayWebViewLayout. The map
 * passed to the constructor is read only inside signData, so the unsigned extra query part carries
 * just the orientation. A dismiss listener closes the web view, so any dismissal of the dialog
 * also closes it.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;
import android.content.res.Configuration;

import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.onegame.dataStorage.config.OneConfig;
import com.callaren.onegame.javaScript.PayWebJavaScript;
import com.callaren.onegame.layout.webview.PayWebViewLayout;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBaseDialog;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayWebViewDialog extends MrBaseDialog {
    private MrCallback payCallback;
    private Activity activity;
    private String payWebUrl = null;
    private HashMap<String, String> extraRequestMap;
    private String requestParams = null;
    private String screenOrientation = "";
    private String url ;
    private PayWebJavaScript payWebJavaScript = null;
    private PayWebViewLayout payWebViewLayout = null;//加载页面赋值
    public PayWebViewDialog(final Activity activity, MrCallback payCallback, String url , HashMap extraRequestMap) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.payCallback = payCallback;
        this.activity = activity;
        this.url = url;
        // The map and the orientation must both be set before init, since signing reads them.
        this.extraRequestMap =extraRequestMap;
        this.screenOrientation = getScreenOrientation(activity);
        init();
    }

    private String buildPayWebUrl(String url, String requestParams, HashMap<String, String> extraRequestMap) {
        String extraParams = convertToUrlParams(extraRequestMap);

        // Example: url "/pay?x=1", signed "a=1" and extras {screenorientation=landscape} give
        // "/pay?x=1&a=1&screenorientation=landscape". Without "?" in the url, the first separator
        // is "?".
        if (url.contains("?")) {
            return url + "&" + requestParams + "&" + extraParams;
        } else {
            return url + "?" + requestParams + "&" + extraParams;
        }
    }

    private String convertToUrlParams(HashMap<String, String> map) {
        // Pairs are joined with "&" in HashMap order, unencoded. An empty map gives an empty
        // string.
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

    private String getScreenOrientation(Activity act) {
        int orientation = act.getResources().getConfiguration().orientation;

        // Anything other than a landscape configuration counts as "portrait".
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
        // The URL comes from a fresh signing, so it carries the token and user id read at this
        // moment.
        this.payWebUrl = buildPayWebUrl(url, getRequestParams(), urlParameter());
        // 只记录基础地址，完整地址带有登录凭证
        OneLogger.d("支付地址请求地址：" + url);

        // 加载插件信息
        this.payWebJavaScript = new PayWebJavaScript(activity, this, payCallback);
        // The bridge receives the dialog and the pay callback; the layout receives the bridge and
        // the full signed URL.
        payWebViewLayout = new PayWebViewLayout(activity, this, payWebJavaScript, payWebUrl);
        payWebViewLayout.init();
        // 监听弹窗关闭事件
        setOnDismissListener(dialog -> payWebViewLayout.closeWebView());
    }
    private HashMap urlParameter() {
        HashMap<String, String> urlParameter = new HashMap<>();
        urlParameter.put("screenorientation", screenOrientation);
        return urlParameter;
    }

    /**
     * Only dismisses; the dismiss listener set in init closes the web view.
     */
    public void closeWebViewAndDialog() {
        this.dismiss();

    }

    //拿到requestData
    public RequestData signData() {
        /**
         * 获取用户ID
         */
        String token = LoginTokenUtils.getToken(activity);
        // Token and user id are read when signData is called, not when buildRequestParams later
        // runs, so the values are the ones current at signing.
        String userid = SharedPreferenceUtil.getUserId(activity);
        RequestData requestData = new RequestData(activity) {
            // 拼接 用户ID , 游戏信息
            @Override
            protected MrRequestMap buildRequestParams() {
                MrRequestMap urlParams = super.buildRequestParams();

                OneLogger.d("请求mrRequestMap：" + urlParams.toString());

                // Order fields are copied by these exact key names, case included (roleName,
                // roleLevel). A key missing from the caller's map gives null from get.
                urlParams.put("productid", extraRequestMap.get("productid")); // 商品ID
                urlParams.put("gamecno", extraRequestMap.get("gamecno")); // 游戏订单号
                urlParams.put("price", extraRequestMap.get("price")); // 价格
                urlParams.put("serverid", extraRequestMap.get("serverid")); // 服务器ID
                urlParams.put("roleid", extraRequestMap.get("roleid")); // 角色ID
                urlParams.put("roleName", extraRequestMap.get("roleName")); // 角色名称
                urlParams.put("roleLevel", extraRequestMap.get("roleLevel")); //  角色等级
                urlParams.put("extradata", extraRequestMap.get("extradata")); //  研发透传字段
                urlParams.put("notifyurl", extraRequestMap.get("notifyurl"));
                urlParams.put("userid", userid);
                urlParams.put("token", token);
                // Orientation is signed here and also appended unsigned by buildPayWebUrl.
                urlParams.put("screenorientation", screenOrientation);
                return urlParams;
            }

            @Override
            public String getRequestUrl() {
                return OneConfig.baseUrl;
            }
        };
        return requestData;
    }
}
