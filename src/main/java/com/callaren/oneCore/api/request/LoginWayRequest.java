/*
 * Points at the login-method endpoint and sends only the common parameters that RequestData builds
 * and signs.
 */
package com.callaren.oneCore.api.request;

import android.app.Activity;

/**
 * One登陆方式配置请求类
 */
public class LoginWayRequest extends RequestData {

    // 接口url
    private String apiUrl = "https://api.sdk-host.example/user/getLoginWay";

    public LoginWayRequest(Activity activity) {
        super(activity);
    }

    @Override
    public String getRequestUrl() {
        return this.apiUrl;
    }
}
