/*
 * Builds the token login: the base parameters plus the token and userid set by the caller, posted
 * to a fixed URL. UserInfoByTokenRequest reuses these parameters with its own URL.
 */
package com.callaren.onegame.api.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 使用保存的登录token静默登录
 */
public class TokenLoginRequest extends RequestData {

    private String apiUrl = "https://api.gameplatform.example/user/tokenLogin";

    /**
     * Both fields default to null, so set them before the parameters are built.
     */
    private String token;
    private String userId;

    public TokenLoginRequest(Context context) {
        super(context);
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap map = super.buildRequestParams();
        map.put("token", token);
        map.put("userid", userId);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return apiUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
