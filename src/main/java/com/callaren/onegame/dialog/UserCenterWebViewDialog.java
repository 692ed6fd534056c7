/*
 * Shows a full-screen translucent dialog that hosts the user-center web page. The constructor
 * reads the cached web URL and the current screen orientation. init() then appends the parameter
 * string from signData() and a screenorientation parameter to that URL. It passes the finished
 * URL, with a UserCenterWebJavaScript bridge bound to this dialog, to a UserCenterViewLayout. The
 * bridge and the layout both hold this dialog, and closeWebViewAndDialog() dismisses the dialog
 * and closes the web view.
 */
package com.callaren.onegame.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.LinearLayout;

import com.callaren.onegame.dataStorage.cache.OneDataCache;
import com.callaren.onegame.dataStorage.config.OneConfig;
import com.callaren.onegame.javaScript.UserCenterWebJavaScript;
import com.callaren.onegame.layout.webview.UserCenterViewLayout;
import com.callaren.sdk.dialog.MrBaseDialog;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.onegame.utils.user.LoginTokenUtils;
import com.callaren.sdk.utils.MrRequestMap;
import com.callaren.oneCore.utils.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserCenterWebViewDialog extends MrBaseDialog {

    private String url = null;
    private String webUrl = null;
    private String userCenterUrl = null;
    private String requestParams = null;
    private Boolean loadError = false;
    private LinearLayout oneUserCenterWebviewErrorLayout = null;
    private LinearLayout oneUserCenterWebviewWindowLayout = null;
    private Button oneUserCenterWebviewRefreshButton = null;
    private UserCenterWebJavaScript userCenterWebJavaScript = null;
    private String screenOrientation = "";
    private Activity activity;
    private UserCenterViewLayout webViewLayout = null;

    public UserCenterWebViewDialog(Activity activity) {
        super(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.activity = activity;
        // The base URL is read once, at construction, so later changes to the cached URL do not
        // affect a dialog that is already built.
        this.url = OneDataCache.getWebViewUrl();
        // Must run before init(), because urlParameter() reads screenOrientation while the URL is
        // being built.
        screenOrientation = this.getScreenOrientation(activity);
        this.init();
    }

    /**
     * Uses "?" unless the base URL already holds a query. For example, base "uc" gives "uc?" +
     * params + "&screenorientation=portrait", while base "uc?x=1" gives "uc?x=1&" + params +
     * "&...".
     */
    private String buildWebUrl( String webUrl, String requestParams,HashMap<String, String> urlParameters){

        String linkChar = "?";
        String appendUrlParams = this.convertToUrlParams(urlParameters);
        if(webUrl.contains("?")){
            linkChar = "&";
        }
        return webUrl + linkChar + requestParams + "&" + appendUrlParams;
    }

    /**
     * Joins entries as key=value with "&" and does no URL encoding of keys or values. HashMap
     * iteration order is unspecified, so several entries may come out in any order. An empty map
     * yields "".
     */
    private String convertToUrlParams(HashMap<String, String> params){

        StringBuilder urlParameters = new StringBuilder();
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            urlParameters.append(entry.getKey());
            urlParameters.append("=");
            urlParameters.append(entry.getValue());
            // The separator is added only while another entry follows, so the result has no
            // trailing "&".
            if (entries.hasNext()) {
                urlParameters.append("&");
            }
        }
        return urlParameters.toString();
    }
    /**
     * Builds a fresh RequestData through signData() on every call and returns its parameter
     * string.
     */
    private String getRequestParams() {

        RequestData requestData  = signData();
        return  requestData.getRequestParams();
    }
    /**
     * 获取应用的屏幕方向
     *
     * @param context
     */
    private String getScreenOrientation(Activity context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        int orientation = config.orientation;

        // Every orientation other than landscape, including an undefined one, is reported as
        // "portrait".
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";

    }
    private void init(){


        // The URL must be complete before the layout is created, because the layout receives it in
        // its constructor.
        this.webUrl = buildWebUrl(this.url,getRequestParams(),this.urlParameter());

        this.userCenterWebJavaScript = new UserCenterWebJavaScript(this.activity,this);
        this.webViewLayout = new UserCenterViewLayout(this.activity,this,this.userCenterWebJavaScript,this.webUrl);
        this.webViewLayout.init();
    }

    /**
     * Raw HashMap with one entry. Values added here end up after the signed parameters in the
     * final URL.
     */
    private HashMap urlParameter(){

        //把需要拼接的参数在网页地址结尾
        HashMap urlParameters = new HashMap<String, String>();
        urlParameters.put("screenorientation",this.screenOrientation);
        return  urlParameters;

    }

    /**
     * Dismisses the dialog first and then passes the call string on to the layout to close the web
     * view.
     */
    public void closeWebViewAndDialog(String call) {

        this.dismiss();
        this.webViewLayout.closeWebView(call);

    }

    public RequestData signData() {

        // Filled inside the overridden buildRequestParams() and returned from it. It is final so
        // the anonymous class can capture it.
        final MrRequestMap urlParams = new MrRequestMap();

        RequestData requestData = new RequestData(this.activity) {

            @Override
            protected MrRequestMap buildRequestParams() {
                // The base map is only a source for deviceid, gameid, adid and platform. The
                // method returns urlParams instead, so no other base keys are carried over.
                MrRequestMap requestParams = super.buildRequestParams();

                String roleid = "";
                String serverid = "";

                // With no cached role, roleid and serverid are sent as empty strings.
                if (DataCacheHandler.getRoleEntity() != null) {
                    roleid = DataCacheHandler.getRoleEntity().getRoleid();
                    serverid = DataCacheHandler.getRoleEntity().getServerId();
                }

                urlParams.put("deviceid", requestParams.get("deviceid"));
                urlParams.put("gameid", requestParams.get("gameid"));
                urlParams.put("adid", requestParams.get("adid"));
                urlParams.put("platform", requestParams.get("platform"));
                urlParams.put("token", LoginTokenUtils.getToken(UserCenterWebViewDialog.this.activity));
                urlParams.put("roleid", roleid);
                urlParams.put("serverid", serverid);
                // The integer version code is turned into a string by concatenation.
                urlParams.put("appversion", "" + AppUtils.getVersionCode(UserCenterWebViewDialog.this.activity));
                urlParams.put("sdkversion", "v3.1.0");

                // 只记录参数名，避免登录令牌写入日志
                OneLogger.d("请求urlParams："+urlParams.keySet().toString());

                return urlParams;
            }

            @Override
            public String getRequestParams() {
                return super.getRequestParams();
            }

            @Override
            public String getRequestUrl() {
                // The request address is always OneConfig.baseUrl, whatever the cached web URL is.
                return OneConfig.baseUrl;
            }

        };
        // 参数串带有登录令牌，只记录地址
        OneLogger.d("requestData.getRequestUrl："+requestData.getRequestUrl());

        return requestData;
    }




}
