/*
 * Reads the login mode from the reply into two fields that the getters return.
 */
package com.callaren.onegame.api.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

/**
 * 登录初始化：showWebViewLogin 为 0 用原生登录框，否则打开 loginWebViewUrl
 */
public class LoginInitResponse extends ResponseData {

    private int showWebViewLogin;
    private String loginWebViewUrl;

    public LoginInitResponse(String jsonString) {
        super(jsonString);
    }

    public int getShowWebViewLogin() {
        return showWebViewLogin;
    }

    public String getLoginWebViewUrl() {
        return loginWebViewUrl;
    }

    @Override
    protected void parseData(JSONObject json) {
        // A reply that lacks both keys reads as 0 and an empty URL, which is the native-login
        // case.
        showWebViewLogin = json.optInt("showWebViewLogin", 0);
        loginWebViewUrl = json.optString("loginWebViewUrl", "");
    }
}
