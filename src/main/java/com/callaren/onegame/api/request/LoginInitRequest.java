/*
 * Asks for the login mode using only the base RequestData parameters, sent to the fixed endpoint
 * that getRequestUrl returns.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;

/**
 * 登录初始化：服务器决定使用网页登录还是原生登录
 */
public class LoginInitRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/user/loginInit";

    public LoginInitRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }
}
